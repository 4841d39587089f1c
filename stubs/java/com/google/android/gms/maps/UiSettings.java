package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's UiSettings (play-services-maps), which needs the Google Play
 * services app. It keeps the map control settings the app makes.
 */
public class UiSettings {
    private boolean compassEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
