/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services maps (not usable without the Play services app):
 * a camera move, either to a target at a zoom level or to fit bounds into the map view. A fit
 * takes the highest zoom at which the bounds fill no more than the view less the padding, counting
 * the world as 256 dp wide at zoom 0 in the Mercator projection, as Google Maps does.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(int widthPx, int heightPx, float density) {
        if (bounds == null) {
            return new CameraPosition(target, clampZoom(zoom));
        }
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double latSpan = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double worldWidthDp = 256.0;
        // A zero span (one point) fits at any zoom.
        double zoomX = lngSpan == 0 ? GoogleMap.MAX_ZOOM
                : log2(Math.max(0, widthPx - 2.0 * padding) / density / worldWidthDp / (lngSpan / 360.0));
        double zoomY = latSpan == 0 ? GoogleMap.MAX_ZOOM
                : log2(Math.max(0, heightPx - 2.0 * padding) / density / worldWidthDp / latSpan);
        return new CameraPosition(bounds.getCenter(), clampZoom((float) Math.min(zoomX, zoomY)));
    }

    private static float clampZoom(float zoom) {
        return Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
