/*
 * Unlike the library's LatLng, the values are stored as given, with no clamping or wrapping.
 */
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's LatLng (play-services-maps), whose library needs the Google Play
 * services app. A plain pair of coordinates in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
