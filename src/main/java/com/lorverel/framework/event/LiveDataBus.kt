/*
 * Keeps one StickyLiveData per string key, created on the first call to with and shared by all
 * later callers. Each assignment to stickData raises a version counter. A StickyObserver passes a
 * change on only when the version is newer than the one it has recorded. A non-sticky observer
 * therefore skips the value already stored when it registered, while a sticky one starts at -1 and
 * receives it.
 */
package com.lorverel.framework.event

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 key 分发的事件总线；observeSticky 的 sticky 为 true 时也收到注册前发出的最后一个事件
 */
object LiveDataBus {

    /**
     * A concurrent map, so callers on any thread get the same instance for a key.
     */
    private val mEvents = ConcurrentHashMap<String, StickyLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): StickyLiveData<T> =
        mEvents.getOrPut(key) { StickyLiveData<T>() } as StickyLiveData<T>

    class StickyLiveData<T> : LiveData<T>() {

        internal var mVersion = 0

        var stickData: T? = null
            set(value) {
                field = value
                // The version rises before dispatch, so observers compare against the new value.
                mVersion++
                @Suppress("UNCHECKED_CAST")
                if (Looper.myLooper() == Looper.getMainLooper()) setValue(value as T) else postValue(value as T)
            }

        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>, sticky: Boolean) {
            // After two assignments mVersion is 2; a non-sticky observer records 2 and ignores the
            // replay LiveData makes on start, while a sticky one records -1 and gets it.
            observe(owner, StickyObserver(this, if (sticky) -1 else mVersion, observer))
        }
    }

    private class StickyObserver<T>(
        private val data: StickyLiveData<T>,
        private var lastVersion: Int,
        private val observer: Observer<in T>
    ) : Observer<T> {
        override fun onChanged(t: T) {
            if (lastVersion >= data.mVersion) return
            lastVersion = data.mVersion
            observer.onChanged(t)
        }
    }
}
