/*
 * View binding for the signature screen, holding typed references to the root LinearLayout and its
 * six child views. inflate builds the layout and passes the root to bind. bind looks up each child
 * by id and throws if any one is absent, so a binding exists only when every view was found.
 */
package com.lorverel.signature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.common.view.LineSignView;
import com.lorverel.signature.R;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView signImg;

  @NonNull
  public final LineSignView signView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSignAffirm;

  @NonNull
  public final TextView tvSignDelete;

  private ActivitySignatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView signImg,
      @NonNull LineSignView signView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvSignAffirm, @NonNull TextView tvSignDelete) {
    this.rootView = rootView;
    this.signImg = signImg;
    this.signView = signView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvSignAffirm = tvSignAffirm;
    this.tvSignDelete = tvSignDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but passing the parent still gives the root its layout
    // params. When attachToParent is true, the root is added explicitly, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id into id, so breaking out leaves id naming the first missing
    // view. For example, a layout without tv_sign_delete reaches the throw with id set to
    // R.id.tv_sign_delete.
    missingId: {
      id = R.id.sign_img;
      ImageView signImg = ViewBindings.findChildViewById(rootView, id);
      if (signImg == null) {
        break missingId;
      }

      id = R.id.sign_view;
      LineSignView signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_sign_affirm;
      TextView tvSignAffirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSignAffirm == null) {
        break missingId;
      }

      id = R.id.tv_sign_delete;
      TextView tvSignDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDelete == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new ActivitySignatureBinding((LinearLayout) rootView, signImg, signView, toolbar,
          toolbarTitle, tvSignAffirm, tvSignDelete);
    }
    // The resource name of the missing id is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
