/*
 * Binds the item_message_empty layout, whose LinearLayout root must contain one TextView with id
 * tv_message_empty. inflate creates the tree and passes it to bind, which looks up that single
 * child and wraps both views in an immutable holder.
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

/**
 * Holds only two references, the root and the empty-message text, both set once in the private
 * constructor.
 */
public final class ItemMessageEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessageEmpty;

  private ItemMessageEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMessageEmpty) {
    this.rootView = rootView;
    this.tvMessageEmpty = tvMessageEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageEmptyBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block; a missing view throws at once with the
    // resource name of tv_message_empty in the message.
    int id = R.id.tv_message_empty;
    TextView tvMessageEmpty = ViewBindings.findChildViewById(rootView, id);
    if (tvMessageEmpty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    return new ItemMessageEmptyBinding((LinearLayout) rootView, tvMessageEmpty);
  }
}
