/*
 * Application subclass that stores itself as a static instance at start and reapplies the stored
 * language. It also holds process-wide static state: the last known location, the listener slot
 * that ConnectivityReceiver reads, and a fixed amount format.
 */
package com.ixlevex.agent;

import android.app.Application;
import android.location.Location;

import com.ixlevex.agent.common.ConnectivityReceiver;
import com.ixlevex.agent.common.LocaleHelper;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The application. It applies the stored language at start, so screens keep it after a restart.
 */
public class MvpApplication extends Application {

    /**
     * The last device location posted by the location sharing service.
     */
    public static Location mLastKnownLocation;
    private static MvpApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything calls getInstance(). ConnectivityReceiver.isConnected depends on it,
        // and it is null until this onCreate runs.
        instance = this;
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
    }

    public static MvpApplication getInstance() {
        return instance;
    }

    public static void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * A new format for amounts: Latin digits, grouping, two decimals.
     */
    public static NumberFormat getNumberFormat() {
        // Example: 1234.5 formats as "1,234.50" whatever the device language, because the locale
        // is fixed to US.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format;
    }
}
