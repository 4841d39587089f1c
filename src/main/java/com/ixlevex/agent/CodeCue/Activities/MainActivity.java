/*
 * The agent's home screen shows the stored name, phone and wallet balance, animates eight menu
 * cards into view one after another, and sends each card to its screen, to a web page or to a
 * logout dialog. On creation it finds the views, registers a connectivity broadcast receiver and a
 * sticky EventBus subscriber for Location events, and starts LocationShareService once fine
 * location is granted. onDestroy undoes those registrations and stops the service.
 * activityVisible, set in onCreate and onResume and cleared in onPause and onStop, decides whether
 * connectivity changes may show or hide the "please wait" dialog. Each onResume fetches wallet
 * history and caches the balance under "walletBalance", which displayWalletAmount reads.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.WalletHistoryResponseModels.WalletHistory;
import com.ixlevex.agent.MvpApplication;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.ConnectivityReceiver;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.common.location_share.LocationShareService;
import com.ixlevex.agent.ui.activity.profile.ProfileActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so that MvpApplication, after setConnectivityListener in
 * initializeViews, can call onNetworkConnectionChanged on this instance.
 */
public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    TextView menuName, menuPhone;
    TextView walletAmountView;
    CardView walletButton, dispatcherButton, userWalletTopUpButton,
            providerWalletTopUpButton, walletHistoryButton,
            settingsButton, faqButton, logoutButton;
    ProgressDialog progressDialog;
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Registered in initializeViews and unregistered in onDestroy, so it is active for the life of
     * this activity instance.
     */
    ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    String logoutMessage = "";
    /**
     * Gate for showNetworkLoading and hideNetworkLoading: true from onCreate and onResume, false
     * after onPause or onStop, so the dialog is shown or dismissed only while the screen is in
     * front.
     */
    boolean activityVisible = false;

    /**
     * Reads the connection state once, so a change that happened while the screen was paused shows
     * up on resume even if no broadcast arrives afterwards.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        updateNetworkLoading(isConnected);
    }

    private void displayWalletAmount() {
        // Reads only the cached value, never the network, so the balance appears offline and
        // changes only after getWalletHistory or the login flow stores a new one.
        walletAmountView.setText(SharedHelper.getKey(this, "walletBalance"));
    }

    private void getWalletHistory() {
        // Asynchronous Retrofit call. onResume also calls displayWalletAmount directly, so the old
        // cached balance stays on screen until this callback replaces it.
        Call<WalletHistory> call = APIClient.getAPIClient().getWalletHistory(SharedHelper.getIntKey(this, "userId"));
        call.enqueue(new Callback<WalletHistory>() {
            @Override
            public void onResponse(Call<WalletHistory> call, Response<WalletHistory> response) {
                // Stores the balance only when the HTTP call succeeded, a body exists, its code
                // contains "200", and either the body message contains "successfully" or the HTTP
                // status message contains "Agent Wallet History". Any other response leaves the
                // cached balance unchanged.
                if (response.isSuccessful() && response.body() != null
                        && response.body().code.contains("200") &&
                        (response.body().message.contains("successfully") ||
                                response.message().contains("Agent Wallet History"))) {
                    // successful response
                    SharedHelper.putKey(MainActivity.this, "walletBalance",
                            String.valueOf(response.body().data.current_wallet_amount));
                    displayWalletAmount();
                }
            }

            @Override
            public void onFailure(Call<WalletHistory> call, Throwable t) {
                // A failed call is only logged. The user sees no error and keeps the previous
                // cached balance.
                t.printStackTrace();
            }
        });
    }


    /**
     * Starts the service at most once. If it is already running, nothing happens. Without
     * permission it asks for it, and onRequestPermissionsResult calls back here after a grant.
     */
    private void handleForegroundService() {
        if (!isServiceRunning()) {
            if (isPermissionGranted()) {
                startLocationService();
            } else {
                getLocationPermission();
            }
        }
    }

    private boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each running service's class name with LocationShareService. requireNonNull
        // throws if the system service lookup returns null.
        for (ActivityManager.RunningServiceInfo service : Objects.requireNonNull(manager).getRunningServices(Integer.MAX_VALUE)) {
            if (LocationShareService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * The name falls back to the app name if none is stored. The phone is the country code and
     * number joined with no separator, for example "+1" and "5551234" give "+15551234".
     */
    private void setInitialData() {
        menuName.setText(SharedHelper.getKey(this, "userName", getString(R.string.app_name)));
        String contactInfo = SharedHelper.getKey(this, "countryCode") +
                SharedHelper.getKey(this, "phoneNumber");
        menuPhone.setText(contactInfo);
        setAnimationToCardView(walletButton);
        // The Handlers post to the main looper, spacing the card animations 200 ms apart:
        // walletButton starts at once and logoutButton at 1400 ms, and each then scales up over
        // 300 ms.
        new Handler().postDelayed(() -> setAnimationToCardView(dispatcherButton), 200);
        new Handler().postDelayed(() -> setAnimationToCardView(userWalletTopUpButton), 400);
        new Handler().postDelayed(() -> setAnimationToCardView(providerWalletTopUpButton), 600);
        new Handler().postDelayed(() -> setAnimationToCardView(walletHistoryButton), 800);
        new Handler().postDelayed(() -> setAnimationToCardView(settingsButton), 1000);
        new Handler().postDelayed(() -> setAnimationToCardView(faqButton), 1200);
        new Handler().postDelayed(() -> setAnimationToCardView(logoutButton), 1400);
        displayWalletAmount();
    }

    private void setOnClickListeners() {
        dispatcherButton.setOnClickListener(view ->
                startActivity(new Intent(MainActivity.this, DispatcherActivity.class)));
        userWalletTopUpButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, UserWalletTopUpActivity.class)));
        providerWalletTopUpButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, ProviderWalletTopUpActivity.class)));
        walletHistoryButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, WalletHistoryActivity.class)));
        settingsButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, SettingsActivity.class)));
        // Opens the FAQ web address in whatever app handles ACTION_VIEW for it, outside this app.
        faqButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://apps.example-taxi.example/faq"))));
        // Logout always goes through the confirmation dialog, whose wording depends on the stored
        // fleet vehicle id.
        logoutButton.setOnClickListener(view -> showLogoutPopUp());
        // Tapping the name in the menu header opens the profile screen.
        menuName.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, ProfileActivity.class)));
    }


    private void updateNetworkLoading(boolean isConnected) {
        if (isConnected) {
            hideNetworkLoading();
        } else {
            showNetworkLoading();
        }
    }

    private void startLocationService() {
        Log.d("MYSERVICE_M", "startLocationService: ");
        // Below Android 8 a plain startService is enough. From O on, startForegroundService is
        // used, and the service must then call startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getApplicationContext().startService(new Intent(getApplicationContext(), LocationShareService.class));
        } else {
            Intent intent = new Intent(getApplicationContext(), LocationShareService.class);
            ContextCompat.startForegroundService(getApplicationContext(), intent);
        }
    }

    private void stopLocationService() {
        // cancelAll removes every notification this app has posted, not only the service's, before
        // the service is stopped.
        NotificationManagerCompat.from(this).cancelAll();
        stopService(new Intent(getApplicationContext(), LocationShareService.class));
    }

    /**
     * Because the subscription is sticky, registering delivers the last posted Location at once,
     * even one posted before this activity existed. It runs on the main thread and saves the
     * location both in MvpApplication and as latitude and longitude strings in SharedHelper.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEvent(Location mLastKnownLocation) {
        MvpApplication.mLastKnownLocation = mLastKnownLocation;
        SharedHelper.putKey(MainActivity.this, "current_latitude", String.valueOf(mLastKnownLocation.getLatitude()));
        SharedHelper.putKey(MainActivity.this, "current_longitude", String.valueOf(mLastKnownLocation.getLongitude()));
    }

    /**
     * Asks only while the permission is denied. The answer arrives in onRequestPermissionsResult
     * under request code 1.
     */
    public void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }


    /**
     * Does nothing while the activity is not visible, so a reconnection that happens in the
     * background leaves a showing dialog in place until the next checkConnection.
     */
    public void hideNetworkLoading() {
        if (progressDialog != null && activityVisible) {
            progressDialog.dismiss();
        }
    }

    public void initializeViews() {
        // Not cancelable, so the user cannot dismiss the offline dialog. Only hideNetworkLoading
        // or onDestroy closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        walletButton = findViewById(R.id.wallet_button_in_main);
        walletAmountView = findViewById(R.id.walletAmountInMainActivty);
        dispatcherButton = findViewById(R.id.dispatcher_button_in_main);
        userWalletTopUpButton = findViewById(R.id.user_wallet_topup_button_in_main);
        providerWalletTopUpButton = findViewById(R.id.driver_wallet_topup_in_main);
        walletHistoryButton = findViewById(R.id.wallet_history_button_in_main);
        settingsButton = findViewById(R.id.settings_button_in_main);
        faqButton = findViewById(R.id.faq_button_in_main);
        logoutButton = findViewById(R.id.logout_button_in_main);
        menuName = findViewById(R.id.lblMenuName);
        menuPhone = findViewById(R.id.lblMenuEmail);
        // API 27 and later use the activity methods. The window flags below are added on every
        // version as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);


        // Listens for the platform connectivity broadcast. It is paired with the
        // unregisterReceiver call in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        MvpApplication.setConnectivityListener(this);

        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs on every creation, so a recreated activity starts the service again after a
        // previous onDestroy stopped it.
        handleForegroundService();

        AppUpdater appUpdater = new AppUpdater(this);
        // The update check shows a dialog that cannot be cancelled and has neither a "don't show
        // again" button nor a dismiss button.
        appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setDisplay(Display.DIALOG)
                .setButtonDoNotShowAgain(null)
                .setButtonDismiss(null)
                .setCancelable(Boolean.FALSE)
                .start();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this activity, so
        // onDestroy does not run and the location service keeps going.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set here as well as in onResume, so the dialog gate is already open during setup.
        activityVisible = true;
        initializeViews();
        setInitialData();
        setOnClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing offline dialog from outliving the destroyed
        // activity's window.
        progressDialog.dismiss();
        unregisterReceiver(connectivityReceiver);
        EventBus.getDefault().unregister(this);
        // Stops the service and clears notifications whenever this screen is destroyed, for
        // example by finishAffinity during logout.
        if (isServiceRunning()) {
            stopLocationService();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        updateNetworkLoading(isConnected);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a grant of the fine location request reaches handleForegroundService. After a
        // denial, nothing asks again until the activity is created anew.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handleForegroundService();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before checkConnection so the dialog gate is open when that call runs.
        activityVisible = true;
        checkConnection();
        getWalletHistory();
        displayWalletAmount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityVisible = false;
    }

    void showLogoutPopUp() {

        // A non-empty stored fleet vehicle id turns the prompt into a vehicle handover question.
        // Otherwise the standard logout text is used.
        logoutMessage = !SharedHelper.getKey(this, "fleet_vehicle_id", "").isEmpty() ?
                "Are you sure want to handover this vehicle?" : getString(R.string.are_sure_you_want_to_logout);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(logoutMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    // Clears every saved preference, including the tokens and loggedIn flag stored
                    // at OTP verification. finishAffinity then closes this task's activities
                    // before the phone login screen opens.
                    SharedHelper.clearSharedPreferences(this);
                    Toast.makeText(MainActivity.this, getString(R.string.logout_successfully), Toast.LENGTH_SHORT).show();
                    finishAffinity();
                    startActivity(new Intent(MainActivity.this, PhoneLoginActivity.class));
                })
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel());
        AlertDialog logoutDialog = builder.create();
        logoutDialog.show();
    }

    public void setAnimationToCardView(CardView cardView) {
        // First shrinks the card to zero scale with a 0 ms animation. Its end action then makes
        // the card visible and grows it back to full size over 300 ms.
        cardView.animate()
                .withEndAction(() -> {
                    cardView.setVisibility(View.VISIBLE);
                    cardView.animate().scaleX(1F)
                            .scaleY(1F)
                            .setDuration(300)
                            .start();
                })
                .scaleX(0F)
                .scaleY(0F)
                .setDuration(0)
                .start();
    }

    public void showNetworkLoading() {
        // Like hideNetworkLoading, this does nothing while the activity is not visible.
        if (progressDialog != null && activityVisible) {
            progressDialog.show();
        }
    }


}
