/*
 * Lists wallet withdrawal entries in a RecyclerView, with an optional balance header on top.
 * headerData decides the layout: when it is set, position 0 is the header and every entry sits one
 * place lower, so getItemCount, getItemViewType and onBindViewHolder must shift together.
 * notifyData replaces the list and the header at once and redraws all rows. An entry is shown
 * either as a session label or as a detail block. Detail blocks flagged for viewing open
 * ActivityDetailRoute with the entry's reference code.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.List;

import vn.galvevik.activity.ActivityDetailRoute;
import vn.galvevik.activity.R;
import vn.galvevik.common.object.WithDrawResponse;
import vn.galvevik.model.WithDrawDataResponse;
import vn.galvevik.utils.MyTextUtils;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also compared with the position in getItemViewType, which works because the header always
     * sits at position 0.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public List<WithDrawResponse> withDrawList;
    /**
     * Null means there is no header row and no position shift.
     */
    public WithDrawDataResponse headerData;
    public Context context;

    public WalletAdapter(Context context, List<WithDrawResponse> withDrawList) {
        this.context = context;
        this.withDrawList = withDrawList;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows even when a header is set. Otherwise the header adds one
        // row, so three entries with a header give four rows.
        return withDrawList == null ? 0 : headerData == null ? withDrawList.size() : withDrawList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header type needs both position 0 and headerData, so without a header, position 0 is
        // an ordinary entry.
        if (position == TYPE_HEADER && headerData != null) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Setting the list and the header in one call keeps the row count and the position shift in
     * step before the redraw.
     */
    public void notifyData(List<WithDrawResponse> withDrawList, WithDrawDataResponse headerData) {
        this.withDrawList = withDrawList;
        this.headerData = headerData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            WithDrawResponse response;
            // Without a header, the list index equals the position, and the reference line shows
            // the entry's description.
            if (headerData == null) {
                response = withDrawList.get(position);
                ((ViewHolder) holder).tvRefCode.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvRefCode.setText(response.getDescription());
            } else {
                // With a header, position 3 maps to list index 2 because the header takes position
                // 0.
                response = withDrawList.get(position - 1);

                // The reference reads as the the_trip text, then " #", then the code, so code 123
                // gives the trip text followed by " #123". With no code, the line is hidden.
                if (!TextUtils.isEmpty(response.getRefCode())) {
                    ((ViewHolder) holder).tvRefCode.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tvRefCode.setText(String.format("%s%s%s", context.getString(R.string.the_trip),
                            " #", response.getRefCode()));
                } else {
                    ((ViewHolder) holder).tvRefCode.setVisibility(View.GONE);
                }
            }

            // A session entry shows only its label and hides the detail block and the spacer. Its
            // amount, time and listener are left as they were.
            if (!TextUtils.isEmpty(response.getSession())) {
                ((ViewHolder) holder).tvSession.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).layoutEvent.setVisibility(View.GONE);
                ((ViewHolder) holder).space.setVisibility(View.GONE);
                ((ViewHolder) holder).tvSession.setText(response.getSession());

            } else {
                ((ViewHolder) holder).tvSession.setVisibility(View.GONE);
                ((ViewHolder) holder).layoutEvent.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).space.setVisibility(View.VISIBLE);

                // A negative balance is coloured red_2, and zero or a positive balance black_1.
                // Both branches set a colour, so a recycled row cannot keep the last one.
                if (response.getBalance() < 0) {
                    ((ViewHolder) holder).tvAmount.setTextColor(context.getResources().getColor(R.color.red_2));
                } else {
                    ((ViewHolder) holder).tvAmount.setTextColor(context.getResources().getColor(R.color.black_1));
                }

                // Only entries flagged for detail get the arrow and a click handler. The else
                // branch removes the listener, so a recycled row does not open another entry's
                // route.
                if (response.isViewDetail()) {
                    ((ViewHolder) holder).btnArrow.setVisibility(View.VISIBLE);
                    final WithDrawResponse clickedResponse = response;
                    ((ViewHolder) holder).layoutEvent.setOnClickListener(view -> {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityDetailRoute.class);
                        // The extra carries the reference code string, not a numeric id.
                        intent.putExtra("op.it.routeId", clickedResponse.getRefCode());
                        context.startActivity(intent);
                    });
                } else {
                    ((ViewHolder) holder).btnArrow.setVisibility(View.GONE);
                    ((ViewHolder) holder).layoutEvent.setOnClickListener(null);
                }

                ((ViewHolder) holder).tvAmount.setText(MyTextUtils
                        .getFormatMoney(context, String.valueOf(response.getBalance())));
                ((ViewHolder) holder).tvTime.setText(Utils.convertTimestamp(response.getCreatedDate(), 1));
                ((ViewHolder) holder).tvType.setText(response.getType());
                ((ViewHolder) holder).tvBalanceAfter.setText(String.format("%s%s%s", context.getString(R.string.balanceAfter),
                        " ", MyTextUtils.getFormatMoney(context, String.valueOf(response.getBalanceAfter()))));
            }

        } else if (holder instanceof HeaderHolder) {
            // This relies on headerData being set, because HeaderHolder rows come only from
            // TYPE_HEADER, which getItemViewType returns only while headerData is present.
            if (headerData.getTotalBalance() < 0) {
                ((HeaderHolder) holder).tvBalanceAmount.setTextColor(context.getResources().getColor(R.color.red_2));
            } else {
                ((HeaderHolder) holder).tvBalanceAmount.setTextColor(context.getResources().getColor(R.color.black_1));
            }
            ((HeaderHolder) holder).tvBalanceAmount.setText(MyTextUtils
                    .getFormatMoney(context, String.valueOf(headerData.getTotalBalance())));
            // An empty or null note hides the description line instead of showing a blank one.
            if (!TextUtils.isEmpty(headerData.getNote())) {
                ((HeaderHolder) holder).tvBalanceDescription.setVisibility(View.VISIBLE);
                ((HeaderHolder) holder).tvBalanceDescription.setText(headerData.getNote());
            } else {
                ((HeaderHolder) holder).tvBalanceDescription.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType yields only TYPE_ITEM or TYPE_HEADER, so one of these two branches is
        // taken.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_wallet, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_balance_account, parent, false);
            return new HeaderHolder(view);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so adding the header shifts every entry's id by one.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_amount)
        public TextView tvAmount;
        @BindView(R.id.tv_refCode)
        public TextView tvRefCode;
        @BindView(R.id.tv_balanceAfter)
        public TextView tvBalanceAfter;
        @BindView(R.id.item_with_draw_layout_event)
        public RelativeLayout layoutEvent;
        @BindView(R.id.item_with_draw_btn_arrow)
        public AppCompatImageView btnArrow;
        @BindView(R.id.item_with_draw_session)
        public TextView tvSession;
        @BindView(R.id.item_with_draw_space)
        public View space;

        /**
         * Binding in the constructor sets all nine fields before the first bind call reads them.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_balanceAccount_tv_amount)
        public TextView tvBalanceAmount;
        @BindView(R.id.header_balanceAccount_tv_description)
        public TextView tvBalanceDescription;
        @BindView(R.id.header_balance_layout)
        public RelativeLayout layoutHeader;

        public HeaderHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
