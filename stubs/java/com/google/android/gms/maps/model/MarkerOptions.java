/*
 * title() is ignored, where the library keeps it for the marker's info window.
 */
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's MarkerOptions (play-services-maps), whose library needs the Google
 * Play services app. It holds a marker's position.
 */
public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
