/*
 * Shows a list of account menu entries, each with a title, an icon and a click callback that may
 * be null. Row views are injected by Butter Knife when a holder is created. onBindViewHolder also
 * picks which spacer and divider lines to show from the row's position, so the first, the
 * second-to-last and the last rows look different from the rest.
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
import vn.galvevik.utils.ScreenUtils;

public class AccountMenuAdapter extends RecyclerView.Adapter<AccountMenuAdapter.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    public IClickItemChild iClickItemChildVov;
    /**
     * Held by reference; getItemCount treats null as an empty menu.
     */
    public ArrayList<ItemHome> arrItemChild;
    public Context context;

    public AccountMenuAdapter(Context context, ArrayList<ItemHome> arrItemChild, IClickItemChild iClickItemChildVov) {
        this.arrItemChild = arrItemChild;
        this.context = context;
        this.iClickItemChildVov = iClickItemChildVov;
    }


    @Override
    public int getItemCount() {
        return arrItemChild == null ? 0 : arrItemChild.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final ItemHome item = arrItemChild.get(i);
        holder.tvName.setText(item.info);
        ScreenUtils.setImage(holder.imvIcon, item.idImage);
        holder.vRootItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iClickItemChildVov != null) {
                    iClickItemChildVov.clickItemHome(item);
                }
            }
        });

        // Divider choice by position, e.g. with 4 items: row 0 uses the first-row style, row 1 a
        // plain middle style, row 2 (size-2) adds the full line, row 3 uses the last-row style.
        // The first branch wins when they overlap, so a single item, or row 0 of two items, gets
        // the first-row style.
        if (i == 0) {
            holder.vTop.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.VISIBLE);
            holder.vLineFull.setVisibility(View.GONE);
            holder.vLineFullTop.setVisibility(View.VISIBLE);
        } else if (i < arrItemChild.size() - 1) {
            holder.vTop.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.VISIBLE);
            holder.vLineFullTop.setVisibility(View.GONE);
            if (i == arrItemChild.size() - 2)
                holder.vLineFull.setVisibility(View.VISIBLE);
            else
                holder.vLineFull.setVisibility(View.GONE);

        } else {
            holder.vTop.setVisibility(View.VISIBLE);
            holder.vLine.setVisibility(View.GONE);
            holder.vLineFull.setVisibility(View.VISIBLE);
            holder.vLineFullTop.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the context given to the constructor rather than the parent's context.
        View v = LayoutInflater.from(context).inflate(R.layout.item_account_menu, viewGroup, false);
        return new ViewHolder(v);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_thumb)
        public ImageView imvIcon;
        @BindView(R.id.tv_title)
        public TextView tvName;
        @BindView(R.id.v_root_item)
        public View vRootItem;
        @BindView(R.id.v_line)
        public View vLine;
        @BindView(R.id.v_line_full)
        public View vLineFull;
        @BindView(R.id.v_line_full_top)
        public View vLineFullTop;
        @BindView(R.id.v_top)
        public View vTop;


        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated binder; a view missing from
            // item_account_menu fails here.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receives the ItemHome of the clicked row.
     */
    public interface IClickItemChild {
        void clickItemHome(ItemHome item);
    }
}
