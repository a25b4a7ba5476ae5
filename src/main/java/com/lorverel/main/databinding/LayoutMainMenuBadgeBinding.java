/*
 * Binds the layout_main_menu_badge layout, whose single required child is a MsgView. inflate
 * creates the tree detached, adds it to the parent only when asked, and passes it to bind. bind
 * throws a NullPointerException naming the id if the MsgView is not found.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.common.view.MsgView;
import com.lorverel.main.R;

public final class LayoutMainMenuBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsgView mainBadgeNum;

  private LayoutMainMenuBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull MsgView mainBadgeNum) {
    this.rootView = rootView;
    this.mainBadgeNum = mainBadgeNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainMenuBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainMenuBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_menu_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainMenuBadgeBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up so that, after the labeled block is left, the error can
    // report its resource name.
    int id;
    missingId: {
      id = R.id.main_badge_num;
      MsgView mainBadgeNum = ViewBindings.findChildViewById(rootView, id);
      if (mainBadgeNum == null) {
        break missingId;
      }

      // The root is cast, so the layout root must be a LinearLayout or a ClassCastException
      // follows.
      return new LayoutMainMenuBadgeBinding((LinearLayout) rootView, mainBadgeNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
