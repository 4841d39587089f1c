/*
 * Location clients other than the settings client are not offered here.
 */
package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' LocationServices (play-services-location), whose clients need the
 * Google Play services app. It hands out the local SettingsClient stand-in.
 */
public class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
