/*
 * Lets the user pick the workbench menu entries shown as common apps. initData reads the saved
 * common list and the full list from per-user preferences, drops every full-list entry already
 * present in the common list, and fills two sections into the adapter. The adapter moves items
 * between the two sections by mutating these same lists. Saving sends the ids of section 0 through
 * the view model, and on "success" stores that list locally, posts it on the "refreshMyMenu" bus,
 * and closes.
 */
package com.lorverel.main.menu;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lorverel.common.model.app.MenuManagementBean;
import com.lorverel.common.model.response.WorkbenchContentBean;
import com.lorverel.framework.base.BaseMvvmActivity;
import com.lorverel.framework.event.LiveDataBus;
import com.lorverel.framework.utils.GsonTransUtil;
import com.lorverel.framework.utils.SPUtil;
import com.lorverel.framework.utils.StatusBarUtil;
import com.lorverel.main.databinding.ActivityMenuManagementBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/activity/menu_management")
public class MenuManagementActivity extends BaseMvvmActivity<ActivityMenuManagementBinding, MenuManagementViewModel> {

    private MenuManagementAdapter mAdapter;
    /**
     * Holds two sections: index 0 is the common list and index 1 is everything else; both handlers
     * read index 0.
     */
    private List<MenuManagementBean> mData;

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.INSTANCE.setTransparentForWindow(mActivity);
        StatusBarUtil.INSTANCE.setPaddingTop(mActivity, mBinding.toolbar);
        initRecycler();
    }

    @Override
    public void initListener() {
        mBinding.toolbar.setNavigationOnClickListener(v -> finish());
        // Collects ids of section 0 in display order; with no data the request is still sent with
        // an empty list.
        mBinding.toolbarRight.setOnClickListener(v -> {
            List<String> temporaryList = new ArrayList<>();
            if (mData != null && mData.size() > 0) {
                List<WorkbenchContentBean> commonlyList = mData.get(0).menuData;
                if (commonlyList != null && commonlyList.size() > 0) {
                    for (int i = 0; i < commonlyList.size(); i++) {
                        temporaryList.add(commonlyList.get(i).getId());
                    }
                }
            }
            showLoading();
            mViewModel.saveMyMenuList(temporaryList);
        });
        mViewModel.getResultData()
                .observe(MenuManagementActivity.this, s -> {
                    // Loading is dismissed for any result, but only the literal "success" saves
                    // and closes; other values leave the screen open.
                    dismissLoading();
                    if (TextUtils.equals("success", s)) {
                        // Reads the list the adapter edited in place, so it matches the ids that
                        // were just sent.
                        List<WorkbenchContentBean> commonlyList = mData.get(0).menuData;
                        // Built the same way as in initData so reads and writes use the same
                        // per-user file; a user name a and id 7 give a_7.
                        String sharedFoldName = SPUtil.get(mActivity, "user_name", "") + "_" + SPUtil.get(mActivity, "user_id", "");
                        String jsonString = GsonTransUtil.toJson(commonlyList);
                        SPUtil.put(mActivity, sharedFoldName, "workbench_my_menu_list", jsonString);
                        //刷新工作台
                        LiveDataBus.INSTANCE.with("refreshMyMenu").setStickData(commonlyList);
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        String sharedFoldName = SPUtil.get(mActivity, "user_name", "") + "_" + SPUtil.get(mActivity, "user_id", "");
        // An empty default means nothing stored, which leaves the matching list empty.
        String myMenuJsonString = (String) SPUtil.get(mActivity, sharedFoldName, "workbench_my_menu_list", "");
        String allMenuJsonString = (String) SPUtil.get(mActivity, sharedFoldName, "workbench_all_menu_list", "");
        List<WorkbenchContentBean> myMenuList = new ArrayList<>();
        List<WorkbenchContentBean> allMenuList = new ArrayList<>();
        if (!TextUtils.isEmpty(myMenuJsonString)) {
            myMenuList = GsonTransUtil.fromJson(myMenuJsonString, new TypeToken<List<WorkbenchContentBean>>() {
            }.getType());
        }
        if (!TextUtils.isEmpty(allMenuJsonString)) {
            allMenuList = GsonTransUtil.fromJson(allMenuJsonString, new TypeToken<List<WorkbenchContentBean>>() {
            }.getType());
        }
        // Removes the first full-list entry whose name matches each common entry, so an app
        // appears in only one section; common [A] and all [A,B,C] leave all as [B,C]. Entries with
        // empty names are skipped.
        if (myMenuList != null && allMenuList != null) {
            for (int i = 0; i < myMenuList.size(); i++) {
                String myItemName = myMenuList.get(i).getName();
                if (TextUtils.isEmpty(myItemName)) {
                    continue;
                }
                for (int j = 0; j < allMenuList.size(); j++) {
                    if (TextUtils.equals(myItemName, allMenuList.get(j).getName())) {
                        allMenuList.remove(j);
                        break;
                    }
                }
            }
        }
        mData = new ArrayList<>();
        // A section starts expanded only if it has items, so an empty section starts collapsed.
        MenuManagementBean myMenuManageMent = new MenuManagementBean(myMenuList != null && myMenuList.size() > 0, "常用应用", myMenuList);
        mData.add(myMenuManageMent);
        MenuManagementBean allMenuManageMent = new MenuManagementBean(allMenuList != null && allMenuList.size() > 0, "全部应用", allMenuList);
        mData.add(allMenuManageMent);
        mAdapter.setNewData(mData);
    }

    private void initRecycler() {
        LinearLayoutManager mManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mBinding.recyclerMenuManagement.setLayoutManager(mManager);
        // Starts empty; initData replaces the data with the two sections.
        mAdapter = new MenuManagementAdapter(new ArrayList<>());
        mBinding.recyclerMenuManagement.setAdapter(mAdapter);
    }

}
