/*
 * ViewPager adapter that builds one card per CheckPairResponse from the item_journey_student
 * layout. instantiateItem inflates a card and fills the student name, seat, pass code and pickup
 * time. isCheckIn switches the card between a pickup form and a drop-off form, and in check-in
 * mode isStarted picks the header colour. The inflated view is itself the page key, so destroyItem
 * removes it and isViewFromObject compares by identity. getCount treats a null list as empty.
 */
package vn.galvevik.schools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.activity.map.MapUtils;
import vn.galvevik.data.MyApplication;
import vn.galvevik.responses.school.CheckPairResponse;
import vn.galvevik.responses.school.LocationResponse;
import vn.galvevik.responses.school.UserResponse;
import vn.galvevik.utils.DateManagers;

public class CheckPairAdapter extends PagerAdapter {

    public Context context;
    public List<CheckPairResponse> listCheckPairResponse;

    public LayoutInflater inflater;
    public boolean isStarted;
    public boolean isCheckIn;

    public CheckPairAdapter(Context context, List<CheckPairResponse> checkPairResponses, boolean isCheckIn, boolean isStarted) {
        this.context = context;
        this.listCheckPairResponse = checkPairResponses;
        this.isCheckIn = isCheckIn;
        this.isStarted = isStarted;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager asks instantiateItem for no index at all.
        return (listCheckPairResponse == null ? 0 : listCheckPairResponse.size());
    }

    /**
     * These shared fields are re-pointed on every instantiateItem call. After a page is built they
     * refer to that latest page's views, which need not be the page on screen, since the pager
     * also builds neighbouring pages.
     */
    public TextView tvStudentName;
    public TextView tvPickupPoint;
    public TextView tvDropOffPoint;
    public TextView tvDescription;
    public TextView tvCode;
    public TextView tvSeat;
    public TextView tvPickupTime;
    public ImageView imgFromMap;
    public RelativeLayout layoutInputCode;
    public RelativeLayout layoutPickup;
    public RelativeLayout layoutDropOffAddress;
    public RelativeLayout layoutTime;
    public RelativeLayout layoutHeader;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // position comes from the pager and is below getCount, so it indexes the list directly.
        CheckPairResponse item = listCheckPairResponse.get(position);
        // attachToRoot is false because the card is added to the container by hand at the end of
        // this method.
        View itemView = inflater.inflate(R.layout.item_journey_student,
                container, false);
        tvStudentName = itemView.findViewById(R.id.item_journey_student_tv_student_name);
        tvPickupPoint = itemView.findViewById(R.id.item_journey_student_tv_pickup_address);
        tvDropOffPoint = itemView.findViewById(R.id.item_journey_student_tv_drop_off_address);
        tvDescription = itemView.findViewById(R.id.item_journey_student_tv_description);
        tvCode = itemView.findViewById(R.id.item_journey_student_ed_student_code);
        tvSeat = itemView.findViewById(R.id.item_journey_student_tv_seat);
        tvPickupTime = itemView.findViewById(R.id.item_journey_student_tv_pickup_time);
        imgFromMap = itemView.findViewById(R.id.item_journey_student_imgFromMap);
        layoutInputCode = itemView.findViewById(R.id.item_journey_student_layout_input_code);
        layoutPickup = itemView.findViewById(R.id.item_journey_student_layout_pickup);
        layoutDropOffAddress = itemView.findViewById(R.id.item_ontrip_school_layout_dropOff_address);
        layoutTime = itemView.findViewById(R.id.item_journey_student_layout_time);
        layoutHeader = itemView.findViewById(R.id.item_journey_student_layout_header);

        // When there is no location, the map icon gets no listener and the pickup time stays
        // empty. The header background and row visibility then keep their layout defaults,
        // whatever isCheckIn is.
        LocationResponse locationResponse = item.getLocationResponse();
        if (locationResponse != null) {

            // The lambda captures this item's location, so tapping the map icon asks for
            // directions to that card's own coordinates and address, using the application
            // context.
            imgFromMap.setOnClickListener(view -> MapUtils.callGoogleMapDirection(MyApplication.getContext(), new LatLng(locationResponse.getLat(), locationResponse.getLng()), locationResponse.getAddress()));
            DateManagers.convertTimePickup(locationResponse.getTime());
            tvPickupTime.setText(DateManagers.convertTimePickup(locationResponse.getTime()));

            // In check-in mode the header is orange once the trip has started and blue before it.
            // The pickup address, code entry and time rows are shown.
            if (isCheckIn) {
                if (isStarted) {
                    layoutHeader.setBackgroundResource(R.drawable.orange_rounded_top);
                } else {
                    layoutHeader.setBackgroundResource(R.drawable.blue_rounded_top);
                }

                tvPickupPoint.setText(locationResponse.getAddress());
                layoutPickup.setVisibility(View.VISIBLE);
                layoutInputCode.setVisibility(View.VISIBLE);
                layoutTime.setVisibility(View.VISIBLE);
            } else {
                layoutPickup.setVisibility(View.GONE);
                layoutInputCode.setVisibility(View.GONE);
                layoutDropOffAddress.setVisibility(View.VISIBLE);
                tvDropOffPoint.setText(locationResponse.getAddress());
                layoutTime.setVisibility(View.GONE);
                layoutHeader.setBackgroundResource(R.drawable.blue_rounded_top);
            }

        }

        UserResponse userResponse = item.getUser_info();
        if (userResponse != null) {
            tvStudentName.setText(userResponse.getFull_name());
        }

        // The seat value is followed directly by the localized seat label, with no separator. For
        // example, a seat of 3 shows "3" and then the label.
        tvSeat.setText(item.getSeat() + context.getString(R.string.seat));
        tvCode.setText(item.getPass_code());

        // The same view is added to the container and returned as the page key; destroyItem and
        // isViewFromObject rely on that identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
