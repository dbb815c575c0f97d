/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi of Google Play services
 * (whose fused location provider runs in the Play services app, which is not here): the older,
 * GoogleApiClient based entry to location updates, handed on to the client's
 * FusedLocationProviderClient. The real calls answer with a PendingResult; these answer whether
 * the request was made, which is all the callers print.
 */
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /**
     * Updates reach the listener on the calling thread's looper, as with the real call.
     */
    public boolean requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        checkClient(client);
        client.getLocationClient().requestLocationUpdates(request, listener, Looper.myLooper());
        return true;
    }

    public boolean removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkClient(client);
        client.getLocationClient().removeLocationUpdates(listener);
        return true;
    }

    private static void checkClient(GoogleApiClient client) {
        if (!client.hasApi(LocationServices.API)) {
            throw new IllegalStateException("GoogleApiClient is not configured to use the LocationServices.API Api");
        }
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
