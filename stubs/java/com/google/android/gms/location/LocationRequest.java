/*
 * The settings are only stored; nothing here reads them back.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationRequest (play-services-location). The real fused location
 * API needs the Google Play services app, which a plain device or Robolectric lacks, so this
 * class only holds the request settings the app sets.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;
    private int priority;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
