/*
 * A camera screen that previews, switches between the front and back camera and takes one picture.
 * It then draws the watermark layout onto the picture's bottom-left corner and saves the result as
 * a JPEG in the cache. The camera is opened in onResume and released in onPause, and
 * surfaceCreated starts the preview if the camera was opened before the surface existed. After a
 * shot, confirm returns the file path by broadcast or as the activity result, and cancel deletes
 * the photo and finishes.
 */
package com.lorverel.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorverel.camera.databinding.ActivityWatermarkCameraBinding
import com.lorverel.framework.utils.SPUtil
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 水印相机：预览、切换前后摄像头、拍照，照片加上应用名、地址、日期、时间和用户名的水印，确认后回传路径
 */
@Suppress("DEPRECATION")
class WatermarkCameraActivity : AppCompatActivity(), SurfaceHolder.Callback {

    private lateinit var mBinding: ActivityWatermarkCameraBinding
    private var mCamera: Camera? = null
    private var mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    /**
     * Non-null once a picture is saved. It stops onResume from reopening the camera and is the
     * file that confirm returns.
     */
    private var mPhoto: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityWatermarkCameraBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (intent.getStringExtra("cameraType") == "front") mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
        // Date and time are taken once when the screen opens, not when the picture is taken.
        val now = Date()
        mBinding.watermarkLayout.apply {
            // Falls back to the app label when no appName extra is given.
            tvAppName.text = intent.getStringExtra("appName") ?: applicationInfo.loadLabel(packageManager)
            tvAddress.text = intent.getStringExtra("address")
            tvDateText.text = SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA).format(now)
            tvTimeText.text = SimpleDateFormat("HH:mm", Locale.CHINA).format(now)
            tvUserName.text = SPUtil[this@WatermarkCameraActivity, "user_name", ""] as String
        }
        mBinding.svPreview.holder.addCallback(this)
        mBinding.ivChangeCamera.setOnClickListener {
            // Flips between the two values and reopens, which releases the current camera first.
            mCameraId = if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.CameraInfo.CAMERA_FACING_FRONT
            else Camera.CameraInfo.CAMERA_FACING_BACK
            openCamera()
        }
        mBinding.ivTakePicture.setOnClickListener {
            // Does nothing when no camera is open. The JPEG callback stops the preview, saves the
            // watermarked file and switches the buttons to confirm mode.
            mCamera?.takePicture(null, null) { data, camera ->
                camera.stopPreview()
                mPhoto = savePhoto(data)
                showConfirm(true)
            }
        }
        mBinding.tvConfirm.setOnClickListener { mPhoto?.let { confirm(it) } }
        mBinding.tvCancel.setOnClickListener {
            mPhoto?.delete()
            finish()
        }
        showConfirm(false)
    }

    override fun onResume() {
        super.onResume()
        if (mPhoto == null) openCamera()
    }

    override fun onPause() {
        releaseCamera()
        super.onPause()
    }

    private fun openCamera() {
        // Camera.open fails while the camera is still held, so any earlier instance is released
        // first.
        releaseCamera()
        mCamera = Camera.open(mCameraId).apply {
            // 预览界面还未创建时，等 surfaceCreated 再开始预览
            if (mBinding.svPreview.holder.surface?.isValid == true) {
                setPreviewDisplay(mBinding.svPreview.holder)
                startPreview()
            }
        }
    }

    private fun releaseCamera() {
        mCamera?.apply {
            stopPreview()
            release()
        }
        mCamera = null
    }

    private fun showConfirm(taken: Boolean) {
        mBinding.tvConfirm.visibility = if (taken) View.VISIBLE else View.GONE
        mBinding.ivTakePicture.visibility = if (taken) View.GONE else View.VISIBLE
        mBinding.ivChangeCamera.visibility = if (taken) View.GONE else View.VISIBLE
    }

    // 照片（相机未给出图像时为预览大小的黑底）左下角画上水印
    private fun savePhoto(data: ByteArray?): File {
        val preview = mBinding.svPreview
        // Decoded JPEGs are immutable and a Canvas needs a mutable bitmap, hence the copy. Null or
        // undecodable data falls back to a black bitmap the size of the preview, at least 1x1.
        val photo = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            ?.copy(Bitmap.Config.ARGB_8888, true)
            ?: Bitmap.createBitmap(maxOf(preview.width, 1), maxOf(preview.height, 1), Bitmap.Config.ARGB_8888)
                .apply { eraseColor(Color.BLACK) }
        val watermark = mBinding.watermarkLayout.root
        val canvas = Canvas(photo)
        // Moves the origin so the watermark, drawn at its own on-screen size, sits flush with the
        // bottom edge. Example: a photo height of 3000 and a watermark height of 200 give an
        // offset of 2800.
        canvas.translate(0f, (photo.height - watermark.height).toFloat())
        watermark.draw(canvas)
        // The internal cache is used when external storage is unavailable, and the millisecond
        // timestamp keeps file names apart.
        val file = File(externalCacheDir ?: cacheDir, "watermark_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun confirm(photo: File) {
        if (intent.getIntExtra("is_uni_app", 0) == 1) {
            val intent = Intent("com.lorverel.camera.BROADCAST_UNI_WATERMARK_CAMERA")
            intent.setPackage(packageName)
            intent.putExtra("filePath", photo.absolutePath)
            sendBroadcast(intent)
        } else {
            setResult(RESULT_OK, Intent().putExtra("filePath", photo.absolutePath))
        }
        finish()
    }

    /**
     * Starts the preview for a camera that was opened before the surface was ready.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        mCamera?.apply {
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
