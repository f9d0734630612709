/*
 * Shows ItemHome entries as grid cells with an icon and a title, and forwards a tapped cell's
 * ItemHome to an IClickItemChild callback. onCreateViewHolder inflates a cell from the adapter's
 * context, and ViewHolder binds its fields with ButterKnife. onBindViewHolder then sets the text
 * and icon and installs a click listener on the cell root.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.object.ItemHome;

public class MainItemAdapter extends RecyclerView.Adapter<MainItemAdapter.ViewHolder> {
    public IClickItemChild iClickItemChildVov;
    public ArrayList<ItemHome> arrItemChild;
    public Context context;

    public MainItemAdapter(Context context, ArrayList<ItemHome> arrItemChild, IClickItemChild iClickItemChildVov) {
        this.arrItemChild = arrItemChild;
        this.context = context;
        this.iClickItemChildVov = iClickItemChildVov;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cell is bound.
        return arrItemChild == null ? 0 : arrItemChild.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The item is captured at bind time, so a click reports the entry that was bound rather
        // than one looked up by position.
        final ItemHome item = arrItemChild.get(position);
        holder.tvName.setText(item.info);
        // idImage is used as a drawable resource id and set as the icon's background, not its
        // image source.
        holder.imvIcon.setBackgroundResource(item.idImage);

        holder.vRootItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback makes taps do nothing rather than throw.
                if (null != iClickItemChildVov) {
                    iClickItemChildVov.clickItemHome(item);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_grid_home, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it needs none because the click
     * handling is set in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_root_item) public View vRootItem;
        @BindView(R.id.imv_icon) public ImageView imvIcon;
        @BindView(R.id.tv_title) public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IClickItemChild {
        void clickItemHome(ItemHome item);
    }
}
