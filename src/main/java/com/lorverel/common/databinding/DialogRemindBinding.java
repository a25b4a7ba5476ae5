/*
 * Gives typed access to the views of the dialog_remind layout under a RelativeLayout root: a close
 * ImageView, five TextViews and one plain View. Both inflate overloads funnel into bind, which
 * checks the seven children one by one. It either returns a binding holding all of them or throws
 * a NullPointerException carrying the resource name of the first missing id.
 */
package com.lorverel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.common.R;

public final class DialogRemindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View diaBtnView;

  @NonNull
  public final ImageView diaCloseTabImg;

  @NonNull
  public final TextView diaDeletConfirm;

  @NonNull
  public final TextView diaDeleteCancel;

  @NonNull
  public final TextView diaDeleteContent;

  @NonNull
  public final TextView diaDeleteTitle;

  @NonNull
  public final TextView diaTopView;

  private DialogRemindBinding(@NonNull RelativeLayout rootView, @NonNull View diaBtnView,
      @NonNull ImageView diaCloseTabImg, @NonNull TextView diaDeletConfirm,
      @NonNull TextView diaDeleteCancel, @NonNull TextView diaDeleteContent,
      @NonNull TextView diaDeleteTitle, @NonNull TextView diaTopView) {
    this.rootView = rootView;
    this.diaBtnView = diaBtnView;
    this.diaCloseTabImg = diaCloseTabImg;
    this.diaDeletConfirm = diaDeletConfirm;
    this.diaDeleteCancel = diaDeleteCancel;
    this.diaDeleteContent = diaDeleteContent;
    this.diaDeleteTitle = diaDeleteTitle;
    this.diaTopView = diaTopView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root are not applied until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_remind, parent, false);
    // Adding by hand rather than through inflate keeps root pointing at the inflated layout. A
    // true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each lookup sets id before testing the result. For example, with dia_btn_view present and
      // dia_close_tab_img absent, the error reports dia_close_tab_img.
      id = R.id.dia_btn_view;
      View diaBtnView = ViewBindings.findChildViewById(rootView, id);
      if (diaBtnView == null) {
        break missingId;
      }

      id = R.id.dia_close_tab_img;
      ImageView diaCloseTabImg = ViewBindings.findChildViewById(rootView, id);
      if (diaCloseTabImg == null) {
        break missingId;
      }

      id = R.id.dia_delet_confirm;
      TextView diaDeletConfirm = ViewBindings.findChildViewById(rootView, id);
      if (diaDeletConfirm == null) {
        break missingId;
      }

      id = R.id.dia_delete_cancel;
      TextView diaDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (diaDeleteCancel == null) {
        break missingId;
      }

      id = R.id.dia_delete_content;
      TextView diaDeleteContent = ViewBindings.findChildViewById(rootView, id);
      if (diaDeleteContent == null) {
        break missingId;
      }

      id = R.id.dia_delete_title;
      TextView diaDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (diaDeleteTitle == null) {
        break missingId;
      }

      id = R.id.dia_top_view;
      // dia_top_view is assigned to a TextView variable, so a view of another class under that id
      // fails here with ClassCastException.
      TextView diaTopView = ViewBindings.findChildViewById(rootView, id);
      if (diaTopView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root is cast to RelativeLayout to match
      // the return type of getRoot.
      return new DialogRemindBinding((RelativeLayout) rootView, diaBtnView, diaCloseTabImg,
          diaDeletConfirm, diaDeleteCancel, diaDeleteContent, diaDeleteTitle, diaTopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
