/*
 * Holds typed, final references to the 28 widgets of the reader-settings bottom sheet, from the
 * theme and alignment rows to the brightness seek bar, font spinner and the decrease and increase
 * images, so callers reach them without findViewById. The inflate overloads build a new tree from
 * R.layout.bottom_sheet_reader_settings, and the bind overloads wrap a tree that already exists.
 * Each overload without a component argument supplies DataBindingUtil.getDefaultComponent() and
 * forwards to its deprecated twin, which calls into ViewDataBinding. The concrete subclass locates
 * the views and hands them to the protected constructor, the only place the fields are set.
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormeno.bookstore.R;

/**
 * Abstract, so instances come from the static inflate and bind methods, which return the concrete
 * subclass the data binding library selects for this layout.
 */
public abstract class BottomSheetReaderSettingsBinding extends ViewDataBinding {
  /**
   * Fields are public and final: callers read them directly, and no view can be replaced after
   * construction.
   */
  @NonNull
  public final RelativeLayout alignmentJustify;

  @NonNull
  public final RelativeLayout alignmentLeft;

  @NonNull
  public final AppCompatSeekBar brightness;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageViewClose;

  @NonNull
  public final AppCompatImageView imageViewDecrease;

  @NonNull
  public final AppCompatImageView imageViewIncrease;

  @NonNull
  public final AppCompatImageView imageViewLetterSpacingDecrease;

  @NonNull
  public final AppCompatImageView imageViewLetterSpacingIncrease;

  @NonNull
  public final AppCompatImageView imageViewLineHeightDecrease;

  @NonNull
  public final AppCompatImageView imageViewLineHeightIncrease;

  @NonNull
  public final AppCompatImageView imageViewPageMarginDecrease;

  @NonNull
  public final AppCompatImageView imageViewPageMarginIncrease;

  @NonNull
  public final AppCompatImageView imageViewWordSpacingDecrease;

  @NonNull
  public final AppCompatImageView imageViewWordSpacingIncrease;

  @NonNull
  public final LinearLayout layoutAlignment;

  @NonNull
  public final LinearLayout layoutBookSettings;

  @NonNull
  public final LinearLayout layoutTheme;

  @NonNull
  public final SwitchCompat scrollMode;

  @NonNull
  public final AppCompatSpinner spinnerFont;

  @NonNull
  public final AppCompatTextView textViewFontSize;

  @NonNull
  public final AppCompatTextView textViewLetterSpacing;

  @NonNull
  public final AppCompatTextView textViewLineHeight;

  @NonNull
  public final AppCompatTextView textViewPageMargin;

  @NonNull
  public final AppCompatTextView textViewWordSpacing;

  @NonNull
  public final RelativeLayout themeDark;

  @NonNull
  public final RelativeLayout themeLight;

  @NonNull
  public final RelativeLayout themeSepia;

  /**
   * _localFieldCount is the number of observable fields the superclass should track, and the
   * subclass passes 0. The views follow in alphabetical order of field name, and many share a
   * type, so an argument out of place would still compile but store the wrong widget, for example
   * themeDark in place of themeLight.
   */
  protected BottomSheetReaderSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout alignmentJustify, RelativeLayout alignmentLeft,
      AppCompatSeekBar brightness, AppCompatImageView imageView3,
      AppCompatImageView imageViewClose, AppCompatImageView imageViewDecrease,
      AppCompatImageView imageViewIncrease, AppCompatImageView imageViewLetterSpacingDecrease,
      AppCompatImageView imageViewLetterSpacingIncrease,
      AppCompatImageView imageViewLineHeightDecrease,
      AppCompatImageView imageViewLineHeightIncrease,
      AppCompatImageView imageViewPageMarginDecrease,
      AppCompatImageView imageViewPageMarginIncrease,
      AppCompatImageView imageViewWordSpacingDecrease,
      AppCompatImageView imageViewWordSpacingIncrease, LinearLayout layoutAlignment,
      LinearLayout layoutBookSettings, LinearLayout layoutTheme, SwitchCompat scrollMode,
      AppCompatSpinner spinnerFont, AppCompatTextView textViewFontSize,
      AppCompatTextView textViewLetterSpacing, AppCompatTextView textViewLineHeight,
      AppCompatTextView textViewPageMargin, AppCompatTextView textViewWordSpacing,
      RelativeLayout themeDark, RelativeLayout themeLight, RelativeLayout themeSepia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignmentJustify = alignmentJustify;
    this.alignmentLeft = alignmentLeft;
    this.brightness = brightness;
    this.imageView3 = imageView3;
    this.imageViewClose = imageViewClose;
    this.imageViewDecrease = imageViewDecrease;
    this.imageViewIncrease = imageViewIncrease;
    this.imageViewLetterSpacingDecrease = imageViewLetterSpacingDecrease;
    this.imageViewLetterSpacingIncrease = imageViewLetterSpacingIncrease;
    this.imageViewLineHeightDecrease = imageViewLineHeightDecrease;
    this.imageViewLineHeightIncrease = imageViewLineHeightIncrease;
    this.imageViewPageMarginDecrease = imageViewPageMarginDecrease;
    this.imageViewPageMarginIncrease = imageViewPageMarginIncrease;
    this.imageViewWordSpacingDecrease = imageViewWordSpacingDecrease;
    this.imageViewWordSpacingIncrease = imageViewWordSpacingIncrease;
    this.layoutAlignment = layoutAlignment;
    this.layoutBookSettings = layoutBookSettings;
    this.layoutTheme = layoutTheme;
    this.scrollMode = scrollMode;
    this.spinnerFont = spinnerFont;
    this.textViewFontSize = textViewFontSize;
    this.textViewLetterSpacing = textViewLetterSpacing;
    this.textViewLineHeight = textViewLineHeight;
    this.textViewPageMargin = textViewPageMargin;
    this.textViewWordSpacing = textViewWordSpacing;
    this.themeDark = themeDark;
    this.themeLight = themeLight;
    this.themeSepia = themeSepia;
  }

  /**
   * With attachToRoot false, the inflated view only borrows layout parameters from root and is not
   * added to it, which suits a fragment or dialog that adds the view itself.
   */
  @NonNull
  public static BottomSheetReaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null
    // if it was never called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetReaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding typed as
    // this class.
    return ViewDataBinding.<BottomSheetReaderSettingsBinding>inflateInternal(inflater, R.layout.bottom_sheet_reader_settings, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetReaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetReaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attachToRoot mean nothing is attached, so the caller places
    // binding.getRoot() itself.
    return ViewDataBinding.<BottomSheetReaderSettingsBinding>inflateInternal(inflater, R.layout.bottom_sheet_reader_settings, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, such as the view a fragment receives
   * in onViewCreated, instead of inflating a second copy.
   */
  public static BottomSheetReaderSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetReaderSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the library choose the binding class registered for this layout,
    // which is what the cast relies on.
    return (BottomSheetReaderSettingsBinding)bind(component, view, R.layout.bottom_sheet_reader_settings);
  }
}
