/*
 * Stand-in for com.google.firebase.ml.vision.barcode.zzb of Firebase ML Vision (not served by any
 * registry here): one result of com.google.firebase.ml.vision.barcode.zza, holding the engine's
 * Barcode.
 */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Point;

import com.google.android.libraries.barhopper.Barcode;

final class zzb {
    private final Barcode barcode;

    zzb(Barcode barcode) {
        this.barcode = barcode;
    }

    String getRawValue() {
        return barcode.rawValue;
    }

    Point[] getCornerPoints() {
        return barcode.cornerPoints;
    }
}
