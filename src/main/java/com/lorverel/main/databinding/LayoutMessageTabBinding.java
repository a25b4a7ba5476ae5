/*
 * Binds the layout_message_tab layout, which holds two required TextViews, one for a count and one
 * for a label. inflate creates the tree without attaching, adds it to the parent only when asked,
 * and passes it to bind. bind finds both views by id and throws a NullPointerException naming the
 * first one missing, so a returned binding always has both fields set.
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

public final class LayoutMessageTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTabCount;

  @NonNull
  public final TextView tvTabText;

  private LayoutMessageTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTabCount,
      @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.tvTabCount = tvTabCount;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets its layout params apply; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_message_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageTabBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name
    int id;
    // Each failed lookup breaks out of this block with id still set, so the code after it can name
    // the missing view.
    missingId: {
      id = R.id.tv_tab_count;
      TextView tvTabCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCount == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // The root is cast, so the layout root must be a LinearLayout or a ClassCastException
      // follows.
      return new LayoutMessageTabBinding((LinearLayout) rootView, tvTabCount, tvTabText);
    }
    // With both views missing, the message names tv_tab_count, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
