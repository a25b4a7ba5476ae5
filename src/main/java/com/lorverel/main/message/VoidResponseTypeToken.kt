/*
 * A Gson type token for a BaseResponse that carries no data, used to parse the PC login reply.
 */
package com.lorverel.main.message

import com.google.gson.reflect.TypeToken
import com.lorverel.network.response.BaseResponse

internal class VoidResponseTypeToken : TypeToken<BaseResponse<out Void?>?>()
