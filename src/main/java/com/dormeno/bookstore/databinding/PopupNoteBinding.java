/*
 * Binds the popup_note layout: a LinearLayout root holding TextViews negative, positive and
 * selectText, an AppCompatEditText note and a plain View sidemark. inflate builds the view tree
 * and passes it to bind, which looks up the five children by id in a fixed order. A binding is
 * built only when all five are found. Otherwise bind throws a NullPointerException naming the
 * first id it could not find.
 */
package com.dormeno.bookstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeno.bookstore.R;

public final class PopupNoteBinding implements ViewBinding {
  /**
   * The bound view itself, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView negative;

  @NonNull
  public final AppCompatEditText note;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final View sidemark;

  /**
   * Stores the views unchecked; bind calls it only after every lookup succeeded, which keeps the
   * non-null fields non-null.
   */
  private PopupNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView negative,
      @NonNull AppCompatEditText note, @NonNull TextView positive, @NonNull TextView selectText,
      @NonNull View sidemark) {
    this.rootView = rootView;
    this.negative = negative;
    this.note = note;
    this.positive = positive;
    this.selectText = selectText;
    this.sidemark = sidemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached because LayoutInflater returns the parent, not the new view, when
    // attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it holding the failing id. The check order
      // decides what is reported: with note and sidemark both missing, the message names note.
      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.note;
      AppCompatEditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.sidemark;
      View sidemark = ViewBindings.findChildViewById(rootView, id);
      if (sidemark == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new PopupNoteBinding((LinearLayout) rootView, negative, note, positive, selectText,
          sidemark);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
