/*
 * An IOException that copies its code and message from an ERROR entry, with an optional cause.
 */
package com.lorverel.network.error

import java.io.IOException

class NoNetWorkException: IOException {
    var errCode: Int
    var errMsg: String

    constructor(error: ERROR, cause: Throwable? = null): super(cause) {
        this.errCode = error.code
        this.errMsg = error.errMsg
    }

}
