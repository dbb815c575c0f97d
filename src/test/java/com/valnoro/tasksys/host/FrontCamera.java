package com.valnoro.tasksys.host;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device's camera for a test (add it with {@code @Config(shadows = FrontCamera.class)}, and
 * {@link #install()} it): a front camera that takes a real JPEG picture, where Robolectric's
 * camera hands over no bytes.
 */
@Implements(Camera.class)
public class FrontCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    /** The device lists its front camera first (0), then its back camera (1). */
    public static void install() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FRONT, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        addCameraInfo(0, front);
        addCameraInfo(1, back);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) {
            Bitmap picture = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xffc08040);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
