/*
 * Drives a driver login against the payment server through up to three encrypted POSTs. init
 * checks connectivity and non-empty credentials, shows the loading dialog and posts reader and
 * device data encrypted with a fixed key string; its reply yields a session key stored in
 * PrefLibTV. logIn encrypts the credentials with that session key, stores the renewed key and the
 * merchant and reader settings, then either reports success with any pending reversal data or
 * continues to loginLevel2, which stores a level-2 token. Each reply replaces the stored session
 * key, so the calls must run in this order. Failures go through showDialogFail, which hides the
 * loading dialog, notifies resultListener and may show a dialog.
 */
package vn.galvevik.activity.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixlero.core.MyProgressDialog;
import com.ps.mpos.lib.core.control.EncodeDecode;
import com.ps.mpos.lib.core.control.GetData;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.core.model.DataReversalLogin;
import com.ps.mpos.lib.core.model.LibError;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.ConstantsPay;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.data.MyApplication;
import vn.galvevik.utils.Config;

/**
 * Runs login as a chain. init fetches a session key, logIn sends the credentials encrypted with
 * that key, and loginLevel2 follows when levelLogin or the level passed in is 2. Outcomes reach
 * resultListener, and showDialogFail may also show a dialog.
 */
public class LoginHandler {
    public String logTag = LoginHandler.class.getName();
    public Context context;

    /**
     * onSuccessLogin receives reversal data or null; onFailureLogin receives the message and a
     * code that is -1 unless logIn got an error object from the server.
     */
    public interface ItfHandlerResultLogin {
        void onSuccessLogin(DataReversalLogin dataReversal);

        void onFailureLogin(String msgError, int codeError);
    }

    /**
     * May be null; every use is guarded, so a null listener silences callbacks but not dialogs.
     */
    public ItfHandlerResultLogin resultListener;
    /**
     * Decides what follows a good logIn reply. A value of 1 reports success, and 2 goes on to
     * loginLevel2, as a level of 2 passed to init or logIn does too. Any other value does
     * neither and leaves the loading dialog showing.
     */
    public int levelLogin = 1;
    /**
     * Shown only by init and hidden either on success or in showDialogFail, so calling logIn or
     * loginLevel2 directly runs without a visible loader.
     */
    public MyProgressDialog progressDialog;
    /**
     * Sent by logIn as 1 or 0 in the forceReversal field; set through setHaveForceReversal before
     * starting.
     */
    public boolean forceReversal = false;

    public LoginHandler(Context context, ItfHandlerResultLogin resultListener) {
        this.context = context;
        this.resultListener = resultListener;
        progressDialog = new MyProgressDialog(context);
    }

    public void setLevelLogin(int levelLogin) {
        this.levelLogin = levelLogin;
    }

    /**
     * level is not used here; it is only handed on to logIn when the session key arrives.
     */
    public void init(final String readerSerialNo, final String userId, final String userPin, final int level) {
        // Without a connection this only shows a toast; resultListener is not called and no
        // loading dialog appears.
        if (!GetData.CheckInternet(context)) {
            Utils.mToast(context, context.getString(R.string.check_internet));
            return;
        }
        // Passes -1 as the dialog type, which matches none of 0, 1 or 2, so only resultListener
        // hears of it, with code -1.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userPin)) {
            showDialogFail(context.getString(R.string.error_info_login_bank), "", -1);
            return;
        }

