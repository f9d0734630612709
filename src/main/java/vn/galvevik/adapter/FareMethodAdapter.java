/*
 * Shows a list of TypeConfig entries as rows with a title, an info line and a toggle, and writes
 * toggle changes back into those entries. The list given to the constructor or to swapItems is
 * held by reference, so changeStatus calls from the toggle change the caller's objects, and
 * getArrItem returns that same list. onCreateViewHolder inflates a row whose ViewHolder binds its
 * fields through ButterKnife, and onBindViewHolder then fills them for each position.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.object.TypeConfig;

public class FareMethodAdapter extends RecyclerView.Adapter<FareMethodAdapter.ViewHolder> {
    public String className = FareMethodAdapter.class.getName();

    public Context context;
    public ArrayList<TypeConfig> items;
    /**
     * Holds whichever entry was bound most recently, not a selection; each onBindViewHolder call
     * overwrites it.
     */
    public TypeConfig currentItem;

    public FareMethodAdapter(Context context, ArrayList<TypeConfig> items) {
        this.context = context;
        this.items = items;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<TypeConfig> getArrItem() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so the id of a row changes whenever rows before it are
        // added or removed.
        return position;
    }

    /**
     * Replaces the list reference and redraws every row; the size is logged after the swap, so a
     * null newItems throws there.
     */
    public void swapItems(ArrayList<TypeConfig> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
        Utils.LOGD(className, "call swap item-------size:" + this.items.size());
    }

    @Override
    public void onBindViewHolder(@NonNull final FareMethodAdapter.ViewHolder holder, int position) {
        currentItem = items.get(position);
        holder.tvTitle.setText(currentItem.getName());
        // setChecked runs before the listener is replaced, so on a recycled holder the listener
        // from its previous binding is the one attached at that moment.
        holder.switchStatus.setChecked(currentItem.getStatus());
        holder.switchStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The entry is looked up by the holder's adapter position at click time, not by
                // the bind position, so the toggle updates whichever TypeConfig the row shows when
                // it is tapped.
                items.get(holder.getAdapterPosition()).changeStatus(isChecked);
            }
        });
        // The info line is a formatted string resource with the entry name as its argument.
        holder.tvInfo.setText(context.getString(R.string.fare_method_by_name, currentItem.getName()));
    }

    @NonNull
    @Override
    public FareMethodAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_config_fare_method, parent, false);
        FareMethodAdapter.ViewHolder vh = new FareMethodAdapter.ViewHolder(view);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title) public TextView tvTitle;
        @BindView(R.id.tv_info) public TextView tvInfo;
        @BindView(R.id.switch_status) public ToggleButton switchStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated fields from itemView, so the ids must exist in
            // the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
