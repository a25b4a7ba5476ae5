/*
 * Inflates or wraps the item_menu_management_tab layout and holds typed references to its
 * RelativeLayout root, two ImageViews and one TextView. inflate builds the view tree and hands it
 * to bind. bind can also be called directly on an existing view. It resolves each child by id and
 * returns an immutable holder, or throws if any child is absent.
 */
package com.lorverel.main.databinding;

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

import com.lorverel.main.R;

/**
 * 菜单管理中的 菜单
 */
public final class ItemMenuManagementTabBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMenuImg;

  @NonNull
  public final ImageView ivMenuStatus;

  @NonNull
  public final TextView tvMenuName;

  private ItemMenuManagementTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMenuImg, @NonNull ImageView ivMenuStatus, @NonNull TextView tvMenuName) {
    this.rootView = rootView;
    this.ivMenuImg = ivMenuImg;
    this.ivMenuStatus = ivMenuStatus;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuManagementTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuManagementTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use the parent's layout params, but false keeps it
    // unattached. The addView below is then the only attach step, and with attachToParent true a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_menu_management_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuManagementTabBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup being tried, so a break leaves it on the first missing view and
    // the message below names that one.
    missingId: {
      id = R.id.iv_menu_img;
      ImageView ivMenuImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuImg == null) {
        break missingId;
      }

      id = R.id.iv_menu_status;
      ImageView ivMenuStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuStatus == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      return new ItemMenuManagementTabBinding((RelativeLayout) rootView, ivMenuImg, ivMenuStatus,
          tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
