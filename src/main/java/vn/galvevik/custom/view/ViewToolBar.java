/*
 * Wraps an inflated toolbar layout so it shows either a title or a driver free/busy toggle, and
 * keeps the toggle, the stored free flag, the status texts and the bar colours in step. The
 * constructor binds the views, looks up the rest and applies the stored flag without reporting
 * BUSY. Later toggle changes go through handlerSwitchStatus. It stores the flag through
 * setFreeCar, restyles the bar and reports FREE or BUSY to vehicleStatusListener. Bar colours
 * reach the system status bar only after setActivity, because darkenStatusBar does nothing for a
 * null activity. handlerStatusConnectionRabbit registers a receiver on the context, and
 * releaseBcrRabbit unregisters it.
 */
package vn.galvevik.custom.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.ScreenUtils;

public class ViewToolBar
{
    @BindView(R.id.ic_back) public ImageView imvBack;
    @BindView(R.id.tv_connection_status) public TextView tvConnStatus;
    /**
     * Holds the switch, the status text and the description in that order, so the show and hide
     * methods toggle all three at once through ScreenUtils.SHOW.
     */
    @BindViews({R.id.switch_status_driver,R.id.tv_status_driver,R.id.tv_desc }) public List<View> arrStatusDriver;
    /**
     * The constructor fills these by findViewById rather than by binding. switchStatus and
     * tvStatusDriver are the same views as the first two entries of arrStatusDriver.
     */
    public TextView tvTitleBar,tvStatusDriver,tvDesc;
    public ToggleButton switchStatus;
    public Context context;
    public Activity activity;
    public Toolbar toolbar;
    public String tag = ViewToolBar.class.getSimpleName();
    public DataStoreApp dataStore;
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
        // Only V (brightness) is scaled, so hue and saturation are kept. For example, pure red
        // #FF0000 has V = 1.0, which becomes 0.8, giving about #CC0000 (0.8 × 255 = 204).
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static void darkenStatusBar(Activity activity, int color) {
        if (activity != null) {
            // color is a resource id. It is resolved to an ARGB value before darkening, so callers
            // pass R.color ids, not colour ints.
            activity.getWindow().setStatusBarColor(darkenColor(ContextCompat.getColor(activity,color)));
        }
    }

