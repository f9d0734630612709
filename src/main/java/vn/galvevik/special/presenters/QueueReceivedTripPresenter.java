/*
 * Runs a screen that lists the driver's queue positions, taken from the list passed as EXTRA_DATA
 * in the activity intent, with a notice text below them. The cancel button sends a leave-queue
 * request for the stored sytarioId. Success closes the activity, while an error shows a
 * non-cancellable DialogError and keeps the screen open. The constructor fills the list first,
 * then wires the button.
 */
package vn.galvevik.special.presenters;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.R;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.EnqueuePositionResponse;
import vn.galvevik.special.adapters.EnqueueAdapter;
import vn.galvevik.special.views.QueueReceivedTripView;
import vn.galvevik.utils.Utils;

public class QueueReceivedTripPresenter {

    public QueueReceivedTripView queueReceivedTripView;

    /**
     * Stays null when the intent has no EXTRA_DATA, and in that case the list and the notice are
     * left unset.
     */
    public List<EnqueuePositionResponse> listEnqueuePositionResponse = null;

    public QueueReceivedTripPresenter(QueueReceivedTripView queueReceivedTripView) {
        this.queueReceivedTripView = queueReceivedTripView;
        init();
        onCancel();
    }

    private void init(){
        // The cast is unchecked, so the element type is not verified here.
        listEnqueuePositionResponse = (List<EnqueuePositionResponse>) queueReceivedTripView.getCompatActivity().getIntent().getSerializableExtra("EXTRA_DATA");
        initAdapter(listEnqueuePositionResponse);
    }

    private void initAdapter(List<EnqueuePositionResponse> list){
        if(list == null){
            return;
        }
        EnqueueAdapter enqueueAdapter = new EnqueueAdapter(queueReceivedTripView.getContext(), list,true);
        int length = Math.max(1, list.size());
        // The span count equals the list size so every position sits in one row. It is kept at
        // least 1, because GridLayoutManager rejects a span count below 1.
        queueReceivedTripView.recyclerTypeCar().setLayoutManager(new GridLayoutManager(queueReceivedTripView.getContext(), length));
        queueReceivedTripView.recyclerTypeCar().setAdapter(enqueueAdapter);
        // The notice format receives the uppercased sort label, and the result is rendered as HTML
        // below.
        String dataNote = String.format(queueReceivedTripView.getContext().getString(R.string.SPECIAL_note_queue_trip),
                queueReceivedTripView.getContext().getString(R.string.SPECIAL_sort).toUpperCase());
        queueReceivedTripView.tvNotice().setText(Utils.fromHtml(dataNote));
    }

    private void leaveEnQueue(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries only sytarioId.
            jsonObject.put("sytarioId", DataStoreApp.getInstance(queueReceivedTripView.getContext()).getSytarioId());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            EndpointFastCar.getEndPointkey("fcb.ra.exs.leave-queue-driver");
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.ra.exs.leave-queue-driver"), body)
                    .enqueue(new CallbackResApi(queueReceivedTripView.getCompatActivity(), true) {
                        @Override
                        public void onSuccess(JsonElement result) {
                            // Finishing only on success keeps the screen open when the server
                            // refuses the leave.
                            queueReceivedTripView.getCompatActivity().finish();
                        }

                        @Override
                        public void onError(String title, String message) {
                            DialogError d = DialogError.newInstance(queueReceivedTripView.getContext(), title, message);
                            d.show(queueReceivedTripView.getCompatActivity().getFragmentManager(),"dialogError");
                            d.setCancelable(false);
                            // The empty callback means dismissing the dialog does nothing further.
                            d.setCallback(value -> {});
                        }
                    });
        } catch (JSONException e) {
            // A JSON failure is only logged, and no request is sent.
            e.printStackTrace();
        }
    }

    private void onCancel(){
        // Each tap sends a new request, and nothing blocks repeated taps while one is pending.
        queueReceivedTripView.btnCancel().setOnClickListener(v -> {
            leaveEnQueue();
        });
    }
}
