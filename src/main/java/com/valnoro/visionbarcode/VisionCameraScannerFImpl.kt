/*
 * Implements CameraScanner by showing a VisionBarcodeFragment through the support fragment manager
 * of the hosting FragmentActivity. init creates the fragment once. startScan shows it only when it
 * is not added, stopScan dismisses it only when it is added, and release stops it and drops both
 * references. requestPreview and removePreview do nothing, because the fragment handles its own
 * presentation.
 */
package com.valnoro.visionbarcode

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.valnoro.camera.CameraScanner
import com.valnoro.visionbarcode.detection.BarcodeField

class VisionCameraScannerFImpl : CameraScanner {

    var barcodeFragment: VisionBarcodeFragment? = null
    var fragmentManager: FragmentManager? = null

    override fun initialized(): Boolean {
        return barcodeFragment != null
    }

    override fun init(
        context: Context,
        appKey: String,
        listener: CameraScanner.Listener
    ): Boolean {
        // A non-FragmentActivity context fails before anything is stored.
        if (context !is FragmentActivity) throw IllegalArgumentException("Context must be an instance of Fragment Activity")
        // The fragment manager is refreshed on every call. A repeat call returns false and keeps
        // the listener captured by the first fragment.
        fragmentManager = context.supportFragmentManager
        if (barcodeFragment == null) {
            barcodeFragment = VisionBarcodeFragment.getInstance(
                R.style.Theme_AppCompat_NoActionBar,
                object : VisionBarcodeFragment.Listener {
                    override fun onBarcodeDetected(result: BarcodeField) {
                        // Empty values, such as null raw values mapped to "", are never reported
                        // to the caller.
                        if (result.value.isNotEmpty()) {
                            listener?.apply { didScan(result.value) }
                        }
                    }
                }
            )
            return true
        }
        return false
    }

    override fun removePreview(parent: ViewGroup) {}

    override fun requestPreview(parent: ViewGroup) {}

    override fun isScanning(): Boolean {
        // Scanning means the fragment is currently added, so this returns false before init and
        // after release.
        return barcodeFragment?.let { it.isAdded } ?: false
    }

    override fun startScan() {
        val bFragment = barcodeFragment
        val fManager = fragmentManager
        if (bFragment != null && !bFragment.isAdded && fManager != null) {
            VisionBarcodeFragment.show(bFragment, fManager)
        }
    }

    override fun stopScan() {
        val bFragment = barcodeFragment
        val fManager = fragmentManager
        if (bFragment != null && bFragment.isAdded && fManager != null) {
            VisionBarcodeFragment.dismiss(fManager)
        }
    }

    override fun release(parent: ViewGroup) {
        barcodeFragment?.also {
            // Dismisses through the fragment manager that is still held, before both references
            // are cleared. The parent argument is unused.
            stopScan()
            barcodeFragment = null
        }
        fragmentManager?.also {
            fragmentManager = null
        }
    }

}
