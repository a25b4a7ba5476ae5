/*
 * A dialog action that ignores the dialog and does nothing.
 */
package com.lorverel.main.message

import android.app.Dialog

internal object PcLoginDialogNoOp : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) = Unit
}
