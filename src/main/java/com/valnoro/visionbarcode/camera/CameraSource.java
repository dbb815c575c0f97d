package com.valnoro.visionbarcode.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the back camera (android.hardware.Camera) on a preview surface and hands its NV21 preview
 * frames to the frame processor on a thread of its own. A frame that arrives while the processor
 * is busy replaces the one waiting, so the processor always gets the newest.
 */
public class CameraSource {

    private static final String TAG = "CameraSource";
    /** The supported preview size closest to this one is taken. */
    private static final int REQUESTED_PREVIEW_WIDTH = 1280;
    private static final int REQUESTED_PREVIEW_HEIGHT = 960;
    /** Frames the camera can fill while one waits and one is processed. */
    private static final int PREVIEW_BUFFER_COUNT = 4;

    private final Context context;
    private final Object processorLock = new Object();
    /** The camera fills the arrays; the processor is given the buffers that wrap them. */
    private final Map<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();
    private FrameProcessor frameProcessor;
    private Camera camera;
    private Camera.Size previewSize;
    private int rotation;
    private Thread processingThread;
    private FrameProcessingRunnable processingRunnable;

    /** The overlay's context serves to read the display rotation. */
    public CameraSource(GraphicOverlay graphicOverlay) {
        this.context = graphicOverlay.getContext();
    }

    /**
     * Opens the camera and starts its preview on the surface; does nothing when already started. On
     * failure the camera is closed again, so a later call retries.
     */
    synchronized void start(SurfaceHolder surfaceHolder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera openCamera = createCamera();
        try {
            openCamera.setPreviewDisplay(surfaceHolder);
            FrameProcessingRunnable runnable = new FrameProcessingRunnable(openCamera);
            openCamera.setPreviewCallbackWithBuffer((data, c) -> runnable.setNextFrame(data));
            for (int i = 0; i < PREVIEW_BUFFER_COUNT; i++) {
                openCamera.addCallbackBuffer(createPreviewBuffer());
            }
            openCamera.startPreview();
            camera = openCamera;
            processingRunnable = runnable;
            processingThread = new Thread(runnable, "CameraSource frames");
            processingThread.start();
        } catch (IOException | RuntimeException e) {
            openCamera.release();
            bytesToByteBuffer.clear();
            throw e;
        }
    }

    /** Stops the preview and frees the camera; the source can be started again. */
    synchronized void stop() {
        if (camera == null) {
            return;
        }
        processingRunnable.stop();
        try {
            processingThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        processingThread = null;
        processingRunnable = null;

        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        bytesToByteBuffer.clear();
    }

    /** Stops the camera and the frame processor. */
    public void release() {
        stop();
        synchronized (processorLock) {
            if (frameProcessor != null) {
                frameProcessor.stop();
                frameProcessor = null;
            }
        }
    }

    /** Replaces the frame processor; the one replaced is stopped. */
    public void setFrameProcessor(FrameProcessor processor) {
        synchronized (processorLock) {
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
            frameProcessor = processor;
        }
    }

    /**
     * Sets a Camera.Parameters flash mode (FLASH_MODE_TORCH, FLASH_MODE_OFF) on the open camera.
     */
    public synchronized void updateFlashMode(String flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
    }

    private Camera createCamera() throws IOException {
        int cameraId = backCameraId();
        if (cameraId < 0) {
            throw new IOException("Could not find a back camera");
        }
        Camera openCamera = Camera.open(cameraId);
        try {
            Camera.Parameters parameters = openCamera.getParameters();
            previewSize = closestPreviewSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);

            int angle = frameAngle(cameraId);
            rotation = angle / 90;
            openCamera.setDisplayOrientation(angle);
            parameters.setRotation(angle);

            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            openCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            openCamera.release();
            throw e;
        }
        return openCamera;
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    private static Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size closest = sizes.get(0);
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - REQUESTED_PREVIEW_WIDTH) + Math.abs(size.height - REQUESTED_PREVIEW_HEIGHT);
            if (diff < Math.abs(closest.width - REQUESTED_PREVIEW_WIDTH) + Math.abs(closest.height - REQUESTED_PREVIEW_HEIGHT)) {
                closest = size;
            }
        }
        return closest;
    }

    /**
     * Degrees clockwise that turn the back camera's image upright on the display as it is rotated
     * now.
     */
    private int frameAngle(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int displayDegrees = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
        return (info.orientation - displayDegrees + 360) % 360;
    }

    private byte[] createPreviewBuffer() {
        int size = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        byte[] bytes = new byte[size];
        bytesToByteBuffer.put(bytes, ByteBuffer.wrap(bytes));
        return bytes;
    }

    /**
     * Takes the newest frame from the camera callback and runs the frame processor on it, then gives
     * the buffer back to the camera.
     */
    private class FrameProcessingRunnable implements Runnable {
        private final Camera camera;
        private final Object lock = new Object();
        private boolean active = true;
        private ByteBuffer pendingFrameData;

        FrameProcessingRunnable(Camera camera) {
            this.camera = camera;
        }

        void stop() {
            synchronized (lock) {
                active = false;
                lock.notifyAll();
            }
        }

        /** Called on the camera's callback thread with a filled buffer. */
        void setNextFrame(byte[] data) {
            synchronized (lock) {
                if (pendingFrameData != null) {
                    camera.addCallbackBuffer(pendingFrameData.array());
                    pendingFrameData = null;
                }
                ByteBuffer buffer = bytesToByteBuffer.get(data);
                if (buffer == null) {
                    Log.d(TAG, "Skipping a frame that is not in a preview buffer");
                    return;
                }
                pendingFrameData = buffer;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                ByteBuffer data;
                synchronized (lock) {
                    while (active && pendingFrameData == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pendingFrameData;
                    pendingFrameData = null;
                }

                try {
                    synchronized (processorLock) {
                        if (frameProcessor != null) {
                            frameProcessor.process(data, previewSize.width, previewSize.height, rotation);
                        }
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "Frame processing failed", e);
                } finally {
                    camera.addCallbackBuffer(data.array());
                }
            }
        }
    }
}
