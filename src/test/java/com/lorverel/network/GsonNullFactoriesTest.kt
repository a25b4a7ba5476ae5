/*
 * Checks the Gson setup built the same way as the app's: the two factories read JSON null, and the
 * mixed-case string "NuLL", as an empty string, and read null lists and arrays as empty ones. A
 * second test checks that other values are read as written, and that writing still emits null
 * because serializeNulls is on, so the factories change only what is read.
 */
package com.lorverel.network

import com.google.gson.GsonBuilder
import com.lorverel.network.factory.ArrayNullTypeAdapterFactory
import com.lorverel.network.factory.StringNullAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class GsonNullFactoriesTest {

    class Bean(val name: String? = null, val title: String? = null, val list: List<String>? = null, val array: Array<String>? = null)

    // registered as HttpManager registers them
    private val gson = GsonBuilder().serializeNulls()
        .registerTypeAdapterFactory(StringNullAdapterFactory())
        .registerTypeAdapterFactory(ArrayNullTypeAdapterFactory())
        .create()

    @Test
    fun nullAndNullTextStringsAndNullArraysReadAsEmpty() {
        val bean = gson.fromJson("""{"name":null,"title":"NuLL","list":null,"array":null}""", Bean::class.java)
        assertEquals("", bean.name)
        assertEquals("", bean.title)
        assertEquals(emptyList<String>(), bean.list)
        assertEquals(0, bean.array!!.size)
    }

    @Test
    fun otherValuesAreKept() {
        val bean = gson.fromJson("""{"name":"张三","list":["a"],"array":["b"]}""", Bean::class.java)
        assertEquals("张三", bean.name)
        assertEquals(listOf("a"), bean.list)
        assertEquals("b", bean.array!![0])
        // title was absent from the input and stays null in the bean; serializeNulls writes it as
        // null, so the factories don't touch the output.
        assertEquals("""{"name":"张三","title":null,"list":["a"],"array":["b"]}""", gson.toJson(bean))
    }
}
