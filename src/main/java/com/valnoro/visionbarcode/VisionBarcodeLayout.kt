/*
 * Wraps a camera preview, a barcode overlay and a flash toggle in one RelativeLayout, and passes
 * each decoded barcode to a registered Listener. Attaching the view to a window builds the child
 * views and the CameraSource, and detaching tears them down. Both of these run as messages on a
 * Handler. Starting and stopping the preview are posted with a 500 ms delay, so they run after any
 * setup or teardown already queued. The isCameraLive flag is shared by the synchronized start and
 * stop methods, and the frame processor's Provider reads it.
 */
package com.valnoro.visionbarcode

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.valnoro.visionbarcode.camera.CameraSource
import com.valnoro.visionbarcode.camera.CameraSourcePreview
import com.valnoro.visionbarcode.camera.FrameProcessor
import com.valnoro.visionbarcode.camera.GraphicOverlay
import com.valnoro.visionbarcode.camera.WorkflowModel
import com.valnoro.visionbarcode.detection.BarcodeField
import com.valnoro.visionbarcode.detection.BarcodeProcessorBase
import com.valnoro.visionbarcode.detection.DummyBarcodeProcessor

import java.io.IOException

class VisionBarcodeLayout(context: Context) : RelativeLayout(context) {

    internal var preview: CameraSourcePreview? = null
    internal var graphicOverlay: GraphicOverlay? = null
    internal var flashButton: View? = null
    internal var cameraSource: CameraSource? = null
    internal var initialized: Boolean = false
    private var isCameraLive: Boolean = false
    private var listener: Listener? = null
    /**
     * Delay for start and stop requests. For example, a start requested right after attach is
     * queued at least 500 ms behind the undelayed initialize message, so the camera objects exist
     * by the time it runs.
     */
    private val eventDelayInMillis: Long = 500
    /**
     * A Handler built without an explicit looper binds to the looper of the constructing thread,
     * so initialize, release, start and stop all run on that thread in queue order.
     */
    private val eventHandler: Handler

    init {
        keepScreenOn = true
        eventHandler = Handler()
    }

    override fun onDetachedFromWindow() {
        Log.d(TAG, "on Detached From Window!!!")
        // Teardown is only posted here, so it runs on a later pass of the handler, after the view
        // has left the window.
        release()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TAG, "On Attached to Window!!!")
        initialize()
    }

    /**
     * Every read builds a new processor. If graphicOverlay is null (before initialize or after
     * release), it falls back to DummyBarcodeProcessor.
     */
    private val frameProcessor: FrameProcessor
        @Synchronized get() = graphicOverlay?.let {
            BarcodeProcessorBase(
                it,
                object : BarcodeProcessorBase.Provider {
                    override fun isCameraLive(): Boolean {
                        return this@VisionBarcodeLayout.isCameraLive
                    }
                },
                object : BarcodeProcessorBase.Listener {

                    override fun onWorkflowStateChanged(workflowState: WorkflowModel.WorkflowState) {}

                    override fun onBarcodeDetected(barcode: FirebaseVisionBarcode) {
                        // A null raw value becomes an empty string, and both scanner wrappers drop
                        // empty values.
                        val barcodeField = BarcodeField("Raw Value", barcode.rawValue ?: "")
                        Log.d(TAG, "Label: ${barcodeField.label} Value: ${barcodeField.value}")
                        listener?.onBarcodeDetected(barcodeField)
                    }
                }
            )
        } ?: DummyBarcodeProcessor()

    fun startCameraPreview() {
        eventHandler.postDelayed({
            startCameraPreviewInternal()
        }, eventDelayInMillis)
    }

    @Synchronized
    private fun startCameraPreviewInternal() {
        // Returns without any effect if the preview is already live or camera permission is
        // missing. No permission request is made here.
        if (isCameraLive || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val onFailure = { e: Exception -> Log.e(TAG, "Fail to start the camera preview", e) }

        try {
            cameraSource?.let { source ->
                source.setFrameProcessor(frameProcessor)
                preview?.start(source)
            }
            // This is reached only if no exception was thrown. On an IOException or
            // RuntimeException the flag stays false, so a later start can try again.
            isCameraLive = true
        } catch (e: IOException) {
            onFailure(e)
        } catch (e: RuntimeException) {
            onFailure(e)
        }
    }

    /** Stops the camera preview.  */
    fun stopCameraPreview() {
        eventHandler.postDelayed({
            stopCameraPreviewInternal()
        }, eventDelayInMillis)
    }

    @Synchronized
    private fun stopCameraPreviewInternal() {
        if (isCameraLive) {
            // The torch is switched off and the button deselected before the preview stops, so the
            // light does not stay on.
            updateFlashMode(false)
            preview?.stop()
            isCameraLive = false
        }
    }

    fun isCameraLive(): Boolean {
        return isCameraLive
    }

    fun initialize() {
        eventHandler.post {
            // The guard keeps repeated attach events from adding duplicate children. The overlay
            // is created first because CameraSource and the preview both take it.
            if (!initialized) {
                graphicOverlay = GraphicOverlay(context).also {
                    it.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    it.isClickable = true
                    it.isFocusable = true
                }

                cameraSource = CameraSource(graphicOverlay!!)

                preview = CameraSourcePreview(context).also {
                    it.setGraphicOverlay(graphicOverlay!!)
                }

                // Inflating against this layout without attaching gives the view
                // RelativeLayout.LayoutParams, which is what the cast below needs.
                flashButton = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.view_flash, this@VisionBarcodeLayout, false)
                    .also { container ->
                        (container.layoutParams as RelativeLayout.LayoutParams).also { params ->
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                        container.setOnClickListener {
                            updateFlashMode(!container.isSelected)
                        }
                    }

                // The order of addView sets stacking: the preview is at the bottom, the overlay
                // above it, and the flash button on top.
                addView(preview)
                addView(graphicOverlay)
                addView(flashButton)
                visibility = View.VISIBLE

                initialized = true
            }
        }
    }

    fun release() {
        eventHandler.post {
            if (initialized) {
                // Stops directly rather than through the delayed path, so the camera is stopped
                // before it is released.
                stopCameraPreviewInternal()
                cameraSource?.release()
                graphicOverlay?.clear()

                removeView(preview)
                removeView(graphicOverlay)
                removeView(flashButton)

                // The references are cleared so that the next initialize builds fresh views and a
                // fresh camera source.
                preview = null
                cameraSource = null
                graphicOverlay = null
                flashButton = null
                visibility = View.GONE

                initialized = false
            }
        }
    }

    interface Listener {
        fun onBarcodeDetected(result: BarcodeField)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Does nothing when flashButton is null. The button's selected state decides torch versus off,
     * and camera errors are logged rather than thrown.
     */
    fun updateFlashMode(selected: Boolean) {
        try {
            flashButton?.let {
                it.isSelected = selected
                if (it.isSelected) {
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
                } else {
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, e.message + " At updateFlashMode(...) of Vision Barcode Layout")
        }
    }

}

private const val TAG = "ash_vbl"
