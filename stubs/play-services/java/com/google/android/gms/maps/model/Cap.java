/*
 * Stand-in for com.google.android.gms.maps.model.Cap of Google Play services maps (not usable without the Play services app):
 * what is drawn at an end of a line.
 */
package com.google.android.gms.maps.model;

public class Cap {
}
