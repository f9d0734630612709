/*
 * Lists FastschoolItem rows showing customer, seat and start and end locations, and reports taps
 * by position to a FastschoolListener. The list from the constructor replaces the empty default
 * and is used by reference, so its size drives getItemCount. Each FastschoolViewHolder finds its
 * text views once, when it is created, and installs one click listener. bindItem then only sets
 * texts each time the row is reused.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.schools.FastschoolItem;

public class FastschoolDetailAdapter extends RecyclerView.Adapter<FastschoolDetailAdapter.FastschoolViewHolder> {
    public FastschoolListener mCallback;
    public Context mContext;
    /**
     * The empty default is always overwritten by the constructor, so a null list passed there
     * makes getItemCount throw.
     */
    public List<FastschoolItem> fastschoolItems = new ArrayList<>();

    public FastschoolDetailAdapter(List<FastschoolItem> fastschoolItems, Context context, FastschoolListener listener) {
        this.fastschoolItems = fastschoolItems;
        this.mContext = context;
        this.mCallback = listener;
    }

    @Override
    public int getItemCount() {
        return fastschoolItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FastschoolViewHolder fastschoolViewHolder, int i) {
        // Binding is delegated to the holder so view lookups stay in the holder and this method
        // only picks the item.
        fastschoolViewHolder.bindItem(fastschoolItems.get(i));
    }


    @NonNull
    @Override
    public FastschoolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fastschool_detail, viewGroup, false);
        FastschoolDetailAdapter.FastschoolViewHolder vh = new FastschoolDetailAdapter.FastschoolViewHolder(view);
        return vh;
    }

    public interface FastschoolListener {
        void onItemClick(int position);
    }

    /**
     * Inner, not static, so the click listener can reach the adapter's mCallback.
     */
    public class FastschoolViewHolder extends RecyclerView.ViewHolder {
        public TextView item_fastschool_detail_tv_customer;
        public TextView tv_seat;
        public TextView tvFrom, tvTo, tv_reason;

        public FastschoolViewHolder(@NonNull View itemView) {
            super(itemView);
            item_fastschool_detail_tv_customer = itemView.findViewById(R.id.item_fastschool_detail_tv_customer);
            tv_seat = itemView.findViewById(R.id.item_fastschool_detail_tv_seat);
            tvFrom = itemView.findViewById(R.id.item_fastschool_detail_tv_seat_tvFrom);
            tvTo = itemView.findViewById(R.id.item_fastschool_detail_tvTo);
            tv_reason = itemView.findViewById(R.id.item_fastschool_detail_tv_reason);
            // The listener is set once per holder, not per bind, and reads the position only when
            // clicked, so it stays right after the row is reused for another item.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION is returned for a row that has been removed or is waiting for
                // layout; skipping it keeps -1 from reaching the listener.
                if (mCallback != null && position != RecyclerView.NO_POSITION) {
                    mCallback.onItemClick(position);
                }
            });
        }

        /**
         * Sets customer, seat and both locations from the item's getters; the reason view found in
         * the constructor is not written here.
         */
        public void bindItem(FastschoolItem fastschoolItem) {
            item_fastschool_detail_tv_customer.setText(fastschoolItem.getCustomer());
            tv_seat.setText(fastschoolItem.getSeat());
            tvFrom.setText(fastschoolItem.getLocationStart());
            tvTo.setText(fastschoolItem.getLocationEnd());
        }

    }
}
