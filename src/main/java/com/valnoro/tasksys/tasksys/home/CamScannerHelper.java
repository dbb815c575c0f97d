/*
 * Declares operations on a ViewCamScannerBinding (FAB and image visibility, requesting or removing
 * the preview) plus starting and stopping scanning.
 */
package com.valnoro.tasksys.tasksys.home;

import com.valnoro.tasksys.databinding.ViewCamScannerBinding;

// scanning helper
public interface CamScannerHelper {
    void updateFABVisibility(ViewCamScannerBinding binding, boolean visible, boolean visImageView);
    void requestCamScannerPreview(ViewCamScannerBinding binding);
    void removeCamScannerPreview(ViewCamScannerBinding binding);
    void startScanning();
    void stopScanning();
}
