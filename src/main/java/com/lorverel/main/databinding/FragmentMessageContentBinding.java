/*
 * Typed access to the message content layout: a list inside a pull-to-refresh container. The class
 * is abstract; its inflate and bind forms call into the data binding library with the
 * fragment_message_content layout id and cast the result to this type. Forms without a component
 * pass DataBindingUtil's default component along, so each path ends in one of the deprecated
 * overloads.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorverel.main.R;

public abstract class FragmentMessageContentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerMessage;

  @NonNull
  public final SwipeRefreshLayout refreshMessage;

  /**
   * Subclasses supply the two views in this order, and the base receives the root and local field
   * count.
   */
  protected FragmentMessageContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerMessage, SwipeRefreshLayout refreshMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerMessage = recyclerMessage;
    this.refreshMessage = refreshMessage;
  }

  @NonNull
  public static FragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<FragmentMessageContentBinding>inflateInternal(inflater, R.layout.fragment_message_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the single-argument inflate, with the null root and false spelled out.
    return ViewDataBinding.<FragmentMessageContentBinding>inflateInternal(inflater, R.layout.fragment_message_content, null, false, component);
  }

  public static FragmentMessageContentBinding bind(@NonNull View view) {
    // Binds an existing view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the library's binding for this layout to extend this class.
    return (FragmentMessageContentBinding)bind(component, view, R.layout.fragment_message_content);
  }
}
