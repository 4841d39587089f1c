package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for FetchPlaceResponse from the Places SDK for Android
 * (com.google.android.libraries.places), which is not served by the registries this machine reaches
 * and needs Google's Places server. A plain holder of the place fetched.
 */
public final class FetchPlaceResponse {
    private final Place place;

    private FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public static FetchPlaceResponse newInstance(Place place) {
        return new FetchPlaceResponse(place);
    }

    public Place getPlace() {
        return place;
    }
}
