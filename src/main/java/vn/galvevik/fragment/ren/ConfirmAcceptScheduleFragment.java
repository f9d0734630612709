/*
 * Shows a full-screen dialog that asks the driver to confirm a scheduled trip and reports the
 * answer through a listener. newInstance puts the listener and the trip model straight onto
 * fields, and show() adds the dialog under TAG after removing any earlier one. onCreateView finds
 * the two text views and wires both buttons, then bindData fills in the pickup hour and a day
 * label. Each button calls the listener and then dismisses the dialog, which cannot be cancelled
 * any other way.
 */
package vn.galvevik.fragment.ren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;

import vn.galvevik.activity.R;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.utils.Utils;

public class ConfirmAcceptScheduleFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ConfirmAcceptSchedule";

    public CarScheduleSuccessListener mListener;

    public ScheduleTripModel mScheduleTripModel;

    public TextView mTextViewScheduleHour;
    public TextView mTextViewScheduleDay;

    public interface CarScheduleSuccessListener {
        void close();
        void accept(ScheduleTripModel scheduleTripModel);
    }

    /**
     * Builds the day label from mPickupDateTime. It shows "today" when the year and day-of-year
     * match now, "tomorrow" when they match now plus one day, and a formatted date otherwise. The
     * year is compared as well because day-of-year alone would match the same date in any year.
     * Example: now is 31 December and pickup is 1 January of the next year, so tomorrow's year and
     * day-of-year 1 both match and the label is "tomorrow".
     */
    private void bindData() {
        long pickupDateTime = mScheduleTripModel.mPickupDateTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pickupDateTime);

        mTextViewScheduleHour.setText(Utils.getHourOfDay(calendar.getTimeInMillis()));
        String scheduleDay;

        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        // Adding one calendar day rolls the month and year over, so the year-end case above works.
        tomorrow.add(Calendar.DATE, 1);
        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            scheduleDay = getString(R.string.txt_today);
        } else if (tomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            scheduleDay = getString(R.string.txt_tomorrow);
        } else {
            scheduleDay = Utils.convertTimestampToDay(calendar.getTimeInMillis());
        }

        mTextViewScheduleDay.setText(scheduleDay);
    }
    /**
     * The listener and model must both be set before the view is created, because bindData reads
     * mScheduleTripModel and the buttons call mListener.
     */
    public static ConfirmAcceptScheduleFragment newInstance(CarScheduleSuccessListener listener, ScheduleTripModel scheduleTripModel) {
        ConfirmAcceptScheduleFragment fragment = new ConfirmAcceptScheduleFragment();
        fragment.mListener = listener;
        fragment.mScheduleTripModel = scheduleTripModel;

        return fragment;
    }

    /**
     * The previous dialog with the same TAG is removed in the same transaction, so at most one is
     * shown. commitAllowingStateLoss lets the commit go through even after the host has saved its
     * state.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(ConfirmAcceptScheduleFragment.TAG);
        if (prev != null) {
            trans.remove(prev);
        }
        trans.addToBackStack(null);

        trans.add(this, ConfirmAcceptScheduleFragment.TAG);
        trans.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss on both paths. The close id comes from the
        // vn.galvevik.sytario.driver R class and the accept id from vn.galvevik.activity.R, and
        // both must match ids in the inflated layout.
        switch (v.getId()) {
            case vn.galvevik.sytario.driver.R.id.btnClose:
                mListener.close();
                dismiss();
                break;

            case R.id.btnAccept:
                mListener.accept(mScheduleTripModel);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built. With setCancelable(false)
        // the back key and outside taps do nothing, so the dialog only closes through the two
        // buttons and the listener always hears which was pressed.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_accept_schedule, container, false);
        mTextViewScheduleHour = view.findViewById(R.id.tvScheduleHour);
        mTextViewScheduleDay = view.findViewById(R.id.tvScheduleDay);

        Button buttonClose = view.findViewById(vn.galvevik.sytario.driver.R.id.btnClose);
        buttonClose.setOnClickListener(this);
        Button buttonAccept = view.findViewById(R.id.btnAccept);
        buttonAccept.setOnClickListener(this);

        // Runs after the text views are found, because bindData writes into them.
        bindData();
        return view;
    }
}
