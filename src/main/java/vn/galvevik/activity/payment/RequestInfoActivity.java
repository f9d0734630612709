/*
 * Shows a trip's route and fare to a driver for confirmation, then sends the journey update and
 * opens the payment confirmation screen. onCreate binds the views and reads a
 * RequestCarInfoResponse from the "EXTRA_DATA" extra. It then fills the screen from that response
 * and wires the continue button. For the "METER" fare method, the amount and distance are typed in
 * and checked; for any other method, the response's fare and distance are used. On a successful
 * update, MLXacNhanTT is started with request code 100, and a RESULT_OK reply clears the paying
 * flag and closes this screen.
 */
package vn.galvevik.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.LibReaderController;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.custom.view.AmountEditText;
import vn.galvevik.custom.view.AmountEditTextNew;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.utils.LocationManagers;
import vn.galvevik.utils.LogManagers;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.ScreenUtils;

public class RequestInfoActivity extends BaseActivity {
    @BindView(R.id.textView228)
    public TextView textView228;
    @BindView(vn.galvevik.sytario.driver.R.id.tv_type_pay)
    public TextView tvTypePay;
    @BindView(R.id.tv_promotion_code)
    public TextView tvPromotionCode;
    @BindView(R.id.tv_amount_discount)
    public TextView tvDisCount;
    @BindView(R.id.payment_view_root)
    public RelativeLayout viewRoot;
    @BindView(R.id.edt_km)
    public EditText edtKm;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.edt_amount_phi_info)
    public AmountEditTextNew edtPhiInfo;
    @BindView(R.id.edt_amount)
    public AmountEditTextNew edtAmount;
    @BindView(R.id.edt_tip)
    public AmountEditText edTip;
    @BindView(R.id.btn_continue)
    public Button btnContinue;
    @BindViews({R.id.payment_label_promotion, R.id.tv_promotion_code})
    public List<View> lViewPromotion;
    @BindViews({R.id.payment_label_tip, R.id.edt_tip})
    public List<View> lViewTip;
    @BindViews({R.id.v_bg_pay_by, R.id.textView224, vn.galvevik.sytario.driver.R.id.tv_type_pay})
    public List<View> lViewIsLinkCard;
    @BindViews({R.id.payment_label_discount, R.id.tv_amount_discount})
    public List<View> lViewDiscountShow;

    public RequestCarInfoResponse carInfoResponse;

    public DialogError dialogError;

    /**
     * Uses FragmentPayment's simple name, not this class's.
     */
    public static final String tag = FragmentPayment.class.getSimpleName();

    /**
     * elapsedRealtime of the last accepted tap on continue; the starting 0 lets the first tap
     * through.
     */
    public long mLastClickTime = 0;

    public DataStoreApp dataStore7;

    public SaveLogController logController;

    /**
     * The fare method value that switches the screen to manual entry of amount and km.
     */
    public String METER_PAYMENT = "METER";

    /**
     * Fare and toll (farePhi) are set by fillDataFields before each update request, and each falls
     * back to 0 when its text cannot be parsed.
     */
    public long fare;
    public long farePhi;

    public static final int TYPE_CREATE = 1;
    public static final int TYPE_UPDATE = 2;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_payment);
        // Binding must come before initData and initView, which use the view fields; initView also
        // needs carInfoResponse, which initData reads.
        ButterKnife.bind(this);
        initData();
        initView();
        onClickContinue();

    }

    @Override
    public void onBackPressed() {
        // The base handler is not called, so Back only records RESULT_CANCELED and does not close
        // the screen from here.
        setResult(RESULT_CANCELED);
    }

    private void initData() {
        dataStore7 = new DataStoreApp(this);
        new ToastUtil(this);
        new MyProgressDialog(this);
        // Null when the extra is missing; initView then stops after the toolbar, and the continue
        // tap does nothing.
        carInfoResponse = (RequestCarInfoResponse) getIntent().getSerializableExtra("EXTRA_DATA");
    }

    private void initView(){
        ViewToolBar viewToolBar = new ViewToolBar(this, viewRoot);
        viewToolBar.showButtonBack(false);
        viewToolBar.updateViewAndSetSwitchStatus(true);
        viewToolBar.showTextTitle(getString(R.string.route_info_title));

        if(carInfoResponse == null) return;

        // Marks a payment as in progress; it is cleared only by a RESULT_OK reply from the
        // confirmation screen.
        dataStore7.createIsPayingProcess(true);
        // Meter fares take a typed amount and keep km editable. Other fares show the response's
        // fare as read-only text and fill km as "<distance> km" in a disabled field.
        if(METER_PAYMENT.equals(carInfoResponse.getFareMethod())){
            edtAmount.setVisibility(View.VISIBLE);
            tvAmount.setVisibility(View.GONE);
        } else {
            edtKm.setEnabled(false);
            edtKm.setBackgroundColor(getResources().getColor(R.color.white));
            edtAmount.setVisibility(View.GONE);
            tvAmount.setVisibility(View.VISIBLE);
            tvAmount.setText( MyTextUtils.getFormatMoney(this,
                    String.valueOf(carInfoResponse.getFare())));
            edtKm.setText(String.format("%s km", LocationManagers.getInstance().roundTwoDecimals(carInfoResponse.getDistance())));
        }
        // A zero promotion amount hides both the promotion-code row and the discount row;
        // otherwise both show the response values.
        if(carInfoResponse.getFarePromotion() == 0){
            ButterKnife.apply(lViewPromotion, ScreenUtils.SHOW, false);
            ButterKnife.apply(lViewDiscountShow, ScreenUtils.SHOW, false);
        } else {
            ButterKnife.apply(lViewPromotion, ScreenUtils.SHOW, true);
            ButterKnife.apply(lViewDiscountShow, ScreenUtils.SHOW, true);
            tvPromotionCode.setText(carInfoResponse.getPromotionCode());
            tvDisCount.setText( MyTextUtils.getFormatMoney(this,
                    String.valueOf(carInfoResponse.getFarePromotion())));
        }
        // The tip row is shown only for a non-zero tip, with the tip formatted as money.
        if(carInfoResponse.getTip() == 0){
            ButterKnife.apply(lViewTip, ScreenUtils.SHOW, false);
        } else {
            ButterKnife.apply(lViewTip, ScreenUtils.SHOW, true);
            edTip.setText(MyTextUtils.getFormatMoney(this, String.valueOf(carInfoResponse.getTip())));
        }
        checkTransactionType(carInfoResponse.getTransactionType());

    }

    private void checkTransactionType(String kindTransaction){
        // Maps payment-type codes to display labels; a code not listed leaves tvTypePay with
        // whatever text it already had.
        switch (kindTransaction){
            case "CASH":
                //tien mat
                tvTypePay.setText(getString(R.string.txt_pay_cash));
                break;
            case "BANK_CARD":
                //the ngan hang
                tvTypePay.setText(getString(R.string.txt_pay_card));
                break;
            case "VIMO":
                tvTypePay.setText(getString(R.string.txt_pay_vimo));
                break;
            case "FCC_ONLINE":
                //mcc online
                tvTypePay.setText(getString(R.string.txt_pay_mcc_online));
                break;
            case "FCC_OFFLINE":
                //mcc ofline
                tvTypePay.setText(getString(R.string.txt_pay_mcc_offline));
                break;
            case "LINK_CARD":
                //lien ket the
                tvTypePay.setText(getString(R.string.txt_pay_link_card));
                break;
            case "VPOINT":
                tvTypePay.setText(getString(R.string.txt_pay_vpoint));
                break;
            case "MPQR":
                tvTypePay.setText(getString(R.string.txt_pay_qr_code));
                break;
            case "FCC_QRCODE":
                tvTypePay.setText(getString(R.string.txt_pay_occ_qr_code));
                break;
            default:
                break;
        }
    }

    private void onClickContinue() {
        btnContinue.setOnClickListener(view -> {
            // ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
            mLastClickTime = SystemClock.elapsedRealtime();
            // The tap time is recorded before this guard, so a tap with no response data still
            // starts the one-second wait.
            if(carInfoResponse == null) return;
            UIUtil.hideKeyboard(this, view);
            // Runs before the branch so fare and farePhi are current on both paths.
            fillDataFields();
            if (METER_PAYMENT.equals(carInfoResponse.getFareMethod())) {
                if (validateFields()) {
                    // validateFields has already confirmed this parse succeeds. fare came from the
                    // same amount text, so it matches what was checked.
                    updateRouteNew(Double.parseDouble(edtKm.getText().toString().trim()), fare);
                }
            } else {
                // Fixed fares skip validation and send the response's own distance with its fare.
                updateRouteNew(carInfoResponse.getDistance(), fare);
            }
        });
    }

    private void fillDataFields(){
        try {
            if (METER_PAYMENT.equals(carInfoResponse.getFareMethod())) {
                // Text that is not a whole number, such as "12.5" or an empty field, leaves fare
                // at 0 through the catch.
                fare = Long.parseLong(edtAmount.getText().toString().trim());
            } else {
                fare = carInfoResponse.getFare();
            }
        } catch (Exception e) {
            fare = 0;
        }

        if (dataStore7.getNumberDigits() == 0) {
            dataStore7.getRound().floatValue();
        }

        try {
            // The toll field falls back to 0 in the same way, on both fare paths.
            farePhi = Long.parseLong(edtPhiInfo.getText().toString().trim());
        } catch (Exception e) {
            farePhi = 0;
        }
    }

    /**
     * The amount must be a whole number and the km a plain number such as "12.5", amount first,
     * so just the first blank or malformed field gets focus and an error.
     */
    private boolean validateFields(){
        try {
            Long.parseLong(edtAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Checks run amount first, so when both fields are bad, only the amount field gets
            // focus and the error.
            edtAmount.requestFocus();
            edtAmount.setError(getString(R.string.txt_please_input_filed));
            return false;
        }
        try {
            Double.parseDouble(edtKm.getText().toString().trim());
        } catch (NumberFormatException e) {
            edtKm.requestFocus();
            edtKm.setError(getString(R.string.txt_please_input_filed));
            return false;
        }
        return true;
    }

    public void appendLog(LibReaderController.ItfAppendLog.TypeLog type, String message) {
        // The action type maps to "ACT"; every other type is logged as "REQ".
        String typeLog = type == LibReaderController.ItfAppendLog.TypeLog.action?"ACT":"REQ";
        logController.appendLog(typeLog, message);
    }

    /**
     * Posts distance, fare, request key and toll as JSON to the update-journey endpoint. Success
     * moves on to the confirmation screen, and an error shows a blocking dialog.
     */
    public void updateRouteNew(double km, long amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("distance", km);
            jsonObject.put("fare", amount);
            jsonObject.put("requestKey", carInfoResponse.getRequestKey());
            // The toll is rounded with the stored rounding setting and sent as a string, while
            // distance and fare go as JSON numbers.
            jsonObject.put("toll", String.valueOf(MLUtils.roundMoney(farePhi, dataStore7.getRound().floatValue())));

            LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.update-journey"), jsonObject);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            ApiClientFastCar.getApiService().updateJourney(EndpointFastCar.getEndPointkey("fcb.jwf.update-journey"),body)
                    .enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                   callStartConfirmPay(carInfoResponse);
                }

                @Override
                public void onError(String statusCode, String message) {
                    // Status "7004" replaces the server message with a contact-support text before
                    // the dialog is shown.
                    if("7004".equals(statusCode)) message = RequestInfoActivity.this.getString(R.string.contact_for_support);
                    dialogError = DialogError.newInstance(RequestInfoActivity.this, statusCode, message);
                    dialogError.show(RequestInfoActivity.this.getFragmentManager(), "dialogError");
                    // The dialog cannot be cancelled, and its callback does nothing, so the driver
                    // stays on this screen to try again.
                    dialogError.setCancelable(false);
                    dialogError.setCallback(dialogInterface -> {
                    });
                }
            });
        } catch (Exception e) {
            // A failure while building the JSON or the call is only printed, and then no request
            // is sent.
            e.printStackTrace();
        }
    }

    private void callStartConfirmPay(RequestCarInfoResponse response) {
        Intent intent = new Intent(RequestInfoActivity.this, MLXacNhanTT.class);
        intent.putExtra("EXTRA_DATA", response);
        // The request code 100 here must match the check in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves the paying flag set and this screen open.
        if (requestCode == 100 && resultCode == RESULT_OK){
            dataStore7.createIsPayingProcess(false);
            finish();
        }
    }
}
