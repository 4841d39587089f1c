/*
 * One zone with an int id and a city name. isSelected starts false and is never sent by ApiCalls.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.AllGeoZoneResponse;

public class Zone {

    public int id;
    public String city_name;
    public boolean isSelected = false;
}
