/*
 * Shows a driver's point balance and history, and lets the driver switch automatic point transfer
 * on or off. onCreate binds the views, creates the data store and progress dialog, then initView
 * sets the toolbar and the vehicle-dependent info text and calls loadPoint. loadPoint posts a
 * DRIVER_GET_POINT request; on code "1000" handlerData fills the switch, list and balance, and
 * otherwise a retry dialog runs loadPoint again. A tap on the switch calls
 * registerAutoWithdrawPoint, which posts DRIVER_REQUEST_WITHDRAW_POINT and puts the switch back
 * when the server does not confirm. Both requests share one endpoint, content type and progress
 * dialog.
 */
package vn.galvevik.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixlero.core.MyProgressDialog;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.adapter.StaticPointAdapter;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.json.BaseError;
import vn.galvevik.common.object.PointDriver;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;
import vn.galvevik.utils.Config;

public class PointActivity extends BaseActivity {

    /**
     * The bound view fields are public because the binder in this package assigns and clears them
     * directly.
     */
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.rcv_content)
    public RecyclerView rcvContent;
    @BindView(R.id.switch_status)
    public ToggleButton tbStatus;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    /**
     * Supplies the driver id and transport type to every request, so it must exist before initView
     * runs.
     */
    public DataStoreApp dataStore8;
    /**
     * Shared by both requests: onStart shows it and each success or failure callback hides it.
     */
    public MyProgressDialog progressDialog;
    public StaticPointAdapter pointAdapter;
    public String logTag = "WalletActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        ButterKnife.bind(this);
        dataStore8 = new DataStoreApp(this);
        progressDialog = new MyProgressDialog(this);
        initView();
    }

    private void initView() {
        ViewToolBar viewToolBar = new ViewToolBar(this, findViewById(R.id.container));
        viewToolBar.showTextTitle(getString(R.string.statistic_driver_point));
        viewToolBar.showButtonBack(true);
        // Any transport type other than "CAR" selects the bike wording. Because equals is called
        // directly on the result, getTransportType must return a non-null value here.
        tv_info.setText(getString((!dataStore8.getTransportType().equals("CAR") ?
                R.string.auto_transfer_point_desc_bike : R.string.auto_transfer_point_desc)));
        // The first load starts from here, so points are fetched each time the screen is created.
        loadPoint();
    }

    private void loadPoint() {
        // params
        StringEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            object.put("serviceName", "DRIVER_GET_POINT");
            object.put("driverId", dataStore8.getDriverId());
            object.put("language", MyApplication.localeManager.getLanguage());
            Utils.LOGD(logTag, "---Data-loadPoint: " + object.toString());
            Utils.LOGD(logTag, "---Data-loadPoint language: " + MyApplication.localeManager.getLanguage());
            // The JSON text becomes the body of the post below, sent with Config.CONTENT_TYPE.
            entity = new StringEntity(object.toString());


        } catch (Exception e) {
            Utils.LOGE(logTag, "loadPoint: " + e.getMessage());
        }
        // request api
        MposRestClient.getInstance(this).post(this, Config.API_ML_2, entity, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears as the request starts and stays until a callback hides it.
                progressDialog.showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog.hideLoading();
                try {
                    // get data
                    String response = new String(responseBody);
                    Utils.LOGD(logTag, "-loadPoint: " + response);
                    // Gson maps the whole reply onto PointDriver. A parse error, or an empty body
                    // that yields null, ends in the catch below with the generic retry dialog.
                    PointDriver point = new GsonBuilder().create().fromJson(response, PointDriver.class);
                    // process
                    if (point.getError() != null && point.getError().code.equals("1000")) {
                        // process
                        showPointData(PointActivity.this, point);
                    } else {// error
                        // Only error code "1000" counts as success. Otherwise the server's message
                        // is shown when it is non-empty; for example, code "1001" with an empty
                        // message shows R.string.error_default.
                        String mess = point.getError() != null && !TextUtils.isEmpty(point.getError().message) ? point.getError().message : getString(R.string.error_default);
                        // Retry goes through reloadPoint, which repeats the whole request and
                        // shows the progress dialog again.
                        MyDialogShow.showDialogRetryCancel(mess, PointActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reloadPoint(PointActivity.this);
                            }
                        }, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // With no usable server text, handling failures fall back to the default
                    // message but still offer retry.
                    MyDialogShow.showDialogRetryCancel(getString(R.string.error_default), PointActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reloadPoint(PointActivity.this);
                        }
                    }, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The loopj handler calls this for network errors and for non-2xx statuses alike;
                // the logged message may print as "null".
                Utils.LOGD(logTag, "onFailure: " + error.getMessage());
                progressDialog.hideLoading();
                // Shows the timeout text whatever the cause, and retry again runs loadPoint.
                MyDialogShow.showDialogRetryCancelOrFinish(null, getString(R.string.error_timeout_api), PointActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reloadPoint(PointActivity.this);
                    }
                });
            }
        });

    }

    /**
     * Asks the server to switch automatic point transfer on (isWithdraw true) or off. The switch
     * has already moved when this runs, so the failure paths inside onSuccess set it back to
     * !isWithdraw.
     */
    private void registerAutoWithdrawPoint(final boolean isWithdraw) {
        // params
        StringEntity entity = null;
        try {
            JSONObject object = new JSONObject();
            object.put("serviceName", "DRIVER_REQUEST_WITHDRAW_POINT");
            object.put("driverId", dataStore8.getDriverId());
            // The flag is sent as the number 1 or 0, not as a JSON boolean.
            object.put("isRequest", isWithdraw ? 1 : 0);
            Utils.LOGD(logTag, "---Data-loadPoint: " + object.toString());
            entity = new StringEntity(object.toString());


        } catch (Exception e) {
            Utils.LOGE(logTag, "loadPoint: " + e.getMessage());
        }
        // request api
        MposRestClient.getInstance(this).post(this, Config.API_ML_2, entity, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog.hideLoading();
                try {
                    // get data
                    String response = new String(responseBody);
                    Utils.LOGD(logTag, "-registerAutoWithdrawPoint: " + response);
                    // Only the error part of the reply is needed, so it is parsed as BaseError.
                    BaseError bError = new GsonBuilder().create().fromJson(response, BaseError.class);
                    // process
                    if (bError.getError() != null && bError.getError().code.equals("1000")) {
                        // message
                        String mess = getString(isWithdraw ? R.string.success_register_transfer_point : R.string.success_cancel_register_transfer_point);
                        // show
                        MyDialogShow.showDialogError(mess, PointActivity.this);
                    } else {// error
                        // As in loadPoint, only code "1000" is success; the same message fallback
                        // applies.
                        String mess = bError.getError() != null && !TextUtils.isEmpty(bError.getError().message) ? bError.getError().message : getString(R.string.error_default);
                        // reset
                        tbStatus.setChecked(!isWithdraw);
                        // show
                        MyDialogShow.showDialogError(mess, PointActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Setting the switch from code does not send a new request, because the
                    // listener in handlerData acts only while the button is pressed.
                    tbStatus.setChecked(!isWithdraw);
                    MyDialogShow.showDialogError(getString(R.string.error_default), PointActivity.this);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.LOGD(logTag, "onFailure: " + error.getMessage());
                progressDialog.hideLoading();
                // Retry here runs loadPoint, which reads isRequest from the server again and sets
                // the switch to the stored state.
                MyDialogShow.showDialogRetryCancelOrFinish(null, getString(R.string.error_timeout_api), PointActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reloadPoint(PointActivity.this);
                    }
                });
            }
        });

    }

    /**
     * Fills the screen from a successful reply. Only the string "1" turns the switch on; any other
     * value, including null, leaves it off. The state is set before the listener is attached. On
     * later reloads the listener already exists but ignores the change because nothing is pressed.
     * The adapter and listener are replaced on every successful load.
     */
    private void handlerData(PointDriver point) {
        // set status
        tbStatus.setChecked("1".equals(point.getIsRequest()));
        // set event change
        tbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed tells a user tap apart from the setChecked calls in this class, so
                // only a tap reaches the server.
                if (compoundButton.isPressed()) {
                    setAutoWithdraw(PointActivity.this, b);
                }
            }
        });
        //setAdapter
        pointAdapter = new StaticPointAdapter(this, point.getLstDriverPointHistory());
        // The history is shown in a vertical list that is not reversed.
        rcvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvContent.setAdapter(pointAdapter);
        // set value
        tvAmount.setText(String.format(getString(R.string.point_format), point.getDriverPointBalance()));
    }

    /**
     * The static helpers give the anonymous callbacks above a way to reach the private methods
     * through PointActivity.this.
     */
    public static void showPointData(PointActivity pointActivity, PointDriver pointDriver) {
        pointActivity.handlerData(pointDriver);
    }

    public static void reloadPoint(PointActivity pointActivity) {
        pointActivity.loadPoint();
    }

    public static void setAutoWithdraw(PointActivity pointActivity, boolean isWithdraw) {
        pointActivity.registerAutoWithdrawPoint(isWithdraw);
    }

    /**
     * Runs when btn_policy is tapped, through the listener that the binder attaches.
     */
    @OnClick(R.id.btn_policy)
    public void onClickPolicy(View view) {
        Intent intent2 = new Intent(this, RegisterActivity.class);
        // Passes "point_policy" under the "op.it.type_screen" key; no result is awaited.
        intent2.putExtra("op.it.type_screen", "point_policy");
        startActivity(intent2);
    }
}
