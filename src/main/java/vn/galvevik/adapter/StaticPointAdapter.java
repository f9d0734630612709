/*
 * Lists point entries as rows with an icon, optional status, title, description, signed amount and
 * time, and lets a tap on a row expand or collapse its description. onBindViewHolder chooses icon
 * and status from the entry's type, formats amount and creation time, and resets the description
 * to its short height. swapItems replaces the list and redraws all rows. The currentPoint field is
 * overwritten on every bind, so it holds only the most recently bound entry.
 */
package vn.galvevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.common.object.PointItemObj;

public class StaticPointAdapter extends RecyclerView.Adapter<StaticPointAdapter.ViewHolder> {

    /**
     * Collapsed and expanded line counts for the description; the tap toggle compares against
     * MAX_LINE_MIN exactly.
     */
    public final int MAX_LINE_MIN = 2;
    public final int MAX_LINE_MAX = 10;

    public List<PointItemObj> points;
    public PointItemObj currentPoint;
    public Context context;

    public StaticPointAdapter(Context context, List<PointItemObj> items) {
        this.points = items;
        this.context = context;
    }

    /**
     * Maps PENDING, SETTLED and REJECTED to their strings and any other code to an empty string;
     * onBindViewHolder only calls it with a non-empty status, so the switch never sees null.
     */
    private String getStatus(String status) {
        String result = "";
        switch (status) {
            case "PENDING":
                result = context.getString(R.string.status_pending);
                break;
            case "SETTLED":
                result = context.getString(R.string.status_settled);
                break;
            case "REJECTED":
                result = context.getString(R.string.status_rejected);
                break;
            default:
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return points == null ? 0 : points.size();
    }

    /**
     * Keeps the given list itself and redraws every row, since any position may have changed.
     */
    public void swapItems(ArrayList<PointItemObj> items) {
        this.points = items;
        notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        currentPoint = points.get(position);

        // Thumb:: imvThumb
        // Status:: tvStatus
        // Title:: tvTitle
        // Information:: tvInfo
        // Point:: tvPoint
        // Time:: tvTime

        if ("CHEAT".equalsIgnoreCase(currentPoint.getType())) {
            holder.imvThumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_angry));
            holder.tvStatus.setVisibility(View.GONE);
        } else if ("NORMAL".equalsIgnoreCase(currentPoint.getType())) {
            holder.tvStatus.setVisibility(View.GONE);
            if (currentPoint.getAmount() > 0) {
                holder.imvThumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_happy));
            } else {
                holder.imvThumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_angry));
            }
        } else {
            holder.imvThumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_transfer));
            if (TextUtils.isEmpty(currentPoint.getStatus())) {
                holder.tvStatus.setVisibility(View.GONE);
            } else {
                // A non-empty status that getStatus does not know is shown as a visible but empty
                // line.
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(getStatus(currentPoint.getStatus()));
            }
        }
        holder.tvTitle.setText(currentPoint.getTitle());
        holder.tvInfo.setText(currentPoint.getDescription());

        if (!TextUtils.isEmpty(String.valueOf(currentPoint.getAmount()))) {
            // The plus sign is added only for positive amounts: 15 becomes +15 followed by the
            // point string, -3 stays -3, and 0 shows with no sign.
            holder.tvPoint.setText(String.format("%s%d%s",
                    currentPoint.getAmount() > 0 ? "+" : "",
                    currentPoint.getAmount(),
                    " " + context.getString(R.string.point)));
        } else {
            holder.tvPoint.setText("");
        }

        if (TextUtils.isEmpty(String.valueOf(currentPoint.getCreatedDate()))) {
            holder.tvTime.setText("");
        } else {
            try {
                // If the conversion throws NumberFormatException, it is logged and tvTime is
                // cleared so the recycled holder does not keep its old text.
                holder.tvTime.setText(Utils.convertTimestamp(currentPoint.getCreatedDate(), "HH:mm | dd/MM/yyyy"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvTime.setText("");
            }
        }

        // Reset on every bind because holders are recycled; an expanded state is not stored per
        // entry, so it is lost when the row scrolls away.
        holder.tvInfo.setMaxLines(MAX_LINE_MIN);
        // The listener is replaced on each bind and uses the holder rather than the position, so a
        // tap toggles whichever entry the holder currently shows.
        holder.vRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tvInfo.setMaxLines(holder.tvInfo.getMaxLines() == MAX_LINE_MIN ? MAX_LINE_MAX : MAX_LINE_MIN);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_point, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_root)
        public View vRoot;
        @BindView(R.id.imv_thumb)
        public ImageView imvThumb;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.item_title)
        public TextView tvTitle;
        @BindView(R.id.tv_info)
        public TextView tvInfo;
        @BindView(R.id.tv_add_point)
        public TextView tvPoint;
        @BindView(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
