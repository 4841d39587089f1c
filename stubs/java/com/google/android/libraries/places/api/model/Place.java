/*
 * Built by a public constructor with four fields, whereas the SDK's Place is abstract, made
 * through Place.builder(), and has many more fields.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Place from the Places SDK for Android (com.google.android.libraries.places), which
 * is not served by the registries this machine reaches and needs Google's Places server. A plain
 * holder of the place fields the app asks for; a PlacesClient makes it.
 */
public class Place {
    public enum Field { ID, NAME, LAT_LNG, ADDRESS }

    private final String id;
    private final String name;
    private final LatLng latLng;
    private final String address;

    public Place(String id, String name, LatLng latLng, String address) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }
}
