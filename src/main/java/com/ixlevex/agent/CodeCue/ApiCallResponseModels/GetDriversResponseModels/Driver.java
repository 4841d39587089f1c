/*
 * One driver from getDriversOfZone, with rating kept as a string. isSelected starts false and is
 * never sent back.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetDriversResponseModels;

public class Driver {

    public String name;
    public String mobile_number;
    public String rating;
    public String gender;
    public String status;
    public boolean isSelected = false;


}
