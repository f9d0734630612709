/*
 * Finishes a card payment for a caller that supplies an Intent, a Context and an ItfResultPay.
 * initialize reads the amount, device id, transaction type and signature flag from the Intent, and
 * the handle and fail methods turn server JSON or error codes into DataPay or DataError results. A
 * successful sale either goes straight to onSuccessPay or, when libHandlerSignature is set, first
 * passes through LibSignature and an optional signature dialog. Failures all go through
 * returnFailurePayment, which tags each result with a failure type, a void-fail status and a
 * relogin flag; timeouts may first void the failed transaction through LibVoidFail. Both outcome
 * paths set stageProcess to STAGE_PROCESS_END, and optional log lines go to an ItfAppendLog
 * callback.
 */
package com.ps.mpos.lib.core.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.DataError;
import com.ps.mpos.lib.core.model.DataPay;
import com.ps.mpos.lib.core.model.LibError;
import com.ps.mpos.lib.util.PayUtils;
import com.ps.mpos.lib.util.Utils;
import com.ps.mpos.lib.view.DialogBaseSignature;
import com.ps.mpos.lib.view.DialogNewSignature;
import com.ps.mpos.lib.view.DialogSignature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public and mutable. intent must be assigned before initialize, loadAmount,
 * handleSuccessSale, handleDomesticSale, handleInternationalSale or putTrxFields runs, because
 * they read it without a null check.
 */
public class LibReaderController {
    public Intent intent;
    /**
     * amount stays the raw intent string. udid and trxType are filled by initialize, and trxType
     * falls back to "1" when the extra is absent or empty.
     */
    public String amount, udid, trxType;
    public String moreInfoOfTrans;
    public Context context;

    /**
     * Optional sink; while it is null, appendLog drops every line silently.
     */
    public ItfAppendLog logCallback;

    public interface ItfAppendLog {
        enum TypeLog {
            request,
            action
        }

        void appendLog(TypeLog typeLog, String log);
    }

    private void appendLog(ItfAppendLog.TypeLog typeLog, String log) {
        if (logCallback != null) {
            logCallback.appendLog(typeLog, log);
        }
    }

    public void logAction(String msg) {
        appendLog(ItfAppendLog.TypeLog.action, msg);
    }

