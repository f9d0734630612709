/*
 * Binds a list of school trip schedules to RecyclerView rows, using one inflated incoming-trip
 * layout per item. onCreateViewHolder inflates a row, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills them from the SchoolScheduleResponse at that position: pickup and
 * drop-off text, departure hour, a today/tomorrow/date label, insurance and promotion badges,
 * payment method and amount. The detail button passes the position and item to the ItemListeners
 * given at construction.
 */
package vn.galvevik.adapter.school;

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

import java.util.Calendar;
import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.listeners.ItemListeners;
import vn.galvevik.responses.school.ArrivalResponse;
import vn.galvevik.responses.school.DepartureResponse;
import vn.galvevik.responses.school.SchoolScheduleResponse;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.Utils;

public class SchoolJourneyAdapter extends RecyclerView.Adapter<SchoolJourneyAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied. A null list gives zero rows through getItemCount, but
     * onBindViewHolder expects a non-null list whenever a position is bound.
     */
    public List<SchoolScheduleResponse> listSchoolScheduleResponse;
    public Context context;
    public ItemListeners itemListeners;

    public SchoolJourneyAdapter(List<SchoolScheduleResponse> listSchoolScheduleResponse, Context context, ItemListeners itemListeners) {
        this.listSchoolScheduleResponse = listSchoolScheduleResponse;
        this.context = context;
        this.itemListeners = itemListeners;
    }


    @Override
    public int getItemCount() {
        return listSchoolScheduleResponse == null ? 0 : listSchoolScheduleResponse.size();
    }

    /**
     * Only swaps the reference. RecyclerView does not redraw until the caller also calls a notify
     * method such as notifyDataSetChanged.
     */
    public void updateData(List<SchoolScheduleResponse> data) {
        listSchoolScheduleResponse = data;
    }

    @Override
    public void onBindViewHolder(SchoolJourneyAdapter.MyViewHolder holder, int position) {

        // Strings, colors and drawables come from the row's own context rather than from the
        // context field set in the constructor.
        Context context = holder.itemView.getContext();
        SchoolScheduleResponse item = listSchoolScheduleResponse.get(position);
        DepartureResponse departureResponse = item.getDepartureResponse();
        ArrivalResponse arrivalResponse = item.getArrivalResponse();

        // A missing departure shows the unknown label. A departure with an empty address shows the
        // pin-address label, so the two cases look different.
        if (departureResponse != null) {
            holder.tvFrom.setText(TextUtils.isEmpty(departureResponse.getAddress()) ? context.getString(R.string.pin_address) : departureResponse.getAddress());
        } else {
            holder.tvFrom.setText(context.getString(R.string.unkown));
        }

        if (arrivalResponse != null) {
            holder.tvTo.setText(TextUtils.isEmpty(arrivalResponse.getAddress()) ? context.getString(R.string.pin_address) : arrivalResponse.getAddress());
        } else {
            holder.tvTo.setText(context.getString(R.string.unkown));
        }

        Calendar scheduleCalendar = Calendar.getInstance();
        // depart_time is read as epoch milliseconds in the device's default time zone. The same
        // Calendar drives both the hour text and the day label.
        scheduleCalendar.setTimeInMillis(item.getDepart_time());

        // Set PTI
        if (item.getPti_insurance() > 0) {
            // Each visibility is set in both branches because holders are recycled; with one
            // branch left out, a badge from an earlier row could show on this one.
            holder.tvInsurancePti.setVisibility(View.VISIBLE);
        } else {
            holder.tvInsurancePti.setVisibility(View.GONE);
        }

        //Set khuyen mai
        if (!TextUtils.isEmpty(item.getPromotion_code())) {
            holder.tvHavePromotionCode.setVisibility(View.VISIBLE);
        } else {
            holder.tvHavePromotionCode.setVisibility(View.GONE);
        }

        //Set Method Pay
        holder.tvTypePay.setText(MLUtils.getNamePayByType(context, item.getFare_method()));

        holder.tvScheduleHour.setText(Utils.getHourOfDay(scheduleCalendar.getTimeInMillis()));

        String day;
        Calendar now = Calendar.getInstance();
        Calendar tomorrow = (Calendar) now.clone();
        // The clone leaves now unchanged. add normalizes across year ends, so on the last day of a
        // year tomorrow becomes day 1 of the next year, which the YEAR check below relies on.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Year and day of year are compared, so only the actual current and next calendar day
        // show "today" and "tomorrow". Any other date falls through to the formatted date.
        if (now.get(Calendar.YEAR) == scheduleCalendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == scheduleCalendar.get(Calendar.DAY_OF_YEAR)) {
            day = context.getString(R.string.txt_today);
        } else if (tomorrow.get(Calendar.YEAR) == scheduleCalendar.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == scheduleCalendar.get(Calendar.DAY_OF_YEAR)) {
            day = context.getString(R.string.txt_tomorrow);
        } else {
            day = Utils.convertTimestampToDay(scheduleCalendar.getTimeInMillis());
        }
        holder.tvScheduleDay.setText(day);
        holder.tvAmountPay.setText(MyTextUtils.textSpanMoneySchedule(context, item.getRevenue()));

        // Button, loading and footer state is reset on every bind so a recycled holder never keeps
        // another row's state. btnSkip and tvLoading are always hidden here.
        holder.btnPick.setVisibility(View.VISIBLE);
        holder.btnSkip.setVisibility(View.GONE);
        holder.tvLoading.setVisibility(View.GONE);
        holder.footerLayout.setVisibility(View.VISIBLE);

        holder.imgFrom.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_from));
        holder.imgTo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_to));
        holder.imgFromTo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.line));

        // tvFromText is bound to the same view id as tvFrom, so this sets the color of the
        // departure text.
        holder.tvFromText.setTextColor(ContextCompat.getColor(context, R.color.black));
        holder.tvTo.setTextColor(ContextCompat.getColor(context, R.color.black));

        holder.propertyLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.request_booking_property));
        holder.addressLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        holder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));


        holder.btnPick.setClickable(true);
        holder.btnPick.setText(context.getString(R.string.route_info_detail));
        holder.btnPick.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_blue_rounded));
        // getAdapterPosition is read at click time, so it reflects later inserts or removals and
        // is NO_POSITION (-1) once the row is gone. item is the object captured when the row was
        // bound.
        holder.btnPick.setOnClickListener(view -> {
            itemListeners.onClick(holder.getAdapterPosition(), item);
        });

    }

    @Override
    public SchoolJourneyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_schedule_item_incoming_trip, parent, false);
        return new SchoolJourneyAdapter.MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAmountPay;
        public TextView tvFrom;
        public Button btnSkip;
        public Button btnPick;
        public TextView tvTypePay;
        public TextView tvHavePromotionCode;
        public TextView tvLoading;
        public TextView tvTo;
        public ImageView imgTo;
        public TextView tvFromText;
        public ImageView imgFrom;
        public ImageView imgFromTo;
        public RelativeLayout propertyLayout;
        public LinearLayout addressLayout;
        public LinearLayout footerLayout;
        public TextView tvScheduleHour;
        public TextView tvScheduleDay;
        public TextView tvInsurancePti;

        /**
         * Each lookup runs once per holder and is reused across binds. tvFrom and tvFromText
         * resolve the same id, and tvTo shares its id with the local tvToView.
         */
        public MyViewHolder(View view) {
            super(view);
            TextView tvCarCategory = view.findViewById(R.id.tv_car_category);
            tvAmountPay = view.findViewById(R.id.tv_amount_pay);
            TextView tv_tip2 = view.findViewById(R.id.tv_tip);
            TextView item_incoming_trip_time = view.findViewById(R.id.item_incoming_trip_time);
            tvFrom = view.findViewById(vn.galvevik.sytario.driver.R.id.tvFrom);
            TextView tvToView = view.findViewById(vn.galvevik.sytario.driver.R.id.tvTo);
            btnSkip = view.findViewById(R.id.btnSkip);
            btnPick = view.findViewById(R.id.btnPick);
            tvTypePay = view.findViewById(vn.galvevik.sytario.driver.R.id.tv_type_pay);
            tvHavePromotionCode = view.findViewById(vn.galvevik.sytario.driver.R.id.tv_have_promotion_code);
            tvLoading = view.findViewById(R.id.tvLoading);
            tvTo = view.findViewById(vn.galvevik.sytario.driver.R.id.tvTo);
            imgTo = view.findViewById(R.id.imgTo);
            tvFromText = view.findViewById(vn.galvevik.sytario.driver.R.id.tvFrom);
            imgFrom = view.findViewById(R.id.imgFrom);
            imgFromTo = view.findViewById(R.id.imgFromTo);
            LinearLayout headerLayout = view.findViewById(R.id.headerLayout);
            propertyLayout = view.findViewById(R.id.propertyLayout);
            addressLayout = view.findViewById(R.id.addressLayout);
            footerLayout = view.findViewById(R.id.footerLayout);
            tvScheduleHour = view.findViewById(R.id.tvScheduleHour);
            tvScheduleDay = view.findViewById(R.id.tvScheduleDay);
            tvInsurancePti = view.findViewById(vn.galvevik.sytario.driver.R.id.tv_insurance_pti);
        }
    }
}
