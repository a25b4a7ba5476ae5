/*
 * Supplies banner pages that each inflate an image view sized to fill the banner. Every page shows
 * the same locally configured home image from SchoolConfig, whatever BannerBean or position it is
 * bound to.
 */
package com.lorverel.main.workbench

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.common.model.app.BannerBean
import com.lorverel.framework.utils.CommonUtil
import com.lorverel.main.R
import com.youth.banner.adapter.BannerAdapter

class WorkBenchBannerAdapter(imageUrls: MutableList<BannerBean>, mContext: Context) :
    BannerAdapter<BannerBean, WorkBenchBannerAdapter.ImageHolder>(imageUrls) {
    var mContext: Context? = mContext

    /**
     * 创建ViewHolder
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // parent is asserted non-null here. The inflated view's layout params are then replaced so
        // each page fills the banner in both directions.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_banner_image, parent, false)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        return ImageHolder(view)
    }

    override fun onBindView(holder: ImageHolder?, data: BannerBean?, position: Int, size: Int) {
        // The image comes from SchoolConfig rather than from data, so all positions load the same
        // image.
        val imageUrl = SchoolConfig.getHomeImageLocalUrl()
        CommonUtil.glideImage(mContext, holder!!.imageView, imageUrl)
    }
    /**
     * 自定义的ViewHolder，减少findViewById调用次数
     */
     class ImageHolder(view: View): RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.img_banner)
    }

}
