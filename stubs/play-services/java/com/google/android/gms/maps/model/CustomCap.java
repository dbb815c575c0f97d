/*
 * Stand-in for com.google.android.gms.maps.model.CustomCap of Google Play services maps (not usable without the Play services app):
 * a line end drawn as an image, scaled as if refWidth were the line width it was made for.
 */
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
