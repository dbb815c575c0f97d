/*
 * Stand-in for com.google.android.libraries.barhopper.Barcode of the barcode model (barhopper runs
 * only as a native Android library): one decoded barcode, as BarhopperV2 fills it.
 */
package com.google.android.libraries.barhopper;

import android.graphics.Point;

public class Barcode {
    public static final int CODE_128 = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 4;
    public static final int CODABAR = 8;
    public static final int DATA_MATRIX = 16;
    public static final int EAN_13 = 32;
    public static final int EAN_8 = 64;
    public static final int ITF = 128;
    public static final int QR_CODE = 256;
    public static final int UPC_A = 512;
    public static final int UPC_E = 1024;
    public static final int PDF417 = 2048;
    public static final int AZTEC = 4096;

    /** One of the format bits above. */
    public int format;
    public String rawValue;
    /** Top-left, top-right, bottom-right, bottom-left, in image pixels; null when unknown. */
    public Point[] cornerPoints;
}
