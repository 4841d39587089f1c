/*
 * Checks the agent home screen: the header and a refreshed wallet balance, the cards that start
 * each screen, the logout confirmation, the blocking progress dialog while offline, and the
 * location sharing service that runs while home exists. `openHome` signs in before building the
 * activity because the screen reads the stored session when it is created.
 * `getNextStartedActivity` hands out each started intent only once, so every click is checked
 * straight after it happens.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.github.javiersantos.appupdater.AppUpdater;
import com.ixlevex.agent.CodeCue.Activities.DispatcherActivity;
import com.ixlevex.agent.CodeCue.Activities.MainActivity;
import com.ixlevex.agent.CodeCue.Activities.PhoneLoginActivity;
import com.ixlevex.agent.CodeCue.Activities.ProviderWalletTopUpActivity;
import com.ixlevex.agent.CodeCue.Activities.SettingsActivity;
import com.ixlevex.agent.CodeCue.Activities.UserWalletTopUpActivity;
import com.ixlevex.agent.CodeCue.Activities.WalletHistoryActivity;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.common.location_share.LocationShareService;
import com.ixlevex.agent.ui.activity.profile.ProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

public class HomeTest extends AppTest {

    private MainActivity openHome() {
        signIn();
        // Building must come after signIn, since the header name, phone and balance are read from
        // the stored session.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Clicks one card and asserts that the next started intent targets exactly that class, which
     * keeps the started-activity queue in step with the clicks.
     */
    private void assertClickOpens(MainActivity home, int card, Class<?> screen) {
        home.findViewById(card).performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsAgentAndFreshBalanceOpensEachCardAndChecksForUpdate() throws Exception {
        // a top-up gives agent 1 a wallet history and leaves the signed-in balance out of date
        APIClient.getAPIClient().addBalanceToProviderWallet("+967", "772000001", "1000", 1).execute();
        MainActivity home = openHome();
        assertEquals("Fatima Al-Hamdani", text(home, R.id.lblMenuName));
        assertEquals("+967777000001", text(home, R.id.lblMenuEmail));
        // The balance reply arrives asynchronously, so the label is polled.
        waitFor(() -> text(home, R.id.walletAmountInMainActivty).equals("49000.0"));
        assertEquals("49000.0", SharedHelper.getKey(app, "walletBalance"));

        assertClickOpens(home, R.id.dispatcher_button_in_main, DispatcherActivity.class);
        assertClickOpens(home, R.id.user_wallet_topup_button_in_main, UserWalletTopUpActivity.class);
        assertClickOpens(home, R.id.driver_wallet_topup_in_main, ProviderWalletTopUpActivity.class);
        assertClickOpens(home, R.id.wallet_history_button_in_main, WalletHistoryActivity.class);
        assertClickOpens(home, R.id.settings_button_in_main, SettingsActivity.class);
        assertClickOpens(home, R.id.lblMenuName, ProfileActivity.class);
        // Unlike the other cards, FAQ opens a web page through ACTION_VIEW with an https URI.
        home.findViewById(R.id.faq_button_in_main).performClick();
        Intent faq = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https", faq.getData().getScheme());

        // The update check must have been started with the home activity as its context.
        assertSame(home, AppUpdater.getLastStarted().getContext());
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndOpensLogin() {
        MainActivity home = openHome();
        home.findViewById(R.id.logout_button_in_main).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.are_sure_you_want_to_logout), shadowOf(ask).getMessage());
        // The session must still be intact while the question is showing. Only the positive button
        // clears "loggedIn" to an empty string and "userId" to 0, opens phone login and finishes
        // home.
        assertEquals("true", SharedHelper.getKey(app, "loggedIn"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("", SharedHelper.getKey(app, "loggedIn"));
        assertEquals(0, SharedHelper.getIntKey(app, "userId"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineShowsTheBlockingProgressUntilOnlineAgain() {
        signIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // The current network info is kept so the online state can be restored after the simulated
        // disconnect.
        NetworkInfo online = manager.getActiveNetworkInfo();
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(offline);
        // The CONNECTIVITY_ACTION broadcast makes the screen re-read the active network; going
        // offline must bring up a showing ProgressDialog.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();

        // Restoring the saved network and broadcasting again must dismiss that same dialog.
        shadowOf(manager).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !progress.isShowing());

        // lost while another screen is on top: home blocks again when it comes back
        home.pause().stop();
        shadowOf(manager).setActiveNetworkInfo(offline);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs any work the broadcast posted, so assertFalse shows that a
        // stopped screen does not raise the dialog. The dialog appears only once the screen
        // resumes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        home.restart().resume();
        assertTrue(progress.isShowing());
    }

    @Test
    public void sharesLocationInTheForegroundWhileHomeExists() {
        // Location permission is granted before the screen is built so that home starts the
        // sharing service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Sticky events left over from earlier tests are removed, so this test sees only events
        // from its own run.
        EventBus.getDefault().removeAllStickyEvents();
        signIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationShareService.class.getName(), started.getComponent().getClassName());

        // the system creates the service and lists it as running
        ServiceController<LocationShareService> service = Robolectric.buildService(LocationShareService.class, started).create();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationShareService.class);
        // The running-services list is filled in by hand so any ActivityManager query for the
        // service finds it.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.35);
        fix.setLongitude(44.2);
        // A GPS fix at 15.35, 44.2 must end up stored as the strings "15.35" and "44.2".
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        waitFor(() -> SharedHelper.getKey(app, "current_latitude").equals("15.35"));
        assertEquals("44.2", SharedHelper.getKey(app, "current_longitude"));

        // Destroying home must stop the sharing service.
        home.destroy();
        assertEquals(LocationShareService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
