/*
 * Driver screen listing school journeys. onCreate binds the views, sets up the toolbar and hooks
 * swipe-to-refresh. Each onResume and each swipe runs getJourneyInfo, which asks for the current
 * user by token and then passes that user's usm_id to getCollectionJourney. getCollectionJourney
 * posts it as driver_user_id, parses the reply into SchoolScheduleResponse items, toggles the
 * no-data text and builds a new adapter. Tapping a journey opens OnTripSchoolActivity with that
 * journey as an extra.
 */
package vn.galvevik.schools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.school.SchoolJourneyAdapter;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.listeners.ItemListeners;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.school.JourneyInfoResponse;
import vn.galvevik.responses.school.SchoolScheduleResponse;

public class SchoolJourneyActivity extends BaseActivity implements ItemListeners {

    /**
     * Static wrapper that lets the callbacks reach the private showError.
     */
    public static void displayError(SchoolJourneyActivity activity, String title, String message) {
        activity.showError(title, message);

    }

    /**
     * Static wrapper that lets the callbacks reach the private setAdapter.
     */
    public static void showJourneys(SchoolJourneyActivity activity, List<SchoolScheduleResponse> scheduleResponseList) {
        activity.setAdapter(scheduleResponseList);

    }

    @BindView(R.id.school_journey_detail_recycler)
    public RecyclerView recyclerRequest;
    @BindView(R.id.school_journey_detail_refresh)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.school_journey_detail_tv_nodata)
    public TextView tvNoData;
    public String TAG = "SchoolJourneyActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_journey);
        // Binding has to come after setContentView so that ButterKnife can find the three views.
        // init and doRefresh both need them.
        ButterKnife.bind(this);
        init();
        doRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded every time the screen comes back to the front, not only on first
        // creation.
        getJourneyInfo();
    }

    private void doRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getJourneyInfo();
            }
        });
    }

    private void init() {
        ViewToolBar toolBar = new ViewToolBar(SchoolJourneyActivity.this, findViewById(R.id.ll_toolbar));
        toolBar.showButtonBack(true);
        toolBar.showTextTitle(getString(R.string.fs4_your_schedule));
        toolBar.setBackground(vn.alrotro.mposqr.R.color.colorPrimary);

    }

    /**
     * A grid with span 1 gives a single column. A new adapter is created on every load, so the old
     * list is replaced rather than updated.
     */
    private void setAdapter(List<SchoolScheduleResponse> responseList) {
        recyclerRequest.setLayoutManager(new GridLayoutManager(SchoolJourneyActivity.this, 1));
        SchoolJourneyAdapter t = new SchoolJourneyAdapter(responseList, SchoolJourneyActivity.this,
                SchoolJourneyActivity.this);
        recyclerRequest.setAdapter(t);
    }

    private void showError(String title, String message) {
        DialogError dialogError = DialogError.newInstance(SchoolJourneyActivity.this, title, message);
        // The dialog goes through the platform fragment manager, tagged with this screen's TAG.
        dialogError.show(getFragmentManager(), TAG);
    }


    public void getCollectionJourney(String usm_id) {
        try {
            JSONObject _json = new JSONObject();
            // The request body is a JSON object with the single key driver_user_id. For example,
            // an id of 42 gives {"driver_user_id":"42"}.
            _json.put("driver_user_id", usm_id);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), _json.toString());
            EndpointFastCar.getEndPointkey("cf4s.prxy.get-list-journey-info-of-driver");
            ApiClientFastCar.getApiService().fs4JourneyOfDriver(
                    EndpointFastCar.getEndPointkey("cf4s.prxy.get-list-journey-info-of-driver")
                    , requestBody).enqueue(new CallbackResApi(SchoolJourneyActivity.this, false) {
                @Override
                public void onSuccess(JsonElement result) {

                    // The anonymous TypeToken subclass keeps the generic list type at runtime, so
                    // Gson builds SchoolScheduleResponse objects instead of generic maps.
                    Type listSchedule = new TypeToken<List<SchoolScheduleResponse>>() {
                    }.getType();

                    List<SchoolScheduleResponse> schedulesResponses = new Gson().fromJson(result, listSchedule);

                    // A null reply and an empty list both show the no-data text. In either case
                    // the result is still passed to the adapter below.
                    if (schedulesResponses == null || schedulesResponses.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }

                    showJourneys(SchoolJourneyActivity.this, schedulesResponses);
                }

                @Override
                public void onError(String errorCode, String description) {
                    displayError(SchoolJourneyActivity.this, errorCode, description);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * First step of the load chain. The journey list request is only made after this call returns
     * the user's usm_id.
     */
    public void getJourneyInfo() {
        try {
            ApiClientFastCar.getApiService().fs4GetInfo(EndpointFastCar.getEndPointkey("cf4s.usm.get-data-user-by-token")).enqueue(new CallbackResApi(SchoolJourneyActivity.this, false) {
                @Override
                public void onSuccess(JsonElement result) {
                    // The refresh spinner is stopped here, before the journey list request has
                    // finished.
                    refreshLayout.setRefreshing(false);
                    JourneyInfoResponse infoResponse = new Gson().fromJson(result, JourneyInfoResponse.class);
                    getCollectionJourney(infoResponse.getUsm_id());

                }

                @Override
                public void onError(String errorCode, String description) {
                    refreshLayout.setRefreshing(false);
                    // On failure the user sees both a long toast and an error dialog with the same
                    // description.
                    Toast.makeText(SchoolJourneyActivity.this, description, Toast.LENGTH_LONG).show();
                    displayError(SchoolJourneyActivity.this, errorCode, description);
                }
            });
        } catch (Exception ex) {
            // An exception thrown while building or queuing the call still stops the spinner, so
            // it does not spin forever.
            refreshLayout.setRefreshing(false);
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(int position, Object object) {
        // The object comes from SchoolJourneyAdapter, so it is cast to SchoolScheduleResponse.
        SchoolScheduleResponse response = (SchoolScheduleResponse) object;
        Intent intent = new Intent();
        intent.setClass(SchoolJourneyActivity.this, OnTripSchoolActivity.class);
        // OnTripSchoolActivity reads the journey back under the key EXTRA_DATA.
        intent.putExtra("EXTRA_DATA", response);
        startActivity(intent);

    }

}
