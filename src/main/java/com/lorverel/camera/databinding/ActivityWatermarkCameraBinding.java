/*
 * Binds the watermark camera screen's view tree to typed fields. inflate loads the
 * activity_watermark_camera layout and hands its root to bind. bind finds each required child by
 * id and wraps the nested watermark view in its own LayoutWatermarkBinding. The fields are set
 * once in the private constructor, so a binding comes only from inflate or bind. A missing child
 * aborts bind with a NullPointerException that names the absent id, and the root must be a
 * RelativeLayout.
 */
package com.lorverel.camera.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.camera.R;

@SuppressWarnings("all")
public final class ActivityWatermarkCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChangeCamera;

  @NonNull
  public final ImageView ivTakePicture;

  @NonNull
  public final SurfaceView svPreview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final LayoutWatermarkBinding watermarkLayout;

  private ActivityWatermarkCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChangeCamera, @NonNull ImageView ivTakePicture,
      @NonNull SurfaceView svPreview, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull LayoutWatermarkBinding watermarkLayout) {
    this.rootView = rootView;
    this.ivChangeCamera = ivChangeCamera;
    this.ivTakePicture = ivTakePicture;
    this.svPreview = svPreview;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.watermarkLayout = watermarkLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatermarkCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatermarkCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params; attaching, when requested,
    // is done separately by addView below.
    View root = inflater.inflate(R.layout.activity_watermark_camera, parent, false);
    // attachToParent set to true needs a non-null parent, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatermarkCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes id before it searches, so after a break out of this block id still names
    // the view that was missing. Lookups run in field order, so only the first absent view is
    // reported: a layout lacking both sv_preview and tv_cancel reports sv_preview.
    missingId: {
      id = R.id.iv_change_camera;
      ImageView ivChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeCamera == null) {
        break missingId;
      }

      id = R.id.iv_take_picture;
      ImageView ivTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.watermark_layout;
      View watermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (watermarkLayout == null) {
        break missingId;
      }
      // The nested view is bound by LayoutWatermarkBinding.bind, which throws for its own missing
      // children before this binding is constructed.
      LayoutWatermarkBinding binding_watermarkLayout = LayoutWatermarkBinding.bind(watermarkLayout);

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWatermarkCameraBinding((RelativeLayout) rootView, ivChangeCamera,
          ivTakePicture, svPreview, tvCancel, tvConfirm, binding_watermarkLayout);
    }
    // getResourceName turns the numeric id kept from the failed lookup into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
