/*
 * Renders one menu entry as an icon, a badge and a name. The icon comes from a remote URL when one
 * is given, with a local resource found by image name used as the default, or from that local
 * resource alone. The badge shows delete for section 0 and add for any other section.
 */
package com.lorverel.main.menu;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorverel.common.constant.SchoolConfig;
import com.lorverel.common.model.response.WorkbenchContentBean;
import com.lorverel.framework.utils.CommonUtil;
import com.lorverel.framework.utils.Utils;
import com.lorverel.main.R;

import java.util.List;

public class MenuManagementTabAdapter extends BaseQuickAdapter<WorkbenchContentBean, BaseViewHolder> {

    private int mIndex;

    public MenuManagementTabAdapter(List<WorkbenchContentBean> data, int index) {
        super(R.layout.item_menu_management_tab, data);
        mIndex = index;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WorkbenchContentBean menuBean) {
        // The local icon is looked up by the entry's image name and serves as the fallback when a
        // remote load is used.
        int defMenuIcon = Utils.getUtils().getResource(menuBean.getImage());
        if (TextUtils.isEmpty(menuBean.getUrlImage())) {
            CommonUtil.glideImage(mContext, holder.getView(R.id.iv_menu_img), defMenuIcon);
        } else {
            String menuIcon = menuBean.getUrlImage();
            // A path without "http" gets the base URL prefixed, so "/icons/a.png" becomes the base
            // URL followed by "/icons/a.png".
            if (!menuIcon.contains("http") && !menuIcon.contains("https")) {
                menuIcon = SchoolConfig.INSTANCE.getBaseUrl() + menuIcon;
            }
            CommonUtil.glideImage(mContext, holder.getView(R.id.iv_menu_img), menuIcon, defMenuIcon);
        }
        // mIndex 0 is the common section, where a tap removes the entry; other sections add it.
        if (mIndex == 0) {
            CommonUtil.glideImage(mContext, holder.getView(R.id.iv_menu_status), R.mipmap.ic_function_delete);
        } else {
            CommonUtil.glideImage(mContext, holder.getView(R.id.iv_menu_status), R.mipmap.ic_function_add);
        }
        holder.setText(R.id.tv_menu_name, menuBean.getName());
    }
}
