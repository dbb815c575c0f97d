/*
 * Stand-in for com.google.firebase.ml.vision.FirebaseVision of Firebase ML Vision (not served by
 * any registry here): hands out barcode detectors; needs no FirebaseApp.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.internal.BarcodeDetectorOptionsParcel;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    /** A detector for every barcode format. */
    public FirebaseVisionBarcodeDetector getVisionBarcodeDetector() {
        return new FirebaseVisionBarcodeDetector(new BarcodeDetectorOptionsParcel(0));
    }
}
