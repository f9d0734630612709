/*
 * Fetches one day's online-time report for the current driver and shows its rows in a one-column
 * list, or reveals the no-data text when the call fails or returns nothing. onCreateView inflates
 * the layout, binds the views, installs an adapter over the response held so far, then starts the
 * request. The asynchronous callback parses the reply and swaps in an adapter built from it.
 * onAttach stores the host activity, which is handed to the request callback.
 */
package vn.galvevik.special.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.DateOnlineHistory;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.special.OnlineTimeDataResponse;
import vn.galvevik.special.adapters.OnlineTimeAdapter;

/**
 * Shows the online-time rows for one day. The day comes from newInstance through a field, and its
 * time is also kept in the arguments bundle.
 */
public class OnlineHistoryDetailFragment extends BaseFragment{

    @BindView(R.id.online_history_detail_recycler_detail)
    public RecyclerView recyclerView;
    @BindView(R.id.online_history_detail_tv_not_data)
    public AppCompatTextView tvNoData;

    public DateOnlineHistory dateOnlineHistory;
    /**
     * Null until a request succeeds, so on a fresh fragment initView builds the first adapter from
     * null.
     */
    public OnlineTimeDataResponse onlineTimeDataResponse;
    /**
     * Set in onAttach, which runs before onCreateView sends the request that uses it.
     */
    public AppCompatActivity appCompatActivity = null;



    /**
     * Posts a JSON body with the day's time in milliseconds and the stored driver id to the
     * endpoint looked up by key; the call is queued and its result comes back through the
     * callback.
     */
    private void getOnlineTimes(long times){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", times);
            jsonObject.put("driverId",DataStoreApp.getInstance(getContext()).getDriverId());
            String idDriver =DataStoreApp.getInstance(getContext()).getDriverId();
            EndpointFastCar.getEndPointkey("fcb.ra.ul.report-online-time");
            String body = jsonObject.toString();
            RequestBody body1 = RequestBody.create(MediaType.parse("application/json"),body);
            ApiClientFastCar.getApiService().getOnlineTime(EndpointFastCar.getEndPointkey("fcb.ra.ul.report-online-time"),body1).enqueue(new CallbackResApi(appCompatActivity,false) {
                @Override
                public void onSuccess(JsonElement result) {
                    if(result != null){
                        try {
                            Gson gson = new Gson();
                            onlineTimeDataResponse = gson.fromJson(result,OnlineTimeDataResponse.class);
                            // The adapter is replaced before the emptiness check, so an empty or
                            // null list gives an empty list plus the visible no-data text.
                            setAdapterOnlineTime(onlineTimeDataResponse);
                            if(onlineTimeDataResponse.getListOnlineTimeResponse() == null
                                    || onlineTimeDataResponse.getListOnlineTimeResponse().size() ==0){
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            // A failure while parsing or building the adapter also falls back to
                            // the no-data text.
                            tvNoData.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }else{
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String title, String message) {
                    // Any API error shows the no-data text and leaves the current adapter in
                    // place.
                    tvNoData.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // A failure building the JSON body is only logged, and no request is sent.
            e.printStackTrace();
        }
    }

    private void initView(){
        // A span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // If the view is rebuilt after an earlier successful load, the previous response shows
        // here until the new request returns.
        setAdapterOnlineTime(onlineTimeDataResponse);
    }

    /**
     * The bundle keeps the date's time, so onCreateView can read it when the field set below is
     * gone after the system recreates the fragment.
     */
    public static OnlineHistoryDetailFragment newInstance(DateOnlineHistory dateOnlineHistory) {
        Bundle args = new Bundle();
        args.putLong("miniseconds", dateOnlineHistory.getMiniseconds());
        OnlineHistoryDetailFragment fragment = new OnlineHistoryDetailFragment();
        fragment.setArguments(args);
        fragment.dateOnlineHistory = dateOnlineHistory;
        return fragment;
    }


    /**
     * Each call builds a fresh adapter rather than updating the old one, so whatever the list
     * showed before is replaced.
     */
    private void setAdapterOnlineTime(OnlineTimeDataResponse onlineTimeDataResponse){
        OnlineTimeAdapter onlineTimeAdapter = new OnlineTimeAdapter(getContext(), onlineTimeDataResponse);
        recyclerView.setAdapter(onlineTimeAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        appCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_online_history_detail, container, false);
        // Binding must come before initView, which uses recyclerView.
        ButterKnife.bind(this, rootView);
        initView();
        // For a fragment made by newInstance the arguments are always set, so the bundle fallback
        // has a value when the field is gone.
        getOnlineTimes(dateOnlineHistory != null ? dateOnlineHistory.getMiniseconds() : getArguments().getLong("miniseconds"));
        return rootView;
    }
}
