/*
 * Binds the item_highlights layout through the data binding library, holding a LinearLayout and
 * two AppCompatTextViews fixed at construction. The class is abstract, so its instances come
 * through ViewDataBinding rather than from a constructor here. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with R.layout.item_highlights, and both bind overloads funnel
 * into ViewDataBinding's bind with the same layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() in its place.
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormeno.bookstore.R;

public abstract class ItemHighlightsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final AppCompatTextView textViewText;

  @NonNull
  public final AppCompatTextView textViewTitle;

  /**
   * Hands the component, root view and local field count to ViewDataBinding before storing the
   * three views, which never change afterwards.
   */
  protected ItemHighlightsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutTitle, AppCompatTextView textViewText, AppCompatTextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.textViewText = textViewText;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static ItemHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false; the explicit type argument gives the
    // result its ItemHighlightsBinding type.
    return ViewDataBinding.<ItemHighlightsBinding>inflateInternal(inflater, R.layout.item_highlights, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<ItemHighlightsBinding>inflateInternal(inflater, R.layout.item_highlights, null, false, component);
  }

  public static ItemHighlightsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHighlightsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind takes the component before the view, the reverse of this method's
    // order; the cast narrows its result to this type.
    return (ItemHighlightsBinding)bind(component, view, R.layout.item_highlights);
  }
}
