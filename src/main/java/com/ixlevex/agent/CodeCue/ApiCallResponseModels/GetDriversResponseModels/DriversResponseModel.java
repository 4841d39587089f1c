/*
 * Response of getDriversOfZone: status, message, code and the Driver list.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetDriversResponseModels;

import java.util.List;

public class DriversResponseModel {

    public String status;
    public String message;
    public String code;
    public List<Driver> data;
}
