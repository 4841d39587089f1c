/*
 * Turns typed queries into place predictions from the Places SDK and shows them in a RecyclerView.
 * A query goes through the Filter from getFilter: performFiltering runs getPredictions, which
 * blocks on the autocomplete task and builds PlaceAutocomplete rows. publishResults then swaps
 * those rows into mResultList on the main thread. Tapping a row fetches that place's id, name,
 * coordinates and address and hands the Place to the ClickListener. One session token, made in the
 * constructor, is attached to every prediction query and every fetch from this adapter.
 */
package com.ixlevex.agent.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixlevex.agent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder>
        implements Filterable {
    private static final String TAG = "PlacesAutoAdapter";
    private final PlacesClient placesClient;
    private final AutocompleteSessionToken token;
    /**
     * These spans mark the matched text in predictions, but getPredictions calls toString on the
     * result, which drops spans, so the rows hold plain text.
     */
    private final CharacterStyle STYLE_BOLD;
    private final CharacterStyle STYLE_NORMAL;
    private final Context mContext;
    /**
     * Replaced as a whole in publishResults rather than edited; it starts empty, so no rows show
     * before the first query.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();
    private ClickListener clickListener;
    /**
     * Constructor
     *
     * @param context Context
     */
    public PlacesAutoCompleteAdapter(Context context, PlacesClient placesClient) {
        mContext = context;
        STYLE_BOLD = new StyleSpan(Typeface.BOLD);
        STYLE_NORMAL = new StyleSpan(Typeface.NORMAL);
        token = AutocompleteSessionToken.newInstance();
        this.placesClient = placesClient;
    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs performFiltering on a worker thread, which is what lets
                // getPredictions block on the task. With a null constraint the results stay empty
                // and the current list is kept. The list shown is only replaced in publishResults.
                FilterResults results = new FilterResults();
                // Skip the autocomplete query if no constraints are given.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string.
                    ArrayList<PlaceAutocomplete> resultList = getPredictions(constraint);
                    if (resultList != null) {
                        results.values = resultList;
                        // count is the number of predictions, and 0 when the request failed or
                        // timed out, since getPredictions then returns an empty list.
                        results.count = resultList.size();

                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    // On the main thread: the query's results, even none, replace the data.
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Returns the autocomplete result from the autocomplete API for the given constraint
     *
     * @param constraint Search query
     * @return ArrayList<PlaceAutocomplete>
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        final ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        // restrict the search to the country code YE
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest
                .builder()
                .setCountry("YE")
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build();

        // The request starts here and runs asynchronously; the await below is what makes this
        // method block.
        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        try {
            // Waits at most 60 seconds. A failure, timeout or interrupt is only printed, after
            // which the isSuccessful check below is false and an empty list is returned, so a
            // query that times out clears the shown rows.
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }
        if (task.isSuccessful()) {
            FindAutocompletePredictionsResponse predictionsResponse = task.getResult();
            if (predictionsResponse != null) {
                for (AutocompletePrediction prediction : predictionsResponse.getAutocompletePredictions()) {
                    Log.i(TAG, prediction.getPlaceId());
                    // The argument order puts the primary text into area and the full text into
                    // address.
                    resultList.add(new PlaceAutocomplete(prediction.getPlaceId(),
                            prediction.getPrimaryText(STYLE_NORMAL).toString(),
                            prediction.getFullText(STYLE_BOLD).toString()));
                }
            }
        }
        return resultList;
    }

    public PlaceAutocomplete getItem(int p) {
        // p must be an index into the current results; an index outside them throws
        // IndexOutOfBoundsException.
        return mResultList.get(p);
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PredictionHolder itemViewHolder, int i) {
        itemViewHolder.address.setText(mResultList.get(i).address);
        itemViewHolder.area.setText(mResultList.get(i).area);
    }

    @NonNull
    @Override
    public PredictionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's context rather than the parent's; requireNonNull
        // turns a missing service into an immediate NullPointerException.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = Objects.requireNonNull(inflater).inflate(R.layout.list_item_location, parent, false);
        return new PredictionHolder(convertView);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holder for Places Geo Data Autocomplete API results.
     */
    public class PredictionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView area;
        private final TextView address;
        private final LinearLayout mRow;

        PredictionHolder(View itemView) {
            super(itemView);
            area = itemView.findViewById(R.id.area);
            address = itemView.findViewById(R.id.address);
            mRow = itemView.findViewById(R.id.item_view);
            mRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Using the same session token as the queries ties this fetch to them, and only the
            // four listed fields are requested.
            final FetchPlaceRequest request = FetchPlaceRequest
                    .builder(
                            String.valueOf(mResultList.get(getAdapterPosition()).placeId),
                            Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS))
                    .setSessionToken(token)
                    .build();
            placesClient.fetchPlace(request)
                    .addOnSuccessListener(response -> {
                        Log.d("LocationPickActvity", "AutocompleteSessionToken: " + request.getSessionToken());
                        Place place = response.getPlace();
                        clickListener.place(place);
                    }).addOnFailureListener((e) -> {
                // Only ApiException failures are shown; other failures pass silently. Prefixing an
                // empty string makes a null message print as null.
                if (e instanceof ApiException)
                    Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * A single autocomplete result.
     */
    public class PlaceAutocomplete {
        public CharSequence placeId, area, address;

        PlaceAutocomplete(CharSequence placeId, CharSequence area, CharSequence address) {
            this.placeId = placeId;
            this.area = area;
            this.address = address;
        }

        @Override
        public String toString() {
            // Returns area, which holds the prediction's primary text.
            return area.toString();
        }
    }

    /**
     * Receives the Place fetched for a tapped row, carrying the four fields requested in onClick.
     */
    public interface ClickListener {
        void place(Place place);
    }
}
