/*
 * Fare estimate: fare and distance as doubles, time as a string.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels;

public class PriceEstimate {

    public double estimated_fare;
    public double distance;
    public String time;
}
