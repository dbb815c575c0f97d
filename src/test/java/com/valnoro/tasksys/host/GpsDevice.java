package com.valnoro.tasksys.host;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The device's GPS for a test (add it with {@code @Config(shadows = GpsDevice.class)}). On a
 * device every LocationManager talks to the one system service; under Robolectric each context
 * (the app makes a new one per locale-wrapped context) has its own, so this keeps every manager
 * the app asks about a provider and hands a fix to those listening to the GPS.
 */
@Implements(LocationManager.class)
public class GpsDevice extends ShadowLocationManager {
    private static final Set<GpsDevice> MANAGERS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @Implementation
    @Override
    protected boolean isProviderEnabled(String provider) {
        MANAGERS.add(this);
        return super.isProviderEnabled(provider);
    }

    /** The GPS reports a fix at this place now. */
    public static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        GpsDevice[] managers;
        synchronized (MANAGERS) {
            managers = MANAGERS.toArray(new GpsDevice[0]);
        }
        for (GpsDevice manager : managers) {
            if (!manager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                manager.simulateLocation(location);
            }
        }
    }
}
