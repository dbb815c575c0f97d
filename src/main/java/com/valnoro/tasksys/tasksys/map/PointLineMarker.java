/*
 * Builds Maps polyline options for a line from a start to an end coordinate through optional
 * intermediate points, with colour, width, an optional dash pattern and an optional custom end
 * cap. Constructors fix the endpoints and colour; the setters return this so calls can be chained
 * before getLine. getLine always emits start, then the path in insertion order, then end.
 */
package com.valnoro.tasksys.tasksys.map;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valnoro.tasksys.R;

import java.util.Arrays;
import java.util.List;

public class PointLineMarker extends PolyLine{

    private boolean dashedLine;
    private int lineColor;
    /**
     * Stroke width in pixels, default 6; getLine also uses it as the reference width of the end
     * cap.
     */
    private float width = 6;

    private BitmapDescriptor endCapIcon;

    public PointLineMarker(int lineColor, LatLng start, LatLng end) {
        super(start, end);
        this.lineColor = lineColor;
    }

    public PointLineMarker(Context context, boolean done, LatLng start, LatLng end) {
        super(start, end);
        this.lineColor = ContextCompat.getColor(context, done ? R.color.theme_done_header
                : R.color.theme_todo_header);
    }

    /**
     * The first and last entries become start and end, and any entries in between become the path.
     * Example: four points give start 0, end 3 and path subList(1, 3), which is entries 1 and 2.
     * Two points add no path, one point uses it as both ends, and an empty list throws on get(0).
     */
    public PointLineMarker(Context context, boolean done, List<LatLng> latLngList) {
        this(context, done, latLngList.get(0), latLngList.get(latLngList.size() - 1));
        if(latLngList.size() > 2) {
            addPath(latLngList.subList(1, latLngList.size() - 1));
        }
    }

    /**
     * Appends after any earlier path points; getLine draws them all between start and end.
     */
    public PointLineMarker addPathPoint(LatLng latLng) {
        path.add(latLng);
        return this;
    }

    public PointLineMarker addPath(List<LatLng> latLngList) {
        path.addAll(latLngList);
        return this;
    }

    public PointLineMarker setDashedLine(boolean dashedLine) {
        this.dashedLine = dashedLine;
        return this;
    }

    public PointLineMarker setEndCapIcon(BitmapDescriptor endCapIcon) {
        this.endCapIcon = endCapIcon;
        return this;
    }

    public PointLineMarker setWidth(float width) {
        this.width = width;
        return this;
    }

    @Override
    public PolylineOptions getLine() {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.add(start);
        polylineOptions.addAll(path);
        polylineOptions.add(end);
        polylineOptions.color(lineColor);
        polylineOptions.width(width);
        if(dashedLine) {
            polylineOptions.pattern(getPattern());
        }
        if(endCapIcon != null) {
            // The cap's reference width is the current stroke width, so the cap bitmap appears at
            // its native size at this width and scales if the width changes.
            polylineOptions.endCap(new CustomCap(endCapIcon, width));
        }
        return polylineOptions;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Alternating 15 px dashes and 15 px gaps; a new list is built on each call.
     */
    public static List<PatternItem> getPattern() {
        final float gapLength = 15;
        return Arrays.asList(new Dash(gapLength), new Gap(gapLength));
    }
}
