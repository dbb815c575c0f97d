/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Play services maps (not usable without the Play services app):
 * a marker on a GoogleMap, holding what it was added with and what was changed since.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private float zIndex;
    private boolean visible = true;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    /**
     * Degrees clockwise about the anchor.
     */
    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
