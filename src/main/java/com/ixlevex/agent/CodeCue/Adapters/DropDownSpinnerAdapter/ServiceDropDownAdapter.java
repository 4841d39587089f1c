/*
 * Adapts a list of Service objects to a spinner. ArrayAdapter inflates or recycles each row, and
 * then the row's text is replaced with the service name, so the closed spinner and every drop-down
 * row are labelled the same way.
 */
package com.ixlevex.agent.CodeCue.Adapters.DropDownSpinnerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Service;

import java.util.List;

/**
 * Spinner adapter showing each service's name, in the closed spinner and in its drop-down. The
 * resource must be a layout whose root is a TextView.
 */
public class ServiceDropDownAdapter extends ArrayAdapter<Service> {

    public ServiceDropDownAdapter(Context context, int resource, List<Service> services) {
        super(context, resource, services);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The base class has already filled the text from the item's toString(); showName
        // overwrites it.
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Throws ClassCastException when the layout root is not a TextView. A null name shows as empty
     * text.
     */
    private View showName(View view, int position) {
        ((TextView) view).setText(getItem(position).name);
        return view;
    }
}
