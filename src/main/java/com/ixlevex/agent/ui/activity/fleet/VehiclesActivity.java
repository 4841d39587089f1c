/*
 * Lets the agent choose one fleet vehicle and assign it. onCreate attaches the view and asks the
 * presenter for the list; onSuccessVehicle(List) hands the rows to VehicleAdapter and clears the
 * choice; tapping a row sets the adapter's chosen index; onViewClicked sends that vehicle's id,
 * and onSuccessVehicle(Object) stores the id under fleet_vehicle_id and closes. The adapter's
 * vehicles and chosen fields are shared state that the activity reads directly.
 */
package com.ixlevex.agent.ui.activity.fleet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.agent.R;
import com.ixlevex.agent.base.BaseActivity;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.data.network.model.OTPResponse;
import com.ixlevex.agent.data.network.model.Vehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;

public class VehiclesActivity extends BaseActivity implements FleetIView {

    RecyclerView carRv;
    Button btnSubmit;

    private final FleetPresenter<FleetIView> presenter = new FleetPresenter<>();
    private final VehicleAdapter adapter = new VehicleAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles);
        ButterKnife.bind(this);
        presenter.attachView(this);
        carRv.setLayoutManager(new LinearLayoutManager(this));
        carRv.setAdapter(adapter);
        // The list is requested only after the adapter is set, so the reply has rows to fill.
        presenter.vehicles();
    }

    void onViewClicked() {
        // chosen stays -1 until a row is tapped and goes back to -1 whenever a new list arrives,
        // so an index from an old list never reaches get below.
        if (adapter.chosen < 0) {
            Toast.makeText(this, R.string.mvp_choose_vehicle, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("vehicle_id", adapter.vehicles.get(adapter.chosen).getId());
        presenter.setVehicle(body);
    }

    @Override
    public void onSuccessVehicle(List<Vehicle> vehicleList) {
        adapter.vehicles = vehicleList;
        adapter.chosen = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * The vehicle is assigned: its id is kept for home's logout prompt.
     */
    @Override
    public void onSuccessVehicle(Object object) {
        // Reads the same chosen index that onViewClicked sent, so the stored id matches the
        // request; it is stored as a string, so id 7 becomes "7".
        SharedHelper.putKey(this, "fleet_vehicle_id", String.valueOf(adapter.vehicles.get(adapter.chosen).getId()));
        Toast.makeText(this, ((OTPResponse) object).getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * One radio row per vehicle (number and model); tapping a row makes it the chosen one.
     */
    static class VehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Vehicle> vehicles = new ArrayList<>();
        /**
         * Index into vehicles of the checked row, or -1 for none.
         */
        int chosen = -1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_vehicle, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RadioButton row = (RadioButton) holder.itemView;
            Vehicle vehicle = vehicles.get(position);
            row.setText(row.getContext().getString(R.string.mvp_vehicle_row,
                    vehicle.getVehicleNumber(), vehicle.getVehicleModel()));
            // Only the chosen position is checked, so the rows behave as one radio group.
            row.setChecked(position == chosen);
            row.setOnClickListener(v -> {
                // The holder's current position is read at tap time, because the holder may since
                // have been rebound elsewhere; notifyDataSetChanged then rebinds every row so the
                // old check clears.
                chosen = holder.getBindingAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return vehicles.size();
        }
    }
}
