package com.valnoro.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valnoro.common.manager.ApplicationManager;

/**
 * Requests runtime permissions. A rationale dialog is shown first when the system says one is
 * due. The request registers itself with ApplicationManager under its request code; the base
 * activities forward the result there, and it comes back to the listener.
 */
public class PermissionRequestor {

    public interface PermissionRequestorListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private final PermissionRequestorListener listener;
    private final String rationale;
    private final int requestCode;
    private final String[] permissions;
    private int iconResource;

    public PermissionRequestor(PermissionRequestorListener listener, String rationale, int requestCode, String... permissions) {
        this.listener = listener;
        this.rationale = rationale;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public PermissionRequestor setIconResource(int iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public static boolean isPermissionAccessible(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Already granted permissions report success at once.
     */
    public void request(final Activity activity) {
        if (isPermissionAccessible(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }

        boolean showRationale = false;
        for (String permission : permissions) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }

        if (!showRationale) {
            requestPermissions(activity);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPermissionDenied();
                    }
                });
        if (iconResource != 0) builder.setIcon(iconResource);
        builder.show();
    }

    private void requestPermissions(Activity activity) {
        ApplicationManager.getInstacne().registerPermissionRequest(requestCode, new ActivityCompat.OnRequestPermissionsResultCallback() {
            @Override
            public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] grantResults) {
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }

                if (granted) listener.onPermissionGranted();
                else listener.onPermissionDenied();
            }
        });
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