    /**
     * Reads error.code from a server response and writes an action log with the request payload. A
     * missing or malformed error object is caught and only printed, so nothing is logged.
     */
    public void logServerError(JSONObject jo, String param) {
        try {
            JSONObject error = jo.getJSONObject("error");
            int errorCode = error.getInt("code");
            // Only these three codes produce a log line; any other code returns without logging.
            if (errorCode == 10007 || errorCode == 8102 || errorCode == 10001) {
                // Every space is stripped from the payload, so " a b " becomes "ab" before the
                // <--end marker is appended.
                logAction("error:" + errorCode + " data:" +
                        param.trim().replace(" ", "") + "<--end");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void logRequest(String msg) {
        appendLog(ItfAppendLog.TypeLog.request, msg);
    }

    /**
     * In this class, typeFailure is STAGE_SALE_TIMEOUT_SESSION, STAGE_SALE_TIMEOUT_REQUEST,
     * STAGE_SALE_FAILURE or whatever LibSignature reports, and typeVoidFail is a
     * STATUS_VOID_FAIL_* value.
     */
    public interface ItfResultPay {
        void onFinishWithTypeError(int typeError);

        void onFailPay(DataPay dataPay, DataError dataError, int typeFailure, int typeVoidFail, boolean relogin);

        void onSuccessPay(DataPay dataPay);
    }

    public ItfResultPay resultCallback;
    public String logTag = "LibReaderController";

    /**
     * These are values for stageProcess, and their numbers do not follow processing order. Within
     * this class only STAGE_SIGNATURE and STAGE_PROCESS_END are ever assigned; the rest are set by
     * code that writes the public field.
     */
    public static final int STAGE_PROCESS_START_EMV = 11;

    public static final int STAGE_SALE_FAILURE = 2;

    public static final int STAGE_TC_ADVICE_FAILURE = 12;

    public static final int STAGE_PROCESS_START_MAGSTRIPE = 3;
    public static final int STAGE_RUN_SCRIPT_FAILURE = 4;
    public static final int STAGE_PROCESS_MAGSTRIPE_SALE = 5;
    public static final int STAGE_RUN_REVERSE_ONLINE = 6;
    public static final int STAGE_CONFIRM_PAYMENT_FAILURE = 8;
    public static final int STAGE_CONFIRM_PAYMENT_FAIL_SERVER = 10;
    public static final int STAGE_TC_ADVICE_FAIL_SERVER = 14;
    public static final int STAGE_PROCESS_NONE = 0;
    public static final int STAGE_PROCESS_START = 1;

    /**
     * Shared progress marker, readable through getCurrStageProcess. Every success or failure
     * report resets it to STAGE_PROCESS_END.
     */
    public int stageProcess = STAGE_PROCESS_NONE;


    /**
     * Combines server sale data, card data and intent extras into a DataPay, then either starts
     * the signature step or reports success at once, depending on libHandlerSignature.
     */
    public void handleSuccessSale(JSONObject jData, JSONObject jCardInfo, String typeCard) {
        String description = intent.getStringExtra("mp.it.V_DESCRIPTION");
        String email = intent.getStringExtra("mp.it.V_EMAIL");

        // String.valueOf turns a null amount into the text "null" rather than throwing.
        String amount = String.valueOf(this.amount);
        String trxRequestId = JsonParser.getDataJson(jData, "transactionRequestID");
        String trxId = JsonParser.getDataJson(jData, "transactionID");
        String amountTrans = JsonParser.getDataJson(jData, "amount");

        String pan = JsonParser.getDataJson(jCardInfo, "pan");
        String applicationLabel = JsonParser.getDataJson(jCardInfo, "applicationLabel");
        String cardHolderName = JsonParser.getDataJson(jCardInfo, "cardHolderName");
        String authCode = JsonParser.getDataJson(jCardInfo, "authCode");
        String invoiceNumber = JsonParser.getDataJson(jCardInfo, "invoiceNumber");

        Utils.LOGD(logTag, "onSuccessSale: trId=" + trxRequestId + " txid=" + trxId +
                " amount=" + amountTrans + " pan=" + pan + " label=" + applicationLabel
                + " name=" + cardHolderName + " authCode=" + authCode + " invoice=" + invoiceNumber);
        logAction(" name:" + cardHolderName + " ----label:" + applicationLabel + " ----amount: " + amountTrans);

        // The requested amount from the intent is passed here, not amountTrans from the response;
        // amountTrans is only logged.
        DataPay dataPay = new DataPay(String.valueOf(trxRequestId), trxId, amount, pan, applicationLabel,
                cardHolderName, email, description, udid, trxType);
        dataPay.setAuthCode(authCode);
        dataPay.setInvoiceNumber(invoiceNumber);
        dataPay.setTypeCard(typeCard);
        if (libHandlerSignature) {
            startSignature(dataPay);
        } else {
            returnSuccessPayment(dataPay);
        }
    }

    public void handleDomesticSale(JSONObject jData, JSONObject jCardInfo) {
        handleSuccessSale(jData, jCardInfo, "1");
    }

    public void handleInternationalSale(JSONObject jData, JSONObject jCardInfo) {
        handleSuccessSale(jData, jCardInfo, "2");
    }

    /**
     * Reports the error with typeFailure STAGE_SALE_TIMEOUT_SESSION and relogin true, and no void
     * is run.
     */
    public void failWithError(DataError error) {
        stageProcess = STAGE_PROCESS_END;
        returnFailurePayment(null, error, STAGE_SALE_TIMEOUT_SESSION, STATUS_VOID_FAIL_NO_RUN, true);
    }

    /**
     * Builds the message from LibError, then reports it as a plain sale failure with relogin
     * false.
     */
    public void failWithErrorCode(int errorCode) {
        DataError dataError = new DataError(errorCode);
        dataError.setMsg(LibError.getErrorMsg(errorCode, context));
        failWithDataError(dataError);
    }

    /**
     * Unlike failWithErrorCode, this goes through failWithError, so the caller receives relogin
     * true and STAGE_SALE_TIMEOUT_SESSION.
     */
    public void failWithErrorText(String error) {
        DataError dataError = new DataError(error);
        failWithError(dataError);
    }

    public void failWithDataError(DataError error) {
        stageProcess = STAGE_PROCESS_END;
        returnFailurePayment(null, error, STAGE_SALE_FAILURE, STATUS_VOID_FAIL_NO_RUN, false);
    }

    /**
     * The single exit for every failure: it logs the outcome, marks the process ended and forwards
     * to onFailPay. With no callback, the result is lost apart from a warning log.
     */
    private void returnFailurePayment(DataPay dataPay, DataError dataError, int typeFailure, int statusVoidFail, boolean relogin) {
        logAction("returnFailurePayment:" + " typeF=" + typeFailure + " typeVoidF=" + statusVoidFail
                + " relogin=" + relogin + " msg:" + (dataError == null ? "" : dataError.getMsg()));
        stageProcess = STAGE_PROCESS_END;
        if (resultCallback != null) {
            resultCallback.onFailPay(dataPay, dataError, typeFailure, statusVoidFail, relogin);
        } else {
            Utils.LOGW(logTag, "onFailPay -- not listener callback");
        }
    }

    private void returnSuccessPayment(DataPay dataPay) {
        stageProcess = STAGE_PROCESS_END;
        if (resultCallback != null) {
            resultCallback.onSuccessPay(dataPay);
        } else {
            Utils.LOGW(logTag, "onSuccessSale but not listener callback");
        }
    }

    /**
     * Read only by handleTimeout, and only when trxType is not "2"; voidFail itself never checks
     * it.
     */
    public boolean needRunVoidFail = true;
    /**
     * When true, handleServerError prefixes the message with the error label and numeric code.
     */
    public boolean showErrorCodeInMsg = true;

    /**
     * Uses the public transactionId, pan and cardHolderName fields, which stay "" unless a caller
     * sets them first.
     */
    private void runVoidFailedTransaction(boolean relogin, DataError error, int typeFailure) {
        voidFail(typeFailure, transactionId, pan, cardHolderName, relogin, error);
    }

    /**
     * Colour and icon values are passed unchanged to the signature dialog; 0 is what the dialog
     * receives when no setter has been called.
     */
    public int TITLE_BG_COLOR = 0;
    public int TITLE_TEXT_COLOR = 0;
    public int INFO_BG_COLOR = 0;
    public int INFO_TEXT_COLOR = 0;
    public boolean useNewSignature = false;
    public int CONTINUE_BG_ICON = 0;

    public LibReaderController(Context context) {
        this.context = context;
    }

    public static final int STAGE_PROCESS_WAIT_INPUT_PIN = 7;
    public static final int STAGE_PROCESS_END = 20;
    public static final int STAGE_SIGNATURE = 19;

    // stage thuc hien tren emv
    public static final int STAGE_PROCESS_EMV_SALE = 13;
    public static final int STAGE_PROCESS_EMV_RUN_SCRIPT = 15;
    public static final int STAGE_PROCESS_EMV_CONFIRM = 17;

    // stage thuc hien tren magStripe
    public static final int STAGE_PROCESS_MAGSTRIPE_PIN = 9;

    // typeVoid = 1:  thuc hien void successful; typeVoid = -1: thuc hien void failure;
    // typeVoid = 0: khonog chay void
    public static final int STATUS_VOID_FAIL_NO_RUN = 0;
    /**
     * Passed as typeVoidFail: voidFail sends RUN_SUCCESS or RUN_FAILURE according to the
     * LibVoidFail result, and every other failure path sends NO_RUN.
     */
    public static final int STATUS_VOID_FAIL_RUN_FAILURE = -1;
    public static final int STATUS_VOID_FAIL_RUN_SUCCESS = 1;

    public static final int STATUS_FINISH_AR_CANCEL_PIN = 1;
    public static final int STATUS_FINISH_PR_NOT_SUPPORT_BT = 2;
    public static final int STATUS_FINISH_PR_ABORTED_EXP = 3;
    public static final int STATUS_FINISH_PR_CANCELED_EXP = 4;
    public static final int STATUS_FINISH_PR_DENIED_EXP = 5;
    public static final int STATUS_FINISH_PR_EXCEPTION = 6;
    public static final int STATUS_FINISH_PR_PIN_LENGTH = 7;

    public LibSignature libSignature;

    /**
     * Returns "" instead of throwing when no context is set.
     */
    public String getString(int id) {
        String result = "";

        if (context != null)
            result = context.getString(id);

        return result;
    }

    public String getFormattedString(int id, String... formatArgs) {
        String result = "";
        if (context != null) {
            // A null varargs array is replaced by a single empty-string argument, so a format with
            // one placeholder still resolves.
            result = context.getString(id, formatArgs == null ? new Object[]{""} : formatArgs);
        }

        return result;
    }

    /**
     * context must be an Activity, otherwise the cast throws ClassCastException. A null context or
     * runnable makes the call a no-op.
     */
    public void runOnUi(Runnable runnable) {
        if (context != null && runnable != null)
            ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * The dialog is made non-cancelable so the flow can only leave through the callback, where the
     * signature is passed to confirmPayment. It is shown through the Activity's fragment manager,
     * so context must be an Activity.
     */
    private void showDialogSignature(DialogBaseSignature dialog) {
        Utils.LOGD(logTag, "showDialogSignature: ");
        Context aContext = context;
        Activity activity = ((Activity) aContext);

        dialog.setCancelable(false);
        dialog.setTITLE_BG_COLOR(TITLE_BG_COLOR);
        dialog.setTITLE_TEXT_COLOR(TITLE_TEXT_COLOR);
        dialog.setINFO_BG_COLOR(INFO_BG_COLOR);
        dialog.setINFO_TEXT_COLOR(INFO_TEXT_COLOR);
        dialog.setCONTINUE_BG_ICON(CONTINUE_BG_ICON);
        dialog.setMoreInfo(moreInfoOfTrans);
        dialog.setCallback(new DialogBaseSignature.ItfHandlerActionSignature() {
            @Override
            public void appendLog(String msg) {
                logAction(msg);
            }

            @Override
            public void sendSignature(String signature, int typeSignature) {
                // Relies on libSignature, which startSignature assigns before it builds the
                // dialog.
                libSignature.confirmPayment(signature, typeSignature);
            }
        });
        dialog.show(activity.getFragmentManager(), "DialogSignature");

    }

    public int getCurrStageProcess() {
        return stageProcess;
    }

    public boolean libHandlerSignature = true;

    /**
     * Creates the LibSignature that confirms the payment and then reports success or failure for
     * the same dataPay. If PayUtils decides the amount needs no signature, confirmation runs at
     * once without a dialog.
     */
    public void startSignature(final DataPay dataPay) {
        stageProcess = STAGE_SIGNATURE;
        libSignature = new LibSignature(context, dataPay, new LibSignature.ItfResultSignature() {
            @Override
            public void appendLogSignature(String msg) {
                logAction(msg);
            }

            @Override
            public void onFailureSignature(int typeFailure, DataError dataError, int typeFailVoid,
                                           boolean relogin) {
                returnFailurePayment(dataPay, dataError, typeFailure, typeFailVoid, relogin);
            }

            @Override
            public void onSuccessSignature() {
                returnSuccessPayment(dataPay);
            }
        });
        if (new PayUtils().checkSkipSignature(context, dataPay.getAmount())) {
            // A null signature with type 1 is sent on the skip path; the dialog path passes
            // whatever type the dialog supplies.
            libSignature.confirmPayment(null, 1);
        } else {
            DialogBaseSignature dialog;
            if (useNewSignature) {
                dialog = DialogNewSignature.newInstance(dataPay);
            } else {
                dialog = DialogSignature.newInstance(dataPay);
            }
            showDialogSignature(dialog);
        }
    }

    public boolean autoSelectApp = false;

    /**
     * Turns a server error object into a DataError message. For example, with showErrorCodeInMsg
     * true and code 5 the message is the error label, then " 5: ", then LibError's text.
     */
    public void handleServerError(JSONObject response) {
        try {
            DataError dataError = new DataError();
            JSONObject jError = response.getJSONObject("error");
            int errorCode = jError.getInt("code");
            String msg = (showErrorCodeInMsg ? getString(R.string.error) + " " + errorCode + ": " : "")
                    + LibError.getErrorMsg(jError.getInt("code"), context);
            logRequest(">>error in server: code=" + errorCode + " -->" + msg);

            dataError.setErrorCode(errorCode);
            dataError.setMsg(msg);
            // Code 2002 goes through failWithError, which sets relogin true; every other code is a
            // plain sale failure.
            if (errorCode == 2002) {
                failWithError(dataError);
            } else {
                failWithDataError(dataError);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            logRequest(">>error parse JsonError from server: " + e1.getMessage());
            failWithMessage(getString(R.string.error_try_again));
        }
    }

    /**
     * A null or empty message falls back to the retry text, and the error code is fixed at 0.
     */
    public void failWithMessage(String message) {
        String msg = TextUtils.isEmpty(message) ?
                getString(R.string.error_try_again) :
                message;
        failWithDataError(new DataError(0, msg));
    }

    public void setAutoSelectApp(boolean autoSelectApp) {
        this.autoSelectApp = autoSelectApp;
    }

    public void setShowErrorCodeInMsg(boolean show) {
        this.showErrorCodeInMsg = show;
    }


    public String pan = "", cardHolderName = "", transactionId = "";

    /**
     * Builds a minimal DataPay from the given card fields and the current amount, udid and
     * trxType. It then asks LibVoidFail to void the transaction and reports the original error
     * only once the void result arrives.
     */
    public void voidFail(final int typeFailure, String transactionId, String pan,
                         String cardholderName, final boolean relogin, DataError error) {
        final DataPay dataPay = new DataPay("", transactionId, String.valueOf(amount),
                pan, "", cardholderName, "", "",
                udid, trxType);
        final DataError finalError = error;
        logRequest("VOID_FAILED_TRANSACTION");
        LibVoidFail libVoidFail = new LibVoidFail(context, amount, udid, new LibVoidFail.ItfResultVoidFail() {
            @Override
            public void onResultVoidFail(boolean result) {
                logRequest("VOID_FAILED_TRANSACTION result: " + (result ? "ok" : "false"));
                // true maps to STATUS_VOID_FAIL_RUN_SUCCESS (1) and false to
                // STATUS_VOID_FAIL_RUN_FAILURE (-1); typeFailure and relogin are kept from the
                // caller.
                returnFailurePayment(dataPay, finalError, typeFailure, result ? STATUS_VOID_FAIL_RUN_SUCCESS : STATUS_VOID_FAIL_RUN_FAILURE, relogin);
            }
        });
        libVoidFail.runVoidFailedTransaction(relogin, error);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    // don vi tinh cua amount
    public String currency = " VND";

    public void setCallback(ItfResultPay itfRsSale) {
        this.resultCallback = itfRsSale;
    }

    public void setCallBackSaveLog(ItfAppendLog logCallback) {
        this.logCallback = logCallback;
    }

    public void setTITLE_BG_COLOR(int TITLE_BG_COLOR) {
        Utils.LOGD(logTag, "setTITLE_BG_COLOR: " + TITLE_BG_COLOR);
        this.TITLE_BG_COLOR = TITLE_BG_COLOR;
    }

    public void setTITLE_TEXT_COLOR(int TITLE_TEXT_COLOR) {
        this.TITLE_TEXT_COLOR = TITLE_TEXT_COLOR;
    }

    public void setINFO_BG_COLOR(int INFO_BG_COLOR) {
        this.INFO_BG_COLOR = INFO_BG_COLOR;
    }

    public void setINFO_TEXT_COLOR(int INFO_TEXT_COLOR) {
        this.INFO_TEXT_COLOR = INFO_TEXT_COLOR;
    }

    public void setCONTINUE_BG_ICON(int CONTINUE_BG_ICON) {
        this.CONTINUE_BG_ICON = CONTINUE_BG_ICON;
    }

    public void setUseNewSignature(boolean useNewSignature) {
        this.useNewSignature = useNewSignature;
    }

    public void setMoreInfoOfTrans(String moreInfoOfTrans) {
        this.moreInfoOfTrans = moreInfoOfTrans;
    }

    // cho phep khong chay void_fail
    public void setNeedRunVoidFail(boolean needRunVoidFail) {
        this.needRunVoidFail = needRunVoidFail;
    }

    public void setLibHandlerSignature(boolean libHandlerSignature) {
        this.libHandlerSignature = libHandlerSignature;
    }

    public static final int REQUEST_ENABLE_BT = 1;
    public static final int REQUEST_DEVICE = 2;
    public static final int REQUEST_DEVICE_DSPREAD = 3;

    /**
     * No-op when no result callback is set.
     */
    public void finishWithTypeError(int typeError) {
        if (resultCallback != null) {
            resultCallback.onFinishWithTypeError(typeError);
        }
    }

    /**
     * Adds trxType to the request JSON, and for trxType "2" also the domestic and international
     * amounts from the intent. trxType must be non-null, which initialize guarantees.
     */
    public void putTrxFields(JSONObject jData) throws JSONException {
        if (trxType.equals("2")) {
            String intentAmountDomestic = intent.getStringExtra("mp.it.V_AMOUNT_DOMESTIC");
            String intentAmountInternational = intent.getStringExtra("mp.it.V_AMOUNT_INTERNATIONAL");
            jData.put("amountDomestic", intentAmountDomestic);
            jData.put("amountInternational", intentAmountInternational);
        }
        jData.put("trxType", trxType);
    }

    public void loadAmount() {
        amount = intent.getStringExtra("mp.it.V_AMOUNT");
    }

    /**
     * The order matters: it reads the intent extras, installs the callback, then defaults trxType
     * to "1" so later string comparisons have a value.
     */
    public void initialize(ItfResultPay call) {
        loadAmount();
        udid = intent.getStringExtra("mp.it.V_UDID");
        trxType = intent.getStringExtra("mp.it.V_TRX_TYPE");
        libHandlerSignature = intent.getBooleanExtra("mp.it.HANDLER_SIGNATURE", true);
        setCallback(call);
        if (TextUtils.isEmpty(trxType)) {
            trxType = "1";
        }
    }

    /**
     * For trxType other than "2" with needRunVoidFail false, it fails at once with
     * STAGE_SALE_TIMEOUT_REQUEST. Every other case, including all "2" transactions, runs a void
     * and later reports STAGE_SALE_TIMEOUT_SESSION with relogin true.
     */
    public void handleTimeout() {
        if (!TextUtils.equals(trxType, "2")) {
            if (!needRunVoidFail) {
                // The literal 0 equals STATUS_VOID_FAIL_NO_RUN, since no void is attempted here.
                returnFailurePayment(null, new DataError(), STAGE_SALE_TIMEOUT_REQUEST, 0, false);
                return;
            }
        }
        voidFailedWithMessage(true,
                getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT),
                STAGE_SALE_TIMEOUT_SESSION);
    }

    /**
     * Wraps the message in a DataError with code 0, then voids using the stored transaction
     * fields.
     */
    public void voidFailedWithMessage(boolean relogin, String message, int typeFailure) {
        runVoidFailedTransaction(relogin, new DataError(0, message), typeFailure);
    }

    /**
     * These are typeFailure values for onFailPay, not stageProcess values, even though 0 here
     * equals STAGE_PROCESS_NONE.
     */
    public static final int STAGE_SALE_TIMEOUT_SESSION = 0;

    public static final int STAGE_SALE_TIMEOUT_REQUEST = 1;
}
