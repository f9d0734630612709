/*
 * Collects timestamped log lines in memory, persists them into the app's data store and uploads
 * the stored log to a server. The appendLog* methods all funnel into appendLog, which tags each
 * line as ACT, REQ, RES or EXE. saveLog flushes the buffer to the store and starts a fresh one.
 * pushLog flushes, sends the whole stored text as a JSON description and, on success, trims the
 * part that was sent. A shared instance comes from getInstance, and push results reach the
 * registered OnResultPushLog callback.
 */
package vn.galvevik.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixlero.core.Devices;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.Config;

public class SaveLogController {
    public static final String FAILURE = " failure ";
    public static final String SUCCESS = " success ";
    public static final String TIMEOUT = " timeout ";
    /**
     * Each entry becomes one line of the form time | tag | info, for example "<time> | ACT | open
     * screen", ended by the platform line separator.
     */
    public static final String FORMAT_MSG = "%s | %s | %s%n";
    public static final String TEXT_ACTION = "ACT";
    public static final String TEXT_RESPONSE = "RES";
    public static final String TEXT_REQUEST = "REQ";
    public static final String TEXT_EXCEPTION = "EXE";
    public static final String LOG_CRASH = "____LOG_CRASH____\n";
    public static final String LOG_VOID_FAIL_TRANS = "____LOG_VOID_FAIL_TRANS____\n";

    public String tag = "SaveLogController";
    public Context context;
    public DataStoreApp dataStore;
    public String osVersion = "";
    public String deviceName = "";
    /**
     * Empty while the current buffer has no date header yet; the first appendLog after each reset
     * sets it.
     */
    public String logDate = "";
    public OnResultPushLog callback;
    /**
     * In-memory buffer of lines not yet saved; every flush replaces it with a new empty builder.
     */
    public StringBuilder logBuilder;

    public static SaveLogController instance;

    public SaveLogController(Context context) {
        this.context = context;
        initLogData();
    }

    /**
     * Synchronized so concurrent callers get one instance. The given context is used only when no
     * instance exists or the existing one has a null context; otherwise it is ignored.
     */
    public static synchronized SaveLogController getInstance(Context context) {
        Utils.LOGD("SaveLogController", "getInstance:");
        if (instance == null || instance.isContextNull()) {
            instance = new SaveLogController(context);
            Utils.LOGD("SaveLogController", "new object");
        }
        return instance;
    }

    /**
     * Created on first use by saveLog or pushLog rather than in the constructor.
     */
    private void initDataStore() {
        if (dataStore == null) {
            dataStore = new DataStoreApp(context);
        }
    }

    /**
     * Resetting logDate together with the buffer makes the next appended line start a new date
     * header.
     */
    private void initLogData() {
        logDate = "";
        logBuilder = new StringBuilder();
    }

    /**
     * Does nothing when logBuilder is null.
     */
    public void appendLog(String tag, String info) {
        if (logBuilder != null) {
            // The "**<date>" header is written once per buffer, before its first entry, so every
            // flushed block opens with its date.
            if(TextUtils.isEmpty(logDate)) {
                logDate = Utils.convertTimestamp(System.currentTimeMillis(), 2);
                logBuilder.append(String.format("**%s%n", logDate));
            }
            logBuilder.append(String.format(FORMAT_MSG, Utils.convertTimestamp(System.currentTimeMillis(), 5), tag, info));
        }
    }

    public void appendLogAction(String info) {
        appendLog(TEXT_ACTION, info);
    }

    /**
     * Arrays.toString wraps the values, so ("a", "b") is logged as "[a, b]"; a call with a single
     * String resolves to the overload above instead. sanitizeDescription later strips these
     * brackets and commas.
     */
    public void appendLogAction(String... info) {
        appendLog(TEXT_ACTION, Arrays.toString(info));
    }

    public void saveLog(StringBuilder info) {
        if (info != null) {
            saveLog(info.toString());
        }
    }

    /**
     * Appends to the stored text after a newline, so stored blocks accumulate until a successful
     * push trims them; null or empty input leaves the store untouched.
     */
    public void saveLog(String info) {
        initDataStore();
        if (!TextUtils.isEmpty(info) && dataStore != null) {
            String oldData = dataStore.getLogData();
            String newData = oldData + "\n" + info;
            dataStore.saveLogData(newData);
        }
    }

    public void appendLogException(String pTAG, String error) {
        appendLog(TEXT_EXCEPTION, pTAG + " -- " + error);
    }

    public void appendLogException(String error) {
        appendLog(TEXT_EXCEPTION, error);
    }

    public void appendLogExceptionTimeout(String tag) {
        appendLogException(TIMEOUT + tag);
    }

    /**
     * The body bytes are decoded with the platform default charset and logged under the REQ tag;
     * tag "login" with a null body gives "login:>>".
     */
    public void appendLogFail(String tag, byte[] responseBody) {
        String response = responseBody != null ? new String(responseBody) : "";
        appendLog(TEXT_REQUEST, tag + ":>>" + response);
    }

    public void appendLogRequestApi(String... info) {
        appendLog(TEXT_REQUEST, Arrays.toString(info));
    }

