/*
 * Holds the views of one R.layout.item_contents entry: imageViewExpand, layoutTitle, textViewTitle
 * and a nested recyclerView. The inflate overloads create a new entry view, and the bind overloads
 * wrap one that exists. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which pass the layout
 * id to ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dormeno.bookstore.R;

public abstract class ItemContentsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewExpand;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textViewTitle;

  /**
   * Parameters arrive in alphabetical field order, and since all four types differ, a call with
   * them out of order fails to compile.
   */
  protected ItemContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageViewExpand, RelativeLayout layoutTitle, RecyclerView recyclerView,
      AppCompatTextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewExpand = imageViewExpand;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.textViewTitle = textViewTitle;
  }

  /**
   * With a parent and attachToRoot false, the view gets the parent's layout parameters but is left
   * for the caller, such as a RecyclerView adapter, to add.
   */
  @NonNull
  public static ItemContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContentsBinding>inflateInternal(inflater, R.layout.item_contents, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is not attached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemContentsBinding>inflateInternal(inflater, R.layout.item_contents, null, false, component);
  }

  public static ItemContentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The explicit layout id lets the library choose the binding class for item_contents, which
    // the cast relies on.
    return (ItemContentsBinding)bind(component, view, R.layout.item_contents);
  }
}
