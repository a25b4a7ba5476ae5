/*
 * A non-cancelable loading dialog, built once per instance and reused for every show and dismiss.
 */
package com.lorverel.framework.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.lorverel.framework.R

/**
 * 加载中弹窗
 */
class LoadingUtils(private val context: Context) {

    private val mView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)

    private val mDialog = Dialog(context, R.style.dialog).apply {
        setContentView(mView)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun showLoading(msg: String?) {
        // A null or empty message keeps whatever text the view shows already.
        if (!msg.isNullOrEmpty()) mView.requireViewById<TextView>(R.id.tvMsg).text = msg
        // For a finishing or destroyed activity the text is still updated, but the dialog is not
        // shown.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        // Showing twice has no further effect.
        if (!mDialog.isShowing) mDialog.show()
    }

    fun dismissLoading() {
        if (mDialog.isShowing) mDialog.dismiss()
    }
}
