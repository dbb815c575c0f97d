/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient of Google Play services
 * (whose fused location provider runs in the Play services app, which is not here). It hands on to
 * android.location.LocationManager: updates come from the GPS and network providers on the given
 * looper, the last location is the newest last known fix of those providers. Without a location
 * permission LocationManager throws SecurityException, as the real client does.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager manager;
    /**
     * One platform listener per LocationCallback or LocationListener the app registered.
     */
    private final Map<Object, android.location.LocationListener> registrations = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The result is null when no provider has a fix; the task fails when the permission is missing.
     */
    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            for (String provider : providers()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Replaces an earlier request of the same callback. The callback first hears whether a
     * provider is enabled, then gets every fix and every change of that.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        register(callback, request, looper, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(availability());
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(availability());
            }
        });
        new Handler(looper).post(() -> callback.onLocationAvailability(availability()));
        return Tasks.forResult(null);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationListener listener, Looper looper) {
        register(listener, request, looper, listener::onLocationChanged);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        unregister(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationListener listener) {
        unregister(listener);
        return Tasks.forResult(null);
    }

    /**
     * Drops every request made through this client (a GoogleApiClient does so on disconnect).
     */
    public synchronized void removeAllLocationUpdates() {
        for (android.location.LocationListener platformListener : registrations.values()) {
            manager.removeUpdates(platformListener);
        }
        registrations.clear();
    }

    /**
     * Fixes come no faster than the request's fastest interval and smallest displacement.
     */
    private synchronized void register(Object key, LocationRequest request, Looper looper,
                                       android.location.LocationListener platformListener) {
        unregister(key);
        for (String provider : providers()) {
            manager.requestLocationUpdates(provider, request.getFastestInterval(),
                    request.getSmallestDisplacement(), platformListener, looper);
        }
        registrations.put(key, platformListener);
    }

    private synchronized void unregister(Object key) {
        android.location.LocationListener platformListener = registrations.remove(key);
        if (platformListener != null) {
            manager.removeUpdates(platformListener);
        }
    }

    private LocationAvailability availability() {
        for (String provider : providers()) {
            if (manager.isProviderEnabled(provider)) return new LocationAvailability(true);
        }
        return new LocationAvailability(false);
    }

    /**
     * GPS and network, as far as the device has them.
     */
    private List<String> providers() {
        List<String> all = manager.getAllProviders();
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (all.contains(provider)) providers.add(provider);
        }
        return providers;
    }
}
