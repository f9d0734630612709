/*
 * Shows the fare and payment breakdown of one route for the driver. onCreate inflates the layout,
 * binds views, finds the views that have no binding annotation, and reads the route id from the
 * launching intent. A non-empty id triggers getRouteDetail. That method posts the driver and route
 * ids as JSON, parses the reply with Gson and passes it through showRouteDetail to initData.
 * initData fills the texts and shows or hides each label/value group by its amount. On destroy the
 * shared log controller saves its log.
 */
package vn.galvevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.util.Utils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.RouteDetailResponse;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.ScreenUtils;

public class ActivityDetailRoute extends BaseActivity {

    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_tool)
    public TextView tvToll;
    @BindView(R.id.tv_collecting_fee)
    public TextView tvCollectingFee;
    /**
     * These views carry no binding annotation and stay null until initView runs. initData writes
     * to them, so initView must come before any route detail is shown.
     */
    public TextView tvStartLocation, tvEndLocation, tvKm, tvAmountKm, tvAmountDiscount, tvFarePay, tvStartTime;
    @BindView(R.id.tv_route_code)
    public TextView tvRouteCode;
    @BindView(R.id.tv_amount_recei)
    public TextView tvAmountRecei;
    @BindView(R.id.tv_promotion_code)
    public TextView tvPromotionCode;
    @BindView(vn.galvevik.sytario.driver.R.id.tv_type_pay)
    public TextView tvTypePay;
    @BindView(R.id.tv_driver_bonus)
    public TextView tvDriverBonus;
    @BindView(R.id.rent_tv_actual_time_value)
    public TextView tvActualTimeRent;
    @BindView(R.id.rent_tv_fare_overnight_value)
    public TextView tvOverNightRent;
    @BindView(R.id.rent_tv_fare_overtime_value)
    public TextView tvOverTimeRent;
    @BindView(R.id.detail_route_code)
    public TextView routeCode;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.detail_route_progress)
    public ProgressBar progressBar;
    /**
     * Created in onCreate and read in initData for the toll rounding setting.
     */
    public DataStoreApp dataStore1;

    public boolean myDeviceIsTablet;
    public String routeId;

    /**
     * Each group pairs a label with its value view and is toggled as a whole through
     * ButterKnife.apply.
     */
    @BindViews({R.id.label_discount, R.id.tv_amount_discount})
    public List<View> lViewDiscount;
    @BindViews({R.id.label_tool, R.id.tv_tool})
    public List<View> lViewTool;
    @BindViews({R.id.label_tip, R.id.tv_tip})
    public List<View> lViewTip;
    @BindViews({R.id.label_collecting_fee, R.id.tv_collecting_fee})
    public List<View> lViewProtection;
    @BindViews({R.id.label_bonus, R.id.tv_driver_bonus})
    public List<View> lViewBonus;
    @BindViews({R.id.label_received, R.id.tv_amount_recei})
    public List<View> lViewReceived;
    @BindViews({R.id.label_fare_pay, R.id.tv_fare_pay})
    public List<View> lViewFarePay;

    @BindViews({R.id.rent_tv_actual_time, R.id.rent_tv_actual_time_value})
    public List<View> lViewActualTimeRent;
    @BindViews({R.id.rent_tv_fare_overnight, R.id.rent_tv_fare_overnight_value})
    public List<View> lViewOverNightRent;
    @BindViews({R.id.rent_tv_fare_overtime, R.id.rent_tv_fare_overtime_value})
    public List<View> lViewOverTimeRent;

    public SaveLogController saveLogController;

    /**
     * Static entry used from the network callback; it only forwards to initData.
     */
    public static void showRouteDetail(final ActivityDetailRoute activityDetailRoute, RouteDetailResponse response) {
        activityDetailRoute.initData(response);
    }

    /**
     * A null response leaves every view untouched.
     */
    private void initData(RouteDetailResponse response) {
        if (response == null) return;
        // The route code is the literal prefix plus the id, for example id 123 gives "FG-123".
        routeCode.setText(String.format("%s%s", "FG-", String.valueOf(response.getRouteId())));
        tvStartTime.setText(Utils.convertTimestamp(response.getStartTime(), "dd MMM, yyyy | HH:mm"));
        // Only rental routes show the three rent groups; any other request type hides all three in
        // the else branch.
        if ("RENT".equals(response.getRequestType())) {
            if (response.getTotalMinus() > 0l) {
                ButterKnife.apply(lViewActualTimeRent, ScreenUtils.SHOW, true);
                // Integer division splits total minutes into hours and minutes. For example, 135
                // gives 135 / 60 = 2 and 135 % 60 = 15, so the text reads "2", the hour string, "
                // 15", then the minute string.
                tvActualTimeRent.setText((response.getTotalMinus() / 60) + getString(R.string.hour) + " " + (response.getTotalMinus() % 60) + getString(R.string.minu));
            } else {
                ButterKnife.apply(lViewActualTimeRent, ScreenUtils.SHOW, false);
            }

            if (response.getOvernightFee() > 0l) {
                ButterKnife.apply(lViewOverNightRent, ScreenUtils.SHOW, true);
                tvOverNightRent.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(response.getOvernightFee())));
            } else {
                ButterKnife.apply(lViewOverNightRent, ScreenUtils.SHOW, false);
            }

            if (response.getTimeMinusExtra() > 0l) {
                ButterKnife.apply(lViewOverTimeRent, ScreenUtils.SHOW, true);
                tvOverTimeRent.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(response.getTimeMinusExtra())));
            } else {
                ButterKnife.apply(lViewOverTimeRent, ScreenUtils.SHOW, false);
            }
        } else {
            ButterKnife.apply(lViewActualTimeRent, ScreenUtils.SHOW, false);
            ButterKnife.apply(lViewOverNightRent, ScreenUtils.SHOW, false);
            ButterKnife.apply(lViewOverTimeRent, ScreenUtils.SHOW, false);
        }

        // An empty or null start location falls back to the unknown-location string. The end
        // location below falls back to a different string resource.
        if (!TextUtils.isEmpty(response.getStartLocation())) {
            tvStartLocation.setText(response.getStartLocation());
        } else {
            tvStartLocation.setText(getString(R.string.unkown));
        }

        if (!TextUtils.isEmpty(response.getEndLocation())) {
            tvEndLocation.setText(response.getEndLocation());
        } else {
            tvEndLocation.setText(getString(R.string.RENT_location_end));
        }
        tvKm.setText(String.format("%s km", response.getKm()));

        // With no positive fare the text is not set, so the view keeps whatever its layout or an
        // earlier call gave it.
        if (response.getFare() > 0l) {
            tvAmountKm.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(response.getFare())));
        }

        if (response.getFarePromotion() > 0) {
            ButterKnife.apply(lViewDiscount, ScreenUtils.SHOW, true);
            tvAmountDiscount.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(response.getFarePromotion())));
        } else {
            ButterKnife.apply(lViewDiscount, ScreenUtils.SHOW, false);
        }

        if (response.getTip() > 0l) {
            ButterKnife.apply(lViewTip, ScreenUtils.SHOW, true);
            tvTip.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(response.getTip())));
        } else {
            ButterKnife.apply(lViewTip, ScreenUtils.SHOW, false);
        }

        if (response.getToll() > 0l) {
            ButterKnife.apply(lViewTool, ScreenUtils.SHOW, true);
            // The toll is formatted with rounding. The store's round value is turned into a double
            // by printing it to a string and parsing it back.
            tvToll.setText(MyTextUtils.getFormatMoneyRoundNoCurrency(this, response.getToll(), Double.parseDouble(String.valueOf(dataStore1.getRound()))));
        } else {
            ButterKnife.apply(lViewTool, ScreenUtils.SHOW, false);
        }

        if (response.getAmount() > 0l) {
            ButterKnife.apply(lViewFarePay, ScreenUtils.SHOW, true);
            tvFarePay.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(response.getAmount())));
        } else {
            ButterKnife.apply(lViewFarePay, ScreenUtils.SHOW, false);
        }

        // The collecting fee is the sum of two amounts, for example 5000 + 2000 = 7000. Unlike the
        // other groups, it is shown for any non-zero sum, negative included.
        long feePay = response.getPtiAmount() + response.getDriverFee();

        if (feePay != 0l) {
            ButterKnife.apply(lViewProtection, ScreenUtils.SHOW, true);
            tvCollectingFee.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(feePay)));
        } else {
            ButterKnife.apply(lViewProtection, ScreenUtils.SHOW, false);
        }

        if (response.getDriverBonus() > 0l) {
            ButterKnife.apply(lViewBonus, ScreenUtils.SHOW, true);
            tvDriverBonus.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(response.getDriverBonus())));
        } else {
            ButterKnife.apply(lViewBonus, ScreenUtils.SHOW, false);
        }

        if (response.getDriverRevenue() > 0l) {
            ButterKnife.apply(lViewReceived, ScreenUtils.SHOW, true);
            // Driver revenue uses getFormatMoney, while the other amounts use the NotCurrency or
            // RoundNoCurrency formatters.
            tvAmountRecei.setText(MyTextUtils.getFormatMoney(this, String.valueOf(response.getDriverRevenue())));
        } else {
            ButterKnife.apply(lViewReceived, ScreenUtils.SHOW, false);
        }


        // The payment label comes from MLUtils, chosen by the transaction type string.
        tvTypePay.setText(MLUtils.getNamePayByType(this, response.getTransactionType()));

        if ("BANK_CARD".equals(response.getTransactionType()) || "FCC_ONLINE".equals(response.getTransactionType())
                || "FCC_QRCODE".equals(response.getTransactionType()) || "MPQR".equals(response.getTransactionType())) {


        } else if ("CASH".equals(response.getTransactionType())) {
        } else if ("FCC_OFFLINE".equals(response.getTransactionType())) {
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initView() {
        tvStartTime = findViewById(R.id.tv_time_start);
        tvStartLocation = findViewById(R.id.tv_start_location);
        tvEndLocation = findViewById(R.id.tv_end_location);
        tvKm = findViewById(R.id.tv_km);
        tvAmountKm = findViewById(R.id.tv_amount_km);
        tvAmountDiscount = findViewById(R.id.tv_amount_discount);
        tvFarePay = findViewById(R.id.tv_fare_pay);
    }

    /**
     * Sends driverId and routeId as a JSON body. A JSONException or any other exception thrown
     * while building or queuing the call is caught below and closes the activity.
     */
    public void getRouteDetail(String routeId) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            jsonObject.put("routeId", routeId);
            RequestBody data = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The request goes through getWallet, with the route-detail endpoint taken from
            // EndpointFastCar by key.
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar.getEndPointkey("sytario-on-premise-api.route-detail"), data)
                    .enqueue(new CallbackResApi(ActivityDetailRoute.this, true) {
                @Override
                public void onSuccess(JsonElement obData) {
                    RouteDetailResponse routeDetailResponse = new Gson().fromJson(obData, RouteDetailResponse.class);
                    // A null parse shows an error toast and finishes. The call below still runs,
                    // but initData returns at once on null.
                    if (routeDetailResponse == null) {
                        Toast.makeText(ActivityDetailRoute.this, getString(R.string.error_data), Toast.LENGTH_LONG).show();
                        finish();
                    }
                    showRouteDetail(ActivityDetailRoute.this, routeDetailResponse);
                    // The progress bar is hidden only on this success path; the error path
                    // finishes the activity instead.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Toast.makeText(ActivityDetailRoute.this, errorMessage, Toast.LENGTH_LONG).show();
                    finish();
                }
            });

        } catch (Exception e) {
            // Besides printing the stack trace, the activity finishes, so a failed request setup
            // never leaves an empty screen open.
            e.printStackTrace();
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with result code 1 is handled. The result and its intent are passed
        // on to this activity's caller before it closes. Any other combination is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    setResult(1, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDeviceIsTablet = getResources().getBoolean(R.bool.isTablet);
        MLUtils.setOrientationDevice(myDeviceIsTablet, this);
        setContentView(R.layout.fragment_detail_route_new);
        ButterKnife.bind(this);
        dataStore1 = new DataStoreApp(this);
        new ToastUtil(this);
        new MyProgressDialog(this);
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.route_info_detail));
        saveLogController = SaveLogController.getInstance(getApplicationContext());
        // Runs before the request below so the unannotated views exist when the response arrives.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra or an empty id, no request is sent and the progress bar stays as the
            // layout sets it.
            routeId = intent.getStringExtra("op.it.routeId");
            if (!TextUtils.isEmpty(routeId)) {
                getRouteDetail(routeId);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate ended before the controller was assigned.
        if (saveLogController != null) {
            saveLogController.saveLog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home button simply closes the screen and consumes the event.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
