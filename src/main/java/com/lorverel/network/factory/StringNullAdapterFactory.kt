/*
 * Gson factory for String values only: a JSON null, or the text null in any letter case, is read
 * as an empty string.
 */
package com.lorverel.network.factory

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 字符串为 null 或 "null"（不区分大小写）时读作 ""
 */
class StringNullAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Only exactly String is matched; any other type gets null, so Gson picks another factory.
        if (type.rawType != String::class.java) return null
        return StringNullAdapter() as TypeAdapter<T>
    }

    private class StringNullAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            // nextString also accepts a JSON number and returns its text, e.g. 12 is read as "12".
            val value = reader.nextString()
            // For example, "NULL" and "Null" both give "", while "nullable" is kept as it is.
            return if (value.equals("null", ignoreCase = true)) "" else value
        }

        override fun write(writer: JsonWriter, value: String?) {
            // Writing is not the mirror of reading: a null String is still written as JSON null.
            if (value == null) writer.nullValue() else writer.value(value)
        }
    }
}
