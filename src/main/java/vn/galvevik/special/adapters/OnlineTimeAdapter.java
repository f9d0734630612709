/*
 * Renders an online-time summary as a RecyclerView list: a header at position 0, followed by one
 * row per OnlineTimeResponse. getItemViewType picks the type by position, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the header from the response totals and the
 * stored driver config, and fills each row from the list shifted by one. The list is read from the
 * response once in the constructor and reused at bind time.
 */
package vn.galvevik.special.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.responses.DriverConfigResponse;
import vn.galvevik.responses.special.OnlineTimeDataResponse;
import vn.galvevik.responses.special.OnlineTimeResponse;
import vn.galvevik.utils.DateManagers;

public class OnlineTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values are shared by getItemViewType and onCreateViewHolder and must match between
     * them.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public Context context;
    public OnlineTimeDataResponse onlineTimeDataResponse;
    /**
     * Captured once in the constructor, while getItemCount asks the response for the list on every
     * call.
     */
    public List<OnlineTimeResponse> listOnlineTimeResponse;

    public class OnlineTimeHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.online_time_header_total_value)
        public AppCompatTextView tvTotalTime;
        @BindView(R.id.online_time_header_invalid_value)
        public AppCompatTextView tvInvalidTime;
        @BindView(R.id.online_time_header_label_duration)
        public AppCompatTextView tvDuration;

        public OnlineTimeHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class OnlineTimeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_online_time_hour)
        public AppCompatTextView tvHour;
        @BindView(R.id.item_online_time_layout_event)
        public RelativeLayout layoutEvent;
        @BindView(R.id.item_online_time_address)
        public AppCompatTextView tvAddress;

        public OnlineTimeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnlineTimeAdapter(Context context, OnlineTimeDataResponse onlineTimeDataResponse) {
        this.context = context;
        this.onlineTimeDataResponse = onlineTimeDataResponse;
        // A null response leaves the list null. getItemCount then reports only the header, so no
        // row ever reads it.
        this.listOnlineTimeResponse = onlineTimeDataResponse == null ? null : onlineTimeDataResponse.getListOnlineTimeResponse();
    }

    @Override
    public int getItemCount() {
        // The header is counted even without data, so the list always shows at least one row.
        if (onlineTimeDataResponse == null) {
            return 1;
        }
        if (onlineTimeDataResponse.getListOnlineTimeResponse() == null || onlineTimeDataResponse.getListOnlineTimeResponse().size() == 0) {
            return 1;
        }
        // For example, three entries give 4 positions: the header at 0, and rows 1 to 3 reading
        // list indexes 0 to 2.
        return 1 + onlineTimeDataResponse.getListOnlineTimeResponse().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof OnlineTimeHeader) {
            OnlineTimeHeader onlineTimeHeader = (OnlineTimeHeader) viewHolder;
            if (onlineTimeDataResponse != null) {
                // The totals are shown only when a response exists. Otherwise the header keeps its
                // layout text.
                onlineTimeHeader.tvInvalidTime.setText(DateManagers.getInstance().convertHHMMSS(onlineTimeDataResponse.getTotalValidTime()));
                onlineTimeHeader.tvTotalTime.setText(DateManagers.getInstance().convertHHMMSS(onlineTimeDataResponse.getTotalTime()));
            }
            // The config comes from the DataStoreFastCar singleton at bind time, so it must
            // already be stored and non-null when the header is shown.
            DriverConfigResponse configResponse = DataStoreFastCar.getInstance().getDriverConfigStore();
            // The label is built as the time_online_queue string, then a space and the start and
            // end times in brackets. Both times are minute values converted to hour and minute
            // text by DateManagers.
            String time = context.getString(R.string.time_online_queue)
                    + " (" + DateManagers.getInstance().convertMinutesTimeToHHMMString(configResponse.getTimeOnlineFromMinute())
                    + " - " + DateManagers.getInstance().convertMinutesTimeToHHMMString(configResponse.getTimeOnlineToMinute()) + ")";
            onlineTimeHeader.tvDuration.setText(time);
            // Returning here keeps the header out of the row branch below.
            return;
        }
        if (viewHolder instanceof OnlineTimeHolder) {
            OnlineTimeHolder holder = (OnlineTimeHolder) viewHolder;
            // Position 0 is the header, so items are shifted by one
            OnlineTimeResponse onlineTimeResponse = listOnlineTimeResponse.get(position - 1);
            // A null or empty name shows the unkown string instead of a blank address.
            holder.tvAddress.setText(TextUtils.isEmpty(onlineTimeResponse.getName()) ? context.getString(R.string.unkown) : onlineTimeResponse.getName());
            holder.tvHour.setText(DateManagers.getInstance().convertHHMMSS(onlineTimeResponse.getTime()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only position 0 gets the header layout.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(context).inflate(R.layout.header_online_time, null);
            return new OnlineTimeHeader(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_online_time, null);
        return new OnlineTimeHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type, which matches the one-slot offset that onBindViewHolder
        // applies to list items.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }
}
