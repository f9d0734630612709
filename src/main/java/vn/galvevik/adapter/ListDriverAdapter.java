/*
 * Lists VehicleResponse entries as rows with a vehicle type name and a car number, and reports
 * taps by position to an Interator callback. The list is held by reference and may be null, which
 * shows as an empty list. Each ListDriverHolder finds its two text views and installs its click
 * listener once, when it is created, and bindData only sets texts on reuse.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.responses.VehicleResponse;

public class ListDriverAdapter extends RecyclerView.Adapter<ListDriverAdapter.ListDriverHolder> {
    /**
     * Called on every row tap with no null check, so a listener must be supplied to the
     * constructor.
     */
    public Interator mCallback;
    public List<VehicleResponse> listDrivers;
    public Context mContext;

    public ListDriverAdapter(List<VehicleResponse> listDrivers, Context context, Interator listener) {
        this.listDrivers = listDrivers;
        this.mContext = context;
        this.mCallback = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and onBindViewHolder never reads it.
        return listDrivers == null ? 0 : listDrivers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListDriverHolder listDriverHolder, int i) {
        listDriverHolder.bindData(listDrivers.get(i));
    }

    @NonNull
    @Override
    public ListDriverHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_driver, viewGroup, false);
        ListDriverHolder vh = new ListDriverHolder(view);
        return vh;
    }

    public interface Interator {
        void onItemClick(int position);
    }

    public class ListDriverHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView code;

        public ListDriverHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            code = itemView.findViewById(R.id.tvCodeDriver);

            itemView.setOnClickListener(v -> {
                // The position is read at click time and passed on as is, including
                // RecyclerView.NO_POSITION when the row is no longer in the adapter.
                mCallback.onItemClick(getAdapterPosition());
            });
        }

        /**
         * The name view gets the vehicle type name and the code view gets the car number.
         */
        public void bindData(final VehicleResponse driverData) {
            this.name.setText(driverData.getVehicleTypeName());
            this.code.setText(driverData.getCarNo());
        }

    }
}
