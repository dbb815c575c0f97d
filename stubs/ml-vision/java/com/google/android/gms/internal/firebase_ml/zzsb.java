/*
 * Stand-in for com.google.android.gms.internal.firebase_ml.zzsb of Firebase ML Vision (not served
 * by any registry here): the metadata of a frame handed to the barcode engine, as
 * com.google.firebase.ml.vision.barcode.zza reads it.
 */
package com.google.android.gms.internal.firebase_ml;

import android.graphics.Matrix;

public final class zzsb {
    public final int width;
    public final int height;
    /** Quarter turns clockwise that make the frame upright (Frame.ROTATION_0 to ROTATION_270). */
    public final int rotation;

    public zzsb(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Maps points of the frame as stored to points of the upright image, or null when the frame
     * is already upright.
     */
    public Matrix zzqo() {
        if (rotation == 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation * 90);
        switch (rotation) {
            case 1:
                matrix.postTranslate(height, 0);
                break;
            case 2:
                matrix.postTranslate(width, height);
                break;
            default:
                matrix.postTranslate(0, width);
                break;
        }
        return matrix;
    }
}
