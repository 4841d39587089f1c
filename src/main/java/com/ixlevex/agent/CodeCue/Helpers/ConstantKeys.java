/*
 * Collects the string keys that other code uses to put and look up values, so every writer and
 * reader uses the same spelling. A key's text can differ from its field name, as deviceId maps to
 * device_id. Changing a value stops it matching any place that still uses the old text.
 */
package com.ixlevex.agent.CodeCue.Helpers;

public class ConstantKeys {
    //Key values
    public static final String deviceId = "device_id";
    public static final String deviceToken = "device_token";
    public static final String countryCode = "countryCode";
    public static final String accessToken = "access_token";
    public static final String refreshToken = "refresh_token";
    public static final String userId = "userId";
    public static final String requestId = "requestId";
    public static final String phoneNumber = "phoneNumber";
    public static final String userName = "userName";
    public static final String walletBalance = "walletBalance";
    public static final String dropLatitude = "dropLatitude";
    public static final String dropLongitude = "dropLongitude";
    public static final String pickUpLatitude = "pickUpLatitude";
    public static final String pickUpLongitude = "pickUpLongitude";
    public static final String selectedDriver = "selectedDriver";
    public static final String serviceType = "serviceType";
    public static final String selectedZone = "selectedZone";
    public static final String requiredFares = "requiredFares";
    public static final String currentLatitude = "current_latitude";
    public static final String currentLongitude = "current_longitude";
    public static final String estimatedDistance = "estimatedDistance";
    public static final String estimatedFare = "estimatedFare";
    public static final String estimatedTime = "estimatedTime";
    public static final String driverLatitude = "driverLatitude";
    public static final String driverLongitude = "driverLongitude";
    public static final String loggedIn = "loggedIn";
    public static final String isFromUserValidateActivity = "isFromUserValidateActivity";

    /**
     * Identifiers for the pending, ongoing and done tabs.
     */
    public static final String pendingTab = "pendingTab";
    public static final String onGoingTab = "onGoingTab";
    public static final String doneTab = "doneTab";

    /**
     * Unlike the keys, these are mutable statics that stay null until assigned and are shared by
     * all code in the process.
     */
    public static String startAddress;
    public static String destinationAddress;

}
