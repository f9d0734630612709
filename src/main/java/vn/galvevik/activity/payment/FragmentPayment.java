/*
 * Shows the fare summary for one ride, described by a RequestCarInfoResponse passed as
 * "EXTRA_DATA", and sends the final distance, fare and toll before moving on to confirmation.
 * onCreate reads the response from the arguments. onCreateView binds the views, then calls
 * initData and initView, which fill the screen and, when a response exists, mark a paying process
 * in DataStoreApp and set canQuit to false. The continue button runs fillDataFields, validation
 * for meter rides, then updateRouteNew. Its success starts MLXacNhanTT with request 100, and a
 * RESULT_OK from it clears the paying flag and finishes the host activity.
 */
package vn.galvevik.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.LibReaderController;

import java.io.Serializable;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.R;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.custom.view.AmountEditText;
import vn.galvevik.custom.view.AmountEditTextNew;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.utils.LocationManagers;
import vn.galvevik.utils.LogManagers;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.ScreenUtils;

public class FragmentPayment extends BaseFragment {
  public static final String tag = FragmentPayment.class.getSimpleName();
  /**
   * Label and value of the discount, shown together only when the promotion amount is non-zero.
   */
  @BindViews({ R.id.payment_label_discount, R.id.tv_amount_discount }) public List<View> lViewDiscountShow;
  @BindView(R.id.edt_km) public EditText edtKm;
  @BindView(R.id.edt_amount) public AmountEditTextNew edtAmount;
  @BindView(R.id.tv_amount) public TextView tvAmount;
  @BindView(R.id.edt_amount_phi_info) public AmountEditTextNew edtPhiInfo;
  @BindView(R.id.textView228) public TextView textView228;
  @BindView(R.id.edt_tip) public AmountEditText edTip;
  @BindView(R.id.tv_promotion_code) public TextView tvPromotionCode;
  @BindView(vn.galvevik.sytario.driver.R.id.tv_type_pay) public TextView tvTypePay;
  @BindView(R.id.tv_amount_discount) public TextView tvDisCount;

  @BindViews({ R.id.payment_label_tip, R.id.edt_tip }) public List<View> lViewTip;
  @BindViews({ R.id.payment_label_promotion, R.id.tv_promotion_code }) public List<View> lViewPromotion;
  @BindViews({ R.id.v_bg_pay_by, R.id.textView224, vn.galvevik.sytario.driver.R.id.tv_type_pay }) public List<View> lViewIsLinkCard;
  public String AUTO_PAYMENT = "AUTO";
  /**
   * Only this value is compared. Any other fare method, including null, takes the fixed-fare path.
   */
  public String METER_PAYMENT = "METER";
  public RequestCarInfoResponse carInfoResponse;
  /**
   * Set by fillDataFields on each accepted continue click, and 0 when the typed amount cannot be
   * parsed.
   */
  public long fare;
  /**
   * Read from edtPhiInfo, 0 on blank or malformed text, and sent as the rounded "toll".
   */
  public long farePhi;
  /**
   * elapsedRealtime of the last accepted continue click. It starts at 0, so the first click passes
   * once the device has been up for more than a second.
   */
  public long mLastClickTime;
  /**
   * Set in onAttach. The cast throws ClassCastException if the host is not an AppCompatActivity.
   * It serves as the API callback context and is the activity finished after payment.
   */
  public AppCompatActivity appCompatActivity;
  public DataStoreApp dataStoreApp;
  public ToastUtil toastUtil3;
  public static final int TYPE_CREATE = 1, TYPE_UPDATE = 2;
  public SaveLogController saveLogController;
  /**
   * Stays true until initView finds ride data; this class never sets it back to true.
   */
  public boolean canQuit = true;

  /**
   * Stores the value under "EXTRA_DATA". onCreate later casts it to RequestCarInfoResponse, so any
   * other Serializable type fails there, while null simply leaves the screen without ride data.
   */
  public static FragmentPayment newInstance(Serializable serializable) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("EXTRA_DATA", serializable);
    String message = "FragmentPayment bunder: " + bundle.toString();
    FragmentPayment fragmentPayment = new FragmentPayment();
    fragmentPayment.setArguments(bundle);
    return fragmentPayment;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    appCompatActivity = (AppCompatActivity) activity;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // With no arguments or no extra, carInfoResponse stays null.
    if (bundle != null) {
      carInfoResponse = (RequestCarInfoResponse) bundle.getSerializable("EXTRA_DATA");
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_payment, container, false);
    // Must come before initView, which writes to the bound views.
    ButterKnife.bind(this, rootView);

