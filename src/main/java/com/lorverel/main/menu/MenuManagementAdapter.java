/*
 * Shows each menu section as a collapsible header over a four-column grid of its entries. Tapping
 * a header flips the section's unfold flag and redraws the list. Tapping an entry moves it to the
 * other section by editing the section lists in place, with the common section capped at eight
 * entries. The activity later saves these same lists.
 */
package com.lorverel.main.menu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorverel.common.model.app.MenuManagementBean;
import com.lorverel.common.model.response.WorkbenchContentBean;
import com.lorverel.framework.toast.TipsToast;
import com.lorverel.framework.utils.MyDrawableUtil;
import com.lorverel.main.R;

import java.util.List;

public class MenuManagementAdapter extends BaseQuickAdapter<MenuManagementBean, BaseViewHolder> {

    public MenuManagementAdapter(List<MenuManagementBean> data) {
        super(R.layout.item_menu_management, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MenuManagementBean menuManageMent) {
        holder.setText(R.id.tv_menu_title, menuManageMent.menuTab);
        // The label and arrow icon both follow unfold, so they change together when the flag
        // flips.
        holder.setText(R.id.tv_menu_arrows, menuManageMent.unfold ? "收起" : "展开");
        MyDrawableUtil.setTextViewDrawable(mContext, holder.getView(R.id.tv_menu_arrows), menuManageMent.unfold ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_right, 2, 7);
        holder.getView(R.id.ll_menu_title).setOnClickListener(v -> {
            menuManageMent.unfold = !menuManageMent.unfold;
            // Rebinding every row reruns convert, which shows or hides the grid based on the new
            // flag.
            notifyDataSetChanged();
        });
        RecyclerView tabRecycler = holder.getView(R.id.recycler_menu);
        if (menuManageMent.unfold) {
            tabRecycler.setVisibility(View.VISIBLE);
            // Nested scrolling is off so the outer list handles scrolling.
            tabRecycler.setNestedScrollingEnabled(false);
            StaggeredGridLayoutManager tabManager = new StaggeredGridLayoutManager(4, RecyclerView.VERTICAL);
            tabRecycler.setLayoutManager(tabManager);
            // A new grid adapter is made on each bind and shares the section's own list; the
            // position tells it whether to show a delete or an add badge.
            MenuManagementTabAdapter adapter = new MenuManagementTabAdapter(menuManageMent.menuData, holder.getAdapterPosition());
            tabRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                List<WorkbenchContentBean> myList = menuManageMent.menuData;
                if (myList != null && myList.size() > position) {
                    WorkbenchContentBean workBenchContentBean = myList.get(position);
                    // Row 0 is the common section, so a tap there returns the entry to the full
                    // list.
                    if (holder.getAdapterPosition() == 0) {
                        //从我的应用中删除则添加到全部应用里
                        getData().get(1).menuData.add(workBenchContentBean);
                    } else {
                        //从全部应用中点击则添加到常用应用，最多选择8个
                        List<WorkbenchContentBean> allMenuList = getData().get(0).menuData;
                        // With eight common entries, the tap only shows a tip and nothing moves.
                        if (allMenuList.size() >= 8) {
                            TipsToast.INSTANCE.showTips("最多选取8个！");
                            return;
                        }
                        allMenuList.add(workBenchContentBean);
                        // The common section is expanded so the newly added entry is visible.
                        getData().get(0).unfold = true;
                    }
                    // The entry is removed from its source only after being added elsewhere, then
                    // both sections redraw.
                    myList.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            tabRecycler.setVisibility(View.GONE);
        }
    }
}
