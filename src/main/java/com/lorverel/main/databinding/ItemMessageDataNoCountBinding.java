/*
 * Binds the item_message_data_no_count layout to typed fields in the same shape as
 * ItemMessageDataBinding: a LinearLayout root with an image, a MsgView and three TextViews.
 * inflate creates the tree, optionally attaches it and passes it to bind, which resolves every
 * child or throws.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.common.view.MsgView;
import com.lorverel.main.R;

/**
 * 消息中 的 消息一节 不带有小红点数字
 */
public final class ItemMessageDataNoCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final MsgView mvBadgeNum;

  @NonNull
  public final TextView tvMessageSource;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageTitle;

  private ItemMessageDataNoCountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMessage, @NonNull MsgView mvBadgeNum,
      @NonNull TextView tvMessageSource, @NonNull TextView tvMessageTime,
      @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.mvBadgeNum = mvBadgeNum;
    this.tvMessageSource = tvMessageSource;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageDataNoCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageDataNoCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // attach happens below only on request, and a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.item_message_data_no_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageDataNoCountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any null lookup jump straight to the error path with id left at the
    // missing view, so later ids are not checked.
    missingId: {
      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      // Although this layout variant is described as lacking the badge number, bind still requires
      // a view with mv_badge_num; if the layout has none, every bind call throws.
      id = R.id.mv_badge_num;
      MsgView mvBadgeNum = ViewBindings.findChildViewById(rootView, id);
      if (mvBadgeNum == null) {
        break missingId;
      }

      id = R.id.tv_message_source;
      TextView tvMessageSource = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSource == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root must be a
      // LinearLayout for this cast to succeed.
      return new ItemMessageDataNoCountBinding((LinearLayout) rootView, ivMessage, mvBadgeNum,
          tvMessageSource, tvMessageTime, tvMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
