/*
 * Base for map annotations: holds a position plus title and subtitle text, which each subclass
 * turns into marker and circle options for the map.
 */
package com.valnoro.tasksys.tasksys.map;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public abstract class Annotation {
    public enum pointType{
        pointTypePickup,
        pointTypeDropOff
    }
    public LatLng coordinate;
    protected String title;
    protected String subtitle;
    public abstract MarkerOptions getMarker();
    public abstract CircleOptions getCircle();
}
