/*
 * Stand-in for com.google.android.gms.maps.model.Dash of Google Play services maps (not usable without the Play services app):
 * a drawn stretch of a stroke pattern, its length in pixels.
 */
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        this.length = length;
    }
}
