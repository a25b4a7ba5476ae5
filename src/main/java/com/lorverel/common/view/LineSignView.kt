/*
 * A handwritten signature pad. Touch moves are smoothed into quadratic curves in an in-progress
 * Path, which is drawn live over a backing bitmap and burned into that bitmap on finger up. The
 * bitmap is sized to the view and filled with the background color, and clear repaints it with
 * that color. compressImage writes the bitmap to a PNG in the cache, optionally cropped to the
 * pixels that differ from the background color.
 */
package com.lorverel.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * 手写签名板
 */
class LineSignView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
        strokeWidth = 10f
    }
    private val mPath = Path()
    /**
     * Also the color that clearBlank treats as empty.
     */
    private var mBackColor = Color.TRANSPARENT
    private var mBitmap: Bitmap? = null
    private var mCanvas: Canvas? = null
    private var mLastX = 0f
    private var mLastY = 0f

    /** 是否已经签名 */
    var touched = false
        private set

    fun setBackColor(color: Int) {
        mBackColor = color
        // An opaque color covers any strokes already in the bitmap.
        mCanvas?.drawColor(color)
        invalidate()
    }

    fun setPenColor(color: Int) {
        mPaint.color = color
    }

    fun setPaintWidth(width: Int) {
        mPaint.strokeWidth = width.toFloat()
    }

    fun clear() {
        mPath.reset()
        // SRC mode replaces pixels instead of blending, so even a transparent background erases
        // the strokes.
        mCanvas?.drawColor(mBackColor, android.graphics.PorterDuff.Mode.SRC)
        touched = false
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // createBitmap rejects zero sizes, so nothing is allocated then. A resize replaces the
        // bitmap and discards earlier strokes.
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            mCanvas = Canvas(mBitmap!!).apply { drawColor(mBackColor) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawPath(mPath, mPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.x
                mLastY = event.y
                mPath.moveTo(mLastX, mLastY)
            }
            MotionEvent.ACTION_MOVE -> {
                // Curves to the midpoint of the last and current points, with the last point as
                // the control point. Example: last (10,10) and now (20,30) end the curve at
                // (15,20).
                mPath.quadTo(mLastX, mLastY, (event.x + mLastX) / 2, (event.y + mLastY) / 2)
                mLastX = event.x
                mLastY = event.y
                // A tap without movement leaves touched false.
                touched = true
            }
            MotionEvent.ACTION_UP -> {
                mPath.lineTo(event.x, event.y)
                mCanvas?.drawPath(mPath, mPaint)
                mPath.reset()
            }
        }
        invalidate()
        // Returning true for DOWN is what keeps the MOVE and UP events coming.
        return true
    }

    /**
     * 保存签名为 PNG
     * @param clearBlank 是否裁掉四周的空白
     * @param blank 裁剪后保留的边距，px
     * @return 图片路径
     */
    fun compressImage(context: Context, clearBlank: Boolean, blank: Int): String {
        // Before the first layout, a 1x1 blank bitmap is saved.
        var bitmap = mBitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        if (clearBlank) bitmap = clearBlank(bitmap, blank)
        val file = File(context.cacheDir, "signature_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    // 裁掉与背景色相同的四周空白，保留 blank 像素的边距
    private fun clearBlank(bitmap: Bitmap, blank: Int): Bitmap {
        // Bounds start inverted so the first non-background pixel sets all four.
        var left = bitmap.width
        var top = bitmap.height
        var right = -1
        var bottom = -1
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                if (bitmap.getPixel(x, y) != mBackColor) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        // If no pixel differs from the background, the bitmap is returned uncropped.
        if (right < 0) return bitmap
        left = maxOf(0, left - blank)
        top = maxOf(0, top - blank)
        // Example: content at x 50 to 300 in a 400-wide bitmap with blank 20 gives left 30, right
        // 320 and width 291.
        right = minOf(bitmap.width - 1, right + blank)
        bottom = minOf(bitmap.height - 1, bottom + blank)
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }
}
