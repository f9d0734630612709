/*
 * Sends JSON records to an HTTP endpoint in the JSON envelope used by Kafka REST proxies. A single
 * shared instance builds its own Retrofit client whose interceptor sets the Kafka JSON content
 * type on every request. The record overloads feed into one another: the JSONObject forms wrap the
 * payload in the records envelope and pass it on as a string, and the string form posts it
 * asynchronously. Results are handled only inside the callbacks, so callers never learn whether a
 * push succeeded.
 */
package vn.galvevik.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.galvevik.model.EndpointFastCar;

public class KafkaClient {
    public static final String TAG = "KafkaClient";
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built instance
     * to another thread.
     */
    public static volatile KafkaClient sInstance;
    public KafkaService service;

    /**
     * Builds a new client on each call; the constructor calls it once per KafkaClient.
     */
    public static synchronized Retrofit createRetrofit() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Overwrites any Content-Type header on every outgoing request, so all calls through this
        // client are labelled as Kafka JSON.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.header("Content-Type", "application/vnd.kafka.json.v2+json");
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        // Both connect and read time out after 5 seconds, so a slow endpoint fails fast into
        // onFailure.
        httpClient.connectTimeout(5, TimeUnit.SECONDS);
        httpClient.readTimeout(5, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit requires a base URL; each KafkaService call passes its own @Url, and an
        // absolute one replaces this base.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl("http://localhost")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }


    public KafkaClient() {
        Retrofit retrofit = createRetrofit();
        service = retrofit.create(KafkaService.class);
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static KafkaClient getInstance() {
        if (sInstance == null) {
            synchronized (KafkaClient.class) {
                if (sInstance == null) {
                    sInstance = new KafkaClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Wraps the payload as {"records":[{"value": payload}]} and sends it to the address stored
     * under the kafka-driver config key; any JSON or lookup exception is printed and the record is
     * dropped.
     */
    public void record(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObjectValue = new JSONObject();
            jsonObjectValue.put("value", jsonObject);
            JSONObject jsonObjectRecord = jsonObjectValue;
            jsonArray.put(jsonObjectRecord);
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("records", jsonArray);
            record(EndpointFastCar.getEndPointkey("fmm.cfg.kafka-driver"), jsonObjectRequest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same records envelope as the single-argument form but posts it to the given
     * server instead of the configured endpoint.
     */
    public void record(String server,JSONObject jsonObject) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObjectValue = new JSONObject();
            jsonObjectValue.put("value", jsonObject);
            JSONObject jsonObjectRecord = jsonObjectValue;
            jsonArray.put(jsonObjectRecord);
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("records", jsonArray);
            record(server, jsonObjectRequest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enqueues the request and returns at once, so the outcome is known only inside the callbacks
     * below.
     */
    public void record(String url, String body) {
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/vnd.kafka.json.v2+json"));
        service.post(url, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                String message = "Push failed: " + throwable;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply counts as a failure and is passed to onFailure with a null
                // throwable, so its message ends in "null".
                if (response.isSuccessful()) {
                    try {
                        String message = "Pushed: " + response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                    onFailure(call, null);
            }
        });
    }
}
