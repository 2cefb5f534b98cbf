/*
 * Typed access to the views of the reader contents bottom sheet,
 * R.layout.bottom_sheet_reader_content. It holds four final, non-null references: a back image, a
 * TabLayout, a Toolbar and a ViewPager2, set once by the constructor from a concrete subclass.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout
 * id. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dormeno.bookstore.R;

public abstract class BottomSheetReaderContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerContents;

  protected BottomSheetReaderContentBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView imageViewBack,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPagerContents) {
    // The parameters after _localFieldCount must arrive in declaration order, because each one is
    // stored into the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBack = imageViewBack;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPagerContents = viewPagerContents;
  }

  /**
   * With attachToRoot false, root only provides layout parameters; with true, the inflated sheet
   * is also added to it.
   */
  @NonNull
  public static BottomSheetReaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is the only thing tying these overloads to
    // bottom_sheet_reader_content.
    return ViewDataBinding.<BottomSheetReaderContentBinding>inflateInternal(inflater, R.layout.bottom_sheet_reader_content, root, attachToRoot, component);
  }

  /**
   * There is no parent, so the call at 434 inflates with a null root and attachToRoot false.
   */
  @NonNull
  public static BottomSheetReaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetReaderContentBinding>inflateInternal(inflater, R.layout.bottom_sheet_reader_content, null, false, component);
  }

  /**
   * For a view already inflated from this layout; nothing new is inflated.
   */
  @NonNull
  public static BottomSheetReaderContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomSheetReaderContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding produced by the lookup, and the cast narrows it to this
    // type.
    return (BottomSheetReaderContentBinding)bind(component, view, R.layout.bottom_sheet_reader_content);
  }
}
