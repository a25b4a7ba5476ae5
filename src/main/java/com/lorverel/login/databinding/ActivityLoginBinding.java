/*
 * Holds typed references to the views of the activity_login layout, found once so callers use
 * fields instead of repeated lookups. inflate builds the layout without attaching it, optionally
 * adds it to the parent, and hands the root to bind. bind looks up each required id in a fixed
 * order and either returns a binding with every field filled or throws, naming the first id it
 * could not find. The root is cast to RelativeLayout, so the layout's top element must be one.
 */
package com.lorverel.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorverel.login.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; every public field is a descendant found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout layoutLoginLogo;

  @NonNull
  public final TextView loginAppName;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final CheckBox loginCheckBox;

  @NonNull
  public final ImageView loginInputDelete;

  @NonNull
  public final ImageView loginPasswordEye;

  @NonNull
  public final TextView loginResultTip;

  @NonNull
  public final EditText loginUserName;

  @NonNull
  public final EditText loginUserPassword;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivScan,
      @NonNull LinearLayout layoutLoginLogo, @NonNull TextView loginAppName,
      @NonNull TextView loginButton, @NonNull CheckBox loginCheckBox,
      @NonNull ImageView loginInputDelete, @NonNull ImageView loginPasswordEye,
      @NonNull TextView loginResultTip, @NonNull EditText loginUserName,
      @NonNull EditText loginUserPassword) {
    this.rootView = rootView;
    this.ivScan = ivScan;
    this.layoutLoginLogo = layoutLoginLogo;
    this.loginAppName = loginAppName;
    this.loginButton = loginButton;
    this.loginCheckBox = loginCheckBox;
    this.loginInputDelete = loginInputDelete;
    this.loginPasswordEye = loginPasswordEye;
    this.loginResultTip = loginResultTip;
    this.loginUserName = loginUserName;
    this.loginUserPassword = loginUserPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attaching is done by hand below, so bind
    // sees the same root either way.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can report it. Reaching the return inside means every
    // view was found.
    missingId: {
      id = R.id.iv_scan;
      // Searches the descendants of rootView for this id and returns null when none matches.
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.layout_login_logo;
      LinearLayout layoutLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginLogo == null) {
        break missingId;
      }

      id = R.id.login_app_name;
      TextView loginAppName = ViewBindings.findChildViewById(rootView, id);
      if (loginAppName == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_check_box;
      CheckBox loginCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (loginCheckBox == null) {
        break missingId;
      }

      id = R.id.login_input_delete;
      ImageView loginInputDelete = ViewBindings.findChildViewById(rootView, id);
      if (loginInputDelete == null) {
        break missingId;
      }

      id = R.id.login_password_eye;
      ImageView loginPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEye == null) {
        break missingId;
      }

      id = R.id.login_result_tip;
      TextView loginResultTip = ViewBindings.findChildViewById(rootView, id);
      if (loginResultTip == null) {
        break missingId;
      }

      id = R.id.login_user_name;
      EditText loginUserName = ViewBindings.findChildViewById(rootView, id);
      if (loginUserName == null) {
        break missingId;
      }

      id = R.id.login_user_password;
      EditText loginUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginUserPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, ivScan, layoutLoginLogo,
          loginAppName, loginButton, loginCheckBox, loginInputDelete, loginPasswordEye,
          loginResultTip, loginUserName, loginUserPassword);
    }
    // Resolves the qualified resource name of the id that was not found, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every field non-null whenever a
    // binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
