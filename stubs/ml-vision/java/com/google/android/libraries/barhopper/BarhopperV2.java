/*
 * Stand-in for com.google.android.libraries.barhopper.BarhopperV2 of the barcode model (barhopper
 * runs only as a native Android library, libbarhopper_v2.so): the members
 * com.google.firebase.ml.vision.barcode.zza calls, decoding with ZXing instead.
 */
package com.google.android.libraries.barhopper;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarhopperV2 {

    private static final Map<BarcodeFormat, Integer> FORMAT_BITS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMAT_BITS.put(BarcodeFormat.CODE_128, Barcode.CODE_128);
        FORMAT_BITS.put(BarcodeFormat.CODE_39, Barcode.CODE_39);
        FORMAT_BITS.put(BarcodeFormat.CODE_93, Barcode.CODE_93);
        FORMAT_BITS.put(BarcodeFormat.CODABAR, Barcode.CODABAR);
        FORMAT_BITS.put(BarcodeFormat.DATA_MATRIX, Barcode.DATA_MATRIX);
        FORMAT_BITS.put(BarcodeFormat.EAN_13, Barcode.EAN_13);
        FORMAT_BITS.put(BarcodeFormat.EAN_8, Barcode.EAN_8);
        FORMAT_BITS.put(BarcodeFormat.ITF, Barcode.ITF);
        FORMAT_BITS.put(BarcodeFormat.QR_CODE, Barcode.QR_CODE);
        FORMAT_BITS.put(BarcodeFormat.UPC_A, Barcode.UPC_A);
        FORMAT_BITS.put(BarcodeFormat.UPC_E, Barcode.UPC_E);
        FORMAT_BITS.put(BarcodeFormat.PDF_417, Barcode.PDF417);
        FORMAT_BITS.put(BarcodeFormat.AZTEC, Barcode.AZTEC);
    }

    private MultiFormatReader reader;

    public void create() {
        reader = new MultiFormatReader();
    }

    public void close() {
        reader = null;
    }

    /** Decodes a bitmap. */
    public Barcode[] recognize(Bitmap bitmap, RecognitionOptions options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return recognize(new RGBLuminanceSource(width, height, pixels), options);
    }

    /** Decodes a grayscale buffer of width x height bytes (the Y plane that begins an NV21 frame). */
    public Barcode[] recognize(int width, int height, byte[] data, RecognitionOptions options) {
        return recognize(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), options);
    }

    private Barcode[] recognize(LuminanceSource source, RecognitionOptions options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (Map.Entry<BarcodeFormat, Integer> entry : FORMAT_BITS.entrySet()) {
            if (options.getBarcodeFormats() == 0 || (options.getBarcodeFormats() & entry.getValue()) != 0) {
                formats.add(entry.getKey());
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(reader)
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return new Barcode[0];
        }

        Barcode[] barcodes = new Barcode[results.length];
        for (int i = 0; i < results.length; i++) {
            Barcode barcode = new Barcode();
            barcode.format = FORMAT_BITS.get(results[i].getBarcodeFormat());
            barcode.rawValue = results[i].getText();
            barcode.cornerPoints = corners(results[i].getResultPoints());
            barcodes[i] = barcode;
        }
        return barcodes;
    }

    /**
     * ZXing gives finder or end points rather than corners; the corners here are those of the box
     * that holds them.
     */
    private static Point[] corners(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        return new Point[]{
                new Point((int) left, (int) top),
                new Point((int) right, (int) top),
                new Point((int) right, (int) bottom),
                new Point((int) left, (int) bottom)};
    }
}
