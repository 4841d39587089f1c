/*
 * Binds dispatch requests to list rows, each showing a status text and icon, the user, d_address
 * and estimated_fare. A tap on a row passes its Request to the owning DispatcherActivity's
 * onRequestClick. The activity supplies rows through addList, and its resources provide the colors
 * and drawables.
 */
package com.ixlevex.agent.CodeCue.Adapters.RecyclerViewAdapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.agent.CodeCue.Activities.DispatcherActivity;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;
import com.ixlevex.agent.R;

import java.util.ArrayList;
import java.util.List;

public class RequestsListAdapter extends RecyclerView.Adapter<RequestsListAdapter.RidesListViewHolder> {

    /**
     * Used for resources during binding and as the receiver of row taps.
     */
    private final DispatcherActivity dispatcherActivity;

    private final List<Request> requests = new ArrayList<>();

    /**
     * Appends to the rows already held rather than replacing them; a caller that wants a fresh
     * list calls clear first.
     */
    public void addList(List<Request> list) {
        requests.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        // Only empties the backing list without notifying the view; the notifyDataSetChanged in a
        // following addList redraws the rows.
        requests.clear();
    }

    public RequestsListAdapter(DispatcherActivity dispatcherActivity) {
        this.dispatcherActivity = dispatcherActivity;
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RequestsListAdapter.RidesListViewHolder holder, int position) {
        // Flags are checked in a fixed order, and the first one equal to 1 decides the row: agent
        // cancel, then driver arrived, arriving, available and driver cancelled. A request with
        // both isProviderArrived and isCancelled set to 1, for example, shows as arrived.
        if (requests.get(position).isCancelByAgent == 1) {
            holder.requestStatus.setText(R.string.you_canceled_request);
            holder.statusImage.setImageDrawable(dispatcherActivity.getResources().getDrawable(R.drawable.bg_round));
            // Only this branch turns the text red, so every other branch sets the color again for
            // rows recycled from an agent-cancelled one.
            holder.requestStatus.setTextColor(dispatcherActivity.getResources().getColor(R.color.red));
        }
        else if(requests.get(position).isProviderArrived == 1) {
            holder.requestStatus.setTextColor(dispatcherActivity.getResources().getColor(R.color.colorPrimaryText));
            holder.requestStatus.setText(R.string.driver_arrived);
            holder.statusImage.setImageDrawable(dispatcherActivity.getResources().getDrawable(R.drawable.new_icon_arrived));
        }
        else if(requests.get(position).isProviderArriving == 1) {
            holder.requestStatus.setTextColor(dispatcherActivity.getResources().getColor(R.color.colorPrimaryText));
            holder.requestStatus.setText(R.string.driver_arriving);
            holder.statusImage.setImageDrawable(dispatcherActivity.getResources().getDrawable(R.drawable.new_icon_arriving));
        }
        else if(requests.get(position).isAvailable == 1) {
            holder.requestStatus.setTextColor(dispatcherActivity.getResources().getColor(R.color.colorPrimaryText));
            holder.requestStatus.setText(R.string.request_not_accepted);
            holder.statusImage.setImageDrawable(dispatcherActivity.getResources().getDrawable(R.drawable.new_icon_not_accepted));
        }
        else if(requests.get(position).isCancelled == 1) {
            holder.requestStatus.setTextColor(dispatcherActivity.getResources().getColor(R.color.colorPrimaryText));
            holder.requestStatus.setText(R.string.cancelled_by_driver);
            holder.statusImage.setImageDrawable(dispatcherActivity.getResources().getDrawable(R.drawable.new_icon_not_accepted));
        }
        else {
            // With no status flag set, a converted ride reads as completed, and anything else
            // reads "N/A". Neither has a status image, so a recycled row's image is cleared.
            if(requests.get(position).isConvertToRide == 1) {
                holder.requestStatus.setText(R.string.ride_completed_successfully);
            }else holder.requestStatus.setText("N/A");
            holder.requestStatus.setTextColor(dispatcherActivity.getResources().getColor(R.color.colorPrimaryText));
            holder.statusImage.setImageDrawable(null);
        }

        // The view names differ from the fields shown: zoneName receives d_address and
        // serviceTypeName receives estimated_fare.
        holder.generatedByName.setText(requests.get(position).user);
        holder.zoneName.setText(requests.get(position).d_address);
        holder.serviceTypeName.setText(requests.get(position).estimated_fare);

        // The lambda reads the list at the bound position when tapped and hands that Request to
        // the activity.
        holder.itemView.setOnClickListener(view -> dispatcherActivity.onRequestClick(requests.get(position)));
    }

    @NonNull
    @Override
    public RequestsListAdapter.RidesListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requests_list_item_view, parent, false);

        return new RidesListViewHolder(view);
    }

    /**
     * Looks up the row's five views once per inflated row, so binding only sets their content.
     */
    class RidesListViewHolder extends RecyclerView.ViewHolder {

        TextView requestStatus;
        TextView generatedByName;
        TextView zoneName;
        TextView  serviceTypeName;
        ImageView statusImage;

        public RidesListViewHolder(@NonNull View itemView) {
            super(itemView);
            requestStatus = itemView.findViewById(R.id.requestStatus);
            generatedByName = itemView.findViewById(R.id.generatedByName);
            zoneName = itemView.findViewById(R.id.zoneName);
            serviceTypeName = itemView.findViewById(R.id.serviceTypeName);
            statusImage = itemView.findViewById(R.id.statusImageInRequestsListItemView);
        }
    }
}
