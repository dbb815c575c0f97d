/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition of Google Play services maps (not usable without the Play services app):
 * where the camera looks and at which zoom level.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
