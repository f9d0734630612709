/*
 * ViewPager adapter that builds one student card per StudentsResponse from the
 * item_journey_student layout. instantiateItem fills the name and map link from the departure's
 * sending person, the pickup and drop-off addresses, the seat and the pickup time. status chooses
 * between the planning layout, which shows the drop-off address, and the other layout, which shows
 * code entry. The inflated view is the page key, so destroyItem removes it and isViewFromObject
 * compares by identity.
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
import vn.galvevik.responses.school.StudentsResponse;

public class StudentJourneyAdapter extends PagerAdapter {

    public Context context;
    public List<StudentsResponse> listStudentsResponses;
    public String status;
    public LayoutInflater inflater;

    public StudentJourneyAdapter(Context context, List<StudentsResponse> listStudentsResponses, String status) {
        this.context = context;
        this.listStudentsResponses = listStudentsResponses;
        this.status = status;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return (listStudentsResponses == null ? 0 : listStudentsResponses.size());
    }

    /**
     * These fields are reassigned on every instantiateItem call, so they hold the views of the
     * page built most recently, which need not be the visible one.
     */
    public TextView tvStudentName;
    public TextView tvPickupPoint;
    public TextView tvDropOffPoint;
    public TextView tvDescription;
    public TextView tvCode;
    public TextView tvSeat;
    public TextView tvPickupTime;
    public ImageView imgFromMap;
    public RelativeLayout layoutHeader;
    public RelativeLayout layoutTime;
    public RelativeLayout layoutInputCode;
    public RelativeLayout layoutDropOffAddress;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        StudentsResponse studentsResponse = listStudentsResponses.get(position);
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
        layoutHeader = itemView.findViewById(R.id.item_journey_student_layout_header);
        layoutTime = itemView.findViewById(R.id.item_journey_student_layout_time);
        layoutInputCode = itemView.findViewById(R.id.item_journey_student_layout_input_code);
        layoutDropOffAddress = itemView.findViewById(R.id.item_ontrip_school_layout_dropOff_address);

        // The name and the map link need both a departure and its sending person. Without them the
        // name stays empty and the map icon does nothing.
        if (studentsResponse.getDepartureResponse() != null && studentsResponse.getDepartureResponse().getSendingPersonResponse() != null) {
            tvStudentName.setText(studentsResponse.getDepartureResponse().getSendingPersonResponse().getName());
            // The lambda re-reads the departure on each tap and uses its coordinates and address
            // for directions.
            imgFromMap.setOnClickListener(view -> MapUtils.callGoogleMapDirection(MyApplication.getContext(), new LatLng(studentsResponse.getDepartureResponse().getLat(), studentsResponse.getDepartureResponse().getLng()), studentsResponse.getDepartureResponse().getAddress()));
        }
        if (studentsResponse.getDepartureResponse() != null) {
            tvPickupPoint.setText(studentsResponse.getDepartureResponse().getAddress());
        }
        // Each address is set only when its part exists; a missing part leaves the layout's
        // default text.
        if (studentsResponse.getArrivalResponse() != null) {
            tvDropOffPoint.setText(studentsResponse.getArrivalResponse().getAddress());
        }
        // The seat value is followed directly by the localized label, with no separator.
        tvSeat.setText(studentsResponse.getSeat() + context.getString(R.string.seat));
        if (studentsResponse.getDepartureResponse() != null) {

            tvPickupTime.setText(studentsResponse.getDepartureResponse().getTime_in_millis());

        }
        // Comparing on the constant keeps a null status safe: null, or any value other than
        // PLANNING, falls into the branch that shows code entry and hides the drop-off address.
        if ("PLANNING".equals(status)) {
            layoutInputCode.setVisibility(View.GONE);
            layoutDropOffAddress.setVisibility(View.VISIBLE);
        } else {
            layoutInputCode.setVisibility(View.VISIBLE);
            layoutDropOffAddress.setVisibility(View.GONE);
        }


        // The card is added here because it was inflated with attachToRoot false, and it is
        // returned as the page key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
