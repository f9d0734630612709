/*
 * Binds each scheduled trip in a replaceable list to one row of a RecyclerView, and sends every
 * click on a row or its detail button to the listener given at construction. Binding fills the
 * route, a today/tomorrow/date label with the pickup hour, the summed extras, and the fare. Trips
 * with a package name are shown differently from the others: a blue header, a fixed destination
 * label and a fare shown without distance. A driver setting read from the shared data store
 * decides whether the payment type is shown.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.Utils;

public class AcceptedScheduleTripAdapter extends RecyclerView.Adapter<AcceptedScheduleTripAdapter.MyViewHolder> {

    /**
     * Required callback; the constructor rejects null, so the click handlers call it without
     * checking.
     */
    public AcceptedScheduleTripListener mReceivedScheduleTripListener;

    /**
     * Replaced wholesale by updateData; a null list is treated as empty by getItemCount.
     */
    public List<ScheduleTripModel> mScheduleTrips = new ArrayList<>();

    public AcceptedScheduleTripAdapter(AcceptedScheduleTripListener receivedScheduleTripListener) {
        // Failing here keeps every later click handler free of null checks.
        if (receivedScheduleTripListener == null) {
            throw new IllegalArgumentException("receivedScheduleTripListener must be not NULL");
        }
        mReceivedScheduleTripListener = receivedScheduleTripListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_schedule_item_receive_trip, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound.
        return mScheduleTrips == null ? 0 : mScheduleTrips.size();
    }

    public void updateData(List<ScheduleTripModel> scheduleTripModels) {
        // Only swaps the reference and does not notify the RecyclerView, so callers must notify
        // the adapter themselves for the rows to change.
        mScheduleTrips = scheduleTripModels;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // Captured as final so both click handlers report this row's trip, not whichever trip a
        // recycled holder shows later.
        final ScheduleTripModel trip = mScheduleTrips.get(position);
        // Trips without a package name show the real drop-off (or the pin-address text when it is
        // empty) on a black header; trips with a package name show a fixed end-location label on a
        // blue header.
        if (TextUtils.isEmpty(trip.getPackageName())) {
            holder.tvTo.setText(TextUtils.isEmpty(trip.getEndLocation()) ? context.getString(R.string.pin_address) : trip.getEndLocation());
            holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        } else {
            holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_request_1));
            holder.tvTo.setText(context.getString(R.string.RENT_location_end));
        }
        holder.tvFrom.setText(TextUtils.isEmpty(trip.getPickupLocation()) ? context.getString(R.string.pin_address) : trip.getPickupLocation());

        Calendar calendar = Calendar.getInstance();
        // The pickup time is read as epoch milliseconds and set into a Calendar in the device's
        // default time zone, which the day comparison below relies on.
        calendar.setTimeInMillis(trip.getPickupTimeAsLong());

        holder.tvScheduleHour.setText(Utils.getHourOfDay(calendar.getTimeInMillis()));

        String dayScheduled;
        Calendar now = Calendar.getInstance();
        // Cloned so that adding a day changes only the copy and not now.
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // The year is compared as well as the day of year, so the check also works across New
        // Year: if now is Dec 31, tomorrow becomes Jan 1 of the next year, and a pickup on that
        // date gets the tomorrow label rather than a date.
        if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            dayScheduled = context.getString(R.string.txt_today);
        } else if (tomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            dayScheduled = context.getString(R.string.txt_tomorrow);
        } else {
            dayScheduled = Utils.convertTimestampToDay(calendar.getTimeInMillis());
        }
        holder.tvScheduleDay.setText(dayScheduled);

        // Adds tip, driver bonus and pickup surcharge into one extra amount, e.g. 10000 + 5000 +
        // 2000 = 17000; the label is hidden only when the sum is exactly 0.
        long tipTotal = Long.parseLong(String.valueOf(trip.getTip() + trip.getDriverBonus())) + trip.getPickupSurcharge();
        if (tipTotal == 0) {
            holder.tvTip.setVisibility(View.GONE);
        } else {
            String nameTip = MyTextUtils.getFormatMoney(context, String.valueOf(tipTotal));
            holder.tvTip.setText(context.getString(R.string.more_tip, nameTip));
            holder.tvTip.setVisibility(View.VISIBLE);
        }

        // Trips without a package name depend on the fare method: AUTO shows fare+tip+bonus with
        // the distance plus the customer fare, METER shows the meter text and hides the customer
        // fare, and any other method leaves these views unchanged.
        if (TextUtils.isEmpty(trip.getPackageName())) {
            if ("AUTO".equals(trip.getFareMethod())) {
                long fareTotal = trip.getFare() + trip.getTip() + trip.getDriverBonus();
                holder.tvAmountPay.setText(MyTextUtils.textSpanMoneyRevenue(context, fareTotal,trip.getDistance()));
                holder.tvCustomerFareTitle.setVisibility(View.VISIBLE);
                holder.tvCustomerFareAmount.setVisibility(View.VISIBLE);
                holder.tvCustomerFareAmount.setText(MyTextUtils.getFormatMoney(context, String.valueOf(trip.getFareAmount())));
            } else if ("METER".equals(trip.getFareMethod())) {
                holder.tvAmountPay.setText(R.string.fare_method_meter);
                holder.tvCustomerFareTitle.setVisibility(View.GONE);
                holder.tvCustomerFareAmount.setVisibility(View.GONE);
            }
        } else {
            // Package trips always show the customer fare, and end with the same fare+tip+bonus
            // total formatted by textSpanMoneySchedule, which takes no distance.
            long fareTotal = trip.getFare() + trip.getTip() + trip.getDriverBonus();
            holder.tvAmountPay.setText(MyTextUtils.textSpanMoneyRevenue(context, fareTotal,trip.getDistance()));
            holder.tvCustomerFareTitle.setVisibility(View.VISIBLE);
            holder.tvCustomerFareAmount.setText(MyTextUtils.getFormatMoney(context, String.valueOf(trip.getFareAmount())));
            holder.tvCustomerFareAmount.setVisibility(View.VISIBLE);
            holder.tvAmountPay.setText(MyTextUtils.textSpanMoneySchedule(context, fareTotal));
        }

        if (TextUtils.isEmpty(trip.getPromotionCode())) {
            holder.tvHavePromotionCode.setVisibility(View.GONE);
        } else {
            holder.tvHavePromotionCode.setVisibility(View.VISIBLE);
        }

        // Only the value 1 shows the insurance label; every other value hides it.
        if (trip.getIsPtiInsurance() == 1) {
            holder.tvInsurancePti.setVisibility(View.VISIBLE);
        } else {
            holder.tvInsurancePti.setVisibility(View.GONE);
        }

        // A driver-wide setting: when it is "INACTIVE", the payment type is hidden on every row no
        // matter what the trip holds.
        if ("INACTIVE".equals(DataStoreFastCar.getInstance().getDriverInfoStore().getShowPaymentMethod())) {
            holder.tvTypePay.setVisibility(View.GONE);
        } else {
            holder.tvTypePay.setVisibility(View.VISIBLE);
            holder.tvTypePay.setText(MLUtils.getNamePayByType(context, trip.getTransactionType()));
        }


        // The whole row and the detail button run the same callback with the same trip.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReceivedScheduleTripListener.onReceivedItemClicked(trip);
            }
        });

        holder.btnScheduleDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReceivedScheduleTripListener.onReceivedItemClicked(trip);
            }
        });
    }


    /**
     * Looks up its views once per inflated row; some ids come from a different R class than the
     * rest, so the layout must contain views with both sets of ids.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAmountPay, tvTip, tvFrom, tvTo, tvTypePay, tvHavePromotionCode, tvScheduleHour, tvScheduleDay;
        public Button btnScheduleDetail;
        public LinearLayout headerLayout;
        public TextView tvCustomerFareTitle, tvCustomerFareAmount, tvInsurancePti;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCustomerFareTitle = itemView.findViewById(R.id.tv_customer_fare_title);
            tvCustomerFareAmount = itemView.findViewById(R.id.tv_customer_fare_amount);
            tvAmountPay = itemView.findViewById(R.id.tv_amount_pay);
            tvTip = itemView.findViewById(R.id.tv_tip);
            tvFrom = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tvFrom);
            tvTo = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tvTo);
            tvTypePay = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tv_type_pay);
            tvHavePromotionCode = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tv_have_promotion_code);
            tvScheduleHour = itemView.findViewById(R.id.tvScheduleHour);
            tvScheduleDay = itemView.findViewById(R.id.tvScheduleDay);
            btnScheduleDetail = itemView.findViewById(R.id.btnScheduleDetail);
            tvInsurancePti = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tv_insurance_pti);
            headerLayout = itemView.findViewById(R.id.headerLayout);
        }
    }

    /**
     * Implemented by the screen that hosts the list to open the chosen trip.
     */
    public interface AcceptedScheduleTripListener {
        void onReceivedItemClicked(ScheduleTripModel scheduleTripModel);
    }
}
