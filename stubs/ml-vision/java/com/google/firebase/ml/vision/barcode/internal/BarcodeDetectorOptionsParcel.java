/*
 * Stand-in for com.google.firebase.ml.vision.barcode.internal.BarcodeDetectorOptionsParcel of
 * Firebase ML Vision (not served by any registry here): the detector options handed to the engine.
 */
package com.google.firebase.ml.vision.barcode.internal;

public final class BarcodeDetectorOptionsParcel {
    /** Bit set of the barcode formats to look for; 0 means every format. */
    public final int zzbps;

    public BarcodeDetectorOptionsParcel(int barcodeFormats) {
        this.zzbps = barcodeFormats;
    }
}
