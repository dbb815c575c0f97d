/*
 * Turns a bundle into a map marker and a small filled circle, both placed at the bundle's first
 * point. The marker is titled with the bundle's quick reference id and subtitled with its start
 * address.
 */
package com.valnoro.tasksys.tasksys.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valnoro.common.model.AGeoPosition;
import com.valnoro.common.model.tasksys.context.ABundle;

public class BundleCircleAnnotation extends Annotation {

    private int index;
    private int color;
    /**
     * Static, so it is created once when the class loads and every bundle marker shares the same
     * green default pin.
     */
    private static BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);

    /**
     * Reads bundle.getFirstPoint().point.geoPosition, so the bundle needs a first point with a geo
     * position; a null anywhere in that chain throws NullPointerException here.
     */
    public BundleCircleAnnotation(ABundle bundle, int index, int color) {
        AGeoPosition geoPosition = bundle.getFirstPoint().point.geoPosition;
        this.coordinate = new LatLng(geoPosition.latitude, geoPosition.longitude);
        this.color = color;
        this.index = index;
        this.title = bundle.quickReferenceId;
        this.subtitle = bundle.getStartAddress();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public MarkerOptions getMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(coordinate);
        markerOptions.title(title);
        markerOptions.snippet(subtitle);
        markerOptions.icon(icon);
        return markerOptions;
    }


    @Override
    public CircleOptions getCircle() {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(coordinate);
        // Radius is in meters for Maps circles, so this is a 5 m circle filled with the caller's
        // colour and a 2 px stroke.
        circleOptions.radius(5);
        circleOptions.fillColor(color);
        circleOptions.strokeWidth(2);
        return circleOptions;
    }
}
