/*
 * Stand-in for com.google.android.gms.location.LocationServices of Google Play services (whose
 * fused location provider runs in the Play services app, which is not here): the entry points of
 * the fused location stand-ins, which hand on to android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
