/*
 * Carries one driver's name, mobile number, rating, gender and status as strings, plus an integer
 * service type and provider id.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.SendRequestToDriverResponseModels;

public class DriverData {
    public String name;
    public String mobile_number;
    public String rating;
    public String gender;
    public String status;
    public int service_type;
    public int provider_id;
}
