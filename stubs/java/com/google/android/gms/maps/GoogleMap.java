/*
 * animateCamera jumps at once and drops the zoom. addMarker returns nothing, where the library
 * returns a Marker.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Maps SDK's GoogleMap (play-services-maps), which draws through the Google Play
 * services app. This one draws nothing: it keeps the camera position and markers it is given, and
 * its getters show them.
 */
public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;

    GoogleMap() {
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The target of the last camera move, or null before any. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The options of every marker added, in order. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
