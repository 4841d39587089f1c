/*
 * Response of getAllGeoZones: an int success flag and a list of Zone.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.AllGeoZoneResponse;

import java.util.List;

public class AllGeoZonesResponse {
    public int success;
    public List<Zone> geozone;
}
