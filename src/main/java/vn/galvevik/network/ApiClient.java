package vn.galvevik.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.galvevik.data.MyApplication;
import vn.galvevik.utils.BuildConfig;

/**
 * Shared Retrofit client of the partner API. Every request carries the partner access token that
 * the login stored in DataStoreApp ("Bearer ..."), as its Authorization header, unless the
 * request set one itself. Callers pass absolute addresses through @Url.
 */
public class ApiClient {
    public static Retrofit retrofit;
    public static ApiInterface apiService;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(ApiClient::getToken, 60);
        }
        return retrofit;
    }

    /**
     * A client on this machine's API whose requests carry the token given as their Authorization
     * header, unless a request set one itself.
     */
    public static Retrofit build(Callable<String> token, int writeTimeoutSeconds) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.header("Accept", "application/json");
            String value;
            try {
                value = token.call();
            } catch (Exception e) {
                value = null;
            }
            if (original.header("Authorization") == null && !TextUtils.isEmpty(value)) {
                requestBuilder.header("Authorization", value);
            }
            return chain.proceed(requestBuilder.build());
        });
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS);

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(BuildConfig.HOST + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Callbacks run on the main thread, as Retrofit does by default on a device,
                // also where it does not detect Android (a JVM host).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static synchronized ApiInterface getApiService() {
        if (apiService == null) {
            apiService = getClient().create(ApiInterface.class);
        }
        return apiService;
    }

    private static String getToken() {
        return MyApplication.getInstance().getDataStoreApp().getAccessToken();
    }
}
