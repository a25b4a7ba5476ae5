/*
 * Binds the item_mine_menu layout, a LinearLayout root with two TextViews found by the ids
 * mine_arrow and mine_name. inflate creates the tree and delegates to bind. bind checks both ids
 * in that order and builds an immutable holder, or throws NullPointerException for the first id
 * that is missing.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.main.R;

public final class ItemMineMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the layout element with id mine_arrow must be a TextView or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView mineArrow;

  @NonNull
  public final TextView mineName;

  private ItemMineMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView mineArrow,
      @NonNull TextView mineName) {
    this.rootView = rootView;
    this.mineArrow = mineArrow;
    this.mineName = mineName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mine_arrow;
      TextView mineArrow = ViewBindings.findChildViewById(rootView, id);
      if (mineArrow == null) {
        break missingId;
      }

      id = R.id.mine_name;
      TextView mineName = ViewBindings.findChildViewById(rootView, id);
      if (mineName == null) {
        break missingId;
      }

      return new ItemMineMenuBinding((LinearLayout) rootView, mineArrow, mineName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view, looked up through the root's
    // Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
