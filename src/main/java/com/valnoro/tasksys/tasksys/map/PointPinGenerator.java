/*
 * Cuts numbered map pins out of one sprite-sheet drawable, decoded once by an eagerly created
 * singleton using the application context. tryGetIcon finds a square cell from the sequence
 * number, pin type and style and returns it, or the failure, wrapped in TryGetObject.
 * tryGetIconDescriptor wraps that bitmap as a Maps BitmapDescriptor and passes any failure along
 * unchanged.
 */
package com.valnoro.tasksys.tasksys.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;

public class PointPinGenerator {
    public enum PinType{
        TODO, DONE
    }

    public enum PinStyle{
        NORMAL, SELECTED
    }

    /**
     * Created when the class loads, so ValnoroAppManager.getAppInstance() must already return a
     * context the first time this class is used.
     */
    private static final PointPinGenerator instance = new PointPinGenerator();

    public static PointPinGenerator getInstance() {
        return instance;
    }

    private Bitmap pinsBitmap;

    private PointPinGenerator() {
        Context context = ValnoroAppManager.getAppInstance();
        this.pinsBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.map_pins);
    }

    public TryGetObject<Bitmap> tryGetIcon(short sequence, PinType type, PinStyle style) {
        // Out-of-range numbers are reported as a failed result instead of being thrown.
        if(sequence < 0 || sequence > 199) {
            return new TryGetObject<>(new IllegalArgumentException("Number(" + sequence + ") must be in between 0-199"));
        }
        // The pin sheet has one column per sequence number; rows hold TODO/DONE pins, each in normal and selected style
        Context context = ValnoroAppManager.getAppInstance();
        // The cell side is 24 dp in pixels. Example at density 2.0: side 48, so sequence 3 with
        // DONE and SELECTED gives x = 144 and y = 2 * 48 + 48 = 144.
        final int height = (int) (24 * context.getResources().getDisplayMetrics().density);
        final int width = height;
        int x = sequence * width;
        int y = 0;
        if(type == PinType.DONE ) {
            y += 2 * height;
        }
        if (style == PinStyle.SELECTED) {
            y += height;
        }

        // createBitmap throws if the rectangle falls outside the sheet, for example a sequence
        // beyond the sheet's width; that is caught and returned as a failure.
        try {
            return new TryGetObject<>(Bitmap.createBitmap(pinsBitmap, x, y, width, height));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new TryGetObject<>(e);
        }
    }

    /**
     * Returns failure in both cases: the exception from tryGetIcon is forwarded, and a conversion
     * error is caught and wrapped.
     */
    public TryGetObject<BitmapDescriptor> tryGetIconDescriptor(short sequence, PinType type, PinStyle style) {
        TryGetObject<Bitmap> bitmapTryGetObject = tryGetIcon(sequence, type, style);

        if(bitmapTryGetObject.success()) {
            try {
                return new TryGetObject<>(BitmapDescriptorFactory.fromBitmap(
                        bitmapTryGetObject.getObject()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return new TryGetObject<>(e);
            }
        } else {
            return new TryGetObject<>(bitmapTryGetObject.getException());
        }
    }


}
