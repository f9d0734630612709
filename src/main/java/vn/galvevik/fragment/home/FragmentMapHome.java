/*
 * Hosts the driver's home screen: a Google map with a pickup-point heatmap, a bottom sheet with a
 * news pager, and queue panels for a special zone. onCreateView binds views, loads driver and
 * vehicle data, starts the map and fetches news. onMapReady then styles the map, waits for the
 * next location from MyServiceLocation and starts loading pickup points, repeated on a handler
 * timer. onResume registers two local broadcast receivers and, when the stored driver status is
 * FREE, starts a single-thread executor that polls the current status. That poll and the
 * broadcasts decide whether the join-queue panel or the queue-position panel is shown.
 */
package vn.galvevik.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.ixlero.core.ScreenUtils;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;
import com.rd.PageIndicatorView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import io.realm.Realm;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.R;
import vn.galvevik.activity.StatisticRouteActivity;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.adapter.HomeAdapter;
import vn.galvevik.adapter.NotifyHomeAdapter;
import vn.galvevik.common.SytarioPlayer;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.object.PickupPoint;
import vn.galvevik.common.object.PickupPointList;
import vn.galvevik.custom.view.ButtonSytaRioPlayer;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.MamaNestedScrollView;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MamaData;
import vn.galvevik.data.MyApplication;
import vn.galvevik.database.DatabaseManager;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.HomeAnalytics;
import vn.galvevik.network.ApiClient;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.EnqueuePositionResponse;
import vn.galvevik.responses.ExclusiveResponse;
import vn.galvevik.responses.NewsResponse;
import vn.galvevik.responses.VehicleResponse;
import vn.galvevik.services.MyServiceLocation;
import vn.galvevik.special.OnlineHistoryActivity;
import vn.galvevik.special.QueueReceivedTripActivity;
import vn.galvevik.special.adapters.EnqueueAdapter;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.LocationManagers;

