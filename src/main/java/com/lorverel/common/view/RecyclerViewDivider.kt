/*
 * Draws fixed-size divider strips between RecyclerView items in a vertical or horizontal list.
 * getItemOffsets reserves space before and after each item. onDraw fills that same space with the
 * paint color; both use before and after, so reserved space and drawn strips match. Builder turns
 * a dp size into pixels and passes on the style bits and the color.
 */
package com.lorverel.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分隔线。style 按位：1 第一项之前也画，2 最后一项之后也画；各项之间总是画
 */
class RecyclerViewDivider private constructor(
    private val mSize: Int,
    private val mOrientation: Int,
    private val mStyle: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    /**
     * The Builder's default color 0 is fully transparent, so the strips are invisible unless
     * setColor is called.
     */
    private val mPaint = Paint().apply { this.color = color }

    /**
     * Only position 0 gets a leading strip, and only when bit 1 is set; style 3 sets both bits.
     */
    private fun before(position: Int) = position == 0 && mStyle and 1 != 0

    /**
     * Every item but the last gets a trailing strip; with 5 items, positions 0 to 3 always do, and
     * position 4 only when bit 2 is set.
     */
    private fun after(position: Int, count: Int) = position < count - 1 || mStyle and 2 != 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        val start = if (before(position)) mSize else 0
        val end = if (after(position, count)) mSize else 0
        // Vertical lists get space above and below each item; horizontal lists get it at the left
        // and right.
        if (mOrientation == LinearLayoutManager.VERTICAL) outRect.set(0, start, 0, end) else outRect.set(start, 0, end, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are visited, and drawing happens in onDraw, beneath the item
        // views.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Fills the strip above the child that the top offset reserved.
                if (before(position)) c.drawRect(child.left.toFloat(), (child.top - mSize).toFloat(), child.right.toFloat(), child.top.toFloat(), mPaint)
                if (after(position, state.itemCount)) c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + mSize).toFloat(), mPaint)
            } else {
                if (before(position)) c.drawRect((child.left - mSize).toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), mPaint)
                // Fills the strip to the right of the child that the right offset reserved.
                if (after(position, state.itemCount)) c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + mSize).toFloat(), child.bottom.toFloat(), mPaint)
            }
        }
    }

    class Builder(private val context: Context?) {
        private var mColor = 0
        private var mSizeDp = 1f
        private var mOrientation = LinearLayoutManager.VERTICAL
        private var mStyle = 0

        fun setColor(color: Int): Builder = apply { mColor = color }

        fun setSize(sizeDp: Float): Builder = apply { mSizeDp = sizeDp }

        fun setOrientation(orientation: Int): Builder = apply { mOrientation = orientation }

        fun setStyle(style: Int): Builder = apply { mStyle = style }

        fun build(): RecyclerView.ItemDecoration {
            val density = context?.resources?.displayMetrics?.density ?: 1f
            // Rounds to whole pixels with a minimum of 1, so 1dp at density 2.75 gives 3.25, which
            // becomes 3 px. A null context uses density 1.
            return RecyclerViewDivider(maxOf(1, (mSizeDp * density + 0.5f).toInt()), mOrientation, mStyle, mColor)
        }
    }
}
