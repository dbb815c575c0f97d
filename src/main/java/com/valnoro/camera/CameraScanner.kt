package com.valnoro.camera

import android.content.Context
import android.view.ViewGroup

/**
 * Camera scanner interface
 */
interface CameraScanner{

    /**
     * Returns a Boolean reporting whether setup succeeded. The listener passed here is the one
     * that receives scan results through didScan.
     */
    fun init(context:Context, appKey: String, listener: Listener): Boolean

    fun initialized(): Boolean

    /**
     * Open preview of the camera scan
     */
    fun requestPreview(parent: ViewGroup)

    /**
     * Resources release functions here (camera views, properties, etc)
     */
    fun release(parent: ViewGroup)

    /**
     * close camera preview
     */
    fun removePreview(parent: ViewGroup)

    /**
     * Main function to start the scan logic
     */
    fun startScan()

    /**
     * Main function to stop the scan logic
     */
    fun stopScan()

    /**
     * defines state of scanning process
     */
    fun isScanning(): Boolean

    /**
     * Scan events listener
     */
    interface Listener{
        /**
         * Receives each scan result as a String.
         */
        fun didScan(data: String)
    }
}
