/*
 * When a connectivity broadcast arrives, queries the current active network and pushes the result
 * to one static listener. The slot is shared across the process, so setting a new listener
 * replaces the old one and only the latest is told.
 */
package com.ixlevex.agent.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixlevex.agent.MvpApplication;

/**
 * Receives CONNECTIVITY_ACTION and tells the listener stored by
 * MvpApplication.setConnectivityListener whether the device is online.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    /**
     * True when the active network is connected, judged from the application context.
     */
    public static boolean isConnected() {
        // Uses the application instance rather than the receiver's context, so calling this before
        // MvpApplication.onCreate throws NullPointerException.
        ConnectivityManager manager = (ConnectivityManager) MvpApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
