/*
 * Unlike the library, which shows a map, this screen shows latitude, longitude and address fields.
 * The address is never looked up from the coordinates: it is only what was passed in or typed.
 */
package com.essam.simpleplacepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the SimplePlacePicker library's MapActivity, which no registry this machine reaches
 * serves; its map and address search also need the Google Play services app and Google's servers.
 * Instead of a map it offers three fields, latitude, longitude and address (found by the tags
 * "latitude", "longitude" and "address"), and a "Select" button (tag "select") that returns them
 * with RESULT_OK under the picker's extra keys.
 */
public class MapActivity extends Activity {
    public static final String LATITUDE = "com.essam.simpleplacepicker.LOCATION_lAT_EXTRA";
    public static final String LONGITUDE = "com.essam.simpleplacepicker.LOCATION_LNG_EXTRA";
    public static final String ADDRESS = "com.essam.simpleplacepicker.SELECTED_ADDRESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText latitude = addField(layout, "latitude", "Latitude", LATITUDE);
        EditText longitude = addField(layout, "longitude", "Longitude", LONGITUDE);
        EditText address = addField(layout, "address", "Address", null);
        address.setText(getIntent().getStringExtra(ADDRESS));
        Button select = new Button(this);
        select.setTag("select");
        select.setText("Select");
        select.setOnClickListener(v -> {
            Intent data = new Intent().putExtra(ADDRESS, address.getText().toString());
            putCoordinate(data, LATITUDE, latitude);
            putCoordinate(data, LONGITUDE, longitude);
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(select);
        setContentView(layout);
    }

    /**
     * Adds a field, prefilled from the given coordinate extra when the starter sent one.
     */
    private EditText addField(LinearLayout layout, String tag, String hint, String extra) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        if (extra != null) {
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
            if (getIntent().hasExtra(extra)) {
                field.setText(String.valueOf(getIntent().getDoubleExtra(extra, 0)));
            }
        }
        layout.addView(field);
        return field;
    }

    /**
     * A field that is not a number is left out of the result, so the caller sees its default.
     */
    private static void putCoordinate(Intent data, String key, EditText field) {
        try {
            data.putExtra(key, Double.parseDouble(field.getText().toString().trim()));
        } catch (NumberFormatException e) {
            // Left out on purpose.
        }
    }
}
