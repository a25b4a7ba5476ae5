/*
 * Binds the item_work_bench_recycler layout, whose root is itself a RecyclerView, so there are no
 * child lookups and bind never reports a missing view id.
 */
package com.lorverel.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorverel.main.R;

/**
 * 工作台中的菜单
 */
public final class ItemWorkBenchRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView; the layout's root RecyclerView is exposed under this name.
   */
  @NonNull
  public final RecyclerView recyclerWorkBench;

  private ItemWorkBenchRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerWorkBench) {
    this.rootView = rootView;
    this.recyclerWorkBench = recyclerWorkBench;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBenchRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBenchRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_work_bench_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBenchRecyclerBinding bind(@NonNull View rootView) {
    // Rejects a null argument with an explicit NullPointerException; without this check, the casts
    // below would let null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView recyclerWorkBench = (RecyclerView) rootView;

    return new ItemWorkBenchRecyclerBinding((RecyclerView) rootView, recyclerWorkBench);
  }
}
