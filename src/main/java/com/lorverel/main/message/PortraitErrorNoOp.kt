/*
 * A portrait error callback that ignores both the code and the message.
 */
package com.lorverel.main.message

internal object PortraitErrorNoOp : (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) = Unit
}
