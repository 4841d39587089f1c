/*
 * One ride request as listed or detailed for an agent. Coordinates, fares and timestamps are
 * strings, and its state flags are ints. It can point to a Ride through linkRide, and a Ride can
 * point back through linkRequest.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels;

public class Request {

    public String status;
    public String code;
    public String message;
    public int request_id;
    public String provider;
    public String user;
    public String s_latitude;
    public String s_longitude;
    public String d_latitude;
    public String d_longitude;
    public String s_address;
    public String d_address;
    /**
     * This and the other is* flags are ints, so compare them with numbers, e.g. isCancelled == 1,
     * not as booleans.
     */
    public int isConvertToRide;
    public String service_type;
    public String zone;
    public String distance;
    public String estimated_fare;
    public String estimation_time;
    public String route_key;
    public String provider_c_latitude;
    public String provider_c_longitude;
    public String provider_reached_at;
    public String provider_accepted_at;
    public String provider_cancelled_a;
    public int isProviderArrived;
    public int isRideStarted;
    public int isProviderArriving;
    public int isCancelled;
    public int isCancelByAgent;
    public int isAvailable;
    public String generated_by;
    /**
     * Starts false on each new instance and is not sent by any ApiCalls method.
     */
    public boolean showDetails = false;

    //Users details
    public String user_phone_no;

    public String user_country_code;
    /**
     * The only double in the class. Fares and distance above stay strings.
     */
    public double user_current_wallet_balnce;
    //Linked ride
    public Ride linkRide;
}
