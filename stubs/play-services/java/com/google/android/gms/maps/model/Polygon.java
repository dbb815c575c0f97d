/*
 * Stand-in for com.google.android.gms.maps.model.Polygon of Google Play services maps (not usable without the Play services app):
 * a filled area on a GoogleMap, holding what it was added with.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polygon {
    private final String id;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private final int fillColor;

    public Polygon(String id, PolygonOptions options) {
        this.id = id;
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        holes = Collections.unmodifiableList(new ArrayList<>(options.holes));
        fillColor = options.fillColor;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    public int getFillColor() {
        return fillColor;
    }
}
