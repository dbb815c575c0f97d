package com.valnoro.visionbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The vision scanner from preview to listener: the test plays the back camera and its surface, and
 * the frames go through CameraSource, the Firebase ML Vision detector, zza and the barhopper
 * stand-in (ZXing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VisionBarcodeScanTest.CameraDevice.class)
public class VisionBarcodeScanTest {

    /** Keeps the camera the scanner opens, so the test can deliver its frames. */
    @Implements(Camera.class)
    public static class CameraDevice extends ShadowCamera {
        public static Camera opened;

        @Implementation
        protected static Camera open(int cameraId) {
            opened = ShadowCamera.open(cameraId);
            return opened;
        }
    }

    @Test
    public void barcodeInCameraFrameReachesListenerAndBlankFrameYieldsNothing() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        List<String> scans = new ArrayList<>();
        VisionCameraScannerLImpl scanner = new VisionCameraScannerLImpl();
        assertTrue(scanner.init(activity, "", scans::add));
        scanner.requestPreview(parent);
        scanner.startScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SurfaceView surfaceView = findSurfaceView(parent);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(scanner.isScanning());
        ShadowCamera camera = shadowOf(CameraDevice.opened);
        assertTrue(camera.isPreviewing());

        // A frame without a barcode: once its buffer comes back to the camera, nothing was scanned.
        byte[] buffer = camera.getAddedCallbackBuffers().get(0);
        Arrays.fill(buffer, (byte) 0x80);
        int buffersAdded = camera.getAddedCallbackBuffers().size();
        camera.invokePreviewCallback(buffer);
        waitFor(() -> camera.getAddedCallbackBuffers().size() > buffersAdded);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), scans);

        // A 640x480 NV21 frame (the preview size chosen) with a QR code in its Y plane.
        BitMatrix code = new QRCodeWriter().encode("PKG-4711", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && code.get(x - 170, y - 90);
                buffer[y * 640 + x] = dark ? 0 : (byte) 0xff;
            }
        }
        camera.invokePreviewCallback(buffer);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !scans.isEmpty();
        });
        assertEquals("PKG-4711", scans.get(0));

        // Closing releases the camera and the views.
        scanner.release(parent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isReleased());
        assertEquals(View.GONE, parent.getChildAt(0).getVisibility());
    }

    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurfaceView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
