package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's UiSettings (play-services-maps), which needs the Google Play
 * services app. Nothing is drawn, so its settings change nothing.
 */
public class UiSettings {
    UiSettings() {
    }

    /** Nothing is drawn here, so there is no compass to show. */
    public void setCompassEnabled(boolean enabled) {
    }
}
