package com.google.android.libraries.places.api.model;

import java.util.UUID;

/**
 * Stand-in for AutocompleteSessionToken from the Places SDK for Android
 * (com.google.android.libraries.places), which is not served by the registries this machine reaches
 * and needs Google's Places server. A random id that groups the requests of one search session.
 */
public final class AutocompleteSessionToken {
    private final String id = UUID.randomUUID().toString();

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }

    @Override
    public String toString() {
        return id;
    }
}
