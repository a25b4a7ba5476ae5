/*
 * Binds one row of the item_dialog_radio_button layout: a ConstraintLayout root with black and
 * yellow background ImageViews, an icon ImageView, a label TextView and a plain View. A row is
 * inflated through inflate, and bind then resolves all five children by id before the binding is
 * built. A failed lookup stops bind with a NullPointerException naming that id, so a half-filled
 * binding is never returned.
 */
package com.lorverel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.common.R;

public final class ItemDialogRadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blackBg;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final View view0;

  @NonNull
  public final ImageView yellowBg;

  private ItemDialogRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blackBg, @NonNull ImageView buttonIcon, @NonNull TextView buttonText,
      @NonNull View view0, @NonNull ImageView yellowBg) {
    this.rootView = rootView;
    this.blackBg = blackBg;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.view0 = view0;
    this.yellowBg = yellowBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets layout attributes on the row root resolve
    // against that parent. Whether the row is actually added is left to attachToParent.
    View root = inflater.inflate(R.layout.item_dialog_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogRadioButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups follow this order, so a layout missing both button_icon and yellow_bg reports
      // button_icon, the earlier one.
      id = R.id.black_bg;
      ImageView blackBg = ViewBindings.findChildViewById(rootView, id);
      if (blackBg == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.view_0;
      View view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.yellow_bg;
      ImageView yellowBg = ViewBindings.findChildViewById(rootView, id);
      if (yellowBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDialogRadioButtonBinding((ConstraintLayout) rootView, blackBg, buttonIcon,
          buttonText, view0, yellowBg);
    }
    // getResourceName gives the package-qualified name, such as one ending in id/view_0, rather
    // than the bare integer, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
