/*
 * An exception carrying a numeric code and a message, built either from explicit values or from an
 * ERROR entry, with an optional cause.
 */
package com.lorverel.network.error

open class ApiException : Exception {
    var errCode: Int
    var errMsg: String

    constructor(errCode: Int, errMsg: String, cause: Throwable? = null): super(cause) {
        this.errCode = errCode
        this.errMsg = errMsg
    }

    constructor(error: ERROR, cause: Throwable? = null): super(cause) {
        this.errCode = error.code
        this.errMsg = error.errMsg
    }

}
