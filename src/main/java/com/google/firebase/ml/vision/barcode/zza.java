package com.google.firebase.ml.vision.barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.firebase_ml.zzsb;
import com.google.android.gms.vision.Frame;
import com.google.android.libraries.barhopper.Barcode;
import com.google.android.libraries.barhopper.BarhopperV2;
import com.google.android.libraries.barhopper.RecognitionOptions;
import com.google.firebase.ml.vision.barcode.internal.BarcodeDetectorOptionsParcel;
import com.google.firebase.ml.vision.barcode.internal.IBarcodeDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one barcode engine, created lazily and released by stop(); the formats requested at
 * construction apply to every detection.
 */
final class zza extends IBarcodeDetector.zza {

    private final RecognitionOptions zzbpd;
    private BarhopperV2 zzbpe;

    zza(BarcodeDetectorOptionsParcel barcodeDetectorOptionsParcel) {
        this.zzbpd = new RecognitionOptions();
        this.zzbpd.setBarcodeFormats(barcodeDetectorOptionsParcel.zzbps);
    }

    @Override
    public final void start() {
        // Calling start() twice keeps the running engine instead of replacing it.
        if (this.zzbpe != null) {
            Log.w("BarcodeDetectorImpl", "Barcode engine has been started already.");
        } else {
            this.zzbpe = new BarhopperV2();
            this.zzbpe.create();
        }
    }

    @Override
    public final IObjectWrapper zzb(IObjectWrapper wrapper, zzsb metadata) {
        List<zzb> barcodes = new ArrayList<zzb>();
        // Detection works without start(): the engine is created on first use and then kept until
        // stop().
        if (this.zzbpe == null) {
            Log.w("BarcodeDetectorImpl", "Start method should be called first before detection.");
            this.zzbpe = new BarhopperV2();
            this.zzbpe.create();
        }

        Frame frame = (Frame) ObjectWrapper.unwrap(wrapper);
        Barcode[] results;
        // A bitmap takes precedence; otherwise the grayscale buffer is read using the metadata
        // width and height. array() needs an array-backed buffer.
        if (frame.getBitmap() != null) {
            results =
                    this.zzbpe.recognize(
                            frame.getBitmap(),
                            this.zzbpd);
        } else {
            results =
                    this.zzbpe.recognize(
                            metadata.width,
                            metadata.height,
                            frame.getGrayscaleImageData().array(),
                            this.zzbpd);
        }
        Matrix matrix = metadata.zzqo();
        for (Barcode barcode : results) {
            // Barcodes without corners, or frames without a matrix, are returned with their
            // coordinates unchanged.
            if (barcode.cornerPoints != null && matrix != null) {
                // Room for four corners as x,y pairs.
                float[] points = new float[8];
                for (int i = 0; i < barcode.cornerPoints.length; i++) {
                    points[i * 2] = (float) barcode.cornerPoints[i].x;
                    points[i * 2 + 1] = (float) barcode.cornerPoints[i].y;
                }
                // All corners are copied out before any is overwritten, so the write-back never
                // reads an already-mapped point.
                matrix.mapPoints(points);
                int rotation = metadata.rotation;
                // Write the mapped coordinates back, shifted by the frame rotation
                for (int i = 0; i < barcode.cornerPoints.length; i++) {
                    // With rotation 1 and four corners, mapped point 0 lands in corner 1 and
                    // mapped point 3 in corner 0.
                    Point cornerPoint =
                            barcode.cornerPoints[
                                    (rotation + i) % barcode.cornerPoints.length];
                    cornerPoint.x = (int) points[i * 2];
                    cornerPoint.y = (int) points[i * 2 + 1];
                }
            }
            barcodes.add(new zzb(barcode));
        }
        return ObjectWrapper.wrap(barcodes);
    }

    @Override
    public final void stop() {
        // Closing and nulling lets a later start() create a fresh engine; a second stop() does
        // nothing.
        if (this.zzbpe != null) {
            this.zzbpe.close();
            this.zzbpe = null;
        }
    }
}
