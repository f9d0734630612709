/*
 * Shows a list of queue positions in a RecyclerView, one row per EnqueuePositionResponse, with the
 * row number and a localized queue label. The row views come from ButterKnife binding in the
 * holder constructor. onBindViewHolder maps the raw queue name through initName and initIcon,
 * which share the same name-to-index step. The optional icon is controlled by the isShowIcon flag
 * passed to the constructor.
 */
package vn.galvevik.special.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.responses.EnqueuePositionResponse;

public class EnqueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<EnqueuePositionResponse> listEnqueuePositionResponse;
    /**
     * When false, onBindViewHolder never touches the icon, so it keeps whatever visibility the row
     * layout gives it.
     */
    public boolean isShowIcon = false;
    public class IndexReceivedRequestCarHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_enqueue_icon)
        public AppCompatImageView icon;
        @BindView(R.id.item_enqueue_tv_number)
        public AppCompatTextView tvNumber;
        @BindView(R.id.item_enqueue_layout_event)
        public RelativeLayout layoutEvent;
        @BindView(R.id.item_enqueue_tv_name)
        public AppCompatTextView tvName;

        public IndexReceivedRequestCarHolder(View itemView) {
            super(itemView);
            // The holder's annotated views are ready only after this call, so the adapter can use
            // them right after construction.
            ButterKnife.bind(this, itemView);
        }
    }

    public EnqueueAdapter(Context context, List<EnqueuePositionResponse> listEnqueuePositionResponse, boolean isShowIcon) {
        this.context = context;
        this.listEnqueuePositionResponse = listEnqueuePositionResponse;
        this.isShowIcon = isShowIcon;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return listEnqueuePositionResponse == null ? 0 : listEnqueuePositionResponse.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast is valid because onCreateViewHolder only ever returns this holder type.
        EnqueueAdapter.IndexReceivedRequestCarHolder holder = (EnqueueAdapter.IndexReceivedRequestCarHolder) viewHolder;
        // The item is read by the position argument rather than getAdapterPosition(), which
        // is RecyclerView.NO_POSITION (-1) while an adapter update is pending.
        EnqueuePositionResponse enqueuePositionResponse = listEnqueuePositionResponse.get(position);
        if (isShowIcon) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(initIcon(enqueuePositionResponse.getQueueName()));
        }
        // The order number is an int, so it is turned into a string here. Passing an int to
        // setText would be read as a string resource id.
        holder.tvNumber.setText(String.valueOf(enqueuePositionResponse.getOrderNumber()));
        holder.tvName.setText(initName(enqueuePositionResponse.getQueueName()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single row layout serves every position, since the adapter has only one view type.
        View v = LayoutInflater.from(context).inflate(R.layout.item_enqueue, null);
        return new IndexReceivedRequestCarHolder(v);
    }

    /**
     * Resolves a queue name in two steps: first to an index, then to a label. For example, "SEAT7"
     * gives 1, which returns the fast_car and seat_7 strings joined by a space. "JUST_GO" gives 2,
     * which returns just_go alone. A name not in the list leaves the index at -1 and falls through
     * to the unkown string. Because Java switches on a String, a null name throws
     * NullPointerException.
     */
    private String initName(String queueName) {
        int queueType = -1;
        switch (queueName) {
            case "SEAT4":
                queueType = 0;
                break;
            case "SEAT7":
                queueType = 1;
                break;
            case "JUST_GO":
                queueType = 2;
                break;
            case "VIN_FADIL":
                queueType = 3;
                break;
        }
        switch (queueType) {
            case 0:
                return context.getString(R.string.fast_car) + " " + context.getString(R.string.seat_4);
            case 1:
                return context.getString(R.string.fast_car) + " " + context.getString(R.string.seat_7);
            case 2:
                return context.getString(R.string.just_go);
            case 3:
                return context.getString(R.string.fadil);
        }
        return context.getString(R.string.unkown);
    }

    /**
     * Uses the same name-to-index mapping as initName, but returns a drawable id. An unrecognised
     * name falls back to ic_seat4, so it looks the same as "SEAT4". A null name throws, as in
     * initName.
     */
    private int initIcon(String queueName) {
        int queueType = -1;
        switch (queueName) {
            case "SEAT4":
                queueType = 0;
                break;
            case "SEAT7":
                queueType = 1;
                break;
            case "JUST_GO":
                queueType = 2;
                break;
            case "VIN_FADIL":
                queueType = 3;
                break;
        }
        switch (queueType) {
            case 0:
                return R.drawable.ic_seat4;
            case 1:
                return R.drawable.ic_seat7;
            case 2:
                return R.drawable.ic_justgo;
            case 3:
                return R.drawable.ic_fadil;
        }
        return R.drawable.ic_seat4;
    }
}