        progressDialog.showLoading("");
        StringEntity userJson = null;
        try {
            JSONObject jUser = new JSONObject();

            jUser.put("readerSerialNo", readerSerialNo);
            jUser.put("udid", "0");
            jUser.put("versionNo", Build.VERSION.RELEASE);
            jUser.put("platform", Config.PLATFORM);

            Utils.LOGD("Data: ", jUser.toString());
            // No session key exists yet, so the request uses a fixed key, and the reply is
            // decrypted with the same one.
            userJson = new StringEntity(EncodeDecode.doAESEncrypt(jUser.toString(), "AES_KEY_PLACEHOLDER"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The return value of getUrlServer is discarded here; only its effect on ConstantsPay
        // matters before getINIT is read again.
        if (TextUtils.isEmpty(ConstantsPay.getINIT())) {
            ConstantsPay.getUrlServer(context);
        }
        Utils.LOGD(logTag, "init: " + ConstantsPay.getINIT());
        // The post is asynchronous: init returns at once and the chain continues in these
        // callbacks.
        MposRestClient.getInstance(context).post(context, ConstantsPay.getINIT(), userJson, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jInit = new JSONObject(EncodeDecode.doAESDecrypt(new String(responseBody), "AES_KEY_PLACEHOLDER"));
                    // logIn both encrypts its request and decrypts its reply with this stored key.
                    PrefLibTV.setSessionKey(context, jInit.getString("sessionKey"));
                    // level picks which reader data logIn stores, and a level of 2 makes level 2
                    // login follow, as levelLogin 2 does.
                    logIn(readerSerialNo, userId, userPin, level);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any decryption or parsing failure, including a reply without sessionKey,
                    // ends in a plain error dialog.
                    showDialogFail(context.getString(R.string.error_try_again), "", 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showDialogFail(context.getString(R.string.error_connect_server_please_retry), "", 0);
            }
        });
    }

    /**
     * Calling this without init first relies on whatever session key PrefLibTV still holds.
     */
    public void logIn(final String readerSerialNo, final String userId, final String userPin, final int level) {
        StringEntity userJson = null;
        try {
            JSONObject jUser = new JSONObject();

            jUser.put("serviceName", "LOGIN_LEVEL_1");
            jUser.put("readerSerialNo", readerSerialNo);
            jUser.put("udid", "0");
            jUser.put("versionNo", Build.VERSION.RELEASE);
            jUser.put("platform", Config.PLATFORM);
            jUser.put("userID", userId);
            jUser.put("userPIN", userPin);
            jUser.put("appId", "galvevik.vn");
            jUser.put("forceReversal", forceReversal ? 1 : 0);

            userJson = new StringEntity(EncodeDecode.doAESEncrypt(jUser.toString(), PrefLibTV.getSessionKey(context)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.LOGD(logTag, "logIn: url:" + ConstantsPay.getUrlServer(context));
        // Posted to getUrlServer rather than the init URL used by init.
        MposRestClient.getInstance(context).post(context, ConstantsPay.getUrlServer(context), userJson, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jLogin = new JSONObject(EncodeDecode.doAESDecrypt(new String(responseBody), PrefLibTV.getSessionKey(context)));
                    PrefLibTV.setSessionKey(context, jLogin.getString("sessionKey"));
                    if (jLogin.has("error")) {
                        try {
                            JSONObject jsonError = jLogin.getJSONObject("error");
                            // The code is zero-padded to two digits, e.g. 5 gives "05" while 1001
                            // stays "1001", and the text comes from LibError rather than the
                            // server.
                            String errorMsg = context.getString(R.string.error) + " " +
                                    String.format("%02d", jsonError.getInt("code")) + ": " +
                                    LibError.getErrorMsg(jsonError.getInt("code"), context);
                            // This is the only failure that passes the server's code on to
                            // onFailureLogin.
                            showDialogFail(errorMsg, "", 0, jsonError.getInt("code"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The user id is stored only once the server reports no error.
                        PrefLibTV.setUserId(context, userId);
                        try {
                            // Only the first application entry is read; if the list is missing,
                            // the exception is ignored and MyApplication keeps its earlier TID and
                            // MID.
                            JSONArray jArray = jLogin.getJSONArray("applicationList");
                            JSONObject jApp = jArray.getJSONObject(0);
                            MyApplication.mTid = jApp.getString("TID");
                            MyApplication.mMid = jApp.getString("MID");
                            Utils.LOGD(logTag, "tid: " + MyApplication.mTid);
                        } catch (Exception e) {
                        }
                        try {
                            if (jLogin.has("readerEncryptMode")) {
                                PrefLibTV.setReaderEncryptMode(context, jLogin.getString("readerEncryptMode"));
                            }
                            if (jLogin.has("parameterList")) {
                                // The shop name is the value of the first parameterList entry.
                                PrefLibTV.setShopName(context, jLogin.getJSONArray("parameterList").getJSONObject(0).getString("value"));
                            }
                            // Only a level of 2 stores reader configuration and CA keys; a reply
                            // without caPublicKeyExpired throws here, skipping the CA data, yet
                            // the login still goes on.
                            if (level == 2) {
                                if (jLogin.has("readerConfiguration")) {
                                    initTagsValueList(jLogin.getJSONObject("readerConfiguration"));
                                }
                                PrefLibTV.setCAKey(context, jLogin.getBoolean("caPublicKeyExpired"));
                                if (PrefLibTV.getCAKey(context)) {
                                    PrefLibTV.setCAData(context, jLogin.getJSONObject("caPublicKey").getJSONArray("keyList").toString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //xu ly login
                        if (levelLogin == 1 && level != 2 && resultListener != null) {//da xong luon
                            // dang nhap
                            hideLoading();

                            resultListener.onSuccessLogin(checkHaveWaitSignature(jLogin));

                        } else if (levelLogin == 2 || level == 2) {//login L2

                            // The loading dialog stays up across the level-2 request.
                            loginLevel2(userId, userPin);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialogFail(context.getString(R.string.error_try_again), "", 0);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.LOGE("Login Error: ", "" + error.getMessage());
                showDialogFail(context.getString(R.string.error_connect_server_please_retry), "", 0);
            }
        });
    }

    /**
     * Returns data only when amount is non-empty and trxType is exactly "1"; e.g. amount "50000"
     * with trxType "2" returns null, as does a missing amount.
     */
    private DataReversalLogin checkHaveWaitSignature(JSONObject data) {

        String amount = JsonParser.getDataJson(data, "amount");
        String trxType = JsonParser.getDataJson(data, "trxType");
        Utils.LOGD(logTag, "amount:" + amount + " trxType:" + trxType + "<---");
        if (TextUtils.isEmpty(amount) || !"1".equals(trxType)) {
            return null;
        }

        DataReversalLogin dataReversal = new DataReversalLogin();
        dataReversal.amount = amount;
        dataReversal.trxType = trxType;
        dataReversal.pan = JsonParser.getDataJson(data, "PAN");
        dataReversal.itemDesc = JsonParser.getDataJson(data, "itemDesc");
        dataReversal.cardholderName = JsonParser.getDataJson(data, "cardholderName");
        dataReversal.transactionRequestID = JsonParser.getDataJson(data, "transactionRequestID");
        dataReversal.transactionDate = JsonParser.getDataJson(data, "transactionDate");
        dataReversal.udid = JsonParser.getDataJson(data, "udid");

        return dataReversal;

    }

    /**
     * Serial number and user id come from PrefLibTV, not from the arguments; only userPin is taken
     * from the caller.
     */
    public void loginLevel2(final String userId, final String userPin) {
        // Unlike init, a missing connection here also reaches resultListener, with dialog type -1
        // so no dialog is shown.
        if (!GetData.CheckInternet(context)) {
            Utils.mToast(context, context.getString(R.string.check_internet));
            showDialogFail(context.getString(R.string.check_internet), "", -1);
            return;
        }
        StringEntity userJson = null;
        try {
            JSONObject jUser = new JSONObject();

            jUser.put("serviceName", "LOGIN_LEVEL_2");

            jUser.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
            jUser.put("udid", "0");
            jUser.put("versionNo", Build.VERSION.RELEASE);
            jUser.put("platform", Config.PLATFORM);
            // The current session key is both sent inside the payload and used to encrypt it.
            jUser.put("sessionKey", PrefLibTV.getSessionKey(context));
            jUser.put("userID", PrefLibTV.getUserId(context));
            jUser.put("userPIN", userPin);

            userJson = new StringEntity(EncodeDecode.doAESEncrypt(jUser.toString(), PrefLibTV.getSessionKey(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MposRestClient.getInstance(context).post(context, ConstantsPay.getUrlServer(context), userJson, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // As in logIn, decrypting must precede storing the new session key.
                    JSONObject jLogin = new JSONObject(EncodeDecode.doAESDecrypt(new String(responseBody), PrefLibTV.getSessionKey(context)));
                    PrefLibTV.setSessionKey(context, jLogin.getString("sessionKey"));
                    if (jLogin.has("error")) {
                        try {
                            JSONObject jError = jLogin.getJSONObject("error");
                            // Here the text is the server's own message, not one looked up through
                            // LibError.
                            String error = context.getString(R.string.error) + " " +
                                    String.format("%02d", jError.getInt("code")) + ": " +
                                    jError.getString("message");
                            // Codes 2002 and 14004 get the time-out dialog (type 1); every other
                            // code gets the error dialog that finishes (type 2); codeErr stays -1
                            // in both.
                            int typeError = 2;
                            if (jError.getInt("code") == 2002 || jError.getInt("code") == 14004) {
                                typeError = 1;
                            }
                            showDialogFail(error, "", typeError);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The level-2 token is stored before success is reported with null
                            // reversal data.
                            PrefLibTV.setTKL2(context, jLogin.getString("tokenL2"));
                            // With a null listener the loading dialog is not hidden on this path.
                            if (resultListener != null) {
                                hideLoading();
                                resultListener.onSuccessLogin(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showDialogFail(context.getString(R.string.error_try_again), "", 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any decryption or parsing failure here is reported as a level-2 session
                    // time-out, with dialog type 1.
                    showDialogFail(context.getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2), "", 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.LOGE("Login lv2 Error: ", "" + error.getMessage());
                showDialogFail(context.getString(R.string.error_connect_server_please_retry), "", 0);
            }
        });
    }

    /**
     * Stores the first initTagsValuesList entry whose readerType is "2", along with its issuer
     * entries, and returns; later entries are ignored. A missing list is caught and nothing is
     * stored.
     */
    private void initTagsValueList(JSONObject jReaderConfiguration) {
        if (jReaderConfiguration == null) {
            Utils.LOGD(logTag, "jReaderConfiguration null");
            return;
        }
        try {
            JSONArray jArrayConfig = jReaderConfiguration.getJSONArray("initTagsValuesList");

            if (jArrayConfig != null && jArrayConfig.length() > 0) {
                for (int i = 0; i < jArrayConfig.length(); i++) {
                    JSONObject jsonObj = jArrayConfig.getJSONObject(i);
                    if ("2".equals(JsonParser.getDataJson(jsonObj, "readerType"))) {
                        PrefLibTV.setTagConfig(context, jsonObj.toString());
                        // If this key is absent, the exception skips the issuer entries, but the
                        // tag config stored on the line above remains.
                        JSONArray jsonArrayIssuer = jsonObj.getJSONArray("isserValuesList");

                        if (jsonArrayIssuer != null && jsonArrayIssuer.length() > 0) {
                            for (int j = 0; j < jsonArrayIssuer.length(); j++) {
                                JSONObject jsonObjIssuer = jsonArrayIssuer.getJSONObject(j);
                                String nameIssuer = JsonParser.getDataJson(jsonObjIssuer, "issuerName");
                                // Names are matched ignoring case; issuers other than these three
                                // are skipped.
                                if (nameIssuer.equalsIgnoreCase("MasterCard")) {
                                    PrefLibTV.setTagConfigMaster(context, jsonObjIssuer.toString());
                                } else if (nameIssuer.equalsIgnoreCase("VISA")) {
                                    PrefLibTV.setTagConfigVisa(context, jsonObjIssuer.toString());
                                } else if (nameIssuer.equalsIgnoreCase("JCB")) {
                                    PrefLibTV.setTagConfigJCB(context, jsonObjIssuer.toString());
                                }
                            }

                        }

                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHaveForceReversal(boolean forceReversal) {
        this.forceReversal = forceReversal;
    }

    //region hien thi Dialog
    private void showDialogFail(String msg, String des, int success) {
        // Used where no server code applies, so the listener gets -1.
        showDialogFail(msg, des, success, -1);
    }

    // success: 0 = error dialog, 1 = time-out dialog, 2 = error dialog that finishes; other values show no dialog
    private void showDialogFail(String msg, String des, int success, int codeErr) {
        // The loader is hidden and the listener notified before any dialog, whatever the dialog
        // type.
        hideLoading();
        if (resultListener != null) {
            resultListener.onFailureLogin(msg, codeErr);
        }

        if (success == 0) {
            MyDialogShow.showDialogError(msg, context);
        } else if (success == 1) {
            MyDialogShow.showDialogTimeOut(context.getString(R.string.txt_notice), msg, context);
        } else if (success == 2) {
            MyDialogShow.showDialogErrorFinish(msg, context);
        }
    }

    /**
     * Any exception from hiding is printed and swallowed, so failure reporting goes on regardless.
     */
    private void hideLoading() {
        try {
            progressDialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
}
