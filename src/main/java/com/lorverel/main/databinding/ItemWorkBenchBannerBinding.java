/*
 * Binds the item_work_bench_banner layout, a LinearLayout root whose only required child is a
 * Banner from the com.youth.banner library. inflate creates and optionally attaches the tree, then
 * bind looks up banner_work_bench and wraps it together with the root.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorverel.main.R;
import com.youth.banner.Banner;

/**
 * 工作台中的轮播图
 */
public final class ItemWorkBenchBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is stored; bind configures nothing on the Banner.
   */
  @NonNull
  public final Banner bannerWorkBench;

  private ItemWorkBenchBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Banner bannerWorkBench) {
    this.rootView = rootView;
    this.bannerWorkBench = bannerWorkBench;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBenchBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBenchBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_work_bench_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBenchBannerBinding bind(@NonNull View rootView) {
    // A single required child needs no labeled block; a missing banner throws immediately with its
    // resource name.
    int id = R.id.banner_work_bench;
    Banner bannerWorkBench = ViewBindings.findChildViewById(rootView, id);
    if (bannerWorkBench == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    return new ItemWorkBenchBannerBinding((LinearLayout) rootView, bannerWorkBench);
  }
}
