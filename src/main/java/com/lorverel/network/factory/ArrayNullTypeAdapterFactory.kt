/*
 * Gson factory that reads a JSON null as an empty value for any array or Collection type; every
 * other type is left to Gson's other factories.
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
 * 数组或集合为 null 时读作空的数组或集合
 */
class ArrayNullTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        // Returning null tells Gson that this factory does not handle the type.
        if (!rawType.isArray && !Collection::class.java.isAssignableFrom(rawType)) return null
        // getDelegateAdapter skips this factory, so the wrapper does not call itself and gets the
        // adapter Gson would use without it.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun read(reader: JsonReader): T {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    // Parsing [] with the delegate builds an empty value of the declared type,
                    // e.g. an empty list for List<String> or a zero-length String[].
                    return delegate.fromJson("[]")
                }
                return delegate.read(reader)
            }

            override fun write(writer: JsonWriter, value: T) {
                // Only reading changes; nulls are written as the delegate writes them.
                delegate.write(writer, value)
            }
        }
    }
}
