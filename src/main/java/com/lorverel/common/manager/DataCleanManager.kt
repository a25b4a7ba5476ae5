/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * the file sizes in both trees and formats the total with a unit. clearAllCache deletes each entry
 * inside both directories but keeps the directories themselves.
 */
package com.lorverel.common.manager

import android.content.Context
import com.lorverel.framework.helper.MyAppHelper
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
object DataCleanManager {

    fun getTotalCacheSize(context: Context?): String {
        // Falls back to MyAppHelper's application, which requires MyAppHelper.init to have run.
        val ctx = context ?: MyAppHelper.getApplication()
        return getFormatSize(getFolderSize(ctx.cacheDir) + getFolderSize(ctx.externalCacheDir))
    }

    fun clearAllCache(context: Context) {
        // Deleting children only leaves cacheDir in place for later writes.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Counts regular files only; a missing external cache directory adds 0.
     */
    private fun getFolderSize(file: File?): Long =
        file?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    private fun getFormatSize(size: Long): String {
        val units = arrayOf("K", "M", "G", "T")
        // Starts in K; dividing by 1024, a power of two, always has an exact result, so divide
        // needs no scale. For example, 1536 bytes gives 1.5, which prints as "1.50K".
        var value = BigDecimal(size).divide(BigDecimal(1024))
        var unit = 0
        // Moves up one unit per 1024 but stops at T, so 3,145,728 bytes becomes 3072K and then 3M,
        // which prints as "3.00M".
        while (value >= BigDecimal(1024) && unit < units.size - 1) {
            value = value.divide(BigDecimal(1024))
            unit++
        }
        // An empty cache prints "0K" rather than "0.00K".
        if (value.signum() == 0) return "0K"
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }
}
