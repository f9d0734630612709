/*
 * Finishes a card payment on the server after the signature step. confirmPayment posts an
 * AES-encrypted CONFIRM_PAYMENT request, and when the server accepts it without an error object,
 * tcAdvice posts TC_ADVICE for the same transaction request ID. Each reply is decrypted with the
 * stored session key. The sessionKey the reply carries then replaces the stored key before the
 * error check, so later requests are built with the newest key. Failures either go straight to the
 * ItfResultSignature callback or first ask LibVoidFail to void the transaction; the choice depends
 * on the transaction type and the server error code. Results reach the caller only through that
 * callback, not through return values.
 */
package com.ps.mpos.lib.core.control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.DataError;
import com.ps.mpos.lib.core.model.DataPay;
import com.ps.mpos.lib.core.model.LibError;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.ConstantsPay;
import com.ps.mpos.lib.util.Utils;
import com.ps.mpos.lib.view.MyProgressDialog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and set once by the constructor; the same dataPay is read by every request, so
 * one instance drives one transaction's confirm, advice and void sequence.
 */
public final class LibSignature {

    public String tag = "LibSignature";
    public Context context;
    /**
     * May be null; every callback path checks it first, so with no listener, results and log lines
     * are dropped.
     */
    public ItfResultSignature cbResult;
    public DataPay dataPay;
    /**
     * One progress dialog is shared by both requests; each handler hides it before choosing the
     * next step, so the following request can show it again.
     */
    public MyProgressDialog mPgdl;

    public LibSignature(Context context, DataPay dataPay, ItfResultSignature cbResult) {
        this.context = context;
        this.cbResult = cbResult;
        this.dataPay = dataPay;
        this.mPgdl = new MyProgressDialog(context);
    }

    /**
     * Step markers and error texts reach the caller's log only through appendLogSignature; nothing
     * is recorded when cbResult is null.
     */
    private void appendLogRequest(String logMore) {
        if (this.cbResult != null) {
            cbResult.appendLogSignature(logMore);
        }
    }

    /**
     * Wraps a plain message in a DataError with code 0, as used for TC_ADVICE timeouts and
     * unreadable replies.
     */
    private void checkVoidFailForTcAdvice(int typeFail2, String message_N) {
        checkVoidFailForTcAdvice(typeFail2, new DataError(0, message_N));
    }

    /**
     * Decides what a TC_ADVICE failure means. When trxType is "1", the advice error is ignored and
     * success is reported, since CONFIRM_PAYMENT had already been accepted by then. For any other
     * type the transaction is voided before the failure is reported.
     */
    private void checkVoidFailForTcAdvice(int typeFail2, DataError errorParent) {
        if ("1".equals(dataPay.getTrxType())) {
            onSuccessSignature();
        } else {
            runVoidFailedTransaction(typeFail2, true, errorParent);
        }
    }

    /**
     * Handles confirm failures such as transport errors, unreadable replies and code 2002. When
     * trxType is "1", the failure is reported at once with resultVoidFail 0, meaning no void was
     * tried. Otherwise a void runs first.
     */
    private void checkVoidFailOrShowDialogByTrxType(int typeFail2, DataError errorParent) {
        if ("1".equals(dataPay.getTrxType())) {
            onFailSignature(typeFail2, errorParent, true, 0);
        } else {
            runVoidFailedTransaction(typeFail2, true, errorParent);
        }
    }


    /**
     * Used by the failure handler to resend without a signature image; the retry count passed here
     * only appears in the error log.
     */
    private void confirmPayment(String signatureImg) {
        confirmPayment(signatureImg, 1);
    }

