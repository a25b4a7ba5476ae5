package com.lorverel.main.message

internal object PortraitSuccessNoOp : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) = Unit
}
