/*
 * Binds the item_work_bench_title layout: inflate builds the view tree, adds it to a parent only
 * on request, and hands it to bind. bind looks up the two required TextViews by id and throws if
 * either is absent. The root LinearLayout is exposed twice, through getRoot and as llParent.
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

public final class ItemWorkBenchTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView workbenchFoldTopArrows;

  @NonNull
  public final TextView workbenchFoldTopName;

  private ItemWorkBenchTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llParent,
      @NonNull TextView workbenchFoldTopArrows, @NonNull TextView workbenchFoldTopName) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.workbenchFoldTopArrows = workbenchFoldTopArrows;
    this.workbenchFoldTopName = workbenchFoldTopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBenchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBenchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, while adding is
    // done separately below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_work_bench_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBenchTitleBinding bind(@NonNull View rootView) {
    // The root view itself serves as llParent, so the layout root must be a LinearLayout or this
    // cast throws ClassCastException.
    LinearLayout llParent = (LinearLayout) rootView;

    // id holds the last looked-up view id, so a missing view can be reported by name
    int id;
    // Lookups run in order and the first miss breaks out, so if both views are missing the error
    // names the arrows view, not the name view.
    missingId: {
      id = R.id.workbench_fold_top_arrows;
      TextView workbenchFoldTopArrows = ViewBindings.findChildViewById(rootView, id);
      if (workbenchFoldTopArrows == null) {
        break missingId;
      }

      id = R.id.workbench_fold_top_name;
      TextView workbenchFoldTopName = ViewBindings.findChildViewById(rootView, id);
      if (workbenchFoldTopName == null) {
        break missingId;
      }

      return new ItemWorkBenchTitleBinding((LinearLayout) rootView, llParent,
          workbenchFoldTopArrows, workbenchFoldTopName);
    }
    // getResourceName yields the full package:type/entry name, which makes the message identify
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
