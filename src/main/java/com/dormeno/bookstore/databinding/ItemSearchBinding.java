/*
 * Binds the item_search layout through the data binding library, holding a RelativeLayout and one
 * AppCompatTextView fixed at construction. Its instances come through ViewDataBinding, since the
 * class is abstract. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_search, and both bind overloads end in ViewDataBinding's bind with that id.
 * Overloads lacking a component pass DataBindingUtil.getDefaultComponent().
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormeno.bookstore.R;

public abstract class ItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final AppCompatTextView textViewTitle;

  /**
   * The component, root view and local field count go to ViewDataBinding first; the two views are
   * then stored for good.
   */
  protected ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutTitle, AppCompatTextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null only when attachToRoot is false; the type argument types the result.
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent leaves the root view without a parent's layout params.
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, null, false, component);
  }

  public static ItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Arguments are passed as component, view, layout id, and the result is cast down to this
    // type.
    return (ItemSearchBinding)bind(component, view, R.layout.item_search);
  }
}
