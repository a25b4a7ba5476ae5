/*
 * Typed access to the profile-style fragment_mine layout: a photo, a list, two user text fields
 * and the tvExitLogin text. The class is abstract. Every inflate and bind form reaches the data
 * binding library with the fragment_mine layout id and casts the returned binding to this type,
 * with DataBindingUtil's default component used when none is given.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorverel.main.R;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView minePhoto;

  @NonNull
  public final RecyclerView mineRecycler;

  @NonNull
  public final TextView mineUserMajor;

  @NonNull
  public final TextView mineUserName;

  @NonNull
  public final TextView tvExitLogin;

  /**
   * Views are passed in this order by the concrete subclass; _localFieldCount goes to the base
   * class unchanged.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView minePhoto, RecyclerView mineRecycler, TextView mineUserMajor, TextView mineUserName, TextView tvExitLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minePhoto = minePhoto;
    this.mineRecycler = mineRecycler;
    this.mineUserMajor = mineUserMajor;
    this.mineUserName = mineUserName;
    this.tvExitLogin = tvExitLogin;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise it stays detached.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attaching, as in the single-argument form.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Uses the default component to bind a view inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if fragment_mine is mapped to a subclass of this type.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
