/*
 * Typed access to the views of the reader screen layout, R.layout.activity_reader. The abstract
 * base exposes eleven final, non-null view references, and a concrete subclass supplies them from
 * the inflated hierarchy. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this same layout id. The shorter
 * overloads substitute DataBindingUtil.getDefaultComponent() for the component argument. Callers
 * then read fields such as toolbar or progress directly.
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dormeno.bookstore.R;

public abstract class ActivityReaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final AppCompatImageView imageViewBookmark;

  @NonNull
  public final AppCompatImageView imageViewContents;

  @NonNull
  public final AppCompatImageView imageViewSearch;

  @NonNull
  public final AppCompatImageView imageViewSettings;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * The first three parameters go straight to ViewDataBinding. The remaining ones are assigned
   * once to the public final fields, so a binding's views cannot be swapped after construction.
   */
  protected ActivityReaderBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ConstraintLayout constraint,
      @NonNull FragmentContainerView container, @NonNull AppCompatImageView imageViewBack,
      @NonNull AppCompatImageView imageViewBookmark, @NonNull AppCompatImageView imageViewContents,
      @NonNull AppCompatImageView imageViewSearch, @NonNull AppCompatImageView imageViewSettings,
      @NonNull LinearLayout layoutAction, @NonNull ProgressBar progress, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.container = container;
    this.imageViewBack = imageViewBack;
    this.imageViewBookmark = imageViewBookmark;
    this.imageViewContents = imageViewContents;
    this.imageViewSearch = imageViewSearch;
    this.imageViewSettings = imageViewSettings;
    this.layoutAction = layoutAction;
    this.progress = progress;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated view is
   * also added to root.
   */
  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here decides which XML is inflated, and inflateInternal returns it typed
    // as this binding.
    return ViewDataBinding.<ActivityReaderBinding>inflateInternal(inflater, R.layout.activity_reader, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the call at 246 inflates with a null root and no attaching.
   */
  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null, the layout's top-level layout parameters are not resolved against any
    // parent.
    return ViewDataBinding.<ActivityReaderBinding>inflateInternal(inflater, R.layout.activity_reader, null, false, component);
  }

  /**
   * Use this for a view already inflated from activity_reader instead of inflating again.
   */
  @NonNull
  public static ActivityReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityReaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the lookup produces, and the result is narrowed to this
    // type by the cast.
    return (ActivityReaderBinding)bind(component, view, R.layout.activity_reader);
  }
}
