/*
 * Lists a card screen's rows, but getItemCount is fixed at 1 and position 0 maps to the FOOTER
 * type. In practice only the footer layout is inflated and bound. Binding the footer wires its
 * layoutEvent tap to ItemListeners with the tap-time position and a null item. Each holder fills
 * its @BindView fields through ButterKnife in its constructor.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;
import vn.galvevik.listeners.ItemListeners;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public ItemListeners itemListeners;

    public CardAdapter(Context context, ItemListeners itemListeners) {
        this.context = context;
        this.itemListeners = itemListeners;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The footer row has no item, so the listener receives null along with the position.
        if (viewHolder instanceof CardFooterHolder) {
            ((CardFooterHolder)viewHolder).layoutEvent.setOnClickListener(v->itemListeners.onClick(viewHolder.getAdapterPosition(), null));
        }
        if (viewHolder instanceof CardHolder) {
            CardHolder cardHolder = (CardHolder)viewHolder;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPES.CARD:
               view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false);
                return new CardAdapter.CardFooterHolder(view);
            case VIEW_TYPES.FOOTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_card, viewGroup, false);
                return new CardAdapter.CardFooterHolder(view);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // With one row, getItemViewType is only asked about position 0, so only FOOTER is
        // requested.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPES.FOOTER;
        } else {
            return VIEW_TYPES.CARD;
        }
    }

    /**
     * The values 2 and 3 are only compared with each other through getItemViewType and
     * onCreateViewHolder.
     */
    public class VIEW_TYPES {
        public static final int CARD = 2;
        public static final int FOOTER = 3;
    }


    public class CardFooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.footer_card_layout_event)
        public RelativeLayout layoutEvent;

        public CardFooterHolder(@NonNull View view) {
            super(view);
            // ButterKnife.bind fills layoutEvent from the footer_card_layout_event view in this
            // row.
            ButterKnife.bind(this, view);
        }
    }
    public class CardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_card_layout_event)
        public RelativeLayout layoutEvent;

        @BindView(R.id.item_card_img_logo)
        public AppCompatImageView imgCardLogo;

        @BindView(R.id.item_card_name)
        public TextView tvCardName;

        @BindView(R.id.item_card_number)
        public TextView tvCardNumber;

        public CardHolder(@NonNull View view) {
            super(view);
            // Fills the four annotated fields from this row's views by their ids.
            ButterKnife.bind(this, view);
        }
    }
}
