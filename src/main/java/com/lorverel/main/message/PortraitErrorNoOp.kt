package com.lorverel.main.message

internal object PortraitErrorNoOp : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
