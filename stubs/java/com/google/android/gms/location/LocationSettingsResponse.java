/*
 * Unlike the library's, it carries no location settings states.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsResponse (play-services-location), which needs the
 * Google Play services app. SettingsClient hands one out when location is on; the app reads
 * nothing from it.
 */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