    /**
     * Reached only after a CONFIRM_PAYMENT reply without an error object; its own success is the
     * only path that reports onSuccessSignature with trxType other than "1".
     */
    private void tcAdvice() {
        final Context context = this.context;
        mPgdl.showLoading("");
        appendLogRequest("TC_ADVICE");
        StringEntity entity = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("serviceName", "TC_ADVICE");
            jsonObj.put("udid", "0");
            jsonObj.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
            jsonObj.put("versionNo", Build.VERSION.RELEASE);
            jsonObj.put("platform", "ANDROID");
            jsonObj.put("userID", PrefLibTV.getUserId(context));
            jsonObj.put("sessionKey", PrefLibTV.getSessionKey(context));
            jsonObj.put("transactionRequestID", dataPay.getTrId());
            Utils.LOGD("Data: ", jsonObj.toString());
            // The body is encrypted with the current session key, which is also the key the reply
            // is decrypted with in onSuccess, before the reply's new key is stored.
            String encryStr = EncodeDecode.doAESEncrypt(jsonObj.toString(), PrefLibTV.getSessionKey(context));
            entity = new StringEntity(encryStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setPaymentTimeout raises the shared client's timeout to 60 s after getInstance has reset
        // it to 40 s, so the order of this chain matters.
        MposRestClient.getInstance(context)
                .setPaymentTimeout()
                .post(context, ConstantsPay.getUrlServer(context), entity, "application/json; charset=utf-8", new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // The error text prefers the response body, then the exception message,
                        // else "no info"; it is only logged and never shown to the user.
                        String txtErr = "no info";
                        if (responseBody != null) {
                            txtErr = new String(responseBody);
                        } else if (error != null) {
                            txtErr = error.getMessage();
                        }
                        appendLogRequest("TC_ADVICE onFailure:" + txtErr);
                        Utils.LOGE("tc error: ", txtErr);
                        mPgdl.hideLoading();
                        // A transport failure maps to type 12 with the request-timeout message.
                        checkVoidFailForTcAdvice(12, context.getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        mPgdl.hideLoading();
                        try {
                            String responseStr = new String(responseBody);
                            JSONObject jsonContent = null;
                            String content = EncodeDecode.doAESDecrypt(responseStr, PrefLibTV.getSessionKey(context));
                            jsonContent = new JSONObject(content);
                            // The key is rotated before the error check, so even an error reply
                            // changes the key for later requests. A reply without sessionKey makes
                            // getString throw, and the outer catch handles it as a timeout.
                            PrefLibTV.setSessionKey(context, jsonContent.getString("sessionKey"));
                            Utils.LOGD("tc: ", jsonContent.toString());
                            if (jsonContent.has("error")) {

                                // errorCode stays 0 if the error object cannot be read, and the
                                // message falls back to error_try_again.
                                int errorCode = 0;
                                String errorContent;
                                try {
                                    JSONObject errorObj = jsonContent.getJSONObject("error");
                                    errorCode = errorObj.getInt("code");
                                    // Built from the localized "error" word, the code padded to
                                    // two digits and the LibError text; for example, code 5
                                    // becomes "<error> 05: <message>".
                                    errorContent = context.getString(R.string.error) + " "
                                            + String.format("%02d",
                                            errorCode)
                                            + ": "
                                            + LibError
                                            .getErrorMsg(
                                                    errorObj.getInt("code"),
                                                    context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    errorContent = context
                                            .getString(R.string.error_try_again);
                                }

                                appendLogRequest("TC_ADVICE error server msg=" + errorContent);
                                // Server-reported advice errors use type 14 and keep the server's
                                // code.
                                checkVoidFailForTcAdvice(14, new DataError(errorCode, errorContent));
                            } else {
                                // success
                                onSuccessSignature();
                            }
                        } catch (Exception ex) {
                            // Decryption, JSON or missing-key failures are treated like a timeout
                            // under type 12.
                            appendLogRequest("TC_ADVICE Exception:" + ex.getMessage());
                            ex.printStackTrace();
                            checkVoidFailForTcAdvice(12, context
                                    .getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT));
                        }
                    }

                });
    }

