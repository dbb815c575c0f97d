/*
 * Stand-in for com.google.android.gms.maps.model.Gap of Google Play services maps (not usable without the Play services app):
 * an undrawn stretch of a stroke pattern, its length in pixels.
 */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        this.length = length;
    }
}
