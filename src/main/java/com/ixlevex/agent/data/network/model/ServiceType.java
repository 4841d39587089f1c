package com.ixlevex.agent.data.network.model;

/**
 * Only a field type of Service; no code reads into it, so it maps no keys and Gson skips the object's
 * contents.
 */
public class ServiceType {
}
