/*
 * Passes window insets straight to each child after the default dispatch, and asks for a new
 * insets pass whenever a child is added.
 */
package com.lorverel.main.navigator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * 将WindowInsets分发给所有子View
 */
class WindowFrameLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attributeSet, defStyle) {

    override fun addView(child: View?) {
        super.addView(child)
        requestApplyInsets()
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        var ret = super.dispatchApplyWindowInsets(insets)
        // Null or consumed insets skip the loop; otherwise the last child's result replaces the
        // default one.
        if (insets?.isConsumed == false) {
            for (idx in 0 until childCount) {
                ret = getChildAt(idx).dispatchApplyWindowInsets(insets)
            }
        }
        return ret
    }

}
