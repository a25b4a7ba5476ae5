/*
 * Binds the item_message_menu layout, a LinearLayout root holding a RecyclerView and a TextView.
 * inflate creates the tree and hands it to bind. bind finds recycler_menu first and tv_menu_add
 * second and returns the holder only when both exist; otherwise it throws NullPointerException
 * naming the first one missing.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.main.R;

/**
 * 消息管理中的 菜单
 */
public final class ItemMessageMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets no adapter or layout manager on this list; it only stores the reference.
   */
  @NonNull
  public final RecyclerView recyclerMenu;

  @NonNull
  public final TextView tvMenuAdd;

  private ItemMessageMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerMenu, @NonNull TextView tvMenuAdd) {
    this.rootView = rootView;
    this.recyclerMenu = recyclerMenu;
    this.tvMenuAdd = tvMenuAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageMenuBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If recycler_menu is found but tv_menu_add is not, the
    // break leaves id on tv_menu_add and the message below names it.
    missingId: {
      id = R.id.recycler_menu;
      RecyclerView recyclerMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMenu == null) {
        break missingId;
      }

      id = R.id.tv_menu_add;
      TextView tvMenuAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuAdd == null) {
        break missingId;
      }

      return new ItemMessageMenuBinding((LinearLayout) rootView, recyclerMenu, tvMenuAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
