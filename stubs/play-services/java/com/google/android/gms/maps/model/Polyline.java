/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of Google Play services maps (not usable without the Play services app):
 * a line on a GoogleMap; remove() takes it off the map's list of lines.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final String id;
    private final Collection<Polyline> map;
    private final List<LatLng> points;
    private final int color;
    private List<PatternItem> pattern;
    private boolean visible = true;

    /**
     * map: the lines of the map it is drawn on.
     */
    public Polyline(String id, PolylineOptions options, Collection<Polyline> map) {
        this.id = id;
        this.map = map;
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        color = options.color;
        pattern = options.pattern;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    /**
     * Null when the line is solid.
     */
    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
