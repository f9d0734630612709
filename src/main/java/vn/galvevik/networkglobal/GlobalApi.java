/*
 * Sends JSON GET and POST requests through one shared Retrofit client, choosing between a primary
 * and a secondary base URL read from the application's data store. Each helper builds the URL with
 * getUrl, enqueues the call and routes the answer to a RequestCallBack. A 2xx envelope with its
 * result flag set goes to onSuccessful after the answering host is recorded, and any other answer
 * goes to onFailure. A transport failure on the primary turns on the shared secondary flag and
 * repeats the request once.
 */
package vn.galvevik.networkglobal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.galvevik.data.MyApplication;
import vn.galvevik.model.CloudResponseBody;

public class GlobalApi {
    public static final String TAG = "GlobalApi";

    /**
     * Lazily created single instance, volatile so that the double-checked locking in getInstance
     * publishes a fully built object to other threads.
     */
    public static volatile GlobalApi sInstance;

    /**
     * Retrofit proxy for GlobalApiService, built once in the constructor and used by both request
     * helpers.
     */
    public GlobalApiService service;

    /**
     * Set after a transport failure on the primary so that getUrl picks the secondary base. It is
     * cleared when the secondary also fails, unless the data store forces secondary, and every
     * request on this instance shares it.
     */
    public boolean secondary = false;

    public GlobalApi() {
        service = createRetrofit().create(GlobalApiService.class);
    }

    /**
     * Builds a client with 20-second connect and read timeouts, JSON headers on every request and
     * a lenient Gson converter.
     */
    public static synchronized Retrofit createRetrofit() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // addHeader appends an Accept value, while header replaces any Content-Type the request
        // already had.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.header("Content-Type", "application/json; charset=utf-8");

            return chain.proceed(requestBuilder.build());
        });
        httpClient.connectTimeout(20, TimeUnit.SECONDS);
        httpClient.readTimeout(20, TimeUnit.SECONDS);

        OkHttpClient client = httpClient.build();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit requires a base URL, and the service methods pass a full URL through @Url,
        // which Retrofit resolves against this base.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://localhost")
                .addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build();
    }

    public static GlobalApi getInstance() {
        if (sInstance == null) {
            synchronized (GlobalApi.class) {
                if (sInstance == null) {
                    sInstance = new GlobalApi();
                }
            }
        }

        return sInstance;
    }

    private SharedPreferences getFglPreferences() {
        return MyApplication.getInstance().getSharedPreferences("drv.fgl.pre", Context.MODE_PRIVATE);
    }

    private void saveCurrentBaseUrl(String baseUrl) {
        // commit writes synchronously, so the value is persisted before any restart that checkHost
        // triggers.
        getFglPreferences().edit().putString("base", baseUrl).commit();
    }

    private String getLastBaseUrl() {
        return getFglPreferences().getString("base", null);
    }

    /**
     * When this data store flag is set, every request targets the secondary base and no
     * primary-to-secondary retry happens.
     */
    private boolean getForceSecondary() {
        return MyApplication.getInstance().getDataStoreApp().getSecondFgl();
    }

    /**
     * Stores the host that just answered and restarts the application when it differs from the
     * stored one, while the first call only stores it. Example: the stored host is a and a success
     * comes from b, so b is saved and the app restarts; later successes from b do nothing.
     */
    private void checkHost(String newBaseUrl) {
        String oldBaseUrl = getLastBaseUrl();
        saveCurrentBaseUrl(newBaseUrl);
        if (oldBaseUrl == null) {
            return;
        }
        boolean hostChanged = !newBaseUrl.equals(oldBaseUrl);
        if (hostChanged) {
            MyApplication.getInstance().restart();
        }
    }

    /**
     * Joins base and path by plain concatenation, so a path such as api/cfg/endpoints needs a base
     * ending in a slash.
     */
    private String getUrl(String path) {
        String base;
        if (!secondary && !getForceSecondary()) {
            base = MyApplication.getInstance().getDataStoreApp().getPfgl();
        } else {
            base = MyApplication.getInstance().getDataStoreApp().getSfgl();
        }
        return String.format("%s%s", base, path);
    }

    private void requestGet(String path, String auth, Map<String, String> query, RequestCallBack requestCallBack) {
        service.requestGet(getUrl(path), auth, query).enqueue(new Callback<CloudResponseBody>() {
            @Override
            public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                try {
                    // Only an HTTP 2xx with a parsed body counts. A body whose result flag is
                    // false passes on the server's code and message, and anything else falls
                    // through to onFailure(0, null).
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isResult()) {
                            checkHost(call.request().url().host());
                            // An exception from the caller's success handler is caught here and
                            // never becomes an onFailure report.
                            try {
                                requestCallBack.onSuccessful(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            requestCallBack.onFailure(response.body().getCode(), response.body().getMessage());
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestCallBack.onFailure(0, null);
            }

            @Override
            public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                // The first attempt retries once against the secondary base. If secondary is
                // already in use or forced, it reports onFailure(0, null), and only the unforced
                // case clears the flag so that the next request starts on the primary.
                boolean forceSecondary = getForceSecondary();
                if (secondary || forceSecondary) {
                    if (!forceSecondary) {
                        secondary = false;
                    }
                    requestCallBack.onFailure(0, null);
                    return;
                }
                secondary = true;
                requestGet(path, auth, query, requestCallBack);
            }
        });
    }

    /**
     * Same flow as requestGet, but wraps the body string as a UTF-8 JSON RequestBody when one is
     * given.
     */
    private void requestPost(String path, String auth, Map<String, String> query, String body, RequestCallBack requestCallBack) {
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , body);
        }
        service.requestPost(getUrl(path), auth, query, requestBody).enqueue(new Callback<CloudResponseBody>() {
            @Override
            public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isResult()) {
                            checkHost(call.request().url().host());
                            try {
                                requestCallBack.onSuccessful(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            requestCallBack.onFailure(response.body().getCode(), response.body().getMessage());
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestCallBack.onFailure(0, null);
            }

            @Override
            public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                boolean forceSecondary = getForceSecondary();
                if (secondary || forceSecondary) {
                    if (!forceSecondary) {
                        secondary = false;
                    }
                    requestCallBack.onFailure(0, null);
                    return;
                }
                secondary = true;
                requestPost(path, auth, query, body, requestCallBack);
            }
        });
    }

    /**
     * API
     */

    public void getEndpoints(double latitude, double longitude, String cid, RequestCallBack requestCallBack) {
        // Coordinates go into the query as decimal strings, so 10.5 becomes latitude=10.5, and
        // auth is null so no Authorization header is sent.
        Map<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // cid is optional and is left out of the query when null.
        if (cid != null) {
            params.put("cid", cid);
        }
        requestGet("api/cfg/endpoints", null, params, requestCallBack);
    }
}
