/*
 * Shows a list of groups, where each row hosts its own four-column grid of entity items. Item
 * clicks in any inner grid are sent on through the one listener set on this outer adapter.
 */
package com.lorverel.main.workbench

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorverel.main.R

class WorkBenchAdapter(data: MutableList<MutableList<MultiItemEntity>>) :
    BaseQuickAdapter<MutableList<MultiItemEntity>, BaseViewHolder>(R.layout.item_work_bench_recycler, data),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Highest row position whose grid was last expanded in convert; it is reset to 0 whenever row
     * 1 binds.
     */
    private var initIndex = 0
    private var mWorkbenchListener: WorkbenchListener? = null
    interface WorkbenchListener {
        fun setWorkbenchListener(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: MutableList<MultiItemEntity>) {
            val adapter =
                WorkBenchRecyclerAdapter(item)
            val recyclerView = helper.getView<RecyclerView>(R.id.recycler_work_bench)
            val gridLayoutManager =
                GridLayoutManager(mContext, 4)
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter
            // Title items span all four columns, so each title gets its own line; other items take
            // one cell.
            adapter.setSpanSizeLookup { _, position ->
                if (item[position].itemType == ITEM_TYPE_TITLE) 4
                else 1
            }
            // Row 1 always expands. Another row expands only if its position is above initIndex,
            // so once row 3 has bound, rebinding row 2 leaves it collapsed until row 1 binds again
            // and resets the count.
            if (helper.adapterPosition == 1) {
                adapter.expandAll()
                initIndex = 0
            } else if (helper.adapterPosition > initIndex) {
                adapter.expandAll()
                initIndex = helper.adapterPosition
            }
            adapter.setOnItemClickListener(this)
    }

    /**
     * Forwards the inner adapter, view and position unchanged; does nothing while no listener is
     * set.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        mWorkbenchListener?.setWorkbenchListener(adapter, view, position)
    }

    fun setWorkbenchListener(mFlowClick: WorkbenchListener?) {
        mWorkbenchListener = mFlowClick
    }

}
