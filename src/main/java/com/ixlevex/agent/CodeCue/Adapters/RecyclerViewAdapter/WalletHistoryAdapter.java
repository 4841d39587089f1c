/*
 * Holds wallet history entries and shows each entry's status, recipient name, recipient type,
 * amount and a reformatted execution time. addList replaces the whole list and redraws every row,
 * so rows appear in the order the caller gives them.
 */
package com.ixlevex.agent.CodeCue.Adapters.RecyclerViewAdapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.agent.CodeCue.ApiCallResponseModels.WalletHistoryResponseModels.WalletHistory;
import com.ixlevex.agent.R;

import java.util.ArrayList;
import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder>{

    private final List<WalletHistory.History> histories = new ArrayList<>();

    /**
     * Indexed by the month number minus one, so "01" maps to January and "12" to December.
     */
    String[] monthNames = {"January","February","March","April","May","June","July","August","September","October","November","December"};

    @SuppressLint("NotifyDataSetChanged")
    public void addList(List<WalletHistory.History> histories) {
        // Clearing first makes each call replace the list rather than extend it; clearList
        // notifies as well, so each addList requests two redraws.
        clearList();
        this.histories.addAll(histories);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearList() {
        histories.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.status.setText(histories.get(position).status);
        holder.to.setText(histories.get(position).to_name);
        holder.role.setText(histories.get(position).to_type);
        // The amount is shown in the default string form that String.valueOf gives, with no
        // formatting applied.
        holder.amount.setText(String.valueOf(histories.get(position).amount));
        try {
            // executed_at is expected to hold a year-month-day date and an hour:minute time
            // separated by the ISO 'T' (as the sort in WalletHistoryActivity parses it) or by
            // whitespace. For example, month 04 with hour 09 and minute 30 gives
            // "day-April-year (09h-30m).". A missing part or a month outside 01–12 throws, and the
            // row then shows executed_at as it came.
            String[] items = histories.get(position).executed_at
                    .split("[\\sT]+");
            // items[0] splits into year, month and day, and items[1] into hour, minute and any
            // seconds. Only the hour and minute are used, so "09:30:00.000Z" gives times[0] "09"
            // and times[1] "30".
            String[] dates = items[0].split("-");
            String[] times = items[1].split(":");
            String date = dates[2] + "-" +
                    monthNames[Integer.parseInt(dates[1]) - 1] + "-" +
                    dates[0] +
                    " ("+times[0]+"h-"+times[1]+"m)."; //appending date
            holder.date.setText(date);
        }
        catch (Exception e) {e.printStackTrace(); holder.date.setText(histories.get(position).executed_at);}
    }

    @NonNull
    @Override
    public WalletHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_list_item_view_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the five text views of one inflated row for reuse when it is bound again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView status;
        public TextView to;
        public TextView role;
        public TextView amount;
        public TextView date;

        private ViewHolder(View view) {
            super(view);

            status = view.findViewById(R.id.statusInWalletHistoryListItemView);
            to = view.findViewById(R.id.toNameInWalletHistoryListItemView);
            role = view.findViewById(R.id.roleInWalletHistoryListItemView);
            amount = view.findViewById(R.id.amountInWalletHistoryListItemView);
            date = view.findViewById(R.id.dateInWalletHostoryListItemView);
        }
    }
}
