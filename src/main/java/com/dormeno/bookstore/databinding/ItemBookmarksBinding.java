/*
 * Holds the four views of one R.layout.item_bookmarks row: imageViewRemove, layoutTitle,
 * textViewProgress and textViewTitle. The inflate overloads create a fresh row view, and the bind
 * overloads wrap one that exists. Those without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which name the layout
 * to ViewDataBinding.
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormeno.bookstore.R;

public abstract class ItemBookmarksBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewRemove;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final AppCompatTextView textViewProgress;

  @NonNull
  public final AppCompatTextView textViewTitle;

  /**
   * Parameters follow alphabetical field order, and two share AppCompatTextView, so swapping
   * textViewProgress and textViewTitle would still compile but fill the wrong fields.
   */
  protected ItemBookmarksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageViewRemove, RelativeLayout layoutTitle,
      AppCompatTextView textViewProgress, AppCompatTextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewRemove = imageViewRemove;
    this.layoutTitle = layoutTitle;
    this.textViewProgress = textViewProgress;
    this.textViewTitle = textViewTitle;
  }

  /**
   * For a RecyclerView row, pass the parent with attachToRoot false: the row takes its layout
   * parameters from the parent, and the RecyclerView adds the view itself.
   */
  @NonNull
  public static ItemBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookmarksBinding>inflateInternal(inflater, R.layout.item_bookmarks, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, root-level layout attributes that depend on a container are not turned into
    // layout parameters.
    return ViewDataBinding.<ItemBookmarksBinding>inflateInternal(inflater, R.layout.item_bookmarks, null, false, component);
  }

  /**
   * Wraps a row view already inflated from this layout instead of inflating a new one.
   */
  public static ItemBookmarksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookmarksBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookmarksBinding)bind(component, view, R.layout.item_bookmarks);
  }
}
