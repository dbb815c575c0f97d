/*
 * Stand-in for com.google.android.gms.location.LocationCallback of Google Play services (whose
 * fused location provider runs in the Play services app, which is not here): receives the updates
 * of FusedLocationProviderClient.requestLocationUpdates. Subclasses override what they need; the
 * base versions ignore the call, as the real ones do.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
