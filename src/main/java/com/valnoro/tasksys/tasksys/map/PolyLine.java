/*
 * Base for map lines: requires non-null start and end at construction and keeps a package-visible,
 * growable list of intermediate points that subclasses fill and render through getLine.
 */
package com.valnoro.tasksys.tasksys.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public abstract class PolyLine {
    final LatLng start, end;
    final ArrayList<LatLng> path = new ArrayList<>();

    public PolyLine(LatLng start, LatLng end){
        if (start == null)
            throw new NullPointerException("Start LatLng of line must be non-null");

        if (end == null)
            throw new NullPointerException("End LatLng of line must be non-null");

        this.start = start;
        this.end = end;
    }

    public abstract PolylineOptions getLine();
}
