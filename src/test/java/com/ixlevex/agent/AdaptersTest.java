/*
 * Robolectric tests for the app's list adapters and the logged-in flag. Each list test puts a
 * RecyclerView on a bare AppCompatActivity through list, then uses waitFor from AppTest to let the
 * main looper lay out rows and load images before reading row text by view id. The places test
 * drives a fake PlacesClient that records every request and filters off the main thread through
 * offMain from ChangePasswordTest; the other tests use JSON parsed by Gson into the app's models.
 */
package com.ixlevex.agent;

import static com.ixlevex.agent.ChangePasswordTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.ixlevex.agent.CodeCue.Activities.DispatcherActivity;
import com.ixlevex.agent.CodeCue.Adapters.RecyclerViewAdapter.RequestsListAdapter;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;
import com.ixlevex.agent.data.network.model.Datum;
import com.ixlevex.agent.data.sharedpref.SharedPrefsHelper;
import com.ixlevex.agent.ui.adapter.DispatcherListAdapter;
import com.ixlevex.agent.ui.adapter.PlacesAutoCompleteAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdaptersTest extends AppTest {

    /** A list on a plain screen, showing the adapter's rows. */
    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        // Setting the list as the content view attaches it to a window, so layout passes run and
        // rows appear as children.
        host.setContentView(rv);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int colour(Drawable d) {
        // Reads the top-left pixel; anything that is not a bitmap, a placeholder or null included,
        // counts as 0, which no opaque colour equals.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void dispatcherRowsShowTheRequestAndATapReachesTheListener() throws Exception {
        // The avatar is a real PNG in the cache dir filled with one colour, so the loaded picture
        // can be told apart from any placeholder by its first pixel.
        File avatar = new File(app.getCacheDir(), "avatar.png");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF123456);
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gson gson = new Gson();
        // The first item has coordinates but no picture and the second a picture path but no
        // coordinates, so each row exercises a different optional part.
        List<Datum> data = Arrays.asList(
                gson.fromJson("{'booking_id':'TRP000001','created_at':'2024-05-01 09:30:00',"
                        + "'track_latitude':15.3694,'track_longitude':44.191,"
                        + "'user':{'first_name':'Ahmed','last_name':'Saleh'}}", Datum.class),
                gson.fromJson("{'booking_id':'TRP000002','created_at':'2024-05-02 18:05:00',"
                        + "'user':{'first_name':'Mona','last_name':'Ali','picture':'" + avatar.getPath() + "'}}", Datum.class));
        DispatcherListAdapter adapter = new DispatcherListAdapter(data, app);
        List<Datum> tapped = new ArrayList<>();
        adapter.setClickListener(tapped::add);
        RecyclerView rv = list(adapter);
        waitFor(() -> rv.getChildCount() == 2);
        View row = rv.getChildAt(1);
        // Row 1 is the second item: the name fills finished_at, the created time fills booking_id
        // and the booking id fills lblServiceName, as the joined string shows.
        assertEquals("Mona Ali|2024-05-02 18:05:00|TRP000002", text(row, R.id.finished_at) + "|"
                + text(row, R.id.booking_id) + "|" + text(row, R.id.lblServiceName));
        ImageView image = row.findViewById(R.id.avatar);
        waitFor(() -> colour(image.getDrawable()) == 0xFF123456);
        row.performClick();
        // The listener got exactly one call, with the second item.
        assertEquals(Arrays.asList(data.get(1)), tapped);
    }

    @Test
    public void placePredictionsFillTheRowsAndATapFetchesThePlace() throws Exception {
        List<FindAutocompletePredictionsRequest> asked = new ArrayList<>();
        List<FetchPlaceRequest> fetched = new ArrayList<>();
        PlacesClient client = new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest r) {
                asked.add(r);
                // The query Zzz returns no predictions, for the empty-result check at the end.
                if (r.getQuery().equals("Zzz")) return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(new ArrayList<>()));
                return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(Arrays.asList(
                        new AutocompletePrediction("p1", "Tahrir Square", "Tahrir Square, Sana'a, Yemen"),
                        new AutocompletePrediction("p2", "Bab Al-Yemen", "Bab Al-Yemen, Sana'a, Yemen"))));
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest r) {
                fetched.add(r);
                // The fetched Place reuses the requested id, so the id the adapter asks for is
                // checked through fetched.
                return Tasks.forResult(FetchPlaceResponse.newInstance(
                        new Place(r.getPlaceId(), "Bab Al-Yemen", new LatLng(15.35, 44.21), "Old City, Sana'a")));
            }
        };
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(host, client);
        List<Place> chosen = new ArrayList<>();
        adapter.setClickListener(chosen::add);
        // Robolectric filters on the calling thread; Android does it on a worker, as here.
        Filter filter = adapter.getFilter();
        offMain(() -> {
            filter.filter("Sana");
            return null;
        });
        RecyclerView rv = list(adapter);
        waitFor(() -> rv.getChildCount() == 2);
        // The request keeps the typed text and is limited to the YE country.
        assertEquals("Sana YE", asked.get(0).getQuery() + " " + asked.get(0).getCountry());
        View row = rv.getChildAt(1);
        assertEquals("Bab Al-Yemen|Bab Al-Yemen, Sana'a, Yemen", text(row, R.id.area) + "|" + text(row, R.id.address));

        row.performClick();
        waitFor(() -> !chosen.isEmpty());
        assertEquals("p2", fetched.get(0).getPlaceId());
        // The predictions request and the place fetch must carry the very same session token
        // object.
        assertSame(asked.get(0).getSessionToken(), fetched.get(0).getSessionToken());
        assertEquals("Old City, Sana'a", chosen.get(0).getAddress());

        // a query with no predictions empties the rows; the list changes on the main thread only,
        // where Android publishes what a worker filtered
        Object none = offMain(() -> ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                ClassParameter.from(CharSequence.class, "Zzz")));
        // performFiltering alone leaves the rows untouched; both stay until publishResults runs on
        // the main thread.
        assertEquals(2, adapter.getItemCount());
        ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                ClassParameter.from(CharSequence.class, "Zzz"), ClassParameter.from(Class.forName("android.widget.Filter$FilterResults"), none));
        // An empty prediction list removes every row.
        waitFor(() -> rv.getChildCount() == 0);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void requestRowWithoutStatusDropsTheImageItShowedBefore() {
        signIn();
        DispatcherActivity screen = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        RequestsListAdapter adapter = new RequestsListAdapter(screen);
        Gson gson = new Gson();
        adapter.addList(Arrays.asList(gson.fromJson("{'isAvailable':1}", Request.class),
                gson.fromJson("{'isConvertToRide':1}", Request.class)));
        RecyclerView.Adapter rows = adapter;    // raw: its holder type is private to the adapter
        // One holder is bound twice, as when a recycled row is reused, so the second bind must
        // undo what the first one set.
        RecyclerView.ViewHolder row = rows.createViewHolder(new FrameLayout(screen), 0);
        rows.bindViewHolder(row, 0);
        ImageView image = row.itemView.findViewById(R.id.statusImageInRequestsListItemView);
        assertNotNull(image.getDrawable());
        rows.bindViewHolder(row, 1);
        assertEquals(app.getString(R.string.ride_completed_successfully), text(row.itemView, R.id.requestStatus));
        // A row without a status shows the completed text and drops the image the available row
        // had set.
        assertNull(image.getDrawable());
    }

    @Test
    public void loggedInFlagIsKeptUntilCleared() {
        // Each check uses a new SharedPrefsHelper, so the flag is read back from storage and not
        // from one object's field.
        assertFalse(new SharedPrefsHelper(app).getLoggedInMode());
        new SharedPrefsHelper(app).setLoggedInMode(true);
        SharedPrefsHelper prefs = new SharedPrefsHelper(app);
        assertTrue(prefs.getLoggedInMode());
        prefs.clear();
        assertFalse(new SharedPrefsHelper(app).getLoggedInMode());
    }
}
