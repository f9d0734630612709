/*
 * Drives the home toolbar's free/busy switch. A tap sends the requested status to the server, and
 * only on success does the toolbar store it, restyle the bar and the auto toggle, broadcast
 * readiness and notify both listeners. The constructor binds the views, reads the driver and
 * vehicle records once, logs a status tracking event and applies the stored status through
 * updateOnOff. On a server error the switch is put back to the opposite state and an error dialog
 * is shown. setActivity must come before a tap, because the request callback, the dialog and the
 * status-bar colour all use activity.
 */
package vn.galvevik.custom.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.kyleduo.switchbutton.SwitchButton;
import com.ps.mpos.lib.util.Utils;

import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.aws.KinesisTrackingUtils;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.sytario.driver.R;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.VehicleResponse;

public class ViewToolBarHome
{
    @BindView(vn.galvevik.activity.R.id.tvAutoGet) public TextView tvAutoGet;
    @BindView(R.id.sbAuto) public ToggleButton sbAuto;
    @BindView(vn.galvevik.activity.R.id.wbFreeBusy) public SwitchButton wbFreeBusy;
    @BindView(vn.galvevik.activity.R.id.tvFreeBusy) public AppCompatTextView tvFreeBusy;
    @BindView(vn.galvevik.activity.R.id.tv_connection_status) public TextView tvConnStatus;
    public Context context;
    public Activity activity;
    public Toolbar toolbar;
    public String tag = ViewToolBarHome.class.getSimpleName();
    public DataStoreApp dataStore;
    public DriverInfoResponse driverInfoResponse;
    public VehicleResponse vehicleResponse;
    public DialogError dialogError = null;
    /**
     * After each successful change, handlerSwitchStatus calls this listener with a null button and
     * the new free state.
     */
    public CompoundButton.OnCheckedChangeListener mOnSwitchButtonChangeListener;
    // listener when change state switch
    public ItfHandlerSwitchStatusVehicle vehicleStatusListener;

