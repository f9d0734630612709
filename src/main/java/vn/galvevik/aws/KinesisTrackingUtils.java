/*
 * Sets up a shared Kinesis client for app event tracking, with the stream name and credentials
 * fetched from a server endpoint. getInstance creates the single instance and runs init. If no
 * tracking config is cached in DataStoreApp, init POSTs device details to the publish-info
 * endpoint; when a body comes back it caches the returned data as JSON and calls initKinesis.
 * Otherwise initKinesis runs at once from the cache. initKinesis fills the static kinesisData and
 * clientBuilder that trackingEvent uses, so events reach Kinesis only after that step has run.
 */
package vn.galvevik.aws;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.kinesis.AmazonKinesisClient;
import com.amazonaws.services.kinesis.model.PutRecordRequest;
import com.amazonaws.services.kinesis.model.PutRecordResult;
import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreConfig;
import vn.galvevik.model.KinesisData;
import vn.galvevik.model.KinesisResponse;
import vn.galvevik.network.ApiClient;

public class KinesisTrackingUtils {
    public static final String TAG = "KinesisTrackingUtils";
    public static KinesisTrackingUtils kinesisTrackingUtils;
    public static AmazonKinesisClient clientBuilder;
    public static DataStoreApp dataStoreApp;
    public static Context context;
    public static KinesisData kinesisData;

    /**
     * The instance is stored before init runs. A failed config request is therefore not retried by
     * later getInstance calls for as long as this process lives.
     */
    public static KinesisTrackingUtils getInstance(Context context) {
        if (kinesisTrackingUtils == null) {
            KinesisTrackingUtils.context = context;
            dataStoreApp = new DataStoreApp(KinesisTrackingUtils.context);
            kinesisTrackingUtils = new KinesisTrackingUtils();
            kinesisTrackingUtils.init();
        }
        return kinesisTrackingUtils;
    }

    private void init() {
        if (TextUtils.isEmpty(dataStoreApp.getKinesisTracking())) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A stored value of "0" means no location is known yet, so fixed default
                // coordinates are sent instead. If anything in this block throws, the fields
                // already put are kept and the request is still sent.
                String latitude = !dataStoreApp.getCurrLat().equals("0") ? dataStoreApp.getCurrLat() : "21.0014119";
                String longitude = !dataStoreApp.getCurrLng().equals("0") ? dataStoreApp.getCurrLng() : "105.8582056";
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
                jsonObject.put("deviceId", DataStoreConfig.getInstance().getImeiStore());
                jsonObject.put("os", "android");
                jsonObject.put("appType", "driver");
                // This is the versionCode of the installed package; a lookup failure is caught
                // below along with any JSON error.
                jsonObject.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                jsonObject.put("stage", "product");
                // Epoch milliseconds do not depend on a Calendar's time zone, so the UTC zone here
                // does not change the value sent.
                jsonObject.put("createdAt", Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String requestMessage = "kinesisTrackingUtils.init() data request: " + jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            Call<KinesisResponse> call = ApiClient.getApiService().getKinesisTrackingData(vn.galvevik.utils.BuildConfig.HOST + "/api/info/action-publish", requestBody);

            call.enqueue(new Callback<KinesisResponse>() {
                @Override
                public void onResponse(Call<KinesisResponse> call, Response<KinesisResponse> response) {
                    // A null body, as for a non-2xx reply, saves nothing and leaves the Kinesis
                    // client unset.
                    if (response.body() != null) {
                        String responseMessage = "kinesisTrackingUtils.init() onResponse: " + response.body().toString();
                        KinesisResponse kinesisResponse = response.body();
                        String data = new Gson().toJson(kinesisResponse.getData());
                        // The config is cached before initKinesis reads it back, so later launches
                        // find it in init and skip the request.
                        dataStoreApp.saveKinesisTracking(data);
                        initKinesis();
                    }
                }

                @Override
                public void onFailure(Call<KinesisResponse> call, Throwable t) {
                    String failureMessage = "kinesisTrackingUtils.init(), onFailure: " + t.getMessage();
                }
            });
        } else {
            initKinesis();
        }
    }

    private void initKinesis() {
        // Reads the config from storage rather than from the response, so both init paths parse it
        // the same way.
        kinesisData = new Gson().fromJson(dataStoreApp.getKinesisTracking(), KinesisData.class);
        String dataMessage = "init() initKinesis, kinesisData: " + kinesisData.toString();

        BasicAWSCredentials credentials = new BasicAWSCredentials(kinesisData.getAccessKeyId(), kinesisData.getSecretAccessKey());
        clientBuilder = new AmazonKinesisClient(credentials);
        clientBuilder.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
    }

    public void trackingEvent(String data) {
        // Each event gets a new thread because putRecord blocks on the network. No order is kept
        // between events, and with random partition keys they may land on different shards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String startMessage = "trackingEvent start, data work: " + data;
                    PutRecordRequest putRecordRequest = new PutRecordRequest();
                    putRecordRequest.setPartitionKey(UUID.randomUUID().toString());
                    putRecordRequest.setData(ByteBuffer.wrap(data.getBytes()));
                    // Uses the static kinesisData and clientBuilder. If initKinesis has not run
                    // yet, these are null, the exception is caught and the event is dropped.
                    putRecordRequest.setStreamName(kinesisData.getStreamName());
                    PutRecordResult putRecordsResult = clientBuilder.putRecord(putRecordRequest);
                    String resultMessage = "trackingEvent, putRecordsResult: " + putRecordsResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
