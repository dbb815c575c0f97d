/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services maps (not usable without the Play services app):
 * the image of a marker or cap, either a bitmap or the default pin in a hue.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /**
     * Null for the default pin.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getHue() {
        return hue;
    }
}