    /**
     * Posts CONFIRM_PAYMENT with location, item description and the signature image, then
     * continues with tcAdvice on success; numretry only appears in the error log.
     */
    public void confirmPayment(final String signatureImg, final int numretry) {

        final Context context = this.context;
        // Any earlier loading indicator is hidden here; onStart shows it again once the request
        // actually begins.
        mPgdl.hideLoading();
        appendLogRequest("CONFIRM_PAYMENT: signature=" + (signatureImg != null ? "not null" : "null"));
        StringEntity entity = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("serviceName", "CONFIRM_PAYMENT");
            jsonObj.put("udid", "0");
            jsonObj.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
            jsonObj.put("versionNo", Build.VERSION.RELEASE);
            jsonObj.put("platform", "ANDROID");
            jsonObj.put("userID", PrefLibTV.getUserId(context));
            jsonObj.put("sessionKey", PrefLibTV.getSessionKey(context));
            jsonObj.put("transactionRequestID", dataPay.getTrId());
            jsonObj.put("longitude", PrefLibTV.getLongtitude(context));
            jsonObj.put("latitude", PrefLibTV.getLatitude(context));
            jsonObj.put("altitude", "");
            jsonObj.put("signatureImage", signatureImg);
            // A null or empty description is sent as an empty string, so itemDesc is always
            // present in the body.
            String desc = TextUtils.isEmpty(dataPay.getDesc()) ? "" : dataPay.getDesc();
            jsonObj.put("itemDesc", desc);
            Utils.LOGD("Data: ", jsonObj.toString());
            String encryStr = EncodeDecode.doAESEncrypt(jsonObj.toString(), PrefLibTV.getSessionKey(context));

            entity = new StringEntity(encryStr);
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MposRestClient.getInstance(context)
                .setPaymentTimeout()
                .post(context, ConstantsPay.getUrlServer(context), entity, "application/json; charset=utf-8", new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        mPgdl.hideLoading();
                        String txtErr = "no info";
                        if (responseBody != null) {
                            txtErr = new String(responseBody);
                        } else if (error != null) {
                            txtErr = error.getMessage();
                        }
                        appendLogRequest("CONFIRM_PAYMENT onFailure: " + txtErr);
                        Utils.LOGE("confirmPayment error: ", numretry + "<--numretry----error:" + txtErr);

                        // Retries at most once: the retry passes a null image, so a second failure
                        // fails this test and goes to the void or dialog path. The retry only
                        // happens when getFlagDevices is 1 and the image was non-empty.
                        if (!TextUtils.isEmpty(signatureImg) && PrefLibTV.getFlagDevices(context) == 1) {
                            // retry without the signature image
                            confirmPayment(null);
                        } else {
                            checkVoidFailOrShowDialogByTrxType(8,
                                    new DataError(0,
                                            context.getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT)
                                    )
                            );
                        }
                    }

