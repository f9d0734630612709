package vn.galvevik.common;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.control.MposRestClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.Config;

/**
 * Opens the driver's session with the server: serviceName DRIVER_INIT_SESSION on Config.API_ML_2,
 * the service the statistics tab calls again once a vehicle is chosen. Like the other API_ML_2
 * replies, the answer carries {"error": {"code", "message"}} where code 1000 means success; a
 * "sessionKey" in it is kept in DataStoreApp, and the session's cookie in the cookie store of the
 * client every other API_ML_2 call goes through. The outcome is reported once, through
 * CallbackInitConnection.
 */
public class InitConnectionController {
    public static final String TAG = "InitConnectionController";
    public static final String CODE_SUCCESS = "1000";

    public Context context;
    public CallbackInitConnection callback;
    public DataStoreApp dataStore;

    public InitConnectionController(Context context, CallbackInitConnection callback) {
        this.context = context;
        this.callback = callback;
        this.dataStore = DataStoreApp.getInstance(context);
    }

    public void initConnection() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceName", "DRIVER_INIT_SESSION");
            jsonObject.put("driverId", dataStore.getDriverId());
            jsonObject.put("vehicleId", dataStore.getVehicleId());
            jsonObject.put("mobile", dataStore.getMobile());
            jsonObject.put("deviceIdentifier", dataStore.getRegisterId());
            jsonObject.put("platform", Config.PLATFORM);
            jsonObject.put("versionNo", Build.VERSION.RELEASE);
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            MposRestClient.getInstance(context).post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    boolean success = false;
                    try {
                        JSONObject response = new JSONObject(new String(responseBody));
                        JSONObject error = response.optJSONObject("error");
                        success = error != null && CODE_SUCCESS.equals(error.optString("code"));
                        if (success && response.has("sessionKey")) {
                            dataStore.createSessionKey(response.getString("sessionKey"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    public interface CallbackInitConnection {
        void onFail();

        void onSuccess();
    }
}
