/*
 * Drives the screen shown while the driver picks up a passenger. It reads the trip status passed
 * in the intent, fills the view with fare, tip, distance, payment type, car type, promotion, route
 * points and note, and plays the dispatch ringtone for five seconds. Any other status, and the
 * start-trip button, pass the same status object to OnTripActivity and finish this activity. The
 * constructor runs init, then wires the button, and onDestroy stops the ringtone if the screen
 * closes before the five seconds are up.
 */
package vn.galvevik.special.presenters;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import vn.galvevik.activity.booking.OnTripActivity;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.responses.DispatchInfoResponse;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.special.views.OntripQueueView;
import vn.galvevik.utils.DispatchRingtone;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class OntripQueuePresenter {

    public OntripQueueView ontripQueueView;

    public CurrentStatusOnTripResponse currentStatusOnTripResponse;

    public RequestCarInfoResponse requestCarInfoResponse;

    /**
     * Created in init before the intent data is checked, so onDestroy can call stop even when
     * nothing was bound.
     */
    public DispatchRingtone mRingtone;

    public OntripQueuePresenter(OntripQueueView ontripQueueView) {
        this.ontripQueueView = ontripQueueView;
        init();
        onStartTrip();
    }

    private void bindingData(RequestCarInfoResponse requestCarInfoResponse){
        if(requestCarInfoResponse == null){
            return;
        }
        // Revenue is bonus plus fare plus tip. For example, a bonus of 5000, a fare of 50000 and a
        // tip of 10000 give 65000.
        long taiff = requestCarInfoResponse.getDriverBonus() + requestCarInfoResponse.getFare() + requestCarInfoResponse.getTip();

        // The tip line shows bonus, tip and pickup surcharge. With the numbers above and a
        // surcharge of 2000 it shows 17000, so bonus and tip count in both figures.
        long totalTip = requestCarInfoResponse.getDriverBonus() + requestCarInfoResponse.getTip() +requestCarInfoResponse.getPickupSurcharge();

        ontripQueueView.tvRevenue().setText(MyTextUtils.getFormatMoney(ontripQueueView.getContext(),String.valueOf(taiff)));

        // Shows two decimals, so 3.456 becomes 3.46 km. String.format uses the default locale, so
        // the decimal separator may be a comma.
        ontripQueueView.tvDistance().setText(String.format("%.2f %s", requestCarInfoResponse.getDistance(), "km"));

        ontripQueueView.tvTip().setText(MyTextUtils.getFormatMoney(ontripQueueView.getContext(),String.valueOf(totalTip)));

        ontripQueueView.tvTYpePayment().setText(MLUtils.getNamePayByType(ontripQueueView.getContext(),requestCarInfoResponse.getTransactionType()));

        ontripQueueView.tvTypeCar().setText(requestCarInfoResponse.getType());

        // Only the promotion view's visibility depends on the code; its text is not set here.
        if(TextUtils.isEmpty(requestCarInfoResponse.getRomotionCode())){
            ontripQueueView.tvPromotion().setVisibility(View.GONE);
        }else{
            ontripQueueView.tvPromotion().setVisibility(View.VISIBLE);
        }

        ontripQueueView.tvStartPoint().setText(requestCarInfoResponse.getStartLocation());

        ontripQueueView.tvEndPoint().setText(requestCarInfoResponse.getEndLocation());

        // The description is touched only when a note exists; otherwise its layout state is left
        // as it was.
        if(!TextUtils.isEmpty(requestCarInfoResponse.getNote())){
            ontripQueueView.tvDescription().setVisibility(View.VISIBLE);
            ontripQueueView.tvDescription().setText(requestCarInfoResponse.getNote());
        }
    }

    /**
     * When picking up with at least one dispatch entry, the car info comes from the first entry;
     * in every other case it comes from the on-trip info, which may be null, and bindingData then
     * returns without binding.
     */
    private RequestCarInfoResponse checkDataRequest(CurrentStatusOnTripResponse response){
        if("PICKING_PASSENGER".equals(response.getStatus())
                && response.getDispatchInfoResponse() != null
                && response.getDispatchInfoResponse().size() >0){
            return ((DispatchInfoResponse) response.getDispatchInfoResponse().get(0)).getRequestCarInfo();
        }
        return response.getOnTripInfo();
    }

    private void init(){
        mRingtone = new DispatchRingtone(ontripQueueView.getContext());
        // Reads a CurrentStatusOnTripResponse from EXTRA_DATA. If it is missing the screen stays
        // unbound, and the start button later passes null to OnTripActivity.
        currentStatusOnTripResponse = (CurrentStatusOnTripResponse) ontripQueueView.getCompatActivity().getIntent().getSerializableExtra("EXTRA_DATA");
        if(currentStatusOnTripResponse == null){
            return;
        }
        requestCarInfoResponse = checkDataRequest(currentStatusOnTripResponse);
        // Any other status jumps to OnTripActivity and finishes this screen. Nothing is bound
        // and no ringtone plays in that case.
        if(!"PICKING_PASSENGER".equals(currentStatusOnTripResponse.getStatus())){
            redirectOntrip();
            return;
        }
        bindingData(requestCarInfoResponse);
        mRingtone.start();
        // The no-argument Handler uses the calling thread's looper, so the constructor must run on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            mRingtone.stop();
        }, 5000);
    }

    private void onStartTrip(){
        ontripQueueView.btnStartTrip().setOnClickListener(v -> {
            redirectOntrip();
        });
    }

    private void redirectOntrip(){
        Intent intent = new Intent();
        intent.setClass(ontripQueueView.getContext(), OnTripActivity.class);
        // The status object goes under the dispath_extra key, not the EXTRA_DATA key this screen
        // reads.
        intent.putExtra("dispath_extra", currentStatusOnTripResponse);
        ontripQueueView.getContext().startActivity(intent);
        // Finishing here keeps this screen out of the back stack once OnTripActivity opens.
        ontripQueueView.getCompatActivity().finish();
    }

    public void onDestroy(){
        mRingtone.stop();
    }
}
