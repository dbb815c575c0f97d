/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google Play services maps (not usable without the Play services app):
 * given the map once SupportMapFragment has it.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
