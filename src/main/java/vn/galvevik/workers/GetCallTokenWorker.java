/*
 * Background WorkManager job that refreshes the token used for calls: it needs a stored voiceId,
 * asks the server for a new token, falls back to the previously saved one if the request yields
 * none, saves whichever token it ends up with and then reconnects the call layer with it.
 */
package vn.galvevik.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;

import mobi.sytario.call.AppCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.network.ApiClient;

public class GetCallTokenWorker extends Worker {
    public static final String TAG = "GetCallTokenWorker";

    public GetCallTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Lấy callToken từ Server
     */
    private String getCallToken(String voiceId, long sytarioId, int milatroEnabled){
        // Stays null unless the server answers successfully with result true, so any HTTP error,
        // missing body or thrown exception makes the caller fall back to the saved token.
        String callToken = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", voiceId);
            jsonObject.put("sytarioId", sytarioId);

            // execute() blocks until the response arrives, which works here because doWork runs
            // off the main thread.
            Response<CloudResponseBody> response = ApiClient.getApiService().getCallMilatroToken(EndpointFastCar.getEndPointkey("fmm.mur.stge.gen-token"),
                    RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).execute();

            if (response.isSuccessful() && response.body() != null && response.body().isResult()){

                // Expects data to be an object with a string "token" field; any other shape throws
                // and is caught, leaving the token null.
                JsonObject jDataObj = response.body().getData().getAsJsonObject();
                callToken = jDataObj.get("token").getAsString();
            }
            String.valueOf("getCallToken, voiceId=" + voiceId + ", milatroEnabled=" + milatroEnabled + ", sytaRioId=" + sytarioId + ", token=" + callToken);
        }catch (Exception e){
            String.valueOf(e);
        }
        return callToken;
    }

    private void startCallConnection(Context context, String callToken){
        AppCall.initConnectionToCallControl(context, callToken, DataStoreApp.getInstance(getApplicationContext()).getRegisterId());
    }

    @NonNull
    @Override
    public Result doWork() {
        // Chỉ lấy token khi đã có voiceId
        DataStoreApp dataStoreApp = DataStoreApp.getInstance(getApplicationContext());
        String voiceId = dataStoreApp.getVoiceId();
        if (TextUtils.isEmpty(voiceId)) {
            return Result.failure();
        }

        //Lấy token từ Server
        String callToken = getCallToken(voiceId, dataStoreApp.getSytarioId(), dataStoreApp.getStringEEnabled());

        // Example: a network failure returns null here, so a token saved by an earlier run is
        // reused; only when neither exists does the job fail.
        if (TextUtils.isEmpty(callToken)) {
            callToken = dataStoreApp.getCallToken();
        }
        if (TextUtils.isEmpty(callToken)) {
            return Result.failure();
        }

        //Lưu lại token vào bộ nhớ máy
        dataStoreApp.saveCallToken(callToken);
        //Kết nối lại đến Milatro
        startCallConnection(getApplicationContext(), callToken);
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
