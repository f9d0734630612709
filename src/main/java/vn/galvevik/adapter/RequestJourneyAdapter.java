/*
 * Shows a list of RequestCarInfoResponse requests as cards in a RecyclerView and hands accept and
 * skip taps to an optional listener. onCreateViewHolder inflates the row, and the holder's
 * constructor fills its view fields through ButterKnife. onBindViewHolder then writes fare text,
 * premium, badges and addresses, and picks one of three looks from the item's status. The list is
 * kept by reference, and an accept tap writes a new status into one of its items before calling
 * the listener. setData swaps in a new list and redraws every row.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class RequestJourneyAdapter extends RecyclerView.Adapter<RequestJourneyAdapter.MyViewHolder> {
    public static final String TAG = "RequestJourneyAdapter";
    /**
     * Row button callbacks; position is the row's adapter position at the tap.
     */
    public static interface RequestJourneyAdapterListerner{
        public void onAccept(int position);
        public void onSkip(int position);
    }
    /**
     * May be null, which getItemCount treats as empty; the adapter stores the caller's list itself
     * and changes an item's status on accept.
     */
    public List<RequestCarInfoResponse> dispatchInfos;
    public Context context;
    public DataStoreApp dataStoreApp;
    /**
     * Optional; while null, taps on either button do nothing.
     */
    public RequestJourneyAdapterListerner requestJourneyAdapterListerner;
    public RequestJourneyAdapter(Context context, List<RequestCarInfoResponse> dispatchInfos) {
        this.dispatchInfos = dispatchInfos;
        this.context = context;
        dataStoreApp = new DataStoreApp(context);
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder, which indexes the list without a null
        // check, is never called for it.
        return dispatchInfos != null ? dispatchInfos.size() : 0;
    }

    public RequestJourneyAdapterListerner getRequestJourneyAdapterListerner() {
        return requestJourneyAdapterListerner;
    }

    /**
     * Replaces the whole list and redraws every row, not only the given position: the new list may
     * be reordered or shorter.
     */
    public void setData(List<RequestCarInfoResponse> dispatchInfos, int position) {
        this.dispatchInfos = dispatchInfos;
        notifyDataSetChanged();
    }

    public void setRequestJourneyAdapterListerner(RequestJourneyAdapterListerner requestJourneyAdapterListerner) {
        this.requestJourneyAdapterListerner = requestJourneyAdapterListerner;
    }

    @Override
    public void onBindViewHolder(@NonNull RequestJourneyAdapter.MyViewHolder holder, int position) {
        RequestCarInfoResponse item = dispatchInfos.get(position);
        // For AUTO the amount is fare plus tip plus driver bonus; e.g. fare 50000, tip 10000 and
        // bonus 5000 give 65000, which textSpanMoneyRevenue renders together with the item's
        // distance.
        if ("AUTO".equals(item.getFareMethod())) {
            holder.tv_paid_by.setText(MLUtils.getNameCarByType(context, item.getFareMethod(), item.getType()));
            long totalPrice = item.getFare() + item.getTip() + item.getDriverBonus();
            holder.tv_amount_pay.setText(MyTextUtils.getFormatMoney(context, String.valueOf(totalPrice)));
            holder.tv_amount_pay.setText(MyTextUtils.textSpanMoneyRevenue(context, totalPrice, item.getDistance()));
        } else if ("METER".equals(item.getFareMethod())) {
            holder.tv_paid_by.setText(MLUtils.getNameCarByType(context, item.getFareMethod(), item.getType()));
            // METER trips show a fixed label from resources instead of a price.
            holder.tv_amount_pay.setText(R.string.fare_method_meter);
        }
        // The premium line adds the pickup surcharge to tip and bonus: tip 10000, bonus 0 and
        // surcharge 5000 give 15000, shown through the more_tip string.
        long totalPremium = Long.parseLong(String.valueOf(item.getTip() + item.getDriverBonus())) + item.getPickupSurcharge();
        // Only an exact zero hides the line; any other total, negative included, is formatted and
        // shown.
        if (totalPremium == 0) {
            holder.tv_tip.setVisibility(View.GONE);
        } else {
            holder.tv_tip.setText(context.getString(R.string.more_tip, MyTextUtils.getFormatMoney(context, String.valueOf(totalPremium))));
            holder.tv_tip.setVisibility(View.VISIBLE);
        }

        // The badge only signals that a promotion applies; the promotion amount itself is not
        // shown.
        if (item.getFarePromotion() == 0) {
            holder.tv_have_promotion_code.setVisibility(View.GONE);
        } else {
            holder.tv_have_promotion_code.setVisibility(View.VISIBLE);
        }
        // This switch is a driver-wide setting from the DataStoreFastCar singleton, not a field of
        // the item: INACTIVE hides the payment type on every row, and any other value, null
        // included, shows it.
        if("INACTIVE".equals((DataStoreFastCar.getInstance().getDriverInfoStore().getShowPaymentMethod()))) {
            holder.tv_type_pay.setVisibility(View.GONE);
        } else {
            holder.tv_type_pay.setVisibility(View.VISIBLE);
            holder.tv_type_pay.setText(MLUtils.getNamePayByType(context, item.getTransactionType()));
        }
        // Only the value 1 shows the insurance badge; 0 or any other number hides it.
        if (item.getIsPtiInsurance() == 1) {
            holder.tv_insurance_pti.setVisibility(View.VISIBLE);
        } else {
            holder.tv_insurance_pti.setVisibility(View.GONE);
        }

        if (item.isPassengerVip()) {
            holder.tvVip.setVisibility(View.VISIBLE);
        } else {
            holder.tvVip.setVisibility(View.GONE);
        }

        // A null or empty address falls back to the pin_address string, for both the start and the
        // end line.
        holder.tvFrom.setText(TextUtils.isEmpty(item.getStartLocation())
                ? context.getString(R.string.pin_address)
                : item.getStartLocation());

        holder.tvTo.setText(TextUtils.isEmpty(item.getEndLocation())
                ? context.getString(R.string.pin_address)
                : item.getEndLocation());

        // The branches set the same colours, drawables and clickability, since holders are
        // recycled and would otherwise keep an earlier row's look; ON_OTHER_ACCEPTED gets the
        // greyed accepted look.
        if (item.getStatus() != null && item.getStatus().equals("ON_OTHER_ACCEPTED")) {
            setupUIAccept(holder);
        } else if (item.getStatus() == null || (item.getStatus().equals("BROADCASTED")) && item.getStatus().equals("ON_LOADING") == false) {
            holder.btnPick.setVisibility(View.VISIBLE);
            holder.btnSkip.setVisibility(View.VISIBLE);
            holder.tvLoading.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.imgFrom.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pin_from));
            holder.imgTo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_to));
            holder.imgFromTo.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.line));
            holder.tvFrom.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvTo.setTextColor(ContextCompat.getColor(context,R.color.black));
            holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.black));
            holder.propertyLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.request_booking_property));
            holder.addressLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            holder.footerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            // Re-enabling is needed because this holder may earlier have been bound in one of the
            // greyed looks, which set clickable to false.
            holder.btnPick.setClickable(true);
            holder.btnPick.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_blue_rounded));
        } else {
            // Every other status, e.g. ON_LOADING, hides both buttons and the footer and shows the
            // loading view over the greyed colours.
            holder.btnPick.setVisibility(View.GONE);
            holder.btnSkip.setVisibility(View.GONE);
            holder.tvLoading.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
            holder.imgFrom.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pin_from_off));
            holder.imgTo.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pin_to_off));
            holder.imgFromTo.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.line_off));
            holder.tvFrom.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.tvTo.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_1));
            holder.propertyLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_2));
            holder.addressLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_3));
            holder.footerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_3));
            holder.btnPick.setClickable(false);
            holder.btnPick.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_gray_rounded));
        }

        // The listeners read the row's position at the tap, as the list may have changed since
        // this bind; while a change is pending it is NO_POSITION and an accept tap does nothing.
        // Accept marks the item "ON_OTHER_ACCEPTED" before notifying, so a later rebind shows the
        // accepted look. With no listener set, a tap does nothing.
        holder.btnPick.setOnClickListener(v->{
            int tapped = holder.getAdapterPosition();
            if(requestJourneyAdapterListerner != null && tapped != RecyclerView.NO_POSITION){
                dispatchInfos.get(tapped).setStatus("ON_OTHER_ACCEPTED");
                requestJourneyAdapterListerner.onAccept(tapped);
            }
        });

        holder.btnSkip.setOnClickListener(v->{
            if(requestJourneyAdapterListerner != null){
                // Unlike accept, skip forwards the position without checking it, so onSkip can
                // receive RecyclerView.NO_POSITION.
                requestJourneyAdapterListerner.onSkip(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Gives a row taken by someone else the same greyed colours and drawables as the last branch
     * of onBindViewHolder, but leaves the visibility of btnPick and btnSkip as it was; keep the
     * two in step when changing either look.
     */
    private void setupUIAccept(RequestJourneyAdapter.MyViewHolder holder) {
        holder.tvLoading.setVisibility(View.VISIBLE);
        holder.footerLayout.setVisibility(View.GONE);
        holder.imgFrom.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pin_from_off));
        holder.imgTo.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pin_to_off));
        holder.imgFromTo.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.line_off));
        holder.tvFrom.setTextColor(ContextCompat.getColor(context,R.color.white));
        holder.tvTo.setTextColor(ContextCompat.getColor(context,R.color.white));
        holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_1));
        holder.propertyLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_2));
        holder.addressLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_3));
        holder.footerLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_request_3));
        holder.btnPick.setClickable(false);
        holder.btnPick.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_gray_rounded));
    }

    @NonNull
    @Override
    public RequestJourneyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reqeust_journey, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * An inner class, so every holder keeps a reference to its adapter. The fields stay null until
     * ButterKnife.bind in the constructor fills them, and every one must exist in the row layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_paid_by)
        public TextView tv_paid_by;
        @BindView(R.id.tv_vip)
        public TextView tvVip;
        @BindView(R.id.tv_amount_pay)
        public TextView tv_amount_pay;
        @BindView(R.id.tv_tip)
        public TextView tv_tip;
        /**
         * These five ids are taken from the vn.galvevik.sytario.driver R class rather than the
         * imported one.
         */
        @BindView(vn.galvevik.sytario.driver.R.id.tv_have_promotion_code)
        public TextView tv_have_promotion_code;
        @BindView(vn.galvevik.sytario.driver.R.id.tv_type_pay)
        public TextView tv_type_pay;
        @BindView(vn.galvevik.sytario.driver.R.id.tv_insurance_pti)
        public TextView tv_insurance_pti;
        @BindView(R.id.tv_distance)
        public TextView tv_distance;
        @BindView(vn.galvevik.sytario.driver.R.id.tvFrom)
        public TextView tvFrom;
        @BindView(vn.galvevik.sytario.driver.R.id.tvTo)
        public TextView tvTo;
        @BindView(R.id.request_journey_loading)
        public RelativeLayout tvLoading;
        @BindView(R.id.btnSkip)
        public Button btnSkip;
        @BindView(R.id.btnPick)
        public Button btnPick;
        @BindView(R.id.headerLayout)
        public LinearLayout headerLayout;
        @BindView(R.id.propertyLayout)
        public RelativeLayout propertyLayout;
        @BindView(R.id.addressLayout)
        public LinearLayout addressLayout;
        @BindView(R.id.footerLayout)
        public LinearLayout footerLayout;
        @BindView(R.id.imgFrom)
        public ImageView imgFrom;
        @BindView(R.id.imgTo)
        public ImageView imgTo;
        @BindView(R.id.imgFromTo)
        public ImageView imgFromTo;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding here means onBindViewHolder can rely on every field being set; a view
            // missing from item_reqeust_journey makes holder creation fail.
            ButterKnife.bind(this, itemView);
        }
    }
}
