/*
 * Shows route entries in a RecyclerView, one row per RouteDetailResponse. The list is held by
 * reference, and notifyData swaps it and redraws every row. A bound row is either a session label
 * or a detail block with amount, start time, payment type, promotion tag and start location.
 * Tapping the detail block opens ActivityDetailRoute for that route's id. Views come from
 * ItemHolder, whose fields Butter Knife fills when the holder is built.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.List;

import vn.galvevik.activity.ActivityDetailRoute;
import vn.galvevik.activity.R;
import vn.galvevik.model.RouteDetailResponse;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class WaitingTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RouteDetailResponse> routeList;
    public Context context;

    public WaitingTransferAdapter(Context context, List<RouteDetailResponse> routeList) {
        this.context = context;
        this.routeList = routeList;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before data arrives.
        return routeList == null ? 0 : routeList.size();
    }

    /**
     * Keeps the given list reference rather than a copy, and redraws all rows because no finer
     * change events are sent.
     */
    public void notifyData(List<RouteDetailResponse> routeList) {
        this.routeList = routeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_waiting_transfer, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The item is looked up by the bind position, which matches the data the row is bound for.
        final RouteDetailResponse response = routeList.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // A non-empty session turns the row into a session label. The detail block is hidden, and
        // none of its texts or its listener are updated.
        if (!TextUtils.isEmpty(response.getSession())) {
            (itemHolder).tvSession.setVisibility(View.VISIBLE);
            (itemHolder).layoutEvent.setVisibility(View.GONE);
            (itemHolder).tvSession.setText(response.getSession());
        } else {
            (itemHolder).tvSession.setVisibility(View.GONE);
            (itemHolder).layoutEvent.setVisibility(View.VISIBLE);
            (itemHolder).tvAmount.setText(MyTextUtils.getFormatMoney(context, String.valueOf(response.getAmount())));
            (itemHolder).tvDate.setText(Utils.convertTimestamp(response.getStartTime(), 4));
            (itemHolder).tvPaymentType.setText(MLUtils.getNamePayByType(context, response.getTransactionType()));
            // Only a positive promotion shows the tag, and zero or a negative value hides it. Both
            // branches set the visibility, so a recycled row never keeps the previous row's state.
            if (response.getFarePromotion() > 0) {
                (itemHolder).tvPromotion.setVisibility(View.VISIBLE);
            } else {
                (itemHolder).tvPromotion.setVisibility(View.GONE);
            }
            (itemHolder).tvAddress.setText(response.getStartLocation());
            (itemHolder).layoutEvent.setOnClickListener(view -> {
                // The route id travels as a string under "op.it.routeId", so id 42 arrives as
                // "42".
                Intent intent = new Intent();
                intent.setClass(context, ActivityDetailRoute.class);
                intent.putExtra("op.it.routeId", String.valueOf(response.getId()));
                context.startActivity(intent);
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // route.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_waiting_transfer_tv_address)
        public TextView tvAddress;
        @BindView(R.id.item_waiting_transfer_tv_amount)
        public TextView tvAmount;
        @BindView(R.id.item_waiting_transfer_tv_date)
        public TextView tvDate;
        @BindView(R.id.item_waiting_transfer_tv_payment_type)
        public TextView tvPaymentType;
        @BindView(R.id.item_waiting_transfer_tv_promotion)
        public TextView tvPromotion;
        @BindView(R.id.item_waiting_transfer_layout_event)
        public RelativeLayout layoutEvent;
        @BindView(R.id.item_waiting_transfer_tv_session)
        public TextView tvSession;

        public ItemHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