public class FragmentMapHome extends BaseFragment implements OnMapReadyCallback,
        NotifyHomeAdapter.OnListNotifyListener {
    /**
     * Request code for OnlineHistoryActivity; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_RESULT = 1000;
    public String tag = "FragmentMapHome";
    /**
     * Request code passed to requestPermissions when fine location is missing.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1002;
    /**
     * Set from a fresh permission check by setupMap and getLocationPermission.
     */
    public boolean locationPermissionGranted = false;
    @BindView(R.id.map)
    public MapView mapView;
    public GoogleMap googleMap;
    /**
     * Zoom level used by every camera move in this class.
     */
    public int defaultZoom = 13;
    /**
     * Found and hidden by initCustomLocationButton; onClickView clicks it programmatically when it
     * is non-null.
     */
    public View locationButton;
    @BindView(R.id.bottom_sheet)
    public MamaNestedScrollView viewBottomSheet;
    /**
     * Created from viewBottomSheet in onCreateView and toggled between expanded and collapsed by
     * vLine and by the news adapter's expand listener.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.pageIndicatorView)
    public PageIndicatorView pageIndicatorView;
    @BindView(R.id.vLine)
    public View vLine;
    public HomeAdapter homeAdapter;
    public AppCompatActivity appCompatActivity;
    /**
     * vehicleResponse and driverInfoResponse are assigned only in init, before the requests that
     * read their ids.
     */
    public VehicleResponse vehicleResponse = null;
    public DriverInfoResponse driverInfoResponse = null;
    public List<NewsResponse> listNewsResponse = null;
    public DataStoreApp appDataStore;
    public HomeAnalytics homeAnalytics;
    public ButtonSytaRioPlayer sytarioPlayerButton;
    @BindView(R.id.map_home_layout_recycler_type_car)
    public RecyclerView recyclerTypeCar;
    @BindView(R.id.map_home_queue_received_trip_title)
    public AppCompatTextView tvReceivedTripTitle;
    @BindView(R.id.map_home_layout_queue)
    public RelativeLayout layoutVinfastgo;
    @BindView(R.id.map_home_layout_join_queue)
    public RelativeLayout layoutJoinQueue;
    @BindView(R.id.map_home_join_queue_now)
    public AppCompatTextView tvBookNow;
    @BindView(R.id.map_home_join_queue_title)
    public AppCompatTextView tvTitleJoinQueue;
    @BindView(R.id.pagerHome)
    public ViewPager pagerHome;
    /**
     * Queue entries with an orderNumber of at least 0 from the last position response; rebuilt in
     * place by filterDataEnQueue and passed to QueueReceivedTripActivity.
     */
    public List<EnqueuePositionResponse> listEnqueuePositionResponse = null;
    /**
     * Non-null while status polling is set up; setupViewSpecial shuts it down and nulls it when
     * the driver is not FREE.
     */
    public ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = null;
    /**
     * Map center after the first location fix; every delayed pickup-point reload queries around
     * this same point.
     */
    public LatLng cameraTarget;
    /**
     * JSON body holding driverId, built once by createRequestCheckStatus and reused for every
     * status poll.
     */
    public RequestBody mRequestBody;
    /**
     * Zone name from the last status poll. The join-queue title is set only while this is still
     * empty, so only the first zone name seen reaches the title.
     */
    public String zoneName = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; delayGetData posts the
     * periodic pickup-point reload to it.
     */
    public Handler handler = new Handler();
    /**
     * Current heatmap layer; drawOccMap removes it before adding the replacement so only one layer
     * is on the map.
     */
    private TileOverlay heatmapOverlay;

    public static FragmentMapHome newInstance() {
        // The arguments bundle stays empty; the fragment reads its data from the data stores.
        Bundle args = new Bundle();

        FragmentMapHome fragment = new FragmentMapHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map_home, container, false);
        // Binding comes first because the calls below use bound view fields such as mapView,
        // viewBottomSheet and vLine.
        ButterKnife.bind(this, rootView);
        // init fills driverInfoResponse and vehicleResponse before createRequestCheckStatus reads
        // the driver id.
        init();
        appDataStore = new DataStoreApp(getActivity());
        // Analytics come from the database; if that throws or returns null, a new HomeAnalytics is
        // created inside a Realm transaction instead.
        try {
            homeAnalytics = DatabaseManager.Companion.getInstance().getAnalytics(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (homeAnalytics == null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            homeAnalytics = new HomeAnalytics();
            realm.commitTransaction();
            realm.close();
        }
        sytarioPlayerButton = new ButtonSytaRioPlayer();
        // The player button is set up on the root view with the stored show-music flag.
        sytarioPlayerButton.initResource(rootView, appDataStore.getShowSytarioMusic());
        System.currentTimeMillis();

        LocationServices.getFusedLocationProviderClient(context);

        // MapView needs onCreate and onResume forwarded before getMapAsync; the map itself arrives
        // later through onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);

        bottomSheetBehavior = BottomSheetBehavior.from(viewBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Building mRequestBody here means the status poll started from onResume already has its
        // body, since onResume follows onCreateView.
        createRequestCheckStatus();
        // Tapping vLine flips expanded to collapsed and back; other sheet states such as dragging
        // or settling are left alone.
        vLine.setOnClickListener(v1 -> {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The news result feeds setAdapter, which creates the pager adapter and the page indicator
        // count.
        getHomeNewsInfo();
        receivedTripTitleClick();
        onBookNowSpecial();

        return rootView;
    }

    private void receivedTripTitleClick() {
        tvReceivedTripTitle.setOnClickListener(view -> {
            Intent intent = new Intent();
            // The list goes out as a Serializable extra; the ArrayList built by filterDataEnQueue
            // satisfies the cast, and a list that is still null is sent as null.
            intent.putExtra("EXTRA_DATA", (Serializable) listEnqueuePositionResponse);
            intent.setClass(Objects.requireNonNull(getContext()), QueueReceivedTripActivity.class);
            startActivity(intent);
        });
    }

    private void onBookNowSpecial() {
        tvBookNow.setOnClickListener(view -> {
            bookNowSpecial();
        });
    }

    /**
     * Asks for re-enqueue with the sytarioId. Success refreshes the queue position, and an error
     * shows a dialog that cannot be dismissed by cancel.
     */
    private void bookNowSpecial() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("sytarioId", appDataStore.getSytarioId());
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The call goes through the API service's cancelRequestCar method, with the endpoint
            // chosen by the re-enqueue key and a body holding only sytarioId.
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.ra.exs.re-enqueue-driver"), mRequestBody).enqueue(new CallbackResApi(appCompatActivity, true) {
                @Override
                public void onSuccess(JsonElement response) {
                    // Re-reading the position updates the queue panels and the list that the title
                    // click passes on.
                    getEnqueueDriverPosition();
                }

                @Override
                public void onError(String code, String message) {
                    DialogError dialogError = DialogError.newInstance(appCompatActivity, code, message);
                    dialogError.show(appCompatActivity.getFragmentManager(), "FragmentMapHome");
                    dialogError.setCancelable(false);
                    dialogError.setCallback(deleteCallback -> {
                    });
                }
            });
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }

    private void initCustomLocationButton() {
        // Walks the map's view hierarchy: finds a child by a fixed numeric id, takes its parent,
        // then looks up a second fixed id inside that parent.
        View mapView = ((View) this.mapView.findViewById(Integer.parseInt("1")).getParent());
        locationButton = mapView.findViewById(Integer.parseInt("2"));
        // The view is hidden rather than removed, so onClickView can still trigger it with
        // callOnClick.
        if (locationButton != null) {
            locationButton.setVisibility(View.GONE);
        }
    }

    private void setupMap() {
        Utils.LOGD(tag, "---setupMap-------");

        // Nothing can be configured until onMapReady has stored the map.
        if (googleMap == null) return;
        // The permission is checked again on each call, so a later call after permission is
        // granted turns the location layer on.
        locationPermissionGranted = ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        if (locationPermissionGranted) {
            Utils.LOGD(tag, "setupMap: set listener");
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            // The button lookup runs only when the first fixed id resolves, so
            // initCustomLocationButton always has a child to take the parent of.
            if (null != mapView
                    && mapView.findViewById(Integer.parseInt("1")) != null) {
                initCustomLocationButton();
            }
        } else {
            // Without permission the map is still styled and the camera moved below; only the
            // location layer waits for a later call once permission is granted.
            getLocationPermission();
        }
        try {
            // Status FREE selects the on theme with traffic; any other status, including null,
            // selects the off theme without traffic. broadCastReceiver makes the same choice from
            // its READY_EXTRA flag.
            if ("FREE".equals(appDataStore.getDriverStatus())) {
                if (googleMap != null) {
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_theme_on));
                    googleMap.setTrafficEnabled(true);
                }
            } else {
                if (googleMap != null) {
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_theme_off));
                    googleMap.setTrafficEnabled(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (googleMap == null) return;
        googleMap.setBuildingsEnabled(true);
        googleMap.setIndoorEnabled(true);
        // Traffic is set again from the same status, so it matches the theme even when loading the
        // style threw above.
        googleMap.setTrafficEnabled("FREE".equals(appDataStore.getDriverStatus()));
        UiSettings mapSettings = googleMap.getUiSettings();
        mapSettings.setCompassEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);
        mapSettings.setScrollGesturesEnabled(true);
        mapSettings.setZoomGesturesEnabled(true);
        mapSettings.setTiltGesturesEnabled(true);
        mapSettings.setRotateGesturesEnabled(true);
        // Move the camera to the current location
        googleMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(LocationManagers.getInstance().getCurrentLocation(), defaultZoom));
    }

    private void getLocationPermission() {
    /*
     * Request location permission, so that we can get the location of the
     * device.
     */
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true;
        } else {
            // The request is made through the activity, so the permission result goes to that
            // activity rather than to this fragment.
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Repeats the setup and location steps that onMapReady runs, for a caller that learns
     * permission has become available.
     */
    public void onHavePermissions() {
        setupMap();
        getDeviceLocation();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Utils.LOGD(tag, "onMapReady: ");
        // The map is stored before setupMap, which returns early while googleMap is null.
        this.googleMap = googleMap;
        setupMap();
        getDeviceLocation();
    }

    private void getDeviceLocation() {
        ObservableField<Location> lastLocation = MyServiceLocation.getLastLocation();
        // Waits for the next change of the shared last-location field rather than reading its
        // current value, so the camera moves only once a new fix arrives.
        lastLocation.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                try {
                    // The callback removes itself first, so only the first change moves the camera
                    // and starts pickup-point loading; later fixes are ignored here.
                    lastLocation.removeOnPropertyChangedCallback(this);
                    googleMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(lastLocation.get().getLatitude(), lastLocation.get().getLongitude()), defaultZoom));
                    // Stored so that the delayed reloads in delayGetData query around this same
                    // point.
                    cameraTarget = googleMap.getCameraPosition().target;
                    getOccMap(cameraTarget);
                } catch (Exception ex) {
                    // If anything throws here, such as a null location, the exception is only
                    // printed and pickup-point loading does not start from this fix.
                    ex.printStackTrace();
                }
            }
        });
    }

    private void getOccMap(LatLng latLngCamera) {

        // Returns when ScreenUtils reports that no dialog can be shown on this context, or before
        // any camera target exists. No reload is scheduled on this path, so the reload loop stops
        // here.
        if (!ScreenUtils.canShowDialog(context) || latLngCamera == null) {
            Utils.LOGD(tag, "getOccMap: can not show dialog or latLngCamera==null");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // The payload holds the service name, the driver and vehicle ids from init, and the
            // camera coordinates.
            jsonObject.put("serviceName", "DRIVER_GET_LIST_PICKUP_POINT");
            jsonObject.put("driverId", driverInfoResponse.getDriverId());
            jsonObject.put("vehicleId", vehicleResponse.getVehicleId());
            jsonObject.put("latitude", latLngCamera.latitude);
            jsonObject.put("longitude", latLngCamera.longitude);
            Utils.LOGD(tag, "getOccMap Data: " + jsonObject.toString());
            // Sent as a UTF-8 string entity to Config.API_ML_2 through the MposRestClient
            // singleton.
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            MposRestClient.getInstance(context)
                    .post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
                        @Override
                        public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                            Utils.LOGD(tag, "onSuccessOk: getOccMap() -->" + new String(responseBody));

                            PickupPointList response = new GsonBuilder().create().fromJson(new String(responseBody), PickupPointList.class);
                            // Error code 1000 counts as success, and only a non-empty point list
                            // redraws. An empty or failed answer leaves the previous heatmap on
                            // the map.
                            if (response.getErrObj() != null && "1000".equals(response.getErrObj().code)) {
                                if (response.getArrPickupPoint() != null && response.getArrPickupPoint().size() > 0) {
                                    drawOccMap(response.getArrPickupPoint());
                                }
                            }
                            // Rescheduling in both onSuccessOk and onFailure keeps the reload loop
                            // going after either outcome.
                            delayGetData();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Utils.LOGD(tag, "onFailure: getOccMap() -->");
                            delayGetData();
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void delayGetData() {
        // A period of 0 or less turns the periodic reload off.
        int periodMinPickUpPoint = appDataStore.getPeriodMinPickUpPoint();
        if (periodMinPickUpPoint > 0) {
            // reload the pickup points after the configured period in minutes
            handler.removeCallbacksAndMessages(null);
            // Pending posts are cleared first, so at most one reload waits at a time. For example,
            // a period of 5 gives 5 * 60 * 1000 = 300000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOccMap(cameraTarget);
                }
            }, (int) periodMinPickUpPoint * 60 * 1000);
        }
    }

    private void drawOccMap(List<PickupPoint> pickupPointList) {
        List<LatLng> list = new ArrayList<>();
        for (PickupPoint pickupPoint : pickupPointList) {
            if (pickupPoint == null) continue;
            // Only points whose status matches ACTIVE, ignoring case, and that have a position
            // feed the heatmap; null entries are skipped.
            if ("ACTIVE".equalsIgnoreCase(pickupPoint.getStatus())) {
                if (pickupPoint.getLatLng() != null) {
                    list.add(pickupPoint.getLatLng());
                }
            }
        }

        // Radius 30 sets how far, in pixels, each point's weight spreads on the heatmap tiles.
        HeatmapTileProvider provider = new HeatmapTileProvider.Builder()
                .data(list)
                .radius(30)
                .build();
        if (heatmapOverlay != null) {
            heatmapOverlay.remove();
        }
        heatmapOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
    }

    private void gotoHistory() {
        startActivity(new Intent(getActivity(), StatisticRouteActivity.class));
    }

    private void init() {
        new ArrayList<>();
        // Both values are read from the DataStoreFastCar singleton once, when the view is created.
        vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
        driverInfoResponse = DataStoreFastCar.getInstance().getDriverInfoStore();
    }

    /**
     * Page count is news count + 1, and a null list counts as 0. For example, 3 news items give 4
     * pages, and the offscreen limit of 4 keeps every page alive. The indicator starts on page
     * index 0.
     */
    private void setAdapter(List<NewsResponse> listNewsResponses) {
        homeAdapter = new HomeAdapter(context, getFragmentManager(), listNewsResponses);
        // Nested scrolling is turned off for the pager, which sits inside the bottom sheet's
        // scroll view.
        ViewCompat.setNestedScrollingEnabled(pagerHome, false);
        pagerHome.setAdapter(homeAdapter);
        pagerHome.setOffscreenPageLimit((listNewsResponses == null ? 0 : listNewsResponses.size()) + 1);
        // The adapter passes false to open OnlineHistoryActivity for a result, and true to toggle
        // the sheet the same way vLine does.
        homeAdapter.setExpandListener(isShow -> {
            if (!isShow) {
                Intent intent = new Intent(context, OnlineHistoryActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RESULT);
            } else {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        pageIndicatorView.setCount((listNewsResponses == null ? 0 : listNewsResponses.size()) + 1);
        pageIndicatorView.setSelection(0);
        // The listener only mirrors the selected page position on the indicator.
        pagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicatorView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }

        pageIndicatorView.setVisibility(View.VISIBLE);
    }

    private void getHomeNewsInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // driverId is read from the store here, not from the driverInfoResponse field.
            jsonObject.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            jsonObject.put("cityId", appDataStore.getCityId());
            jsonObject.put("transportType", appDataStore.getTransportType());
            jsonObject.put("featureType", "SPECIAL");
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiClientFastCar.getApiService().getHomeNewsInfoDriver(EndpointFastCar.getEndPointkey("cfcb.npd.get-driver-info"), mRequestBody).enqueue(new CallbackResApi(appCompatActivity, false) {
                @Override
                public void onSuccess(JsonElement response) {
                    // A null response keeps the previous list; a non-null one clears the old list
                    // and replaces it with the parsed one.
                    if (response != null) {
                        if (listNewsResponse != null) {
                            listNewsResponse.clear();
                        }

                        Type listType = new TypeToken<List<NewsResponse>>() {
                        }.getType();
                        listNewsResponse = MyApplication.getInstance().getGSon().fromJson(response, listType);
                    }
                    // Success and error both rebuild the pager, so the screen still has one page
                    // with no news: a null list gives a count of 0 + 1 = 1.
                    setAdapter(listNewsResponse);
                }

                @Override
                public void onError(String code, String message) {
                    setAdapter(listNewsResponse);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes the queue position whenever NAME_BROAD_CAST_RECEIVER_ENQUEUE_POSITION is broadcast
     * locally; registered in onResume.
     */
    public BroadcastReceiver bcrEnqueuePosition = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getEnqueueDriverPosition();
        }
    };
    /**
     * Handles HOME_MAP_ACTION, but only intents that carry READY_EXTRA act. The READY_EXTRA_AUTO
     * broadcast sent from onActivityResult is therefore ignored by this receiver.
     */
    public BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("READY_EXTRA")) {
                boolean ready = intent.getBooleanExtra("READY_EXTRA", true);
                try {
                    // true selects the on theme with traffic and false the off theme without it,
                    // the same pair of choices setupMap makes from the stored status.
                    if (ready) {
                        if (googleMap != null) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_theme_on));
                            googleMap.setTrafficEnabled(true);
                        }
                    } else {
                        if (googleMap != null) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_theme_off));
                            googleMap.setTrafficEnabled(false);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Polling is re-evaluated from the stored driver status, not from the ready flag
                // carried by the intent.
                setupViewSpecial();
            }
        }
    };

    private void setupViewSpecial() {
        // The status is compared upper-cased, so free or Free also start polling; an empty or null
        // status stops it.
        if (!TextUtils.isEmpty(appDataStore.getDriverStatus()) && appDataStore.getDriverStatus().toUpperCase().equals("FREE")) {
            initTimerCheckStatusRequestCar();
        } else {
            // Shutting down and nulling lets a later FREE status create a new executor in
            // initTimerCheckStatusRequestCar.
            if (scheduledThreadPoolExecutor != null) {
                scheduledThreadPoolExecutor.shutdown();
                scheduledThreadPoolExecutor = null;
            }
            // Any status other than FREE hides both queue panels.
            layoutJoinQueue.setVisibility(View.GONE);
            layoutVinfastgo.setVisibility(View.GONE);
        }
    }

    private void initTimerCheckStatusRequestCar() {
        // One immediate check runs on every call, even when polling already exists.
        requestCheckStatus();
        // An existing executor means the schedule is already running; returning keeps a single
        // schedule.
        if (scheduledThreadPoolExecutor != null) {
            return;
        }
        // A single non-daemon worker thread, named after this class, runs the scheduled poll.
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, Util
                .threadFactory(FragmentMapHome.class.getName(), false));
        Runnable runnable = this::requestCheckStatus;
        try {
            // Initial delay 0 and period 100000 ms, about every 100 seconds; with the immediate
            // call above, the first two checks run back to back.
            scheduledThreadPoolExecutor.scheduleAtFixedRate(runnable, 0, 100000, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException ignored) {

        }
    }

    private void requestCheckStatus() {
        try {
            // Called from setupViewSpecial and from the executor thread; enqueue returns at once
            // and the response arrives later in onResponse.
            ApiClient.getApiService().getCurrentStatus(EndpointFastCar.getEndPointkey("fcb.ra.drv.get-current-status"), mRequestBody).enqueue(new retrofit2.Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    if (response.body() != null) {
                        // A false result or missing data ends handling with the panels unchanged.
                        if (!response.body().isResult() || response.body().getData() == null) {
                            return;
                        }
                        response.body().getData().toString();
                        CurrentStatusOnTripResponse currentStatusOnTripResponse = MyApplication.getInstance().getGSon().fromJson(response.body().getData(), CurrentStatusOnTripResponse.class);
                        if (currentStatusOnTripResponse == null) {
                            return;
                        }

                        // A positive online time is rebroadcast locally as TIME_ONLINE_OF_PARTNER
                        // with the time in EXTRA_DATA.
                        if (currentStatusOnTripResponse.getOnlineTime() > 0) {
                            Intent intent = new Intent("TIME_ONLINE_OF_PARTNER").putExtra("EXTRA_DATA", currentStatusOnTripResponse.getOnlineTime());
                            LocalBroadcastManager.getInstance(appCompatActivity).sendBroadcast(intent);
                        }
                        ExclusiveResponse exclusiveResponse = currentStatusOnTripResponse.getExclusiveResponse();
                        if (exclusiveResponse != null) {
                            if (TextUtils.isEmpty(zoneName)) {
                                tvTitleJoinQueue.setText(getString(R.string.SPECIAL_in_timesCity) + " " + exclusiveResponse.getExZoneName());
                            }
                            zoneName = exclusiveResponse.getExZoneName();
                            // QUEUED or HELD refreshes the position, whose result decides the
                            // queue panel, and hides join. DEQUEUED, RELEASED or UNQUEUE show join
                            // and hide the queue panel. Any other zone status leaves both panels
                            // as they are.
                            if ("QUEUED".equals(exclusiveResponse.getZoneStatus()) || "HELD".equals(exclusiveResponse.getZoneStatus())) {
                                getEnqueueDriverPosition();
                                layoutJoinQueue.setVisibility(View.GONE);
                            } else if ("DEQUEUED".equals(exclusiveResponse.getZoneStatus()) || "RELEASED".equals(exclusiveResponse.getZoneStatus()) || "UNQUEUE".equals(exclusiveResponse.getZoneStatus())) {
                                // Visibility changes are posted through mapView so that they run
                                // on the view's UI thread.
                                mapView.post(() -> {
                                    layoutVinfastgo.setVisibility(View.GONE);
                                    layoutJoinQueue.setVisibility(View.VISIBLE);
                                });
                            }
                        } else {
                            mapView.post(() -> {
                                layoutVinfastgo.setVisibility(View.GONE);
                                layoutJoinQueue.setVisibility(View.GONE);
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void createRequestCheckStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSON error is only printed, and the body is then built from whatever the object
            // holds at that point.
            jsonObject.put("driverId", driverInfoResponse.getDriverId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    private void getEnqueueDriverPosition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sytarioId", appDataStore.getSytarioId());
            // This local mRequestBody shadows the field, so the status-poll body stays untouched.
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            EndpointFastCar.getEndPointkey("fcb.ra.exs.get-position");
            // The endpoint key selects the position lookup; the data is parsed as a list of queue
            // positions with a new Gson instance.
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.ra.exs.get-position"), mRequestBody).enqueue(new retrofit2.Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    // Unsuccessful HTTP responses and onFailure change nothing; a successful
                    // response with no data hides the queue panel.
                    if (response.isSuccessful() && response.body() != null) {
                        Type listType = new TypeToken<List<EnqueuePositionResponse>>() {
                        }.getType();
                        if (response.body().getData() != null) {
                            filterDataEnQueue(new Gson().fromJson(response.body().getData(), listType));
                        } else {
                            layoutVinfastgo.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    EndpointFastCar.getEndPointkey("fcb.ra.exs.get-position");
                }
            });
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }

    private void filterDataEnQueue(List<EnqueuePositionResponse> list) {
        // The same list object is reused and cleared, so the title click always passes whatever it
        // holds at tap time.
        if (listEnqueuePositionResponse == null) {
            listEnqueuePositionResponse = new ArrayList<>();
        } else {
            listEnqueuePositionResponse.clear();
        }
        // A null list shows the join panel and hides the queue panel.
        if (list == null) {
            layoutVinfastgo.setVisibility(View.GONE);
            layoutJoinQueue.setVisibility(View.VISIBLE);
        } else {
            for (EnqueuePositionResponse enqueuePositionResponse : list) {
                // Entries with an orderNumber below 0 are dropped. For example, order numbers 2,
                // -1 and 0 keep 2 and 0, which gives two grid columns.
                if (enqueuePositionResponse.getOrderNumber() > -1) {
                    listEnqueuePositionResponse.add(enqueuePositionResponse);
                }
            }
            int columnCount = listEnqueuePositionResponse.size();
            layoutVinfastgo.setVisibility(View.VISIBLE);
            layoutJoinQueue.setVisibility(View.GONE);
            // GridLayoutManager needs a span count of at least 1
            recyclerTypeCar.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, columnCount)));
        }
        // The adapter is rebuilt in both branches, so after a null list the grid shows the emptied
        // list.
        setAdapterEnqueue();
    }

    private void setAdapterEnqueue() {
        // A new adapter is created on each refresh, built over the shared
        // listEnqueuePositionResponse.
        EnqueueAdapter enqueueAdapter = new EnqueueAdapter(getContext(), listEnqueuePositionResponse, false);
        recyclerTypeCar.setAdapter(enqueueAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for callbacks and broadcasts that need an AppCompatActivity; the cast expects the
        // host activity to be one.
        this.appCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Utils.LOGD(tag, "setUserVisibleHint: ------" + isVisibleToUser);
    }

    /**
     * Both receivers are registered here, each only once (an earlier registration is dropped
     * first), and unregistered in onDestroy. Then the queue views and polling are set up for the
     * current status.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        MamaData.allowDispatch = true;
        // The player button's background follows whether the SytarioPlayer singleton is playing at
        // resume time.
        sytarioPlayerButton.initBg(SytarioPlayer.getInstance(context).isPlaying());
        try {
            IntentFilter filter = new IntentFilter("HOME_MAP_ACTION");
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bcrEnqueuePosition);
            LocalBroadcastManager.getInstance(context).registerReceiver(broadCastReceiver, filter);
            LocalBroadcastManager.getInstance(context).registerReceiver(bcrEnqueuePosition, new IntentFilter("NAME_BROAD_CAST_RECEIVER_ENQUEUE_POSITION"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the receivers are registered and uses the driver status stored at this
        // moment.
        setupViewSpecial();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView lifecycle calls are forwarded here, matching the onCreate and onResume calls
        // made in onCreateView.
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super, while the view hierarchy is still in place.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onListItemNotifyInteraction(NewsResponse notify) {
        // Tapping a news item opens RegisterActivity with that item attached.
        startActivity(RegisterActivity.newIntentWithNotify(context, notify));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RESULT) {
            // -1 is Activity.RESULT_OK; an OK result from OnlineHistoryActivity broadcasts
            // HOME_MAP_ACTION with READY_EXTRA_AUTO set.
            if (resultCode == -1) {
                Intent intent = new Intent("HOME_MAP_ACTION").putExtra("READY_EXTRA_AUTO", true);
                LocalBroadcastManager.getInstance(appCompatActivity).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Receivers are released here rather than in onPause, so broadcasts still reach the
            // fragment while it is paused.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bcrEnqueuePosition);
            // Stops future status polls when the fragment is destroyed.
            scheduledThreadPoolExecutor.shutdown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btn_play_sytario)
    public void onClickPlaySytaRio() {
        // The button object handles the tap, given the fragment's context.
        sytarioPlayerButton.handlerClick(context);
    }

    @OnClick({R.id.imv_focus_mylocation})
    public void onClickView(View view) {
        Utils.LOGD(tag, "onClickView: ------>");
        switch (view.getId()) {
            case R.id.imv_focus_mylocation: {
                // Both the map and the hidden location button must exist; otherwise the tap is
                // only logged.
                if (googleMap != null && locationButton != null) {
                    locationButton.callOnClick();
                    Utils.LOGD(tag, "onClick: focus location");
                } else {
                    Utils.LOGD(tag, "onClick: focus location but is null");
                }
                break;
            }
        }
    }

}
