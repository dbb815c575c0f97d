/*
 * Stand-in for com.google.android.gms.location.LocationAvailability of Google Play services (whose
 * fused location provider runs in the Play services app, which is not here): whether fixes can be
 * had, that is whether a location provider is enabled.
 */
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
