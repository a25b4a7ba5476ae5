/*
 * Builds a dialog with a title, a message, a cancel button and a confirm button through a chained
 * Builder. The Builder creates the Dialog and inflates the layout when it is constructed, so each
 * setter writes straight into the views. Both buttons go through click, which by default dismisses
 * before running the listener. show returns the same Dialog the setters built.
 */
package com.lorverel.common.view

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorverel.common.R
import com.lorverel.common.databinding.DialogMessageBinding

/**
 * 消息弹窗：标题、内容、取消与确定
 */
class MessageDialog {

    /**
     * Each Builder owns one Dialog, so calling show again shows that same instance.
     */
    class Builder(activity: FragmentActivity) {

        private val mBinding = DialogMessageBinding.inflate(activity.layoutInflater)
        private val mDialog = Dialog(activity, R.style.DialogTheme)
        /**
         * When set to false, the buttons run their listeners but leave the dialog open, so the
         * listener has to dismiss it.
         */
        private var mAutoDismiss = true
        private var mOnCancel: ((Dialog) -> Unit)? = null
        private var mOnConfirm: ((Dialog) -> Unit)? = null

        init {
            mDialog.setContentView(mBinding.root)
            mBinding.tvDialogMessageCancel.setOnClickListener { click(mOnCancel) }
            // The listeners are read at click time, so setters called after construction still
            // take effect.
            mBinding.tvDialogMessageConfirm.setOnClickListener { click(mOnConfirm) }
        }

        /**
         * A null listener still dismisses, and a listener always receives an already dismissed
         * dialog while auto-dismiss is on.
         */
        private fun click(listener: ((Dialog) -> Unit)?) {
            if (mAutoDismiss) mDialog.dismiss()
            listener?.invoke(mDialog)
        }

        fun setTitle(title: CharSequence?): Builder = apply { mBinding.tvDialogMessageTitle.text = title }

        fun setMessage(message: CharSequence?): Builder = apply { mBinding.tvDialogMessageMessage.text = message }

        fun setConfirm(text: CharSequence?): Builder = apply { mBinding.tvDialogMessageConfirm.text = text }

        fun setAutoDismiss(autoDismiss: Boolean): Builder = apply { mAutoDismiss = autoDismiss }

        fun setShowCancel(showCancel: Boolean): Builder = apply {
            val visibility = if (showCancel) View.VISIBLE else View.GONE
            mBinding.tvDialogMessageCancel.visibility = visibility
            // The separator line is hidden together with the cancel button.
            mBinding.vDialogMessageLine.visibility = visibility
        }

        /**
         * Controls whether the back key closes the dialog.
         */
        fun setCancelable(cancelable: Boolean): Builder = apply { mDialog.setCancelable(cancelable) }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder = apply { mDialog.setCanceledOnTouchOutside(cancel) }

        fun setonCancelListener(listener: (Dialog) -> Unit): Builder = apply { mOnCancel = listener }

        fun setonConfirmListener(listener: (Dialog) -> Unit): Builder = apply { mOnConfirm = listener }

        /**
         * Returns the Dialog so callers can dismiss it later.
         */
        fun show(): Dialog = mDialog.apply { show() }
    }
}
