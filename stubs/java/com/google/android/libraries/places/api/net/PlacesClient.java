/*
 * The SDK's interface has more calls than these two, such as fetchPhoto and findCurrentPlace.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for PlacesClient from the Places SDK for Android (com.google.android.libraries.places),
 * which is not served by the registries this machine reaches and needs Google's Places server. The
 * caller hands an implementation in.
 */
public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
