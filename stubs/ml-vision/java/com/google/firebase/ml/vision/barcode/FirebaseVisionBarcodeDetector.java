/*
 * Stand-in for com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector of Firebase ML
 * Vision (not served by any registry here): runs each image through the barcode engine
 * com.google.firebase.ml.vision.barcode.zza. Detection runs on the calling thread, and the task it
 * returns is already complete.
 */
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.firebase_ml.zzsb;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.barcode.internal.BarcodeDetectorOptionsParcel;
import com.google.firebase.ml.vision.barcode.internal.IBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionBarcodeDetector implements Closeable {
    private final IBarcodeDetector engine;

    public FirebaseVisionBarcodeDetector(BarcodeDetectorOptionsParcel options) {
        engine = new zza(options);
        engine.start();
    }

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        FirebaseVisionImageMetadata metadata = image.getMetadata();
        try {
            List<zzb> results = ObjectWrapper.unwrap(engine.zzb(ObjectWrapper.wrap(image.getFrame()),
                    new zzsb(metadata.getWidth(), metadata.getHeight(), metadata.getRotation())));
            List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
            for (zzb result : results) {
                barcodes.add(new FirebaseVisionBarcode(result));
            }
            return Tasks.forResult(barcodes);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Releases the engine. */
    @Override
    public void close() {
        engine.stop();
    }
}
