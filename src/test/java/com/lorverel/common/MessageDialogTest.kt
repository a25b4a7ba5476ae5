/*
 * Checks the builder-made message dialog. Confirm runs its listener once and closes the dialog.
 * With auto-dismiss off, cancel runs its listener but the dialog stays open. Hiding cancel also
 * hides the line beside it.
 */
package com.lorverel.common

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorverel.common.view.MessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.lorverel.common.R

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Reads views from the latest dialog, so each test reads the dialog it just showed.
     */
    private fun text(id: Int) = ShadowDialog.getLatestDialog().requireViewById<TextView>(id)

    @Test
    fun confirmRunsItsListenerAndDismisses() {
        var confirmed = 0
        val dialog = MessageDialog.Builder(activity).setTitle("温馨提示").setMessage("内容")
            .setonCancelListener { confirmed = -1 }.setonConfirmListener { confirmed++ }.show()
        assertEquals("内容", text(R.id.tv_dialog_message_message).text.toString())
        text(R.id.tv_dialog_message_confirm).performClick()
        assertEquals(1, confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withoutAutoDismissCancelKeepsTheDialog() {
        var cancelled = false
        val dialog = MessageDialog.Builder(activity).setAutoDismiss(false)
            .setonCancelListener { cancelled = true }.show()
        // With auto-dismiss off, the click reaches the listener but does not close the dialog.
        text(R.id.tv_dialog_message_cancel).performClick()
        assertTrue(cancelled)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun showCancelFalseHidesCancelAndItsLine() {
        MessageDialog.Builder(activity).setShowCancel(false).show()
        // Hiding cancel sets both the button and its divider line to GONE rather than INVISIBLE.
        assertEquals(View.GONE, text(R.id.tv_dialog_message_cancel).visibility)
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().requireViewById<View>(R.id.v_dialog_message_line).visibility)
    }
}
