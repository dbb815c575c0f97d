/*
 * Stand-in for com.google.firebase.ml.vision.barcode.internal.IBarcodeDetector of Firebase ML
 * Vision (not served by any registry here): the barcode engine's binder interface, implemented by
 * com.google.firebase.ml.vision.barcode.zza.
 */
package com.google.firebase.ml.vision.barcode.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.firebase_ml.zzsb;

public interface IBarcodeDetector extends IInterface {

    void start();

    void stop();

    /** Detects barcodes in the wrapped Frame; returns the wrapped list of results. */
    IObjectWrapper zzb(IObjectWrapper frame, zzsb metadata);

    /** The local side of the interface. */
    abstract class zza extends Binder implements IBarcodeDetector {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
