/*
 * Shows MissRoute records in a RecyclerView, one item_list_miss_route row per record.
 * onCreateViewHolder inflates the row, and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills them from the route at that position: a type icon, the start and end
 * locations, an optional reason line, a money amount and a formatted request time. swapItems
 * replaces the backing list and redraws every row.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.object.ItemHome;
import vn.galvevik.common.object.MissRoute;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class MissRouteAdapter extends RecyclerView.Adapter<MissRouteAdapter.ViewHolder> {
    public ArrayList<MissRoute> routes;
    public Context context;
    public IClickItemChild iClickItemChildVov;
    /**
     * Holds the route that was bound last and is overwritten on each onBindViewHolder call, so it
     * does not identify any particular visible row.
     */
    public MissRoute currentRoute;

    public MissRouteAdapter(Context context, ArrayList<MissRoute> routes) {
        this.routes = routes;
        this.context = context;
    }

    public interface IClickItemChild {
        void clickItemHome(ItemHome item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return routes == null ? 0 : routes.size();
    }

    public void swapItems(ArrayList<MissRoute> routes) {
        this.routes = routes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        currentRoute = routes.get(position);
        MLUtils.getImgTransByType(holder.imvThumb, currentRoute.getTransactionType());
        holder.startLocation.setText(currentRoute.getStartLocation());
        holder.endLocation.setText(currentRoute.getEndLocation());
        // Rows are recycled, so visibility is set on every bind; otherwise a row could keep the
        // reason line left by an earlier route.
        if (TextUtils.isEmpty(currentRoute.getReasonMissedVn())) {
            holder.tvReason.setVisibility(View.GONE);
        } else {
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText(currentRoute.getReasonMissedVn());
        }
        // The amount is turned into text before formatting. When that text is empty the field is
        // cleared so that a reused row does not show an old amount.
        if (!TextUtils.isEmpty(String.valueOf(currentRoute.getAmount()))) {
            holder.amount.setText(MyTextUtils.getFormatMoney(context, String.valueOf(currentRoute.getAmount())));
        } else {
            holder.amount.setText("");
        }
        if (TextUtils.isEmpty(String.valueOf(currentRoute.getRequestTime()))) {
            holder.startTime.setText("");
        } else {
            // The timestamp is printed as hour:minute, a bar, then day/month/year.
            try {
                holder.startTime.setText(Utils.convertTimestamp(currentRoute.getRequestTime(), "HH:mm | dd/MM/yyyy"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.startTime.setText("");
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_miss_route, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_root_item)
        public View vRootItem;
        @BindView(R.id.tv_amount)
        public TextView amount;
        @BindView(R.id.tv_start_time)
        public TextView startTime;
        @BindView(R.id.tv_start_location)
        public TextView startLocation;
        @BindView(R.id.tv_end_location)
        public TextView endLocation;
        @BindView(R.id.tv_reason_cancel)
        public TextView tvReason;
        @BindView(R.id.imv_thumb)
        public ImageView imvThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind of that holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
