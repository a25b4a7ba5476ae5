/*
 * Binds the dialog_radio_button layout: a ConstraintLayout root holding a title TextView, a
 * background ImageView and a RecyclerView. inflate builds the view tree and passes its root to
 * bind, which can also be called directly on a root inflated elsewhere. bind resolves the three
 * children by id and fails with a NullPointerException naming the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.common.R;

public final class DialogRadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final RecyclerView recycler;

  private DialogRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogTitle, @NonNull ImageView imageBg, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.imageBg = imageBg;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. The parent, when given, only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.dialog_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRadioButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookup order is title, background image, then RecyclerView. The first null stops the
      // search, so only one missing id is ever reported.
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogRadioButtonBinding((ConstraintLayout) rootView, dialogTitle, imageBg,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
