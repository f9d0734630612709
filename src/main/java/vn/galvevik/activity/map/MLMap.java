package vn.galvevik.activity.map;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.background.HandleDispatchWorkerThread;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.json.TransactionRouteItemJson;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;

/**
 * Map screen that HomeActivity opens while the driver is going to pick up or carrying a passenger
 * (extras "vehicleStatus" GO_PICKING or HIRED, and the last route in "route"), and when a passenger
 * request comes in. It shows the driver's position, kept current by the UPDATE_LOCATION messages
 * of the location service, and the route's pick-up and drop-off points. The messages HomeActivity
 * passes on ("vn.galvevik.fgd.pass.content", INCOMING_MSG) hand new requests and status changes
 * to the dispatch poller, which offers the requests and opens the trip screen once the driver
 * is on a trip; "FINISH_MLMAP_ACTIVITY" closes the map.
 */
public class MLMap extends BaseActivity implements OnMapReadyCallback {

    public static final String TAG = MLMap.class.getSimpleName();
    public static final float ZOOM = 15f;

    public DataStoreApp dataStore;
    public String vehicleStatus;
    public TransactionRouteItemJson route;
    public GoogleMap googleMap;
    public Marker markerDriver;
    public LatLng currentLatLng;
    public TextView tvStartPoint;
    public TextView tvEndPoint;

    public BroadcastReceiver bcrFromHome = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UPDATE_LOCATION".equals(intent.getStringExtra("TYPE_MSG"))) {
                updateLocation(intent.getStringExtra("UPDATE_LOCATION"));
            } else if ("INCOMING_MSG".equals(intent.getStringExtra("TYPE_MSG"))) {
                handleMessage(intent.getStringExtra("INCOMING_MSG"));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ml_map);
        dataStore = new DataStoreApp(this);
        vehicleStatus = getIntent().getStringExtra("vehicleStatus");
        try {
            route = (TransactionRouteItemJson) getIntent().getSerializableExtra("route");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        ViewToolBar viewToolBar = new ViewToolBar(this, findViewById(R.id.ll_toolbar));
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.route_info_title));
        tvStartPoint = (TextView) findViewById(R.id.ml_map_tv_start_point);
        tvEndPoint = (TextView) findViewById(R.id.ml_map_tv_end_point);
        bindRoute();

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.ml_map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);

        ContextCompat.registerReceiver(this, bcrFromHome, new IntentFilter("vn.galvevik.fgd.pass.content"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // One status check: a driver already on a trip is taken to the trip screen.
        HandleDispatchWorkerThread.poke();
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(bcrFromHome);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void bindRoute() {
        String start = route != null ? route.routeStartLocation : null;
        String end = route != null ? route.routeEndLocation : null;
        tvStartPoint.setText(TextUtils.isEmpty(start) ? getString(R.string.pin_address) : start);
        tvEndPoint.setText(TextUtils.isEmpty(end) ? getString(R.string.pin_address) : end);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        try {
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (route != null) {
            LatLng start = toLatLng(route.routeStartLat, route.routeStartLng);
            if (start != null) {
                googleMap.addMarker(new MarkerOptions().position(start).title(route.routeStartLocation));
            }
            LatLng end = toLatLng(route.routeEndLatitude, route.routeEndLongitude);
            if (end != null) {
                googleMap.addMarker(new MarkerOptions().position(end).title(route.routeEndLocation));
            }
        }
        // The last position the location service stored, until it sends a newer one.
        LatLng last = toLatLng(dataStore.getCurrLat(), dataStore.getCurrLng());
        if (currentLatLng == null) {
            currentLatLng = last;
        }
        showDriver();
    }

    /**
     * The location service sends "lat|lng".
     */
    private void updateLocation(String info) {
        if (TextUtils.isEmpty(info) || !info.contains("|")) {
            return;
        }
        LatLng latLng = toLatLng(info.substring(0, info.indexOf("|")), info.substring(info.indexOf("|") + 1));
        if (latLng != null) {
            currentLatLng = latLng;
            showDriver();
        }
    }

    private void showDriver() {
        if (googleMap == null || currentLatLng == null) {
            return;
        }
        if (markerDriver == null) {
            markerDriver = googleMap.addMarker(new MarkerOptions().position(currentLatLng));
        } else {
            markerDriver.setPosition(currentLatLng);
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, ZOOM));
    }

    private void handleMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A plain command, not JSON.
        if ("FINISH_MLMAP_ACTIVITY".equalsIgnoreCase(message)) {
            finish();
            return;
        }
        try {
            JSONObject object = new JSONObject(message);
            String serviceName = JsonParser.getDataJson(object, "serviceName");
            // Every answer the screen waits for ends the loading state.
            hideLoading();
            if ("PASSENGER_REQUEST_CAR".equals(serviceName)
                    || "WARNING_NEW_SCHEDULE".equals(serviceName)
                    || "RESPONSE_ACCEPT_REQUEST_CAR".equals(serviceName)
                    || "PASSENGER_CANCEL_REQUEST".equals(serviceName)
                    || "REQUEST_TIMEOUT".equals(serviceName)) {
                // The dispatch poller reads the driver's status: it offers new requests, drops
                // cancelled ones and opens the trip screen once a request is the driver's.
                HandleDispatchWorkerThread.poke();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static LatLng toLatLng(String lat, String lng) {
        try {
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                return null;
            }
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lng);
            // Unset positions are stored as 0.
            if (latitude == 0 && longitude == 0) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