    /**
     * Darkens a given color by multiplying its HSV value by 0.8
     *
     * @param color
     *            Color to darken
     * @return Darkened color
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        // Same 0.8 brightness scale as in ViewToolBar. For example, #FF0000 becomes about #CC0000.
        return Color.HSVToColor(hsv);
    }

    public static void darkenStatusBar(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(darkenColor(ContextCompat.getColor(activity,color)));
        }
    }

    public BroadcastReceiver bcrStatusConnRabbit = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected = intent.getBooleanExtra("vn.galvevik.sytario.KEY_CONNECTION_STATUS",true);
            // A missing extra defaults to connected, so the warning is hidden. It is shown only
            // for an explicit false.
            if(isConnected){
                tvConnStatus.setVisibility(View.GONE);
            }else {
                if (tvConnStatus.getVisibility() != View.VISIBLE) {
                    tvConnStatus.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    public ViewToolBarHome(Context context, View view) {
        this.context = context;
        ButterKnife.bind(this,view);
        dataStore = new DataStoreApp(context);
        // Both records are read once here. udpateReadyStatus sends the ids these copies hold, not
        // whatever is in the store later.
        driverInfoResponse = DataStoreFastCar.getInstance().getDriverInfoStore();
        vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
        this.toolbar = (Toolbar) view.findViewById(vn.galvevik.activity.R.id.ll_toolbar);
        wbFreeBusy = (SwitchButton) view.findViewById(vn.galvevik.activity.R.id.wbFreeBusy);


        // Tracking runs inside a try, so a null driver record or stored status only prints a trace
        // and construction continues. Any status other than "BUSY" is logged as "Free", and
        // createdAt is epoch milliseconds.
        try {
            JSONObject object = new JSONObject();
            object.put("driverId", driverInfoResponse.getDriverId());
            object.put("createdAt", Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            object.put("eventName", "FG_DRIVER_STATUS");
            object.put("status", dataStore.getDriverStatus().equals("BUSY") ? "Busy" : "Free");
            object.put("lat",dataStore.getCurrLat());
            object.put("lon",dataStore.getCurrLng());
            KinesisTrackingUtils.getInstance(context).trackingEvent(object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }


        this.toolbar.setTitle(null);

        // update UI for state
        updateOnOff("FREE".equals(dataStore.getDriverStatus()));


        // Returning true only for ACTION_MOVE consumes drags, so the switch cannot be slid. Taps
        // still reach the click listener below.
        wbFreeBusy.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);


        wbFreeBusy.setOnClickListener(v -> {
            // Disabling the switch blocks a second tap until the request's success or error
            // handler enables it again.
            wbFreeBusy.setEnabled(false);//tam thoi vo hieu hoa
            udpateReadyStatus(wbFreeBusy.isChecked());
        });
    }

    /***
     * change status for driver
     */
    public void udpateReadyStatus(boolean isFree){
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceName", "DRIVER_UPDATE_STATUS_ONLINE");
            jsonObject.put("status", isFree ? "FREE" : "BUSY");
            jsonObject.put("driverId", driverInfoResponse.getDriverId());
            jsonObject.put("vehicleId", vehicleResponse.getVehicleId());
            jsonObject.put("cid", dataStore.getCid());
            jsonObject.put("zid", dataStore.getZid());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The body carries the requested status with the driver, vehicle, cid and zid ids. The
            // callback is built with activity, which must already be set.
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("cfcb.drm.update-status"), requestBody).enqueue(new CallbackResApi(activity,true) {
                @Override
                public void onSuccess(JsonElement response) {
                    // The switch is set before updateOnOff, so the READY_EXTRA broadcast inside it
                    // carries the new state. handlerSwitchStatus then stores the flag, restyles
                    // the bar and notifies the listeners.
                    wbFreeBusy.setChecked(isFree);
                    wbFreeBusy.setEnabled(true);//mo phim tro lai
                    updateOnOff(isFree);
                    handlerSwitchStatus(isFree, true);
                }
                @Override
                public void onError(String errCode, String errDesc) {
                    wbFreeBusy.setEnabled(true);//mo view
                    // The switch is put back to the state before the tap, and the bar is
                    // recoloured to match. The stored status and the auto toggle are not changed.
                    wbFreeBusy.setChecked(!isFree);//cap nhat lai trang thai theo yeu cau
                    updateViewByStatus(!isFree);
                    setDialogError(DialogError.newInstance(ViewToolBarHome.this.context, errCode, errDesc)
                    );
                    // Uses the framework fragment manager of activity. The dialog is made
                    // non-cancelable after it is shown.
                    getDialogError().show(ViewToolBarHome.this.activity.getFragmentManager(), ViewToolBarHome.class.getSimpleName());
                    getDialogError().setCancelable(false);
                    getDialogError().setCallback(action -> action.equals("TRY_AGAIN"));
                }
            });

        } catch (Exception e) {
            // Reached when building the request fails, for example on a null record. The switch is
            // re-enabled and set back to the state before the tap.
            wbFreeBusy.setEnabled(true);//mo view
            wbFreeBusy.setChecked(!isFree);
            System.err.println(e.getMessage());
        }
    }

    private void handlerSwitchStatus(boolean isChecked, boolean isAction) {
        // The flag is stored and the views updated before either listener hears of the change.
        setFreeCar(isChecked);
        if(mOnSwitchButtonChangeListener !=null){
            mOnSwitchButtonChangeListener.onCheckedChanged(null,isChecked);
        }
        if(isChecked){
            // FREE is reported every time, but BUSY only when isAction is true. Within this class
            // only the success path passes true.
            sendStatusVehicleChange("FREE");
        }else{
            if(isAction){
                sendStatusVehicleChange("BUSY");
            }

        }
    }

    private void sendStatusVehicleChange(String typeStatusNew) {
        if(this.vehicleStatusListener != null)
            this.vehicleStatusListener.switchStatusVehicleByToolBar(typeStatusNew);
    }

    /**
     * store the free state and update UI
     */
    private void setFreeCar(boolean isFree) {
        Utils.LOGD(tag,"setFreeCar: "+ isFree);
        dataStore.createIsFree(isFree);
        updateViewByStatus(isFree);
    }

    /**
     * update driver status text and background by status
     */
    public void updateViewByStatus(boolean isFreeCar){
        if(isFreeCar){
            // The status text is pushed to the host only when the context is a HomeActivity. The
            // background is set for any context.
            if(context instanceof HomeActivity)
                ((HomeActivity)context).updateStatusDriver(context.getString(vn.galvevik.activity.R.string.get_route_free), true);
            setBackground(vn.galvevik.activity.R.color.app_bg);
        }else{
            if(context instanceof HomeActivity)
                ((HomeActivity)context).updateStatusDriver(context.getString(vn.galvevik.activity.R.string.get_route_busy), true);
            setBackground(vn.galvevik.activity.R.color.black_1);
        }
    }

    public void updateViewAndSetSwitchStatus(boolean isFreeCar){
        updateViewByStatus(isFreeCar);
        // The auto toggle is usable only while free. wbFreeBusy.setChecked does not run the click
        // listener, so no server request is sent and nothing is stored.
        if(isFreeCar) {
            sbAuto.setEnabled(true);
        } else {
            sbAuto.setEnabled(false);
        }
        wbFreeBusy.setChecked(isFreeCar);
    }

    public void setVisible(int visible){
        toolbar.setVisibility(visible);
    }

    /**
     * set background toolbar
     */
    private void setBackground(int resIdColor){
        toolbar.setBackgroundColor(ContextCompat.getColor(context,resIdColor));

        // Without an activity set, only the toolbar colour changes.
        darkenStatusBar(activity, resIdColor);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * xu li khi mat ket noi rabbit
     */
    public void handlerStatusConnectionRabbit() {
        IntentFilter intentFilterSendLocation = new IntentFilter("vn.galvevik.fgd.status_rabbit");
        // Must be paired with releaseBcrRabbit, and only after this call, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        context.registerReceiver(bcrStatusConnRabbit, intentFilterSendLocation);
    }
    public void releaseBcrRabbit() {
        if(context != null && bcrStatusConnRabbit != null)
            context.unregisterReceiver(bcrStatusConnRabbit);
    }

    public void setOnSwitchChange(CompoundButton.OnCheckedChangeListener compoundButtonChangeListener){
        this.mOnSwitchButtonChangeListener = compoundButtonChangeListener;
    }

    public interface ItfHandlerSwitchStatusVehicle{
        void switchStatusVehicleByToolBar(String status);
    }

    /**
     * editable true styles the auto toggle and labels as online and stores "FREE". false styles
     * them as offline and stores "BUSY".
     */
    public void updateOnOff(boolean editable) {
        if (editable) {
            sbAuto.setEnabled(true);
            sbAuto.setBackground(ContextCompat.getDrawable(context, vn.galvevik.activity.R.drawable.toggle_selector_auto));
            tvAutoGet.setTextColor(ContextCompat.getColor(context, vn.galvevik.activity.R.color.white));
            tvFreeBusy.setTextColor(this.context.getResources().getColor(vn.galvevik.activity.R.color.white));
            tvFreeBusy.setText(context.getString(vn.galvevik.activity.R.string.online));
        } else {
            sbAuto.setEnabled(false);
            sbAuto.setBackground(ContextCompat.getDrawable(context, vn.galvevik.activity.R.drawable.toggle_selector_auto_no));
            tvAutoGet.setTextColor(ContextCompat.getColor(context, vn.galvevik.activity.R.color.auto_off));
            tvFreeBusy.setTextColor(this.context.getResources().getColor(vn.galvevik.activity.R.color.auto_off));
            tvFreeBusy.setText(context.getString(vn.galvevik.activity.R.string.offline));
        }

        // The stored driver status is the string the constructor reads to choose the initial style
        // and tracking status.
        dataStore.setDriverStatus(editable ? "FREE" : "BUSY");

        // broadcast the driver's ready state
        Intent intent = new Intent("HOME_MAP_ACTION")
                .putExtra("READY_EXTRA", wbFreeBusy.isChecked());
        // Local broadcast, so only receivers in this process registered for "HOME_MAP_ACTION" get
        // READY_EXTRA. READY_EXTRA reads the switch itself, not editable.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public DialogError getDialogError() {
        return dialogError;
    }

    public DialogError setDialogError(DialogError dialogError) {
        // Returns its argument, so the error path can store the new dialog and use it in the same
        // step.
        this.dialogError = dialogError;
        return dialogError;
    }
}
