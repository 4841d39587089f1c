/*
 * Shows Datum records as cards in a RecyclerView, each with the record user's name and picture,
 * the record's creation time and its booking id. The adapter holds the caller's list by reference.
 * setList replaces that list without any notify call, so refreshing the view is left to the
 * caller. A tap on a card hands the Datum at the tapped position to the registered ClickListener,
 * if one is set.
 */
package com.ixlevex.agent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlevex.agent.MvpApplication;
import com.ixlevex.agent.R;
import com.ixlevex.agent.data.network.model.Datum;

import java.util.List;

public class DispatcherListAdapter extends RecyclerView.Adapter<DispatcherListAdapter.MyViewHolder> {
    private final Context context;
    private List<Datum> list;
    private ClickListener clickListener;

    public DispatcherListAdapter(List<Datum> list, Context context) {
        this.list = list;
        this.context = context;
        MvpApplication.getNumberFormat();
    }

    public void setList(List<Datum> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final Datum datum = list.get(i);
        // The view names do not match what they show: finishedAt gets the user's first and last
        // name joined by a space, bookingId the creation time, and lblServiceName the booking id.
        holder.finishedAt.setText(datum.getUser().getFirstName()+" "+datum.getUser().getLastName());
        holder.bookingId.setText(datum.getCreatedAt());
        holder.lblServiceName.setText(datum.getBookingId());
        // Glide shows the user drawable while the picture loads and again if loading fails, with
        // no fade-in animation.
        Glide.with(context)
                .load(datum.getUser().getPicture())
                .apply(RequestOptions.placeholderOf(R.drawable.user).dontAnimate().error(R.drawable.user))
                .into(holder.avatar);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        final View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_dispatcher, viewGroup, false);
        return new MyViewHolder(v);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView itemView;
        private final TextView finishedAt, payable, lblServiceName;
        private final TextView bookingId;
        private final ImageView avatar;

        private MyViewHolder(View v) {
            super(v);
            itemView = v.findViewById(R.id.item_view);
            bookingId = v.findViewById(R.id.booking_id);
            payable = v.findViewById(R.id.payable);
            lblServiceName = v.findViewById(R.id.lblServiceName);
            finishedAt = v.findViewById(R.id.finished_at);
            avatar = v.findViewById(R.id.avatar);

            // The listener reads the list, the position and clickListener at tap time, so it
            // follows rebinding and also picks up a listener set after the holder was built.
            itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.redirectClick(list.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface ClickListener {
        void redirectClick(Datum datum);
    }
}
