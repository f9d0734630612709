package vn.galvevik.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.header("Accept", "application/json");
                String token = getToken();
                if (original.header("Authorization") == null && !TextUtils.isEmpty(token)) {
                    requestBuilder.header("Authorization", token);
                }
                return chain.proceed(requestBuilder.build());
            });
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            httpClient.readTimeout(30, TimeUnit.SECONDS);
            httpClient.writeTimeout(60, TimeUnit.SECONDS);

            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .baseUrl(BuildConfig.HOST + "/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Callbacks run on the main thread, as Retrofit does by default on a device,
                    // also where it does not detect Android (a JVM host).
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    public static synchronized ApiInterface getApiService() {
        if (apiService == null) {
            apiService = getClient().create(ApiInterface.class);
        }
        return apiService;
    }

    private static String getToken() {
        try {
            return MyApplication.getInstance().getDataStoreApp().getAccessToken();
        } catch (Exception e) {
            return null;
        }
    }
}