    saveLogController = SaveLogController.getInstance(context);
    initData();
    initView();
    UIUtil.hideKeyboard(context, rootView);
    return rootView;
  }

  /**
   * Called by ActivityPayment on back press. The toast appears only when canQuit is false, which
   * initView sets only after initData has created toastUtil3.
   */
  public boolean checkCanQuit() {
    if (!canQuit) {
      toastUtil3.showToast(getString(R.string.txt_alert_need_pay));
    }

    return canQuit;
  }

  private void initData() {
    dataStoreApp = new DataStoreApp(context);
    toastUtil3 = new ToastUtil(context);
    new MyProgressDialog(context);
  }

  private void initView() {
    ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView);
    viewToolBar.showButtonBack(false);
    viewToolBar.updateViewAndSetSwitchStatus(true);
    viewToolBar.showTextTitle(getString(R.string.route_info_title));
    // Without ride data the views keep their layout defaults, the paying flag is not set and
    // canQuit stays true.
    if (carInfoResponse == null) {
      return;
    } else {
      // The paying flag is persisted before any view is filled; in this class only
      // onActivityResult clears it.
      dataStoreApp.createIsPayingProcess(true);
      canQuit = false;
      // Meter rides show the editable amount and leave edtKm editable. Other rides lock edtKm,
      // show the response fare as formatted text and show the distance as
      // roundTwoDecimals(distance) followed by " km".
      if (METER_PAYMENT.equals(carInfoResponse.getFareMethod())) {
        edtAmount.setVisibility(View.VISIBLE);
        tvAmount.setVisibility(View.GONE);
      } else {
        edtKm.setEnabled(false);
        edtKm.setBackgroundColor(getResources().getColor(R.color.white));
        edtAmount.setVisibility(View.GONE);
        tvAmount.setVisibility(View.VISIBLE);
        tvAmount.setText(MyTextUtils.getFormatMoney(getActivity(), carInfoResponse.getFare() + ""));
        edtKm.setText(String.format("%s km", LocationManagers.getInstance().roundTwoDecimals(carInfoResponse.getDistance())));
      }
      // A zero promotion amount hides both the code row and the discount row; any non-zero value
      // shows them.
      if (carInfoResponse.getFarePromotion() == 0) {
        ButterKnife.apply(lViewPromotion, ScreenUtils.SHOW, false);
        ButterKnife.apply(lViewDiscountShow, ScreenUtils.SHOW, false);
      } else {
        ButterKnife.apply(lViewPromotion, ScreenUtils.SHOW, true);
        ButterKnife.apply(lViewDiscountShow, ScreenUtils.SHOW, true);
        tvPromotionCode.setText(carInfoResponse.getPromotionCode());
        tvDisCount.setText(MyTextUtils.getFormatMoney(getActivity(), carInfoResponse.getFarePromotion() + ""));
      }

      // The tip row appears only for a non-zero tip, shown as formatted money.
      if (carInfoResponse.getTip() == 0) {
        ButterKnife.apply(lViewTip, ScreenUtils.SHOW, false);
      } else {
        ButterKnife.apply(lViewTip, ScreenUtils.SHOW, true);
        edTip.setText(MyTextUtils.getFormatMoney(getActivity(), carInfoResponse.getTip() + ""));
      }

      checkTransactionType(carInfoResponse.getTransactionType());
    }
  }

  /**
   * Maps a transaction type code to its label text. An unlisted code leaves tvTypePay unchanged,
   * and a null code throws NullPointerException, because a switch on a String calls its hashCode.
   */
  private void checkTransactionType(String amount) {
    switch (amount) {
      case "BANK_CARD":
        tvTypePay.setText(getString(R.string.txt_pay_card));
        break;
      case "FCC_ONLINE":
        tvTypePay.setText(getString(R.string.txt_pay_mcc_online));
        break;
      case "FCC_OFFLINE":
        tvTypePay.setText(getString(R.string.txt_pay_mcc_offline));
        break;
      case "MPQR":
        tvTypePay.setText(getString(R.string.txt_pay_qr_code));
        break;
      case "CASH":
        tvTypePay.setText(getString(R.string.txt_pay_cash));
        break;
      case "LINK_CARD":
        tvTypePay.setText(getString(R.string.txt_pay_link_card));
        break;
      case "VIMO":
        tvTypePay.setText(getString(R.string.txt_pay_vimo));
        break;
      case "FCC_QRCODE":
        tvTypePay.setText(getString(R.string.txt_pay_occ_qr_code));
        break;
      case "VPOINT":
        tvTypePay.setText(getString(R.string.txt_pay_vpoint));
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request 100 with RESULT_OK ends the payment. Any other result leaves the paying flag
    // set and the host open.
    if (requestCode == 100) {
      if (resultCode == Activity.RESULT_OK) {
        dataStoreApp.createIsPayingProcess(false);
        appCompatActivity.finish();
      }
    }
  }

  @OnClick(R.id.btn_continue) public void onClickView() {
    // One-second guard. For example, a click at 5,400 ms after one accepted at 4,900 ms returns
    // here, while a click at 6,000 ms proceeds.
    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
      return;
    }
    mLastClickTime = SystemClock.elapsedRealtime();
    UIUtil.hideKeyboard(context, rootView);
    // Runs even when carInfoResponse is null: the resulting exception is caught in fillDataFields'
    // first try, which leaves fare at 0.
    fillDataFields();
    if (carInfoResponse == null) {
      return;
    }
    // Meter rides send the typed km once validation passes; other rides resend the response
    // distance with its fare.
    if (METER_PAYMENT.equals(carInfoResponse.getFareMethod())) {
      if (validateFields()) {
        // validateFields has just confirmed that both fields parse, so this parse cannot throw,
        // and the typed amount arrives here as fare.
        updateRouteNew(Double.parseDouble(edtKm.getText().toString().trim()), fare);
      }
    } else {
      updateRouteNew(carInfoResponse.getDistance(), fare);
    }
  }

  /**
   * Any parse failure yields 0 instead of an error. For example, blank text or "12,000" makes
   * Long.parseLong throw, so the value becomes 0.
   */
  private void fillDataFields() {
    try {
      if (METER_PAYMENT.equals(carInfoResponse.getFareMethod())) {
        fare = Long.parseLong(edtAmount.getText().toString().trim());
      } else {
        fare = carInfoResponse.getFare();
      }
    } catch (Exception e) {
      fare = 0;
    }
    if (dataStoreApp.getNumberDigits() == 0) {
      dataStoreApp.getRound().floatValue();
    }
    try {
      farePhi = Long.parseLong(edtPhiInfo.getText().toString().trim());
    } catch (Exception ignored) {
      farePhi = 0;
    }
  }

  /**
   * Checks that the amount is a whole number and the km a plain number such as "12.5", amount
   * first. The first blank or malformed field gets focus and an error.
   */
  private boolean validateFields() {
    try {
      Long.parseLong(edtAmount.getText().toString().trim());
    } catch (NumberFormatException e) {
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

  /**
   * Posts distance, fare, requestKey and the toll as JSON to the endpoint found under
   * "fcb.jwf.update-journey". The toll is farePhi rounded by MLUtils.roundMoney with the stored
   * rounding, then sent as a string. On success it moves to confirmation with the same response;
   * on error it shows a non-cancelable DialogError.
   */
  public void updateRouteNew(double distance, long fareValue) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("distance", distance);
      jsonObject.put("fare", fareValue);
      jsonObject.put("requestKey", carInfoResponse.getRequestKey());
      jsonObject.put("toll", String.valueOf(MLUtils.roundMoney(farePhi, dataStoreApp.getRound())));
      LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.update-journey"), jsonObject);
      RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
      ApiClientFastCar.getApiService()
          .updateJourney(EndpointFastCar.getEndPointkey("fcb.jwf.update-journey"), body)
          .enqueue(new CallbackResApi(appCompatActivity, true) {
            @Override public void onSuccess(JsonElement response) {
              callStartConfirmPay(carInfoResponse);
            }

            @Override public void onError(String code, String message) {
              dialogError = DialogError.newInstance(appCompatActivity, code, message);
              dialogError.show(appCompatActivity.getFragmentManager(), "dialogError");
              dialogError.setCancelable(false);
              dialogError.setCallback(v -> {
              });
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Holds the most recent error dialog; each new error replaces it.
   */
  public DialogError dialogError = null;

  /**
   * Saves the log, then passes the ride response on as "EXTRA_DATA". Because the fragment starts
   * the activity, the result returns to this fragment's onActivityResult with code 100.
   */
  private void callStartConfirmPay(RequestCarInfoResponse result) {
    Intent intent = new Intent(context, MLXacNhanTT.class);
    intent.putExtra("EXTRA_DATA", result);
    saveLogController.saveLog();
    startActivityForResult(intent, 100);
  }

  public void appendLog(LibReaderController.ItfAppendLog.TypeLog type, String content) {
    // The action type is tagged "ACT"; every other type, including null, is tagged "REQ".
    String typeLog = LibReaderController.ItfAppendLog.TypeLog.action == type ? "ACT" : "REQ";
    saveLogController.appendLog(typeLog, content);
  }
}
