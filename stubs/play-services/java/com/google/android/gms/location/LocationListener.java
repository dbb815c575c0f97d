/*
 * Stand-in for com.google.android.gms.location.LocationListener of Google Play services (whose
 * fused location provider runs in the Play services app, which is not here): receives each fix
 * requested through LocationServices.FusedLocationApi.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
