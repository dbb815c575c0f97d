package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskDialogFragment;
import com.valnoro.visionbarcode.VisionBarcodeScanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The home screen's camera scanner, from the app's start to the scan dispatch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VisionBarcodeScanTest.CameraDevice.class)
public class CameraScanJobsTest {

    @Test
    public void cameraScanOnHomeOpensTheScannedTaskAndReleasesTheCamera() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        VisionBarcodeScanTest.CameraDevice.opened = null;
        AppHost host = AppHost.withServer().launch();
        try {
            // The courier's profile carries the camera scanner plugin (type 2).
            TSHomeActivity home = host.signIn("acme", "courier@acme.example", "courier123");
            ViewGroup scanner = null;
            ViewGroup drawer = home.findViewById(R.id.drawer_layout);
            for (int i = 0; i < drawer.getChildCount(); i++) {
                if (drawer.getChildAt(i).getId() == R.id.scanner_content) scanner = (ViewGroup) drawer.getChildAt(i);
            }
            View fab = scanner.findViewById(R.id.fab);
            View panel = scanner.findViewById(R.id.preview_content);
            assertTrue(host.waitFor(fab::isShown, 20000));
            // The courier picks today's route: its card shows 0 of 4 locations done.
            assertTrue(host.waitFor(() -> tapText(drawer, "0 / 4"), 20000));
            assertTrue(host.waitFor(() -> TaskSysContext.getInstance().tryGetBucketTasksByIDCustomProperty(20, "PX-7103")
                    .getObject().size() == 1, 20000));
            fab.performClick();
            ViewGroup preview = scanner.findViewById(R.id.camera_preview);
            assertTrue(host.waitFor(() -> panel.isShown() && findSurface(preview) != null, 5000));

            // The system creates the preview's surface; the camera opens on it.
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(findSurface(preview)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
            assertTrue(host.waitFor(() -> VisionBarcodeScanTest.CameraDevice.opened != null
                    && shadowOf(VisionBarcodeScanTest.CameraDevice.opened).isPreviewing(), 5000));
            ShadowCamera camera = shadowOf(VisionBarcodeScanTest.CameraDevice.opened);

            // A 640x480 NV21 frame holding the parcel's QR code (custom property of task t-c1-3a).
            byte[] frame = camera.getAddedCallbackBuffers().get(0);
            BitMatrix code = new QRCodeWriter().encode("PX-7103", BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 640; x++) {
                    boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && code.get(x - 170, y - 90);
                    frame[y * 640 + x] = dark ? 0 : (byte) 0xff;
                }
            }
            camera.invokePreviewCallback(frame);
            // The scan dispatch opens the task's details with the cue to select an action.
            assertTrue(host.waitFor(() -> taskDialog(home) != null && host.texts().contains("AWB-7103"), 10000));
            assertEquals("t-c1-3a", taskDialog(home).getTask().id);
            assertTrue(host.texts().containsAll(java.util.List.of("PX-7103: Found", "Select an action")));
            // The dispatch closes the camera panel, which frees the camera.
            assertTrue(host.waitFor(() -> !panel.isShown() && camera.isReleased(), 5000));
        } finally {
            host.stop();
        }
    }

    private static TSTaskDialogFragment taskDialog(TSHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TSTaskDialogFragment && f.isAdded()) return (TSTaskDialogFragment) f;
        }
        return null;
    }

    /** Taps the clickable view that holds a text shown on screen; false when none shows it. */
    private static boolean tapText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
