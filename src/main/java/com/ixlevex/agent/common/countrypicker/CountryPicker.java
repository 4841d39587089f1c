/*
 * DialogFragment that shows whatever list setCountriesList supplied, through an anonymous
 * ArrayAdapter, and reports taps to the listener. The title travels in the arguments Bundle and
 * survives recreation. The list and listener are plain fields, so a fragment recreated by the
 * system comes back with an empty list and no listener. Set both before the dialog is shown;
 * onCreateView builds the views from them.
 */
package com.ixlevex.agent.common.countrypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ixlevex.agent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing countries (flag, name, dial code). A tap hands the country to the listener; the
 * listener decides when to dismiss.
 */
public class CountryPicker extends DialogFragment {

    private static final String TITLE = "title";
    private List<Country> countries = new ArrayList<>();
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        picker.setArguments(args);
        return picker;
    }

    public void setCountriesList(List<Country> countries) {
        // Stored by reference; the adapter and the click handler both read this same list by
        // index.
        this.countries = countries;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_picker, container, false);
        ((TextView) view.findViewById(R.id.countryPickerTitle)).setText(requireArguments().getString(TITLE));
        ListView listView = view.findViewById(R.id.countryPickerList);
        listView.setAdapter(new ArrayAdapter<Country>(requireContext(), R.layout.country_picker_row, countries) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                // Reuses a recycled row when the ListView passes one and inflates only when it is
                // null. All three fields are reset each time, so no stale country shows.
                if (row == null) {
                    row = inflater.inflate(R.layout.country_picker_row, parent, false);
                }
                Country country = countries.get(position);
                ((ImageView) row.findViewById(R.id.countryRowFlag)).setImageResource(country.getFlag());
                ((TextView) row.findViewById(R.id.countryRowName)).setText(country.getName());
                ((TextView) row.findViewById(R.id.countryRowDialCode)).setText(country.getDialCode());
                return row;
            }
        });
        listView.setOnItemClickListener((parent, row, position, id) -> {
            Country country = countries.get(position);
            // With no listener set a tap does nothing, and either way the dialog stays open.
            if (listener != null) {
                listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
            }
        });
        return view;
    }

    public interface CountryPickerListener {
        void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
    }
}