                    @Override
                    public void onStart() {
                        mPgdl.showLoading("");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            mPgdl.hideLoading();
                            String responseStr = new String(responseBody);
                            JSONObject jsonContent = null;

                            // Same decrypt-then-rotate order as TC_ADVICE: decrypt with the key
                            // the request used, then store the reply's sessionKey.
                            String content = EncodeDecode.doAESDecrypt(responseStr, PrefLibTV.getSessionKey(context));
                            jsonContent = new JSONObject(content);
                            PrefLibTV.setSessionKey(context, jsonContent.getString("sessionKey"));
                            Utils.LOGD("confirmPayment: ", jsonContent.toString());
                            if (jsonContent.has("error")) {
                                int errorCode = 0;
                                String errorContent;

                                appendLogRequest("CONFIRM_PAYMENT error server");
                                try {
                                    JSONObject errorObj = jsonContent.getJSONObject("error");
                                    errorCode = errorObj.getInt("code");
                                    errorContent = context.getString(R.string.error) + " "
                                            + String.format("%02d", errorCode)
                                            + ": "
                                            + LibError
                                            .getErrorMsg(
                                                    errorObj.getInt("code"),
                                                    context);
                                    DataError errorChild = new DataError(errorCode);
                                    // Code 2002 is handled like a transport failure: type 8 with
                                    // the timeout message, and no void when trxType is "1". Every
                                    // other server code voids the transaction under type 10,
                                    // whatever the trxType.
                                    if (errorObj.getInt("code") == 2002) {
                                        errorChild.setMsg(context.getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT));
                                        checkVoidFailOrShowDialogByTrxType(8, errorChild);
                                    } else {
                                        errorChild.setMsg(errorContent);
                                        runVoidFailedTransaction(10, true, errorChild); // show dialog & void
                                    }
                                } catch (JSONException e) {
                                    // If the error object cannot be read, the transaction is
                                    // voided with type 8 and a generic retry message.
                                    e.printStackTrace();
                                    errorContent = context.getString(R.string.error_try_again);
                                    runVoidFailedTransaction(8, true, errorContent); // show dialog & void
                                }
                            } else {
                                // The server's transactionID is stored only when dataPay has none
                                // yet, so an ID set earlier is kept.
                                if (dataPay != null && TextUtils.isEmpty(dataPay.getTxId())) {
                                    dataPay.setTxId(JsonParser.getDataJson(jsonContent, "transactionID"));
                                }
                                tcAdvice();
                            }
                        } catch (Exception ex) {
                            // Exceptions while decrypting or parsing, including a reply without
                            // sessionKey, take the same path as a transport failure.
                            appendLogRequest("CONFIRM_PAYMENT Exception: " + ex.getMessage());
                            ex.printStackTrace();
                            checkVoidFailOrShowDialogByTrxType(8,
                                    new DataError(0,
                                            context.getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT)
                                    )
                            );
                        }
                    }
                });
    }

    /**
     * resultVoidFail is 0 when no void was attempted, 1 when the void request succeeded and -1
     * when it failed.
     */
    private void onFailSignature(int typeFail, DataError errorParent, boolean isShowDialog, int resultVoidFail) {
        String logMsg = "onFailureSignature: typeFail=" + typeFail + " msg=" + ((errorParent == null) ? "" : errorParent.getMsg());
        if (cbResult != null)
            cbResult.onFailureSignature(typeFail, errorParent, resultVoidFail, isShowDialog);
    }


    private void onSuccessSignature() {
        if (cbResult != null) cbResult.onSuccessSignature();
    }

    /**
     * Wraps the message in a DataError with code 0 before voiding.
     */
    private void runVoidFailedTransaction(int typeFail,
                                          boolean isShowDialog, String errorMsg) {
        runVoidFailedTransaction(typeFail, isShowDialog, new DataError(0, errorMsg));
    }

    /**
     * The failure is reported only after LibVoidFail answers. Every call in this class passes
     * isShowDialog true, so LibVoidFail uses its fixed key and the void endpoint suffix.
     */
    private void runVoidFailedTransaction(final int typeFail, final boolean isShowDialog, final DataError errorParent) {
        appendLogRequest("VOID_FAILED_TRANSACTION");
        new LibVoidFail(context, dataPay.getAmount(), dataPay.getUdid(), new LibVoidFail.ItfResultVoidFail() {

            @Override
            public void onResultVoidFail(boolean isSuccess) {
                appendLogRequest("VOID_FAILED_TRANSACTION result: " + (isSuccess ? "ok" : "false"));
                onFailSignature(typeFail, errorParent, isShowDialog, isSuccess ? 1 : -1);
            }
        }).runVoidFailedTransaction(isShowDialog, errorParent);
    }

    /**
     * onFailureSignature receives typeFail 8, 10, 12 or 14 from this class; appendLogSignature
     * receives step markers and error texts.
     */
    public interface ItfResultSignature {

        void onSuccessSignature();

        void onFailureSignature(int typeFail, DataError errorParent, int resultVoidFail, boolean isShowDialog);

        void appendLogSignature(String response);
    }
}
