/*
 * A ride created from a request: the base trip, an optional extended leg, amounts and state flags.
 * Ids are ints, and money, distances and times are strings. linkRequest can point back to the
 * Request that holds this Ride.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels;

public class Ride {
    public String status;
    public String code;
    public String message;
    public int ride_id;
    public int user_id;
    public String booking_id;
    public String source_note;
    public String destination_note;
    /**
     * The extended_ fields describe a second leg with its own coordinates, addresses, times,
     * distance, route key and amount.
     */
    public String extended_d_latitude;
    public String extended_d_longitude;
    public String extended_s_latitude;
    public String extended_s_longitude;
    public String extended_d_address;
    public String extended_s_address;

    public String extended_start_at;
    public String extended_finish_at;
    public String extended_distance;
    public String extended_route_key;
    public String extended_amount;
    public String ride_started_at;
    public String ride_finished_at;
    public String travel_time;
    public String ride_amount;
    public String drop_distance;
    /**
     * The state flags are ints, not booleans, so test them against numbers such as isPaid == 1.
     */
    public int isExtendedRideStart;
    public int isExtendedRidefinish;
    public int isCompleted;
    public int isCancelled;
    public int isRideExtend;
    public int isPaid;
    //Linked request
    public Request linkRequest;

}
