/*
 * Drives a minimal concrete subclass of the bottom-sheet base fragment inside a Robolectric host
 * activity to check two behaviours it inherits: initPayment setting a TextView's text and left
 * icon from a payment mode, and onError turning HTTP failures into toasts or a sign-out. shown()
 * must run before either check, because label is only bound in initView once the sheet is shown
 * and the main looper has idled. http builds Retrofit HttpExceptions carrying a JSON error body,
 * and colour compares two drawables by their top-left pixel.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlevex.agent.CodeCue.Activities.SplashActivity;
import com.ixlevex.agent.base.BaseBottomSheetDialogFragment;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class BottomSheetTest extends AppTest {

    /** The smallest concrete sheet: one of the app's layouts, its first label bound. */
    public static class Sheet extends BaseBottomSheetDialogFragment {
        /**
         * Stays null until initView runs; it then holds the layout's R.id.area view.
         */
        TextView label;

        @Override
        public int getLayoutId() {
            return R.layout.list_item_location;
        }

        @Override
        public void initView(View view) {
            label = view.findViewById(R.id.area);
        }
    }

    private AppCompatActivity host;

    /**
     * Builds a fresh host on every call and idles the main looper so the pending show transaction
     * commits and initView binds label; host is kept so the 401 case can check it finishing.
     */
    private Sheet shown() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Sheet sheet = new Sheet();
        sheet.show(host.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /**
     * Drawable does not override equals, so two loads of one resource are compared by their pixel
     * at (0,0) instead; a drawable that is not a BitmapDrawable throws ClassCastException here.
     */
    private static int colour(Drawable d) {
        return ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
    }

    private static HttpException http(int code, String body) {
        // Response.error only accepts a non-2xx code and throws IllegalArgumentException
        // otherwise.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void eachPaymentModeShowsItsLabelAndIcon() {
        Sheet sheet = shown();
        String[] modes = {"CASH", "CARD", "PAYPAL", "WALLET"};
        int[] labels = {R.string.cash, R.string.card, R.string.paypal, R.string.wallet};
        int[] icons = {R.drawable.ic_money, R.drawable.ic_visa, R.drawable.ic_paypal, R.drawable.ic_wallet};
        // Walks three parallel arrays by index, so modes, labels and icons must keep the same
        // length and order.
        for (int i = 0; i < modes.length; i++) {
            sheet.initPayment(modes[i], sheet.label);
            assertEquals(app.getString(labels[i]), sheet.label.getText().toString());
            assertEquals(colour(app.getDrawable(icons[i])), colour(sheet.label.getCompoundDrawables()[0]));
        }
        // A mode outside the four gets the corporate text and no left drawable, so slot 0 of
        // getCompoundDrawables is null.
        sheet.initPayment("CORPORATE_ACCOUNT", sheet.label);
        assertEquals(app.getString(R.string.corporate), sheet.label.getText().toString());
        assertNull(sheet.label.getCompoundDrawables()[0]);
    }

    @Test
    public void apiErrorsToastTheServersWordsAndA401RestartsAtTheSplash() {
        signIn();
        Sheet sheet = shown();
        sheet.onError(http(422, "{\"message\":\"The mobile field is required.\"}"));
        assertEquals("The mobile field is required.", ShadowToast.getTextOfLatestToast());
        sheet.onError(http(400, "{\"error\":\"invalid_request\"}"));
        assertEquals("invalid_request", ShadowToast.getTextOfLatestToast());
        // Clears earlier toasts so the null check below proves token_expired shows no toast at
        // all.
        ShadowToast.reset();
        sheet.onError(http(400, "{\"error\":\"token_expired\"}"));
        assertNull(ShadowToast.getLatestToast());
        // A 400 with token_expired keeps the session: loggedIn is still the "true" that signIn
        // left.
        assertEquals("true", SharedHelper.getKey(app, "loggedIn"));

        // A 401 clears loggedIn to an empty string, finishes the host and starts SplashActivity.
        sheet.onError(http(401, "{\"error\":\"token_invalid\"}"));
        assertEquals("", SharedHelper.getKey(app, "loggedIn"));
        assertTrue(host.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