    public void appendLogRequestApiFail(String requestName, byte[] responseBody) {
        appendLogFail(requestName, responseBody);
    }

    public void appendLogResponse(String info) {
        appendLog(TEXT_RESPONSE, info);
    }

    public void appendLogResponseFail(String tag) {
        appendLog(TEXT_RESPONSE, FAILURE + tag);
    }

    public void appendLogResponseSuccess(String tag) {
        appendLog(TEXT_RESPONSE, SUCCESS + tag);
    }

    public boolean isContextNull() {
        return context == null;
    }

    /**
     * Reports failure without sending anything when there is no context or store, or when both the
     * buffer and the stored log are empty. Because && binds tighter than ||, a non-empty buffer
     * alone is enough to proceed.
     */
    public void pushLog() {
        initDataStore();
        if (context == null || dataStore == null
                || (logBuilder == null || logBuilder.length() == 0) && TextUtils.isEmpty(dataStore.getLogData())) {
            Utils.LOGD(tag, "--no logdata or dataStore is null----");
            callOnFailureLog();
            return;
        }

        // Flushing first moves pending lines into the store, so the snapshot taken next includes
        // them.
        saveLog();
        // This snapshot is what gets sent; lines stored while the request is in flight come after
        // it and survive the trim on success.
        final String sentLog = dataStore.getLogData();

        PackageInfo packageInfo = null;
        try {
            // If the package lookup fails, the version is reported as "(null)" and the push still
            // goes ahead.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Utils.LOGE(tag, "pushLog: ", e);
        }

        StringEntity myEntity = null;
        try {
            osVersion = "android " + Build.VERSION.RELEASE;
            deviceName = Devices.getDeviceNameBest();
            // The payload is this header line, then a newline, then the whole stored log, sent as
            // one description string.
            String deviceInfo = dataStore.getDriverId() + "-m=" + dataStore.getMobile()
                    + " veNumber=" + dataStore.getVehicleNumber()
                    + " veId=" + dataStore.getVehicleId();
            String logInfo = " DRI-uId: " + PrefLibTV.getUserId(context) + " dId: " + deviceInfo
                    + " ,model: " + deviceName + " ,App ver: " + (packageInfo == null ? "(null)" : packageInfo.versionCode)
                    + " ,os: " + osVersion + " (" + Build.VERSION.SDK_INT + ")" + "\n" + sentLog;
            JSONObject data = new JSONObject();
            data.put("serviceName", "SAVE_LOG_ACTION");
            data.put("os", "android");
            // Sanitizing runs on the combined header and log text just before it goes into the
            // JSON.
            logInfo = sanitizeDescription(logInfo);
            data.put("description", logInfo);
            Utils.LOGD("Data: ", data.toString());
            myEntity = new StringEntity(data.toString(), "UTF-8");
        } catch (JSONException e) {
            Utils.LOGE(tag, "pushLog: ", e);
        } catch (OutOfMemoryError exc) {
            dataStore.saveLogData("");
        }
        final MposRestClient restClient = MposRestClient.getInstance(context);
        restClient.post(context, Config.SYS_CONFIG, myEntity, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Utils.LOGD(tag, "saveLog success:" + new String(responseBody));
                // The uploaded part of the stored log is removed only on success. On failure it is
                // kept and included again in the next push.
                String current = dataStore.getLogData();
                // Only the leading snapshot is cut: with sentLog "\nA" and stored "\nA\nB", "\nB"
                // remains. If the store no longer starts with the snapshot, it is written back
                // unchanged.
                dataStore.saveLogData(current != null && sentLog != null && current.startsWith(sentLog)
                        ? current.substring(sentLog.length()) : current);
                if (callback != null) {
                    callback.onSuccessPushLog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Reports through the same failure path used when there is nothing to send.
                Utils.LOGD(tag, "saveLog error:" + error.getMessage());
                callOnFailureLog();
            }
        });
    }

    /**
     * With an empty buffer nothing is added to the store, because saveLog(String) skips empty
     * text; the buffer is still reset.
     */
    public void saveLog() {
        if (logBuilder != null) {
            saveLog(logBuilder);
            initLogData();
        }
    }

    public void setCallback(OnResultPushLog callback) {
        this.callback = callback;
    }

    /**
     * Strips brackets and commas, turns " | " into "|" and collapses runs of spaces: "t | ACT |
     * [x, y]" becomes "t|ACT|x y". Commas in the header are removed as well.
     */
    public String sanitizeDescription(String logInfo) {
        logInfo = logInfo.replace("[", "");
        logInfo = logInfo.replace("]", "");
        logInfo = logInfo.replace(",", "");
        logInfo = logInfo
                .replace(" | ", "|")
                .replaceAll("[ ]+", " ");
        return logInfo;
    }

    public interface OnResultPushLog {
        void onSuccessPushLog();

        void onFailurePushLog();
    }

    /**
     * Shared by the precondition check and the HTTP error callback; does nothing when no callback
     * is set.
     */
    private void callOnFailureLog() {
        if (callback != null) {
            callback.onFailurePushLog();
        }
    }
}
