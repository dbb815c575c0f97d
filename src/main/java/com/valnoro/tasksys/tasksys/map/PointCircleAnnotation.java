/*
 * Turns one point into a map marker and a small filled circle at its coordinate, titled with its
 * description and subtitled with its formatted address. The marker icon is a numbered pin cut by
 * PointPinGenerator, chosen by the point's sequence and done state. When that cut fails, the
 * shared red default pin is used instead.
 */
package com.valnoro.tasksys.tasksys.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.AGeoPosition;
import com.valnoro.common.model.tasksys.context.APoint;

public class PointCircleAnnotation extends Annotation {

    private int index;
    private int color;
    private APoint point;
    /**
     * Static fallback pin shared by all instances; getIcon returns it whenever the generator
     * reports failure.
     */
    private static BitmapDescriptor defaultIcon = BitmapDescriptorFactory.defaultMarker(
            BitmapDescriptorFactory.HUE_RED);

    public PointCircleAnnotation(Context context, APoint point, int index, int color) {
        AGeoPosition geoPosition = point.point.geoPosition;
        this.coordinate = new LatLng(geoPosition.latitude, geoPosition.longitude);
        this.color = color;
        this.index = index;
        this.point = point;
        this.title = point.description;
        this.subtitle = point.point.getFormattedAddress();
    }

    static BitmapDescriptor getIcon(APoint point, short sequence) {
        TryGetObject<Bitmap> pinIcon = PointPinGenerator.getInstance()
                .tryGetIcon(sequence, point.isDone() ? PointPinGenerator.PinType.DONE : PointPinGenerator.PinType.TODO,
                        PointPinGenerator.PinStyle.NORMAL);
        return pinIcon.success() ? BitmapDescriptorFactory.fromBitmap(pinIcon.getObject()) : defaultIcon;
    }

    public int getIndex() {
        return index;
    }

    public APoint getPoint() {
        return point;
    }

    @Override
    public MarkerOptions getMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(coordinate);
        markerOptions.title(title);
        markerOptions.snippet(subtitle);
        // The icon is rebuilt on each call, so it reflects the point's current done state and
        // sequence; the sequence is narrowed to short before the generator's 0 to 199 check.
        markerOptions.icon(getIcon(point, (short) point.sequence));
        return markerOptions;
    }


    @Override
    public CircleOptions getCircle() {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(coordinate);
        circleOptions.radius(5);
        circleOptions.fillColor(color);
        circleOptions.strokeWidth(2);
        return circleOptions;
    }
}
