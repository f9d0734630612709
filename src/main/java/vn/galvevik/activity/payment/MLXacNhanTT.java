/*
 * Shows a driver the payment summary for a finished trip and sends the confirmation to the server.
 * onCreate binds views and loads driver info, then init reads a serialized RequestCarInfoResponse
 * from the intent and either renders it at once, when it carries pair data, or fetches the request
 * info and renders on success. bindData picks the payment-method texts, then fills the rental rows
 * (initViewRent) or the standard rows (initView), hiding each label and value group whose amount
 * is zero. The continue button ends the journey by id when pair data exists, otherwise it posts
 * the payment; either success shows a result dialog that broadcasts to the home map and finishes
 * with RESULT_OK. onActivityResult turns results from the card, online and QR flows into finishOk
 * or finishCancel.
 */
package vn.galvevik.activity.payment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.JsonElement;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.EncodeDecode;
import com.ps.mpos.lib.core.control.LibReaderController;
import com.ps.mpos.lib.core.model.DataReversalLogin;
import com.ps.mpos.lib.util.Utils;

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.login.LoginHandler;
import vn.galvevik.activity.pinpad.ActivityInsertCard;
import vn.galvevik.common.ImageInDevice;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.DialogResult;
import vn.galvevik.custom.view.MyDialog;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MamaData;
import vn.galvevik.data.MyApplication;
import vn.galvevik.dialog.AlertDialog;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.responses.school.CheckPairResponse;
import vn.galvevik.utils.LocationManagers;
import vn.galvevik.utils.LogManagers;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.ScreenUtils;

/**
 * Implements the login callback so that a successful reader login launches the card-insertion
 * screen with request code 1, whose outcome onActivityResult turns into BANK_CARD or a cancel.
 */
