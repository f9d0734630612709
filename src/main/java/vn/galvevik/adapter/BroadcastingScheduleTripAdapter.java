/*
 * Shows broadcast scheduled trips as RecyclerView rows and passes a driver's pick or skip to a
 * listener. The caller supplies the listener through the constructor and the trip list through
 * updateData. onBindViewHolder reads the trip at the bind position and fills in its text, labels,
 * colors and button state. A row's look depends on two things: whether the trip has a package name
 * (rent job) or not (normal job), and its isProgressing flag. That flag grays the row and swaps
 * both buttons for a loading view.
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

public class BroadcastingScheduleTripAdapter extends RecyclerView.Adapter<BroadcastingScheduleTripAdapter.MyViewHolder> {

    /**
     * Set by the constructor, which rejects null; the click lambdas call it directly with no null
     * check of their own.
     */
    public IncomingScheduleListener mIncomingScheduleListener;
    /**
     * Starts empty so getItemCount is 0 before any data arrives. updateData replaces this
     * reference with the caller's list instead of copying it.
     */
    public List<ScheduleTripModel> mScheduleTrips = new ArrayList<>();

    public BroadcastingScheduleTripAdapter(IncomingScheduleListener incomingScheduleListener) {
        // A null listener fails here with IllegalArgumentException rather than later, on the first
        // tap.
        if (incomingScheduleListener == null) {
            throw new IllegalArgumentException("incomingScheduleListener must be not NULL");
        }

        this.mIncomingScheduleListener = incomingScheduleListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so layout params are taken from it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_schedule_item_incoming_trip, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // The trip is read by the bind position, which matches the data the row is bound for.
        final ScheduleTripModel scheduleTrip = mScheduleTrips.get(position);

        // TextUtils.isEmpty is true for null or "", so both mark a normal job. Its category line
        // is the vehicle name from fare method and type. A blank destination shows the pin-address
        // label.
        if (TextUtils.isEmpty(scheduleTrip.getPackageName())) { // normal job
            holder.carCategory.setText(MLUtils.getNameCarByType(context, scheduleTrip.getFareMethod(), scheduleTrip.getType()));

            holder.toAddress.setText(TextUtils.isEmpty(scheduleTrip.getEndLocation()) ? context
                    .getString(R.string.pin_address) : scheduleTrip.getEndLocation());
        } else { // rent job
            // For a rent job the category line joins the rent label, hours, the hour label and
            // kilometres. For example, 4 hours and 40 km give "<rent> 4<hour> - 40 km". The
            // destination is a fixed label.
            String packageInfo = context.getString(R.string.rent) + " " + scheduleTrip.getPackageHours()
                    + context.getString(R.string.hour)
                    + " - " + scheduleTrip.getPackageKm() + " km";
            holder.carCategory.setText(packageInfo);

            holder.toAddress.setText(context.getString(R.string.RENT_location_end));
        }

        // The pickup address uses the same blank-to-pin-address fallback for both job kinds.
        holder.fromAddress.setText(TextUtils.isEmpty(scheduleTrip.getPickupLocation()) ? context
                .getString(R.string.pin_address) : scheduleTrip.getPickupLocation());

        Calendar pickupCalendar = Calendar.getInstance();

        // The pickup time is epoch milliseconds read in the device's default time zone, so the day
        // labels below follow local calendar days.
        pickupCalendar.setTimeInMillis(scheduleTrip.getPickupTimeAsLong());

        holder.scheduleHour.setText(Utils.getHourOfDay(pickupCalendar.getTimeInMillis()));

        String scheduleDay;
        // Tomorrow is a copy of now moved one DAY_OF_YEAR ahead, and Calendar carries the year.
        // For example, 31 December plus one gives 1 January of the next year, so YEAR is compared
        // along with DAY_OF_YEAR.
        Calendar now = Calendar.getInstance();
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // The calendar day is compared: the same day shows the today label, the next day
        // shows tomorrow, and anything else shows the formatted date.
        if (now.get(Calendar.YEAR) == pickupCalendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == pickupCalendar.get(Calendar.DAY_OF_YEAR)) { // today
            scheduleDay = context.getString(R.string.txt_today);
        } else if (tomorrow.get(Calendar.YEAR) == pickupCalendar.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == pickupCalendar.get(Calendar.DAY_OF_YEAR)) { // tomorrow
            scheduleDay = context.getString(R.string.txt_tomorrow);
        } else { // other day
            scheduleDay = Utils.convertTimestampToDay(pickupCalendar.getTimeInMillis());
        }

        holder.scheduleDay.setText(scheduleDay);

        // The extra pay shown is tip plus driver bonus plus pickup surcharge. For example, 10000 +
        // 5000 + 0 gives 15000, shown in the more-tip text. A total of 0 hides the tip view.
        long tipAndSurcharge = Long.parseLong(String.valueOf(scheduleTrip.getTip() + scheduleTrip.getDriverBonus())) + scheduleTrip.getPickupSurcharge();

        if (tipAndSurcharge == 0) {
            holder.tip.setVisibility(View.GONE);
        } else {
            holder.tip.setText(context.getString(R.string.more_tip, MyTextUtils.getFormatMoney(context, String.valueOf(tipAndSurcharge))));
            holder.tip.setVisibility(View.VISIBLE);
        }

        // The pay text uses fare plus tip plus driver bonus; the pickup surcharge is not added
        // into this amount.
        long fareAndTipAndSurcharge = scheduleTrip.getFare() + scheduleTrip.getTip() + scheduleTrip.getDriverBonus();

        if (TextUtils.isEmpty(scheduleTrip.getPackageName())) { // normal job
            // For normal jobs, AUTO shows the amount together with the trip distance and METER
            // shows a fixed meter label. Other fare methods set no text here.
            if ("AUTO".equals(scheduleTrip.getFareMethod())) {
                holder.amountPay.setText(MyTextUtils.textSpanMoneyRevenue(context, fareAndTipAndSurcharge, scheduleTrip.getDistance()));
            } else if ("METER".equals(scheduleTrip.getFareMethod())) {
                holder.amountPay.setText(R.string.fare_method_meter);
            }
        } else {
            // Rent jobs use the schedule money format, which takes no distance.
            holder.amountPay.setText(MyTextUtils.textSpanMoneySchedule(context, fareAndTipAndSurcharge));
        }

        // Both branches set visibility because holders are recycled and may still carry the
        // previous trip's state.
        if (TextUtils.isEmpty(scheduleTrip.getPromotionCode())) {
            holder.promotionLabel.setVisibility(View.GONE);
        } else {
            holder.promotionLabel.setVisibility(View.VISIBLE);
        }

        // Only the value 1 shows the insurance label; any other value hides it.
        if (scheduleTrip.getIsPtiInsurance() == 1) {
            holder.insuranceLabel.setVisibility(View.VISIBLE);
        } else {
            holder.insuranceLabel.setVisibility(View.GONE);
        }

        // The show-payment setting is read from the driver info store on each bind. INACTIVE hides
        // the payment type on every row; any other value shows the name for the trip's transaction
        // type.
        if ("INACTIVE".equals(DataStoreFastCar.getInstance().getDriverInfoStore().getShowPaymentMethod())) {
            holder.paymentType.setVisibility(View.GONE);
        } else {
            holder.paymentType.setVisibility(View.VISIBLE);

            holder.paymentType.setText(MLUtils.getNamePayByType(context, scheduleTrip.getTransactionType()));
        }

        // isProgressing is read from the model on each bind. A trip switches to the gray,
        // non-clickable, loading look only when its row is bound again.
        if (scheduleTrip.isProgressing) {
            holder.pickButton.setVisibility(View.GONE);
            holder.skipButton.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);

            // change icon
            holder.fromIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_from_off));
            holder.toIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_to_off));
            holder.routeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.line_off));

            // change color
            holder.fromLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.toLabel.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_request_1));
            holder.propertyLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_request_2));
            holder.addressLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_request_3));
            holder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_request_3));
            // Besides being hidden, the pick button is made non-clickable and gray.
            holder.pickButton.setClickable(false);
            holder.pickButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_gray_rounded));

        } else {
            // Every view the progressing branch changes is reset here, since a recycled holder may
            // still hold that look. footerLayout visibility is also forced visible.
            holder.pickButton.setVisibility(View.VISIBLE);
            holder.skipButton.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);

            // change icon
            holder.fromIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_from));
            holder.toIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_to));
            holder.routeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.line));

            // change color
            holder.fromLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.toLabel.setTextColor(ContextCompat.getColor(context, R.color.black));

            // The header is black for normal jobs and a blue shade for rent jobs, matching the
            // job-kind split above.
            if (TextUtils.isEmpty(scheduleTrip.getPackageName())) {
                holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            } else {
                holder.headerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_request4));
            }

            holder.propertyLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.request_booking_property));
            holder.addressLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.pickButton.setClickable(true);
            holder.pickButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_blue_rounded));
        }

        // The position is read when the tap happens through getAdapterPosition. It can differ from
        // the bind position after items move, and it is NO_POSITION (-1) while the row is being
        // removed. The trip is the one captured at bind.
        holder.pickButton.setOnClickListener(v -> mIncomingScheduleListener.onAccepted(holder.getAdapterPosition(), scheduleTrip));

        holder.skipButton.setOnClickListener(v -> mIncomingScheduleListener.onSkipped(holder.getAdapterPosition(), scheduleTrip));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, for example after updateData(null).
        return mScheduleTrips != null ? mScheduleTrips.size() : 0;
    }

    /**
     * Only swaps the list reference and sends no notification, so the caller has to call a notify
     * method before rows redraw.
     */
    public void updateData(List<ScheduleTripModel> data) {
        this.mScheduleTrips = data;
    }

    /**
     * Looks up every child view once per inflated row so that binding only sets values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView carCategory;
        public TextView amountPay;
        public TextView tip;
        public TextView fromAddress;
        public TextView toAddress;
        public Button skipButton;
        public Button pickButton;
        public TextView paymentType;
        public TextView promotionLabel;
        public TextView loadingView;
        public TextView fromLabel;
        public TextView toLabel;
        public ImageView fromIcon;
        public ImageView toIcon;
        public ImageView routeIcon;
        public TextView scheduleHour;
        public TextView scheduleDay;
        public LinearLayout headerLayout;
        public RelativeLayout propertyLayout;
        public LinearLayout addressLayout;
        public LinearLayout footerLayout;
        public TextView insuranceLabel;

        public MyViewHolder(View itemView) {
            super(itemView);

            carCategory = itemView.findViewById(R.id.tv_car_category);
            amountPay = itemView.findViewById(R.id.tv_amount_pay);
            tip = itemView.findViewById(R.id.tv_tip);
            fromAddress = itemView.findViewById(R.id.item_incoming_trip_time);
            fromAddress = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tvFrom);
            toAddress = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tvTo);
            skipButton = itemView.findViewById(R.id.btnSkip);
            pickButton = itemView.findViewById(R.id.btnPick);
            paymentType = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tv_type_pay);
            promotionLabel = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tv_have_promotion_code);
            loadingView = itemView.findViewById(R.id.tvLoading);
            // This is the same tvTo view as toAddress, so text and color set through either land
            // on one TextView. fromLabel and fromAddress likewise share tvFrom.
            toLabel = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tvTo);
            toIcon = itemView.findViewById(R.id.imgTo);
            fromLabel = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tvFrom);
            fromIcon = itemView.findViewById(R.id.imgFrom);
            routeIcon = itemView.findViewById(R.id.imgFromTo);
            headerLayout = itemView.findViewById(R.id.headerLayout);
            propertyLayout = itemView.findViewById(R.id.propertyLayout);
            addressLayout = itemView.findViewById(R.id.addressLayout);
            footerLayout = itemView.findViewById(R.id.footerLayout);
            scheduleHour = itemView.findViewById(R.id.tvScheduleHour);
            scheduleDay = itemView.findViewById(R.id.tvScheduleDay);
            insuranceLabel = itemView.findViewById(vn.galvevik.sytario.driver.R.id.tv_insurance_pti);
        }
    }

    /**
     * Both callbacks get the adapter position at tap time and the trip that was bound to the row.
     */
    public interface IncomingScheduleListener {
        void onAccepted(int pos, ScheduleTripModel scheduleTrip);

        void onSkipped(int pos, ScheduleTripModel scheduleTrip);
    }
}