    public BroadcastReceiver bcrStatusConnRabbit = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getBooleanExtra("vn.galvevik.sytario.KEY_CONNECTION_STATUS",true);
        }
    };
    public ViewToolBar(Context context, View view) {
        this.context = context;
        ButterKnife.bind(this,view);
        dataStore = new DataStoreApp(context);

        this.toolbar = (Toolbar) view.findViewById(R.id.ll_toolbar);
        tvTitleBar = (TextView) view.findViewById(R.id.toolbar_title);
        switchStatus = (ToggleButton) view.findViewById(R.id.switch_status_driver);
        tvStatusDriver = (TextView) view.findViewById(R.id.tv_status_driver);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        // Clears the Toolbar's built-in title, so tvTitleBar is the only title text shown.
        this.toolbar.setTitle(null);
        // Runs on user taps and also when initViewByStatus or updateViewAndSetSwitchStatus change
        // the checked state through setChecked. Every path here passes isAction true, so BUSY is
        // reported too.
        switchStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                handlerSwitchStatus(b,true);
            }
        });
        // Reapplies the stored flag with isAction false, so BUSY is not reported. A FREE report
        // goes nowhere, because vehicleStatusListener is still null at this point.
        handlerSwitchStatus(dataStore.isFree(),false);
    }



    private void handlerSwitchStatus(boolean isChecked, boolean isAction) {
        Utils.LOGD(tag,"handlerSwitchStatus: isChecked="+isChecked);
        // Not symmetric: FREE is reported every time, but BUSY only when isAction is true, that
        // is, only when the toggle itself changed.
        if(isChecked){
            setFreeCar(true);
            sendStatusVehicleChange("FREE");
        }else{
            setFreeCar(false);
            if (isAction)
                sendStatusVehicleChange("BUSY");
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
        // The flag is persisted before the views are restyled, so a later showTextTitle, which
        // reads dataStore.isFree(), picks the same colour.
        dataStore.createIsFree(isFree);
        updateViewByStatus(isFree);
    }

    /**
     * update status texts and background by status
     */
    public void updateViewByStatus(boolean isFreeCar){
        if(isFreeCar){
            tvStatusDriver.setText(context.getString(R.string.free_car));
            tvDesc.setText(context.getString(R.string.free_car_desc));
            // Free uses app_bg and busy uses black_1. These are the same two colours showTextTitle
            // picks from the stored flag.
            setBackground(R.color.app_bg);
        }else{
            tvStatusDriver.setText(context.getString(R.string.busy_car));
            tvDesc.setText(context.getString(R.string.busy_car_desc));
            setBackground(R.color.black_1);
        }
    }

    /**
     * The views are updated first, then the switch. If setChecked changes the state, the check
     * listener stores the flag and notifies vehicleStatusListener. If the state is unchanged, only
     * the views change and nothing is stored.
     */
    public void updateViewAndSetSwitchStatus(boolean isFreeCar){
        Utils.LOGD(tag,"updateViewAndSetSwitchStatus: "+isFreeCar );
        updateViewByStatus(isFreeCar);
        //sau khi cap nhat lai view thi cap nhat luon dieu kien chuyen trang thai theo status
        switchStatus.setChecked(isFreeCar);
    }


    /**
     * hien thi nut back
     */
    public void showButtonBack(boolean isShow) {
        Utils.LOGD(tag, "---showActionbar: show=" + isShow);
        // Passing a null dialog makes a tap on the back image call onBackPressed on the context.
        showButtonBack(null, isShow);
    }

    public void setVisible(int visible){
        toolbar.setVisibility(visible);
    }

    public void showButtonBack(final DialogFragment dial, boolean isShow) {
        Utils.LOGD(tag, "---showActionbar: show=" + isShow);
        if (isShow) {
            imvBack.setVisibility(View.VISIBLE);
            imvBack.setImageResource(R.drawable.ic_back);
            imvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.LOGD("ViewToolBar","onclick navigation---------");
                    // With no dialog, back navigation goes to the activity. With a dialog, only
                    // that dialog is dismissed.
                    if (dial == null) {
                        finishBarContext(ViewToolBar.this);
                    } else {
                        dial.dismiss();
                    }
                }
            });
        } else {
            // Hide back button
            imvBack.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the constructor's context to be an Activity.
     */
    private void finishContext() {
        ((Activity) context).onBackPressed();
    }

    public static void finishBarContext(ViewToolBar bar) {
        bar.finishContext();
    }

    public void showButtonCancel(boolean isShow,View.OnClickListener listener) {
        Utils.LOGD(tag, "---showActionbar: show=" + isShow);
        if (isShow) {
            // When isShow is false nothing changes, so an icon and listener set earlier stay in
            // place.
            toolbar.setNavigationIcon(com.facebook.R.drawable.abc_ic_clear_material);
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    /**
     * set background toolbar
     */
    public void setBackground(int resIdColor){
        // Without an activity set, only the toolbar colour changes and the status bar keeps its
        // colour.
        toolbar.setBackgroundColor(ContextCompat.getColor(context,resIdColor));
        darkenStatusBar(activity, resIdColor);
    }

    /**
     * show / hidden [status / text title]
     * toolbar for driver
     */
    public void showSwitchStatusDriver(boolean isShow){
        if(toolbar == null) return;
        if(isShow){
            tvTitleBar.setVisibility(View.GONE);
            ButterKnife.apply(arrStatusDriver, ScreenUtils.SHOW,true);
            // The status text is reset to the free text whatever the stored flag is, while tvDesc
            // keeps its last text.
            tvStatusDriver.setText(context.getString(R.string.free_car));
        }else{
            tvTitleBar.setVisibility(View.VISIBLE);
            ButterKnife.apply(arrStatusDriver, ScreenUtils.SHOW,false);
        }
    }

    /**
     * init status
     */
    public void initViewByStatus(boolean isFreeCar,ItfHandlerSwitchStatusVehicle listenerChange){
        Utils.LOGD(tag,"initViewByStatus: "+isFreeCar);
        // setChecked can fire the check listener before the new listener is assigned below. In
        // that case any FREE or BUSY report goes to the previous vehicleStatusListener, or nowhere
        // on the first call.
        switchStatus.setChecked(isFreeCar);
        handlerSwitchStatus(isFreeCar,false);
        this.vehicleStatusListener = listenerChange;
    }

    /**
     * show text title / hidden
     */
    public void showTextTitle(String title){
        if(toolbar == null) return;
        // Title mode always hides the three driver views. A null or empty title also hides
        // tvTitleBar, leaving the bar without text.
        ButterKnife.apply(arrStatusDriver, ScreenUtils.SHOW,false);
        Utils.LOGD(tag, "title setToolBar:" + title);
        if (TextUtils.isEmpty(title)) {
            tvTitleBar.setVisibility(View.GONE);
        } else {
            tvTitleBar.setVisibility(View.VISIBLE);
            tvTitleBar.setText(title);
        }
        // The colour comes from the stored flag, not from the switch, so the bar matches the last
        // value setFreeCar wrote.
        setBackground(dataStore.isFree()?R.color.app_bg:R.color.black_1);
    }
    public void setTextTitle(String title){
        tvTitleBar.setText(title);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * show icon [auto,free/busy]
     * or text Title toolbar
     */
    public void showStatusOrText(boolean isShow){
        // The sense is the reverse of showSwitchStatusDriver: true here shows the title and hides
        // the driver views.
        if(isShow){
            tvTitleBar.setVisibility(View.VISIBLE);
            ButterKnife.apply(arrStatusDriver, ScreenUtils.SHOW,false);
        }else{
            tvTitleBar.setVisibility(View.GONE);
            ButterKnife.apply(arrStatusDriver, ScreenUtils.SHOW,true);
        }
    }

    /**
     * xu li khi mat ket noi rabbit
     */
    public void handlerStatusConnectionRabbit() {
        IntentFilter intentFilterSendLocation = new IntentFilter("vn.galvevik.fgd.status_rabbit");
        // Registered on the context itself. releaseBcrRabbit must run only after this, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        context.registerReceiver(bcrStatusConnRabbit, intentFilterSendLocation);
    }
    public void releaseBcrRabbit() {
        if(context != null && bcrStatusConnRabbit != null)
            context.unregisterReceiver(bcrStatusConnRabbit);
    }

    /**
     * Receives "FREE" or "BUSY" from sendStatusVehicleChange.
     */
    public interface ItfHandlerSwitchStatusVehicle{
        void switchStatusVehicleByToolBar(String status);
    }
}
