/*
 * Lets a driver type feedback and post it to the server. onCreate inflates the layout, binds the
 * EditText through ButterKnife and loads the driver id. A send-button click runs validate, which
 * stores the text in feedbackText. sendFeedback then builds a JSON body from that text, device
 * details and city and country values from DataStoreApp, and posts it. The response handler hides
 * the progress dialog, then shows a success dialog, an error dialog or a retry prompt that calls
 * sendFeedback again.
 */
package vn.galvevik.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlero.core.DataUtils;
import com.ixlero.core.Devices;
import com.ixlero.core.MyProgressDialog;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;

import vn.galvevik.common.JsonParser;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.json.BaseObjJson;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.Config;

/**
 * Màn hình hộp thoại gửi feedback cho tài xế
 */

public class ActivityFeedback extends BaseActivity {

    // View
    @BindView (R.id.edt_feedback) public EditText edtFeedback;

    // Data in local
    public String feedbackText, driverId;
    /**
     * Created in initView; it supplies the driver id once at start and the city and country values
     * on every send.
     */
    public DataStoreApp dataStore;

    /**
     * Shown from the handler's onStart and hidden in both the success and failure callbacks.
     */
    public MyProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_feedback);
        // bind must follow setContentView so the bound views exist; edtFeedback stays null until
        // this call.
        ButterKnife.bind (this);
        initView ();
    }

    private void initView() {
        progressDialog = new MyProgressDialog(this);

        ViewToolBar viewToolBar = new ViewToolBar (this, findViewById (R.id.ll_toolbar));
        viewToolBar.showTextTitle (getString (R.string.txt_menu_feed_back));
        viewToolBar.showButtonBack (true);

        dataStore = new DataStoreApp(this);
        // Read only here, so every send, retries included, uses the id loaded when the screen
        // opened.
        driverId = dataStore.getDriverId ();
    }

    @OnClick({R.id.btn_send})
    public void onClickView(View v) {
        // Only btn_send is bound to this method, so this check matters only for other callers.
        if (v.getId () == R.id.btn_send) {
            if (validate ()) {
                sendFeedback ();
            }
        }
    }

    private boolean validate() {
        // Saved into a field because sendFeedback and its retry read feedbackText, not the
        // EditText.
        feedbackText = DataUtils.getTextInEdt (edtFeedback);
        // Empty input sets an inline error on the field and returns false, so no request is made.
        if(TextUtils.isEmpty (feedbackText)){
            edtFeedback.setError (getString (R.string.please_input_value));
            return false;
        }
        return true;
    }

    private void sendFeedback() {
        String model;
        String os;
        String city;
        String country;
        StringEntity se;

        try {
            // For example, a device reporting release "13" sends "android 13".
            os = "android " + Build.VERSION.RELEASE;
            model = Devices.getDeviceNameBest ();
            JSONObject jsonObject = new JSONObject ();
            // The body names the operation in serviceName and marks the sender with appType
            // DRIVER.
            jsonObject.put ("serviceName", "API_SEND_FEEDBACK");
            jsonObject.put ("driverId", driverId);
            jsonObject.put ("model", model);
            jsonObject.put ("os", os);
            jsonObject.put ("appType", "DRIVER");
            jsonObject.put ("feedback", feedbackText);

            city = dataStore.getCityId ();
            country = dataStore.getCid ();

            jsonObject.put ("city", city);
            jsonObject.put ("country", country);

            Utils.LOGD ("Data: ", jsonObject.toString ());
            // Encoded as UTF-8 so non-ASCII feedback text is kept; any exception while building
            // the body leaves se null before the post.
            se = new StringEntity (jsonObject.toString (), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            se = null;
        }

        // The request goes through the application context, while the handler gets this activity
        // for showing dialogs.
        MposRestClient.getInstance (getApplicationContext ()).post (getApplicationContext (), Config.SYS_CONFIG, se, Config.CONTENT_TYPE,
                new MyAsyncHttpResponseHandler (this) {
                    @Override
                    public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {

                        progressDialog.hideLoading ();

                        String errorMessage = null;
                        try {
                            // The body is decoded as UTF-8, then checkHaveError fills errorObj's
                            // code and message from the parsed JSON.
                            String data = new String (responseBody, "UTF-8");
                            JsonParser jsonParser = new JsonParser ();
                            JSONObject jsonObject = new JSONObject (data);

                            BaseObjJson errorObj = new BaseObjJson ();
                            jsonParser.checkHaveError (jsonObject, errorObj);
                            // Only code "1000" takes the success path; the constant-first equals
                            // also handles a null code. For any other code, an empty message and
                            // code "5" give the default error text followed by "(5)".
                            if ("1000".equals (errorObj.code)) {

                                MyDialogShow.showDialogErrorFinish (getString (R.string.alert_success_feedback), ActivityFeedback.this);
                            } else {
                                // Lỗi không xác định dữ liệu
                                errorMessage = (TextUtils.isEmpty (errorObj.message) ? getString (R.string.error_default) : errorObj.message) + "(" + errorObj.code + ")";
                            }
                        } catch (Exception e) {
                            // A body that fails to decode or parse lands here and maps to the
                            // call-support message.
                            e.printStackTrace();
                            // Lỗi không phân tích được kết quả trả về từ server
                            errorMessage = getString (R.string.error_default_call_support);
                        }

                        // errorMessage stays null on success, so only failure paths reach the
                        // error dialog.
                        if (!TextUtils.isEmpty (errorMessage)) {
                            MyDialogShow.showDialogError (errorMessage, ActivityFeedback.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, byte[] responseBody,
                                          Throwable error) {

                        // A failed connection hides the spinner and offers a retry, which reruns
                        // sendFeedback with the same stored feedbackText.
                        progressDialog.hideLoading ();
                        // Lỗi k kết nói được tới service
                        // show dialog thông báo lỗi, cho phép gửi lại
                        MyDialogShow.showDialogRetryCancel(getString(R.string.error_timeout_api), ActivityFeedback.this, v -> ActivityFeedback.this.sendFeedback(), true);
                    }

                    @Override
                    public void onStart() {
                        super.onStart ();
                        // The spinner appears as the request starts, after the base handler's
                        // onStart.
                        progressDialog.showLoading ();
                    }
                });
    }
}
