/*
 * Tests the wallet history screen. Top-ups are made through the driver top-up screen, then the
 * history is opened and its rows are read. open() sets the shared list field that row() reads, so
 * it must run before any row is read. The balance each load caches in preferences is checked as
 * well. The second test also covers the empty state, a screen destroyed mid-load, and a swipe
 * refresh that uses the spinner instead of the progress dialog.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlevex.agent.CodeCue.Activities.ProviderWalletTopUpActivity;
import com.ixlevex.agent.CodeCue.Activities.WalletHistoryActivity;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletHistoryTest extends AppTest {

    /**
     * Set by open() and read by row(), so it holds the list of the screen opened last.
     */
    private RecyclerView list;

    /** Tops up a driver through the driver top-up screen. */
    private void topUpDriver(String phone, String amount) {
        // The top-up goes through the real screen, so history entries come from the same path a
        // user takes.
        ProviderWalletTopUpActivity s = Robolectric.buildActivity(ProviderWalletTopUpActivity.class).setup().get();
        ((TextView) s.findViewById(R.id.phoneNumberInProviderWallet)).setText(phone);
        ((TextView) s.findViewById(R.id.amountInProviderWallet)).setText(amount);
        // Without this reset, an older success toast would satisfy the wait at once.
        ShadowToast.reset();
        s.findViewById(R.id.transferMoneyButtonInProviderWallet).performClick();
        // Waits for the success toast, so the top-up is recorded before the history loads.
        waitFor(() -> app.getString(R.string.balance_added_successfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    private WalletHistoryActivity open() {
        WalletHistoryActivity screen = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        list = screen.findViewById(R.id.recyclerViewInWalletHistoryActivity);
        return screen;
    }

    /**
     * Reads a TextView inside the laid-out child at that position, so the row must already be
     * drawn.
     */
    private String row(int position, int viewId) {
        return ((TextView) list.getChildAt(position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void showsTopUpsNewestFirstAndCachesTheBalance() {
        signIn();
        topUpDriver("772000001", "700");
        topUpDriver("772000004", "200");
        open();
        // The 200 top-up was made last, so newest-first puts it at position 0 and the 700 at
        // position 1.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("success", row(0, R.id.statusInWalletHistoryListItemView));
        assertEquals("Nasser Al-Yafei", row(0, R.id.toNameInWalletHistoryListItemView));
        assertEquals("provider", row(0, R.id.roleInWalletHistoryListItemView));
        assertEquals("200", row(0, R.id.amountInWalletHistoryListItemView));
        String date = row(0, R.id.dateInWalletHostoryListItemView);
        // The date must be a two-digit day, a capitalised month word and a four-digit year,
        // followed by hours and minutes in parentheses and a full stop.
        assertTrue(date, date.matches("\\d{2}-[A-Z][a-z]+-\\d{4} \\(\\d{2}h-\\d{2}m\\)\\."));
        assertEquals("Ali Al-Qadhi", row(1, R.id.toNameInWalletHistoryListItemView));
        assertEquals("700", row(1, R.id.amountInWalletHistoryListItemView));
        // Both tests fit a starting balance of 50000: here 50000 − 700 − 200 = 49100, and below
        // 50000 − 300 = 49700. The balance is stored as a string with one decimal place.
        assertEquals("49100.0", SharedHelper.getKey(app, "walletBalance"));
    }

    @Test
    public void emptyHistoryShowsTheEmptyTextAndSwipeReloadsQuietly() {
        signIn();
        // a screen closed while it loads (visible() would let it load) takes its progress along and
        // reports nothing
        Robolectric.buildActivity(WalletHistoryActivity.class).create().start().resume().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        WalletHistoryActivity screen = open();
        View empty = screen.findViewById(R.id.noDataFoundInWalletHistoryActivity);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The list is hidden as INVISIBLE, not GONE, while the empty text shows.
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This top-up comes after the screen has loaded, so only a refresh can show it.
        topUpDriver("772000002", "300");
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refreshLayoutInWalletHistoryActivity);
        // Sets the spinner the way a swipe would, then calls onRefresh directly; the wait below
        // checks that the screen turns it off again.
        refresh.setRefreshing(true);
        screen.onRefresh();
        // A refresh relies on the spinner alone and raises no progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // One row and a stopped spinner together show that the reload has finished.
        waitFor(() -> list.getChildCount() == 1 && !refresh.isRefreshing());
        assertEquals(View.INVISIBLE, empty.getVisibility());
        assertEquals("Yousef Al-Haddad", row(0, R.id.toNameInWalletHistoryListItemView));
        // 50000 − 300 = 49700.
        assertEquals("49700.0", SharedHelper.getKey(app, "walletBalance"));
    }
}
