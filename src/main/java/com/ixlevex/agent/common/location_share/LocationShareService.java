/*
 * Started service that goes to the foreground with an ongoing low-importance notification. It then
 * registers itself with the GPS provider for updates at least 10 s apart, with no minimum
 * distance. Each fix becomes a sticky EventBus post, so a subscriber that registers later still
 * gets the latest location. START_STICKY asks the system to recreate the service after killing it;
 * onDestroy unregisters and removes the notification.
 */
package com.ixlevex.agent.common.location_share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixlevex.agent.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Foreground service that follows the device's GPS location (every 10 s) and posts each fix as a
 * sticky EventBus event. The caller checks the location permission before starting it.
 */
public class LocationShareService extends Service implements LocationListener {

    private static final String CHANNEL_ID = "location_share";
    private static final int NOTIFICATION_ID = 1001;
    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the foreground notification is up before any location work starts.
        startForeground(NOTIFICATION_ID, buildNotification());
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Throws SecurityException without the location permission, failing the service in
        // onCreate. Callbacks arrive on the main thread, because this call uses the looper of the
        // thread it runs on.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, this);
    }

    private Notification buildNotification() {
        String channelName = getString(R.string.location_share_channel);
        // Notification channels exist only from Android 8 (O); older versions ignore the channel
        // id given to the builder. Creating a channel that already exists leaves it unchanged, so
        // repeated starts are fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.user)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(channelName)
                .setOngoing(true)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces the previous sticky Location, so EventBus keeps only the latest one.
        EventBus.getDefault().postSticky(location);
    }

    // Abstract before Android 11, so they must be present there; nothing to do on these events.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Without this, LocationManager keeps a reference to the destroyed service and keeps
        // calling it.
        locationManager.removeUpdates(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
