/*
 * Stand-in for com.google.android.gms.maps.model.PatternItem of Google Play services maps (not usable without the Play services app):
 * one piece of a line's stroke pattern.
 */
package com.google.android.gms.maps.model;

public class PatternItem {
}
