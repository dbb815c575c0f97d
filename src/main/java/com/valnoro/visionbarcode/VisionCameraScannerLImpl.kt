/*
 * Implements CameraScanner with a VisionBarcodeLayout that the caller places into a parent view
 * through requestPreview. Attaching the layout triggers its setup. startScan and stopScan call the
 * layout's delayed preview methods, so isScanning turns true only after that delay has passed.
 * release posts the layout's teardown and forgets it, but the view stays in its parent until
 * removePreview is called.
 */
package com.valnoro.visionbarcode

import android.content.Context
import android.view.ViewGroup

import com.valnoro.camera.CameraScanner
import com.valnoro.visionbarcode.detection.BarcodeField

class VisionCameraScannerLImpl : CameraScanner {

    private val TAG = "ash_vcsi"
    private var mCameraScanner: VisionBarcodeLayout? = null
    private var mListener: CameraScanner.Listener? = null
    private val mScanListener: VisionBarcodeLayout.Listener

    init {
        // Forwards only non-empty values to whichever listener init stored most recently.
        mScanListener = object : VisionBarcodeLayout.Listener {
            override fun onBarcodeDetected(result: BarcodeField) {
                if (result.value.isNotEmpty()) {
                    mListener?.apply { didScan(result.value) }
                }
            }

        }
    }

    override fun init(
        context: Context,
        appKey: String,
        listener: CameraScanner.Listener
    ): Boolean {
        // The listener is stored before the guard, so a repeat init still replaces it even though
        // it returns false.
        mListener = listener

        if (mCameraScanner != null) {
            return false
        }

        mCameraScanner = VisionBarcodeLayout(context).also {
            it.setListener(mScanListener)
        }

        return true
    }

    override fun removePreview(parent: ViewGroup) {
        parent.removeView(mCameraScanner)
    }

    override fun requestPreview(parent: ViewGroup) {
        // Attaching the layout to a window-attached parent runs its onAttachedToWindow, which
        // queues initialize.
        parent.addView(mCameraScanner)
    }

    override fun startScan() {
        mCameraScanner?.also {
            it.startCameraPreview()
        }
    }

    override fun stopScan() {
        mCameraScanner?.also {
            it.stopCameraPreview()
        }
    }

    override fun release(parent: ViewGroup) {
        mCameraScanner?.also {
            // Teardown is posted on the layout's handler, while the reference is cleared at once,
            // so later calls here become no-ops.
            it.release()
        }
        mCameraScanner = null
    }

    override fun initialized(): Boolean {
        return mCameraScanner != null
    }

    override fun isScanning(): Boolean {
        // Reflects the layout's live flag, which is false until the delayed start has run and the
        // preview has started.
        return mCameraScanner?.let { it.isCameraLive() } ?: false
    }

}
