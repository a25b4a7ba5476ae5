/*
 * A portrait success callback that discards the returned string.
 */
package com.lorverel.main.message

internal object PortraitSuccessNoOp : (String) -> Unit {
    override fun invoke(result: String) = Unit
}
