/*
 * Locates the views of the reader-settings bottom sheet once and passes them to the abstract
 * parent, then implements the rebinding hooks of ViewDataBinding. A static table gives each view
 * id a slot, mapBindings walks the inflated tree and fills a 29-slot array from that table, and
 * the private constructor casts each slot to its widget type in the parent's parameter order. The
 * binding stores no variables and observes no fields, so the cycle of invalidateAll, requestRebind
 * and executeBindings only sets and clears mDirtyFlags.
 */
package com.dormeno.bookstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dormeno.bookstore.R;

public class BottomSheetReaderSettingsBindingImpl extends BottomSheetReaderSettingsBinding {

    /**
     * Null because no other layout is included, so mapBindings resolves no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root view,
        // so the ids take slots 1 to 28 and the array needs 29 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewClose, 1);
        sViewsWithIds.put(R.id.layoutBookSettings, 2);
        sViewsWithIds.put(R.id.layoutTheme, 3);
        sViewsWithIds.put(R.id.themeSepia, 4);
        sViewsWithIds.put(R.id.themeLight, 5);
        sViewsWithIds.put(R.id.themeDark, 6);
        sViewsWithIds.put(R.id.layoutAlignment, 7);
        sViewsWithIds.put(R.id.alignmentLeft, 8);
        sViewsWithIds.put(R.id.alignmentJustify, 9);
        sViewsWithIds.put(R.id.imageView3, 10);
        sViewsWithIds.put(R.id.brightness, 11);
        sViewsWithIds.put(R.id.scrollMode, 12);
        sViewsWithIds.put(R.id.spinnerFont, 13);
        sViewsWithIds.put(R.id.imageViewDecrease, 14);
        sViewsWithIds.put(R.id.textViewFontSize, 15);
        sViewsWithIds.put(R.id.imageViewIncrease, 16);
        sViewsWithIds.put(R.id.imageViewLineHeightDecrease, 17);
        sViewsWithIds.put(R.id.textViewLineHeight, 18);
        sViewsWithIds.put(R.id.imageViewLineHeightIncrease, 19);
        sViewsWithIds.put(R.id.imageViewPageMarginDecrease, 20);
        sViewsWithIds.put(R.id.textViewPageMargin, 21);
        sViewsWithIds.put(R.id.imageViewPageMarginIncrease, 22);
        sViewsWithIds.put(R.id.imageViewWordSpacingDecrease, 23);
        sViewsWithIds.put(R.id.textViewWordSpacing, 24);
        sViewsWithIds.put(R.id.imageViewWordSpacingIncrease, 25);
        sViewsWithIds.put(R.id.imageViewLetterSpacingDecrease, 26);
        sViewsWithIds.put(R.id.textViewLetterSpacing, 27);
        sViewsWithIds.put(R.id.imageViewLetterSpacingIncrease, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetReaderSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits the tree under root once and returns the array, with the root at slot
        // 0 and each view from sViewsWithIds at its assigned slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private BottomSheetReaderSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. Each argument is read from the slot the table
        // gave its id: R.id.alignmentJustify was put at 9, so bindings[9] becomes
        // alignmentJustify, the first view parameter.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // The root LinearLayout has no public field in the parent, so it is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root, now that mapping is
        // done.
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later lookup of the binding for that view finds
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, so calls from different
        // threads see one consistent value.
        synchronized(this) {
                // Any non-zero value means a pass is pending; this replaces the all-ones start
                // value with a single bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as handled, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field can trigger a rebind, matching the 0 passed to the parent as the field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass: the views are only referenced here and are
            // never given values.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