public class MLXacNhanTT extends BaseActivity implements LoginHandler.ItfHandlerResultLogin {
    public static final int RESULT_CODE_OTHER_PAY = 5;
    public String logTag = MLXacNhanTT.class.getName();
    public ToastUtil toastUtil;
    @BindView(R.id.v_input_mcc_offline)
    public View vMccOffline;
    @BindView(R.id.edt_pan)
    public EditText edtPan;
    @BindView(R.id.edt_pin)
    public EditText edtPin;
    public String pan;
    /**
     * Trip and fare data being confirmed; it comes from the EXTRA_DATA intent extra and is
     * replaced by the server copy when getInfoRequestCard succeeds. onCreate reaches
     * scrollViewSetup, which reads its type without a null check, so the screen relies on that
     * extra being supplied.
     */
    public RequestCarInfoResponse requestCarInfoResponse = null;
    /**
     * When non-null it chooses the end-journey path twice: init renders without fetching, and the
     * continue button calls endJourney instead of the payment request.
     */
    public CheckPairResponse checkPairResponse;
    /**
     * Loaded from DataStoreFastCar in onCreate; the payment path of the continue button needs it
     * non-null to supply the driver id.
     */
    public DriverInfoResponse driverInfoResponse = null;
    @BindView(R.id.edt_amount_phi_info)
    public EditText edtDiscount;
    @BindView(R.id.edt_tip)
    public EditText edtTip;
    public MyProgressDialog progressDialog;
    public DataStoreApp dataStore;
    public DialogError dialogError = null;
    public SaveLogController saveLogController;
    public String mType;
    /**
     * elapsedRealtime of the last accepted continue tap; taps less than 1000 ms after it are
     * dropped, and starting at 0 lets the first tap through in normal use.
     */
    public long mLastClickTime = 0;
    /**
     * Holds the PIN typed after a QR scan, then its AES-encrypted form, or null when encryption
     * throws.
     */
    public String pinQrCode;
    /**
     * The scanned QR contents, which handlerScanQrCode passes to the encryption call as the key
     * for the PIN.
     */
    public String dataQrCode;
    public String encodedImage;
    /**
     * When set, any RESULT_OK activity result is handed to it first and the request-code handling
     * in onActivityResult is skipped.
     */
    public ImageInDevice imageInDevice;
    //region Declare
    @BindView(R.id.tv_amount_need_pay)
    public TextView tvAmountNeedPay;
    @BindView(R.id.tv_type_pay_bottom)
    public TextView tvMethod;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_amount_discount)
    public TextView tvDiscount;
    @BindView(R.id.pay_info_tv_collecting)
    public TextView tvCollecting;
    @BindView(R.id.tv_revenue)
    public TextView tvRevenue;
    @BindView(R.id.tv_driver_bonus)
    public TextView tvDriverBonus;
    @BindView(R.id.tv_km)
    public TextView tvKm;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.tv_promotion_code)
    public TextView tvPromotionCode;
    @BindView(R.id.tvDes)
    public TextView tvDes;
    @BindView(R.id.pay_info_tv_tool)
    public TextView tvTool;
    @BindView(R.id.btn_continue)
    public Button btn_continue;
    @BindView(R.id.collapseLayout)
    public LinearLayout collapseLayout;
    @BindView(R.id.expandLayoutMain)
    public ExpandableRelativeLayout expandLayoutMain;
    @BindView(R.id.imgCollapse)
    public ImageView imgCollapse;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.tvLessMore)
    public TextView tvLessMore;
    @BindView(R.id.rent_tv_actual_distance_value)
    public TextView tvActualDistanceRent;
    @BindView(R.id.rent_tv_actual_time_value)
    public TextView tvActualTimeRent;
    @BindView(R.id.rent_tv_fare_overnight_value)
    public TextView tvOverNightRent;
    @BindView(R.id.rent_tv_tip_value)
    public TextView tvTipRent;
    @BindView(R.id.rent_tv_tolls_value)
    public TextView tvTollsRent;
    @BindView(R.id.rent_tv_promotion_value)
    public TextView tvPromotionRent;
    @BindView(R.id.rent_tv_fare_overtime_value)
    public TextView tvOverTimeRent;
    @BindView(R.id.rent_tv_your_revenue_value)
    public TextView tvRevenueRent;
    @BindView(R.id.scrollView_rent)
    public ScrollView scrollViewRent;
    @BindView(R.id.rent_tv_collecting_value)
    public TextView tvCollectingRent;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbarTitle;
    /**
     * Each list groups a label with its value, or several related views, so one ButterKnife.apply
     * call shows or hides them together; the id sets here match the lists the binder builds.
     */
    @BindViews({R.id.tv_km, R.id.tv_km_label})
    public List<View> lViewKm;
    @BindViews({R.id.tv_amount_need_pay, R.id.textView241, R.id.pay_info_tv_tool, R.id.tv_type_pay_bottom})
    public List<View> lViewForConfirm;
    @BindViews({R.id.tv_promotion_code, R.id.pay_info_label_promotion_code})
    public List<View> lViewPromotionCode;
    @BindViews({R.id.pay_info_label_amount, R.id.tv_amount})
    public List<View> lViewAmount;
    @BindViews({R.id.pay_info_label_bonus, R.id.tv_driver_bonus})
    public List<View> lViewBonus;
    @BindViews({R.id.pay_info_label_tool, R.id.pay_info_tv_tool})
    public List<View> lViewTool;
    @BindViews({R.id.pay_info_label_tip, R.id.tv_tip})
    public List<View> lViewTip;
    @BindViews({R.id.pay_info_label_discount, R.id.tv_amount_discount})
    public List<View> lViewDiscount;
    @BindViews({R.id.pay_info_label_collecting, R.id.pay_info_tv_collecting})
    public List<View> lViewCollecting;
    @BindViews({R.id.pay_info_label_received, R.id.tv_revenue})
    public List<View> lViewReceived;
    @BindViews({R.id.v_bg_pay_by, R.id.textView224, vn.galvevik.sytario.driver.R.id.tv_type_pay})
    public List<View> lViewTypePayTop;
    @BindViews({R.id.rent_tv_actual_distance, R.id.rent_tv_actual_distance_value})
    public List<View> lViewActualDistance;
    @BindViews({R.id.rent_tv_actual_time, R.id.rent_tv_actual_time_value})
    public List<View> lViewActualTime;
    @BindViews({R.id.rent_tv_fare_overnight, R.id.rent_tv_fare_overnight_value})
    public List<View> lViewOverNight;
    @BindViews({R.id.rent_tv_tip, R.id.rent_tv_tip_value})
    public List<View> lViewTipRent;
    @BindViews({R.id.rent_tv_tolls, R.id.rent_tv_tolls_value})
    public List<View> lViewTollsRent;
    @BindViews({R.id.rent_tv_promotion, R.id.rent_tv_promotion_value})
    public List<View> lViewPromotionRent;
    @BindViews({R.id.rent_tv_fare_overtime, R.id.rent_tv_fare_overtime_value})
    public List<View> lViewOverTimeRent;
    @BindViews({R.id.rent_tv_your_revenue, R.id.rent_tv_your_revenue_value})
    public List<View> lViewRevenueRent;
    @BindViews({R.id.rent_tv_collecting, R.id.rent_tv_collecting_value})
    public List<View> lViewCollectingRent;
    //endregion
    private DialogError getDialogError() {
        return dialogError;
    }
    /**
     * Returns without touching any view when given null. Otherwise it sets the button text, shows
     * the confirmation group, hides the top pay-by group, fills the payment-method texts and then
     * delegates the detail rows.
     */
    private void bindData(RequestCarInfoResponse requestCarInfoResponse) {
        if (requestCarInfoResponse == null) {
            return;
        }
        edtTip.setVisibility(View.GONE);
        btn_continue.setText(this.getString(R.string.btn_complete_card));
        // ButterKnife.apply passes each view in the list, together with the boolean, to
        // ScreenUtils.SHOW.
        ButterKnife.apply(lViewForConfirm, ScreenUtils.SHOW, true);
        ButterKnife.apply(lViewTypePayTop, ScreenUtils.SHOW, false);
        //phương thức thanh toán
        if ("CASH".equals(requestCarInfoResponse.getTransactionType())) {
            tvMethod.setText(getString(R.string.txt_pay_cash));
            tvAmountNeedPay.setText(MyTextUtils.getFormatMoney(this, String.valueOf(requestCarInfoResponse.getFareAmount())));
            tvDes.setText(Html.fromHtml(getString(R.string.paytment_by_cash)));
            if ("CASH".equals(requestCarInfoResponse.getTransactionType())) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(tvDes.getText());
                StyleSpan b = new StyleSpan(Typeface.BOLD);
                // Bolds the first N characters of the description, where N is the length of the
                // paytment_by_cash_bold string, so that string should match the start of the
                // rendered description; an end past the text's length makes setSpan throw.
                int length = getString(R.string.paytment_by_cash_bold).length();
                ssb.setSpan(b, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvDes.setText(ssb);
            } else if (requestCarInfoResponse.getFareDisCount() == 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(tvDes.getText());
                StyleSpan b = new StyleSpan(Typeface.BOLD);
                int length = getString(R.string.paytment_by_card).length();
                ssb.setSpan(b, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvDes.setText(ssb);
            } else if (requestCarInfoResponse.getFareDisCount() > 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(tvDes.getText());
                StyleSpan b = new StyleSpan(Typeface.BOLD);
                int length = getString(R.string.paytment_by_cash).length();
                ssb.setSpan(b, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvDes.setText(ssb);
            }
        } else {
            // Non-cash trips show a fixed no-extra-cash message in the amount field instead of a
            // number, colored yellow_2.
            tvMethod.setText(getString(R.string.link_card));
            tvDes.setText(Html.fromHtml(getString(R.string.paytment_no_cash)));
            tvAmountNeedPay.setText(this.getString(R.string.paytment_no_extra_cash));
            tvAmountNeedPay.setTextColor(getResources().getColor(R.color.yellow_2));

        }

        // Only the exact type RENT uses the rental rows; every other value, including null, uses
        // the standard rows.
        if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
            initViewRent(requestCarInfoResponse);
        } else {
            initView(requestCarInfoResponse);
        }
    }
    /**
     * Parses the text as a double and prints it with two decimals in the device locale, e.g. 3.456
     * becomes 3.46, or 3,46 in a locale with comma decimals; null or non-numeric text throws.
     */
    private String formatRouteKm(String routeKm) {
        double v = Double.parseDouble(routeKm);
        return String.format(Locale.getDefault(), "%.2f", v);
    }
    /**
     * Ends the screen with RESULT_CANCELED and no data; reached from the back arrow, a cancelled
     * PIN dialog, an empty scan and failed card or online flows.
     */
    private void finishCancel() {
        Utils.LOGD(logTag, "finishCancel: ---------");
        setResult(RESULT_CANCELED);
        finish();
    }
    /**
     * Returns RESULT_OK with the payment kind in the type extra, e.g. BANK_CARD after request code
     * 1 or FCC_ONLINE after request code 2.
     */
    private void finishOk(String type) {
        Intent data = new Intent();
        data.putExtra("type", type);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A null or empty amount prints as 0, otherwise MyTextUtils.formatMoney formats it. The
     * currency string already starts with a space and the format adds another, so for currency X
     * the result is the formatted amount, two spaces, then X.
     */
    private String getFormatMoney(String amount) {
        String txtMoney = TextUtils.isEmpty(amount) ? "0" : MyTextUtils.formatMoney(this, amount);
        String currency = " " + dataStore.getCurrency();
        return String.format("%s %s", txtMoney, currency);
    }

    /**
     * Saves the scanned contents and asks for a PIN in a dialog that back presses cannot dismiss,
     * so the driver must press OK or Cancel.
     */
    private void handlerScanQrCode(final String dataQrCode) {
        this.dataQrCode = dataQrCode;
        final MyDialog dialog = new MyDialog(this, R.style.DialogRadius);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.txt_notice));
        dialog.setBodyText(getString(R.string.txt_please_input_pin));
        dialog.setVisibleEditName();
        EditText edtName = dialog.getBodyEditName();
        edtName.setHint(getString(R.string.pin));
        edtName.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Combining the number class with the password variation gives a numeric keypad, while the
        // transformation method above masks what is shown.
        edtName.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        dialog.setTextOk(getString(R.string.btn_ok));
        dialog.setTextCancel(getString(R.string.btn_cancel));
        dialog.setOnClickListenerOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty PIN only marks the field with an error and leaves the dialog open, so
                // the driver can retry.
                pinQrCode = dialog.getEditName();
                if (TextUtils.isEmpty(pinQrCode)) {
                    dialog.getBodyEditName().setError(MLXacNhanTT.this.getString(R.string.error_miss_filed));
                    return;
                }

                // the scanned QR data is the key for the PIN
                try {
                    // The PIN is encrypted with the scanned QR text as the key; any exception is
                    // printed and leaves pinQrCode null.
                    pinQrCode = EncodeDecode.doAESEncrypt(pinQrCode, MLXacNhanTT.this.dataQrCode);
                } catch (Exception e) {
                    pinQrCode = null;
                    e.printStackTrace();
                }
            }
        });
        dialog.setOnClickListenerCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before dismissing, then finishes the screen as cancelled.
                com.ixlero.core.ScreenUtils.dismisKeybroad(MLXacNhanTT.this);
                dialog.dismiss();
                finishCancel();
            }
        });
        dialog.show();
    }

    //region Init
    private void init() {
        // EXTRA_DATA must hold a serialized RequestCarInfoResponse; if it is missing, nothing is
        // rendered and no fetch starts.
        requestCarInfoResponse = (RequestCarInfoResponse) getIntent().getSerializableExtra("EXTRA_DATA");
        if (requestCarInfoResponse != null) {
            checkPairResponse = requestCarInfoResponse.getCheckPairResponse();
            if (checkPairResponse != null) {
                bindData(requestCarInfoResponse);
            } else {
                // Posting to the button's message queue makes the fetch start after the current
                // onCreate work has finished, not inside init.
                btn_continue.post(() -> {
                    getInfoRequestCard(requestCarInfoResponse.getRequestKey());
                });

            }
        }
    }
    // select view different with view rent
    private void initView(RequestCarInfoResponse requestCarInfoResponse) {
        //km
        if (requestCarInfoResponse.getDistance() > 0) {
            ButterKnife.apply(lViewKm, ScreenUtils.SHOW, true);
            // The distance text is followed by " km", e.g. a distance that rounds to 12.5 shows as
            // "12.5 km" or however roundTwoDecimals prints it.
            tvKm.setText(String.format("%s km", LocationManagers.getInstance().roundTwoDecimals(requestCarInfoResponse.getDistance())));
        } else {
            ButterKnife.apply(lViewKm, ScreenUtils.SHOW, false);
        }
        //gia cuoc
        if (requestCarInfoResponse.getFare() > 0) {
            ButterKnife.apply(lViewAmount, ScreenUtils.SHOW, true);
            tvAmount.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getFare())));
        } else {
            ButterKnife.apply(lViewAmount, ScreenUtils.SHOW, false);
        }

        //tip
        if (requestCarInfoResponse.getTip() == 0) {
            ButterKnife.apply(lViewTip, ScreenUtils.SHOW, false);

        } else {
            ButterKnife.apply(lViewTip, ScreenUtils.SHOW, true);
            tvTip.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getTip())));
        }

        //discount
        if (requestCarInfoResponse.getFareDisCount() == 0) {
            ButterKnife.apply(lViewDiscount, ScreenUtils.SHOW, false);
        } else {
            ButterKnife.apply(lViewDiscount, ScreenUtils.SHOW, true);
            tvDiscount.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getFareDisCount())));
        }

        //promotion code
        if (!(requestCarInfoResponse.getFarePromotion() == 0)) {
            // The promotion value is written as a raw number, without the money formatting the
            // other amounts get.
            tvPromotionCode.setText(String.valueOf(requestCarInfoResponse.getFarePromotion()));
            ButterKnife.apply(lViewPromotionCode, ScreenUtils.SHOW, true);
        } else {
            ButterKnife.apply(lViewPromotionCode, ScreenUtils.SHOW, false);
        }

        //driver bonus
        if (requestCarInfoResponse.getDriverBonus() == 0) {
            ButterKnife.apply(lViewBonus, ScreenUtils.SHOW, false);
        } else {
            ButterKnife.apply(lViewBonus, ScreenUtils.SHOW, true);
            tvDriverBonus.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getDriverBonus())));
        }

        // no collecting
        ButterKnife.apply(lViewCollecting, ScreenUtils.SHOW, false);

        //tool
        if (requestCarInfoResponse.getToll() == 0) {ButterKnife.apply(lViewTool, ScreenUtils.SHOW, false);}
        else {
            ButterKnife.apply(lViewTool, ScreenUtils.SHOW, true);
            tvTool.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getToll())));
        }

        //revenue
        if (requestCarInfoResponse.getDriverRevenue() == 0) {
            ButterKnife.apply(lViewReceived, ScreenUtils.SHOW, false);
        } else {
            ButterKnife.apply(lViewReceived, ScreenUtils.SHOW, true);
            // Revenue is formatted with MyTextUtils.getFormatMoney, while the other standard rows
            // use the variant without currency.
            tvRevenue.setText(MyTextUtils.getFormatMoney(this, String.valueOf(requestCarInfoResponse.getDriverRevenue())));
        }

        // driver toll feature
        if (dataStore.getDriverToll()) {
            edtDiscount.setVisibility(View.GONE);
        } else {
            edtDiscount.setVisibility(View.GONE);
        }
    }
    // select view rent
    private void initViewRent(RequestCarInfoResponse requestCarInfoResponse) {
        if (requestCarInfoResponse == null) {
            return;
        }
        edtTip.setVisibility(View.GONE);
        tvActualDistanceRent.setText(String.format("%s km", LocationManagers.getInstance().roundTwoDecimals(requestCarInfoResponse.getDistance())));
        tvAmount.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getFareAmount())));
        if (requestCarInfoResponse.getTip() == 0) {
            ButterKnife.apply(lViewTipRent, ScreenUtils.SHOW, false);
        } else {
            ButterKnife.apply(lViewTipRent, ScreenUtils.SHOW, true);
            tvTipRent.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getTip())));
        }

        //promotion code
        if (!(requestCarInfoResponse.getFarePromotion() == 0)) {
            tvPromotionRent.setText(String.valueOf(requestCarInfoResponse.getFarePromotion()));
            ButterKnife.apply(lViewPromotionRent, ScreenUtils.SHOW, true);
        } else {
            ButterKnife.apply(lViewPromotionRent, ScreenUtils.SHOW, false);
        }

        //tool
        if (requestCarInfoResponse.getToll() == 0) {
            ButterKnife.apply(lViewTollsRent, ScreenUtils.SHOW, false);
        } else {
            ButterKnife.apply(lViewTollsRent, ScreenUtils.SHOW, true);
            tvTollsRent.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getToll())));
        }
        //Loi nhuan
        ButterKnife.apply(lViewRevenueRent, ScreenUtils.SHOW, false);

        //Thoi gian thue xe
        if (requestCarInfoResponse.getPackageHours() > 0) {
            ButterKnife.apply(lViewActualDistance, ScreenUtils.SHOW, true);
            tvActualTimeRent.setText(String.valueOf(requestCarInfoResponse.getPackageHours()));
        } else {
            ButterKnife.apply(lViewActualDistance, ScreenUtils.SHOW, false);
        }

        //Tiền quá giờ
        if (requestCarInfoResponse.getFareExtra() > 0) {
            ButterKnife.apply(lViewOverTimeRent, ScreenUtils.SHOW, true);
            tvOverTimeRent.setText(MyTextUtils.getFormatMoney(this, String.valueOf(requestCarInfoResponse.getFareExtra())));
        } else {
            ButterKnife.apply(lViewOverTimeRent, ScreenUtils.SHOW, false);
        }

        //Phí qua đêm thu lai X.
        if (requestCarInfoResponse.getOvernightFee() > 0) {
            ButterKnife.apply(lViewOverNight, ScreenUtils.SHOW, true);
            tvOverNightRent.setText(MyTextUtils.getFormatMoney(this, String.valueOf(requestCarInfoResponse.getOvernightFee())));
        } else {
            ButterKnife.apply(lViewOverNight, ScreenUtils.SHOW, false);
        }

        //Tổng phút đã thuê
        if (requestCarInfoResponse.getTotalMinus() > 0) {
            ButterKnife.apply(lViewActualTime, ScreenUtils.SHOW, true);
            // Minutes are split with integer division and remainder, e.g. 135 gives 2, the hour
            // string, a space, 15, then the minute string.
            String minus = requestCarInfoResponse.getTotalMinus() / 60 + getString(R.string.hour) + " " + (requestCarInfoResponse.getTotalMinus() % 60) + getString(R.string.minu);
            tvActualTimeRent.setText(minus);
        } else {
            ButterKnife.apply(lViewActualTime, ScreenUtils.SHOW, false);
        }

        //Thu ho
        if (requestCarInfoResponse.getPtiInsuranceAmount() + requestCarInfoResponse.getDriverFee() != 0) {
            ButterKnife.apply(lViewCollectingRent, ScreenUtils.SHOW, true);
            tvCollectingRent.setText(MyTextUtils.getFormatMoneyNotCurrency(this, String.valueOf(requestCarInfoResponse.getPtiInsuranceAmount() + requestCarInfoResponse.getDriverFee())));
        } else {
            ButterKnife.apply(lViewCollectingRent, ScreenUtils.SHOW, false);
        }

    }
    //endregion

    @OnClick(R.id.collapseLayout)
    public void onCollapse() {
        scrollViewSetup();
    }

    /**
     * Toggles the detail panel for the current layout: a VISIBLE panel becomes INVISIBLE with the
     * collapsed icon and see-more text, and any other state becomes VISIBLE with the expanded icon
     * and collapse text. INVISIBLE keeps the panel's space reserved, unlike GONE.
     * requestCarInfoResponse must be non-null here.
     */
    private void scrollViewSetup() {
        if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
            if (scrollViewRent.getVisibility() == View.VISIBLE) {
                scrollViewRent.setVisibility(View.INVISIBLE);
                this.imgCollapse.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_collap));
                tvLessMore.setText(getString(R.string.seemore));
            } else {
                scrollViewRent.setVisibility(View.VISIBLE);
                this.imgCollapse.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_expand));
                tvLessMore.setText(getString(R.string.collap));
            }
        } else {
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.setVisibility(View.INVISIBLE);
                this.imgCollapse.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_collap));
                tvLessMore.setText(getString(R.string.seemore));
            } else {
                scrollView.setVisibility(View.VISIBLE);
                this.imgCollapse.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_expand));
                tvLessMore.setText(getString(R.string.collap));
            }
        }
    }

    /**
     * The callback broadcasts HOME_MAP_ACTION locally with READY_EXTRA_AUTO false, then finishes
     * with RESULT_OK and no data intent, unlike finishOk, which adds a type extra.
     */
    private void showDialogSuccess() {
        DialogResult alertDialog = DialogResult.newInstance(1);
        alertDialog.setCallback(() -> {
            Intent intent = new Intent("HOME_MAP_ACTION")
                    .putExtra("READY_EXTRA_AUTO", false);
            LocalBroadcastManager.getInstance(MLXacNhanTT.this).sendBroadcast(intent);
            setResult(RESULT_OK);
            finish();
        });
        alertDialog.show(getSupportFragmentManager(), "ConfirmPayment");
    }

    public void appendLog(LibReaderController.ItfAppendLog.TypeLog trace, String content) {
        // The action log type maps to the ACT prefix and every other type maps to REQ.
        String prefix = trace == LibReaderController.ItfAppendLog.TypeLog.action ? "ACT" : "REQ";
        saveLogController.appendLog(prefix, content);
    }

    // kết thúc chuyến theo journey_id
    public void endJourney(CheckPairResponse checkPairResponse) {
        try {
            JSONObject object = new JSONObject();
            object.put("journey_id", checkPairResponse.getJourney_id());
            final okhttp3.RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            ApiClientFastCar.getApiService().fs4JourneyOfDriver(EndpointFastCar.getEndPointkey("cf4s.prxy.end-journey-by-id"), body).enqueue(new CallbackResApi(MLXacNhanTT.this, true) {
                @Override
                public void onSuccess(JsonElement jsonData) {
                    showDialogSuccess();
                }

                @Override
                public void onError(String code, String msg) {
                    AlertDialog dialog = AlertDialog.newInstance(code, msg);
                    dialog.setNegativeButton(MLXacNhanTT.this.getString(R.string.ok), v -> {
                        dialog.dismiss();
                    });
                    dialog.setCancelable(false);
                    dialog.show(getSupportFragmentManager());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests trip info by driver id and request key; errors show a DialogError that cannot be
     * cancelled and whose callback does nothing, so the screen stays without rendered data. A null
     * driver store makes the driver id lookup throw, which the catch prints, and no request is
     * sent.
     */
    public void getInfoRequestCard(String requestKey) {

        JSONObject object = new JSONObject();
        try {
            object.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            object.put("requestKey", requestKey);
            final okhttp3.RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            ApiClientFastCar.getApiService().updateJourney(EndpointFastCar.getEndPointkey("fcb.jwf.get-request-info"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement jsonData) {
                    // Replacing the field also changes what scrollViewSetup and the continue
                    // button read afterwards.
                    requestCarInfoResponse = MyApplication.getInstance().getGSon().fromJson(jsonData, RequestCarInfoResponse.class);
                    bindData(requestCarInfoResponse);
                }

                @Override
                public void onError(final String code, final String msg) {
                    dialogError = DialogError.newInstance(MLXacNhanTT.this, code, msg);

                    getDialogError().show(getFragmentManager(), "dialogError");
                    getDialogError().setCancelable(false);
                    getDialogError().setCallback(result -> {
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends request key, driver id, transaction type, fare and toll to the journey-payment
     * endpoint, logging the URL and body first. Success clears the stored rental meter start and
     * shows the result dialog.
     */
    public void mlPaymentByType(final String requestKey, final int driverId, final long fare, final long toll, final String typeCard) {
        try {
            JSONObject object = new JSONObject();
            object.put("requestKey", requestKey);
            object.put("driverId", driverId);
            object.put("transactionType", typeCard);
            object.put("fare", fare);
            object.put("toll", toll);
            String url = EndpointFastCar.getEndPointkey("fcb.jwf.journey-payment");
            LogManagers.outLog(url, object);
            final okhttp3.RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            ApiClientFastCar.getApiService().updateJourney(EndpointFastCar.getEndPointkey("fcb.jwf.journey-payment"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement jsonData) {
                    DataStoreFastCar.getInstance().setMeterStartRent("");
                    showDialogSuccess();
                }

                @Override
                public void onError(String code, String msg) {
                    // Error code 7004 is handled the same way as success; any other code shows an
                    // error dialog that cannot be cancelled and leaves the screen open.
                    if ("7004".equals(code)) {
                        showDialogSuccess();
                    } else {
                        dialogError = DialogError.newInstance(MLXacNhanTT.this, code, msg);
                        getDialogError().show(getFragmentManager(), "dialogError");
                        getDialogError().setCancelable(false);
                        dialogError.setCallback(result -> {
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.LOGD(logTag, "--onactivityResult: rqCode=" + requestCode + " rsCode=" + resultCode);
        // Order matters: a RESULT_OK with imageInDevice set is consumed here first, even for
        // request codes 1 and 2; an exception from it becomes a toast and the method still
        // returns.
        if (resultCode == RESULT_OK && imageInDevice != null) {
            try {
                imageInDevice.onPickImageResult(requestCode, resultCode, data);
            } catch (Exception e) {
                toastUtil.showToast(getString(R.string.error_default));
                System.err.println(e.getMessage());
            }
            return;
        }
        // Request code 2 maps to FCC_ONLINE and 1 to BANK_CARD, and any non-OK result for either
        // cancels the screen.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK)
                finishOk("FCC_ONLINE");
            else {
                finishCancel();
            }

        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finishOk("BANK_CARD");
            } else {
                finishCancel();
            }

        } else {
            // ZXing returns null for request codes it did not start, and then nothing happens; an
            // empty scan cancels the screen, and scanned contents open the PIN dialog.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    finishCancel();
                } else {
                    Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                    Utils.LOGD(logTag, "onActivityResult: result.getContents()=" + result.getContents());
                    handlerScanQrCode(result.getContents());
                }
            }
        }
    }

    /**
     * Replaces the button's listener. A tap within 1000 ms of the last accepted one is ignored,
     * e.g. a tap at 5000 ms is accepted and one at 5600 ms returns early. Pair data selects
     * endJourney; otherwise the payment needs both trip and driver info, and if either is null the
     * tap does nothing.
     */
    public void onClickContinue() {
        btn_continue.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (checkPairResponse != null) {
                endJourney(checkPairResponse);
            } else if (requestCarInfoResponse != null && driverInfoResponse != null) {
                mlPaymentByType(requestCarInfoResponse.getRequestKey(), driverInfoResponse.getDriverId(), requestCarInfoResponse.getFare(), requestCarInfoResponse.getToll(), requestCarInfoResponse.getTransactionType());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatch is turned off for this screen's lifetime and turned back on in onDestroy.
        MamaData.allowDispatch = false;
        setContentView(R.layout.fragment_payment_info);
        // dataStore must exist before init, because the synchronous render path reads it in
        // initView.
        dataStore = new DataStoreApp(this);
        driverInfoResponse = DataStoreFastCar.getInstance().getDriverInfoStore();
        //bind UI
        ButterKnife.bind(this);
        this.setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.xac_nhan_thanh_toan));
        MLUtils.setOrientationDevice(getResources().getBoolean(R.bool.isTablet), this);
        //region Save log
        saveLogController = SaveLogController.getInstance(getApplicationContext());
        mType = getIntent().getStringExtra("type");
        //endregion
        toastUtil = new ToastUtil(this);
        progressDialog = new MyProgressDialog(this);
        init();
        onClickContinue();
        // Runs one toggle so the panel starts in the opposite of its layout visibility; it needs
        // the requestCarInfoResponse that init loads from the intent.
        scrollViewSetup();
    }

    @Override
    public void onDestroy() {
        // Re-enables dispatch and writes out the log collected through saveLogController.
        super.onDestroy();
        MamaData.allowDispatch = true;
        saveLogController.saveLog();
    }

    @Override
    public void onFailureLogin(String code, int err) {
        // Only hides the loading indicator; the screen stays open so the driver can choose again.
        progressDialog.hideLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow cancels the screen; every other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishCancel();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSuccessLogin(DataReversalLogin response) {
        String id = String.format("FG-%s|%s", getIntent().getStringExtra("routeId"), Utils.zenUdid());
        String desc = getIntent().getStringExtra("description");
        desc = (TextUtils.isEmpty(desc) ? "" : desc) + "(lai xe:" + dataStore.getMobile() + ")";
        Intent intent = new Intent(this, ActivityInsertCard.class);
        intent.putExtra("mp.it.V_AMOUNT", getIntent().getStringExtra("amount"));
        intent.putExtra("mp.it.V_UDID", id);
        intent.putExtra("mp.it.V_DESCRIPTION", desc);
        intent.putExtra("mp.it.V_EMAIL", getIntent().getStringExtra("email"));
        intent.putExtra("routeId", getIntent().getStringExtra("routeId"));
        intent.putExtra("op.it.info_route", getIntent().getSerializableExtra("op.it.info_route"));
        startActivityForResult(intent, 1);
    }
}
