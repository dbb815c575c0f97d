/*
 * Stand-in for com.google.android.libraries.barhopper.RecognitionOptions of the barcode model
 * (barhopper runs only as a native Android library): which barcode formats to look for.
 */
package com.google.android.libraries.barhopper;

public class RecognitionOptions {
    private int barcodeFormats;

    /** A bit set of Barcode's format bits; 0 means every format. */
    public void setBarcodeFormats(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    public int getBarcodeFormats() {
        return barcodeFormats;
    }
}
