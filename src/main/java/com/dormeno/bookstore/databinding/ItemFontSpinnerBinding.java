/*
 * Wraps the item_font_spinner layout, whose root view is itself one AppCompatTextView. For that
 * reason the binding holds a single view and exposes it both as its root and as textView. Both
 * inflate overloads end in bind, which checks only for null and casts.
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dormeno.bookstore.R;

public final class ItemFontSpinnerBinding implements ViewBinding {
  /**
   * Same object as textView; getRoot hands it out.
   */
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemFontSpinnerBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching because LayoutInflater returns the parent, not the new view, when
    // it attaches, and bind needs the new view; the parent still supplies layout params. If
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_font_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not an AppCompatTextView makes this cast throw ClassCastException.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new ItemFontSpinnerBinding((AppCompatTextView) rootView, textView);
  }
}
