/*
 * Typed access to the menu management screen's list, toolbar and right-hand toolbar text. The
 * class is abstract; inflateInternal and bind ask the data binding library for the object
 * registered for the activity_menu_management layout and cast it to this type. Overloads without a
 * component pass DataBindingUtil's default component through to the deprecated forms, which do the
 * work.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.lorverel.main.R;

public abstract class ActivityMenuManagementBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerMenuManagement;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarRight;

  /**
   * _localFieldCount tells the base class how many observable fields a subclass tracks.
   */
  protected ActivityMenuManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerMenuManagement, Toolbar toolbar, TextView toolbarRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerMenuManagement = recyclerMenuManagement;
    this.toolbar = toolbar;
    this.toolbarRight = toolbarRight;
  }

  @NonNull
  public static ActivityMenuManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, so this and the deprecated overload inflate the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding; with attachToRoot true, the new view is added to
    // root.
    return ViewDataBinding.<ActivityMenuManagementBinding>inflateInternal(inflater, R.layout.activity_menu_management, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMenuManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the view is neither attached nor given layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attaching, matching the single-argument inflate.
    return ViewDataBinding.<ActivityMenuManagementBinding>inflateInternal(inflater, R.layout.activity_menu_management, null, false, component);
  }

  public static ActivityMenuManagementBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMenuManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for this layout is of this type.
    return (ActivityMenuManagementBinding)bind(component, view, R.layout.activity_menu_management);
  }
}
