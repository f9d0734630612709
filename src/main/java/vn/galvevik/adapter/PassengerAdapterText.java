/*
 * Fills each row of a passenger request list. getView inflates or reuses a row and copies one
 * PassengerJson into it: addresses, request kind, car and payment labels, distance from the stored
 * current position, and the combined tip. The accept and cancel buttons pass the passenger at that
 * row to the ITFClickItemBtn given in the constructor. currentPassenger is shared state that every
 * getView call overwrites, so it only holds the row drawn most recently. The list is stored as
 * given, not copied.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.activity.map.MapUtils;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.custom.view.StringUtil;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.BbUtils;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class PassengerAdapterText extends BaseAdapter {
    public String tag = PassengerAdapterText.class.getName();

    public Context context;
    public ArrayList<PassengerJson> passengers;
    public ITFClickItemBtn listener;
    public PassengerJson currentPassenger;
    public LayoutInflater inflater;
    public DataStoreApp dataStore;


    public PassengerAdapterText(Context context, ArrayList<PassengerJson> passengers,
                                ITFClickItemBtn listener) {
        this.context = context;
        this.passengers = passengers;
        // DataStoreApp supplies the current latitude and longitude as strings, which getView
        // parses to compute each row's distance.
        this.dataStore = new DataStoreApp(this.context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return passengers != null ? passengers.size() : 0;
    }

    /**
     * Turns a server time string into a suffix for labels. Empty or "0" yields "", and anything
     * else yields ": " followed by BbUtils' formatting of the parsed long. Text that is not a
     * number, such as "abc", falls into the catch and also yields "".
     */
    public String getDateTimeForShow(String serverTime) {
        String result = "";
        try {
            Utils.LOGD(tag, "getDateTimeForShow: scheduleTime=" + serverTime);
            if (!TextUtils.isEmpty(serverTime) && !"0".equals(serverTime)) {
                result = ": " + BbUtils.getTimeForShow(Long.parseLong(serverTime));
            }
        } catch (Exception ex) {
            // an unparsable time is shown as empty
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder hodler;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder stored in the tag. Otherwise the tag from an earlier inflate returns the holder
        // without new lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_passenger_text_new, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }

        this.currentPassenger = passengers.get(position);

        Utils.LOGD(tag, "--name in adapter:" + currentPassenger.startLocation);
        hodler.tvTypePay.setText(MLUtils.getNamePayByType(context, currentPassenger.transactionType));


        // Empty addresses are set to "" explicitly, because a reused row would otherwise keep the
        // previous passenger's text.
        if (!TextUtils.isEmpty(currentPassenger.startLocation)) {
            hodler.tvLocationStart
                    .setText(StringUtil.hideText(currentPassenger.startLocation));
        } else {
            hodler.tvLocationStart.setText("");
        }

        if (!TextUtils.isEmpty(currentPassenger.endLocation)) {
            hodler.tvLocationEnd
                    .setText(StringUtil.hideText(currentPassenger.endLocation));
        } else {
            hodler.tvLocationEnd.setText("");
        }

        // The listeners call passengers.get(position) when clicked, so they pass whatever object
        // is at that index at click time, not the currentPassenger field that later rows
        // overwrite.
        if (listener != null) {
            hodler.btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickBtnAccept(passengers.get(position));
                }
            });

            hodler.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickBtnCancel(passengers.get(position));
                }
            });

        }

        // Picks the request label by kind and assignment. An assigned car request is red and adds
        // the pickup time only when aboutTime is non-empty and not "0". An unassigned one is green
        // "going now" with the pickup time. Other kinds use scheduleTime, red when assigned and
        // orange otherwise. isAssign matches "1" ignoring case.
        if (currentPassenger.typeRequest == PassengerJson.EnumTypeRequest.requestCar) {
            if ("1".equalsIgnoreCase(currentPassenger.isAssign)) {
                hodler.tvTyepRequest
                        .setBackgroundColor(context.getResources().getColor(R.color.red_color_bkg));

                if (StringUtil.isEmpty(currentPassenger.aboutTime) || "0".equals(currentPassenger.aboutTime)) {
                    hodler.tvTyepRequest
                            .setText(context.getString(R.string.txt_centre_assign));
                } else {
                    hodler.tvTyepRequest
                            .setText(context.getString(R.string.txt_centre_assign) + getDateTimeForShow(currentPassenger.pickUpTime));
                }

            } else {
                hodler.tvTyepRequest
                        .setBackgroundColor(context.getResources().getColor(R.color.green_color_light));
                hodler.tvTyepRequest
                        .setText(context.getString(R.string.txt_going_now) + " " + getDateTimeForShow(currentPassenger.pickUpTime));
            }
        } else {
            if ("1".equalsIgnoreCase(currentPassenger.isAssign)) {
                hodler.tvTyepRequest.setBackgroundColor(context.getResources()
                        .getColor(R.color.red_color_bkg));
                hodler.tvTyepRequest
                        .setText(context.getString(R.string.txt_centre_assign) + " " + context.getString(R.string.txt_passenger_schedule) + " " + getDateTimeForShow(currentPassenger.scheduleTime));
            } else {
                hodler.tvTyepRequest.setBackgroundColor(context.getResources()
                        .getColor(R.color.orange_color));
                hodler.tvTyepRequest
                        .setText(context.getString(R.string.txt_passenger_schedule) + " " + getDateTimeForShow(currentPassenger.scheduleTime));
            }
        }

        // An empty or non-numeric coordinate, either the stored one or the passenger's, clears the
        // distance text instead of breaking the row.
        try {

            LatLng from = new LatLng(Double.parseDouble(dataStore.getCurrLat()),
                    Double.parseDouble(dataStore.getCurrLng()));

            LatLng to = new LatLng(Double.parseDouble(currentPassenger.latitude),
                    Double.parseDouble(currentPassenger.longitude));

            hodler.tvDistance.setText(MapUtils.getDistanceEstimate(from, to));

        } catch (Exception ex) {
            hodler.tvDistance.setText("");
            ex.printStackTrace();
        }

        // vTypeCard is made visible on every row. For the car text, deliveryType "1" gives "<car
        // name> - <assign>" and any other value gives "<car name> - <multi driver>".
        hodler.vTypeCard.setVisibility(View.VISIBLE);
        hodler.tvTypeCar.setText(String.format("%s - %s", MLUtils.getNameCarByType(context, currentPassenger.fareMethod, currentPassenger.typeSeat),
                "1".equals(currentPassenger.deliveryType) ? context.getString(R.string.assign) : context.getString(R.string.multi_driver)));

        //Phuong thuc thanh toan
        if (TextUtils.isEmpty(currentPassenger.fareMethod)) {
            // An empty fareMethod hides the payment label. A present one is mapped through MLUtils
            // and the label is shown again, which matters for reused rows.
            hodler.tvTypePaid.setVisibility(View.GONE);
        } else {
            hodler.tvTypePaid.setVisibility(View.VISIBLE);
            hodler.tvTypePaid.setText(MLUtils.getNameByFareMethod(context, currentPassenger.fareMethod));
        }


        // The tip shown is tipBonus plus pickupSurcharge, so 5000 and 2000 give 7000, formatted as
        // money. A sum of 0 or less hides the label.
        long tip = Long.parseLong(String.valueOf(currentPassenger.tipBonus));
        tip += currentPassenger.pickupSurcharge;

        if (tip > 0) {
            hodler.tvTip.setVisibility(View.VISIBLE);
            hodler.tvTip.setText(context.getString(R.string.more_tip, MyTextUtils.getFormatMoney(context, String.valueOf(tip))));
        } else {
            hodler.tvTip.setVisibility(View.GONE);
        }

        // The same "1" deliveryType test used for the car label decides the accept button's
        // wording.
        if ("1".equals(currentPassenger.deliveryType)) {
            hodler.btnAccept.setText(context.getString(R.string.btn_accept_pasenger));
        } else {
            hodler.btnAccept.setText(context.getString(R.string.btn_set_place));
        }

        return convertView;
    }

    @Override
    public PassengerJson getItem(int position) {
        // A position past the end, or any position in a null or empty list, gives null rather than
        // an exception.
        if (passengers != null && passengers.size() > 0 && position < passengers.size()) {
            return passengers.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an item's id changes if it moves in the list.
        return position;
    }

    /**
     * Callback for the two row buttons; each method receives the passenger at the clicked row.
     */
    public interface ITFClickItemBtn {
        void clickBtnAccept(PassengerJson model);

        void clickBtnCancel(PassengerJson model);
    }

    /**
     * Four views come from ButterKnife.bind through the annotated fields. The other seven are
     * looked up with findViewById in the constructor, so a missing id there leaves that field null
     * instead of failing at bind.
     */
    public class ViewHolder {
        @BindView(R.id.tv_type_car)
        public TextView tvTypeCar;
        @BindView(R.id.tv_paid_by)
        public TextView tvTypePaid;
        @BindView(R.id.tv_tip)
        public TextView tvTip;
        @BindView(R.id.v_type_car)
        public View vTypeCard;

        public TextView tvTyepRequest;
        public TextView tvLocationStart;
        public TextView tvLocationEnd;
        public TextView tvTypePay;
        public TextView tvDistance;
        public Button btnAccept;
        public Button btnCancel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            tvTyepRequest = (TextView) view.findViewById(R.id.tv_type_request);
            tvLocationStart = (TextView) view
                    .findViewById(R.id.tv_address_start);
            tvLocationEnd = (TextView) view.findViewById(R.id.tv_address_end);
            tvTypePay = (TextView) view
                    .findViewById(vn.galvevik.sytario.driver.R.id.tv_type_pay);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            btnAccept = (Button) view.findViewById(R.id.btn_receive);
            btnCancel = (Button) view.findViewById(R.id.btn_ignore);
        }
    }
}
