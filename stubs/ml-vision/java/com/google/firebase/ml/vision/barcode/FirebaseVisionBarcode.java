/*
 * Stand-in for com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode of Firebase ML Vision
 * (not served by any registry here): a detected barcode, with the members the camera code reads.
 */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Point;

import androidx.annotation.Nullable;

public class FirebaseVisionBarcode {
    private final zzb result;

    FirebaseVisionBarcode(zzb result) {
        this.result = result;
    }

    @Nullable
    public String getRawValue() {
        return result.getRawValue();
    }

    /** The four corners in the upright image, clockwise from top-left; null when unknown. */
    @Nullable
    public Point[] getCornerPoints() {
        return result.getCornerPoints();
    }
}
