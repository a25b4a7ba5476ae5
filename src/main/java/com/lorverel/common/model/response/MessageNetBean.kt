/*
 * Holds one message as ten mutable, non-null strings, so every value must be supplied at
 * construction.
 */
package com.lorverel.common.model.response

data class MessageNetBean(
    var todoNum: String,
    var name: String,
    var title: String,
    var createName: String,
    var createTime: String,
    var uniImage: String,
    var uniId:String,
    var uniUrl:String,
    var android:String,
    var ios:String
)
