/*
 * Shows the splash screen, records the device id, checks that high-accuracy location is turned on,
 * and then moves on to the main or login screen. onStart runs the settings check. On success, or
 * after the user accepts the system prompt, a redirect is posted two seconds later. If the user
 * declines the prompt, the splash screen closes. onStop drops any pending redirect and the next
 * onStart checks again, so leaving during the wait does not open the next screen in the
 * background.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.common.Utilities;

public class SplashActivity extends AppCompatActivity {

    /**
     * Ties the location-settings prompt to its result in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Holds the delayed redirect, which onStop drops and onStart posts again.
     */
    private final Handler handler = new Handler();



    protected void enableGPS() {
        // These interval and priority values only shape the request used for the settings check;
        // no location updates are started here.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                handler.postDelayed(() -> redirectHome(), 2000);
            }
        });

        task.addOnFailureListener(this, e -> {
            // Only a resolvable failure shows the system prompt. Any other failure leaves the
            // screen waiting, with no redirect.
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(SplashActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sendEx) {
                    Toast.makeText(this, sendEx.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initializeViews() {
        printHashKey();
        // The ANDROID_ID is stored under device_id in the FCM preferences, next to the token.
        SharedHelper.putKeyFCM(this, "device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Logs the token saved by an earlier launch; redirectHome stores a fresh one only later.
        Utilities.printV("FCM TOKEN===>", SharedHelper.getKeyFCM(this, "device_token"));
        Utilities.printV("FCM TOKEN ID===>", SharedHelper.getKeyFCM(this, "device_id"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        handler.postDelayed(() -> redirectHome(), 2000);
                        break;
                    case Activity.RESULT_CANCELED:
                        // If the user declines to turn on location, the splash screen closes
                        // without redirecting.
                        finish();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initializeViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        enableGPS();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    public void printHashKey() {
    }

    public void redirectHome() {
        // The token is fetched asynchronously and saved whenever the fetch completes. The screen
        // switch below does not wait for it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        SharedHelper.putKeyFCM(this, "device_token", task.getResult());
                    }
                });
        Intent intent;
        // Compared case-insensitively with "true"; any other stored value sends the user to phone
        // login.
        if (SharedHelper.getKey(this, "loggedIn").equalsIgnoreCase("true")) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, PhoneLoginActivity.class);
        }
        startActivity(intent);
        // Finishing keeps the splash screen off the back stack.
        finish();
    }
}
