/*
 * Typed access to the views of the in-reader search bottom sheet,
 * R.layout.bottom_sheet_reader_search. It holds six final, non-null references: the search
 * EditText, the back and cancel images, the results RecyclerView, the empty-state text and the
 * Toolbar. A concrete subclass supplies them through the protected constructor. All static inflate
 * and bind overloads pass this layout id to ViewDataBinding.inflateInternal or bind, and the short
 * forms fill in DataBindingUtil.getDefaultComponent().
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeno.bookstore.R;

public abstract class BottomSheetReaderSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edittextSearch;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final AppCompatImageView imageViewCancelSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textViewEmpty;

  @NonNull
  public final Toolbar toolbar;

  protected BottomSheetReaderSearchBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatEditText edittextSearch,
      @NonNull AppCompatImageView imageViewBack, @NonNull AppCompatImageView imageViewCancelSearch,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textViewEmpty,
      @NonNull Toolbar toolbar) {
    // Each following parameter is assigned exactly once, so the views a binding exposes are fixed
    // for its lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.edittextSearch = edittextSearch;
    this.imageViewBack = imageViewBack;
    this.imageViewCancelSearch = imageViewCancelSearch;
    this.recyclerView = recyclerView;
    this.textViewEmpty = textViewEmpty;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the sheet is added
   * to root as well.
   */
  @NonNull
  public static BottomSheetReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id selects the XML inflated, and inflateInternal returns it typed as this
    // binding.
    return ViewDataBinding.<BottomSheetReaderSearchBinding>inflateInternal(inflater, R.layout.bottom_sheet_reader_search, root, attachToRoot, component);
  }

  /**
   * The call at 535 uses a null root and no attaching, so layout parameters are not resolved
   * against a parent.
   */
  @NonNull
  public static BottomSheetReaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetReaderSearchBinding>inflateInternal(inflater, R.layout.bottom_sheet_reader_search, null, false, component);
  }

  /**
   * For a view already inflated from bottom_sheet_reader_search; it wraps that view instead of
   * inflating.
   */
  @NonNull
  public static BottomSheetReaderSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReaderSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id drives which binding the lookup builds, and the cast narrows it to this type.
    return (BottomSheetReaderSearchBinding)bind(component, view, R.layout.bottom_sheet_reader_search);
  }
}
