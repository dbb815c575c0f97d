package com.valnoro.common.customwidget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valnoro.common.utility.Log;

import java.io.IOException;
import java.util.List;

/**
 * Shows the preview of an open Camera1 camera. The owner opens and releases the camera; this view
 * turns the picture upright, starts the preview when its surface exists and restarts it when the surface changes, with the
 * preview size closest to the container's shape.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "ash_cam_preview";

    private final Camera mCamera;
    private final FrameLayout mContainer;

    public CameraPreview(Context context, Camera camera, FrameLayout container) {
        super(context);
        mCamera = camera;
        mContainer = container;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setDisplayOrientation(displayOrientation());
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, e.getMessage() + " At surfaceCreated(...) of CameraPreview");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) return;
        try {
            mCamera.stopPreview();
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), mContainer.getWidth(), mContainer.getHeight());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera may already be released by its owner.
            Log.e(TAG, e.getMessage() + " At surfaceChanged(...) of CameraPreview");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, e.getMessage() + " At surfaceDestroyed(...) of CameraPreview");
        }
    }

    /**
     * Turns the picture upright for the screen's rotation; the camera is taken to be the first
     * front camera (the one the caller opens), with the mirror of a front camera undone.
     */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Math.max(frontCameraId(), 0), info);
        int degrees = (getDisplay() != null ? getDisplay().getRotation() : 0) * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return (360 - (info.orientation + degrees) % 360) % 360;
        return (info.orientation - degrees + 360) % 360;
    }

    /** The id of the first front camera, -1 when the device has none. */
    public static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i;
        }
        return -1;
    }

    /**
     * Camera sizes are landscape; the container's longer side is compared with the width.
     */
    private static Camera.Size closestSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null || sizes.isEmpty() || w <= 0 || h <= 0) return null;
        double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
        int targetLong = Math.max(w, h);
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double score = Math.abs((double) size.width / size.height - targetRatio) * 10
                    + Math.abs(size.width - targetLong) / (double) targetLong;
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }
}
