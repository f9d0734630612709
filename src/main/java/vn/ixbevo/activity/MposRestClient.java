/*
 * Wraps one static AsyncHttpClient shared by every caller, so timeouts, cookies and the user agent
 * set through any method apply to all later requests. getInstance should run before the instance
 * methods: it creates the singleton, recreates a missing client or cookie store and resets retries
 * and timeout. Several send methods reset the timeout to TIME_OUT first, while the context-taking
 * posts keep whatever timeout is current.
 */
package vn.ixbevo.activity;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.ps.mpos.lib.core.control.GetData;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.entity.StringEntity;

import vn.galvevik.activity.R;

public class MposRestClient {
    public static String tag = "MposRestClient";

    /**
     * Milliseconds: 40 s for ordinary requests, 60 s for payments.
     */
    public static final int TIME_OUT = 40000;
    public static final int MAX_RETRY_REQUEST = 0;
    public static final int TIME_OUT_PAYMENT = 60000;
    /**
     * Arguments are the library's fixNoHttpResponseException flag, the HTTP port and the HTTPS
     * port.
     */
    public static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
    public static MposRestClient myClient;
    public static PersistentCookieStore cookie;

    public static void cancelRQ() {
        client.cancelAllRequests(true);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler response) {
        client.setTimeout(TIME_OUT);
        client.get(url, params, response);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static MposRestClient getInstance(Context ctx) {

        if (myClient == null) {
            myClient = new MposRestClient();
        }
        boolean isNewCl = false;
        if (client == null) {
            client = new AsyncHttpClient(false, 80, 443);
            isNewCl = true;
            Utils.LOGD(tag, "null client-->create new client");
        }

        if (cookie == null) {
            cookie = new PersistentCookieStore(ctx);
            isNewCl = true;
            Utils.LOGD(tag, "null cookie-->create new cookie");
        }

        // The cookie store is attached only when the client or the cookie store was just created,
        // so repeated calls reuse the existing binding.
        if (isNewCl) {
            setCookieStore(cookie);
        }
        client.setMaxRetriesAndTimeout(MAX_RETRY_REQUEST, TIME_OUT);
        client.setTimeout(TIME_OUT);
        return myClient;
    }

    public static void setCookieStore(PersistentCookieStore cookie) {
        client.setCookieStore(cookie);
    }

    public static MposRestClient setUserAgent() {
        client.setUserAgent("android-async-http-1.4.9");
        return myClient;
    }

    public static void post(String url, AsyncHttpResponseHandler respons) {
        client.setTimeout(TIME_OUT);
        client.post(url, respons);
    }

    /**
     * Nothing is sent, and this method never calls the handler, when GetData.CheckInternet returns
     * false; the timeout is not reset, so a prior setPaymentTimeout still applies.
     */
    public void post(Context ctx, String url, RequestParams params, AsyncHttpResponseHandler response) {
        if (GetData.CheckInternet(ctx, ctx.getString(R.string.check_internet))) {
            client.post(url, params, response);
        }

    }

    public MposRestClient setCustomTimeout(int tout) {
        // Values up to 20000 ms are ignored with a console message; for example 15000 keeps the
        // current timeout while 30000 replaces it.
        if (tout <= 20000) {
            System.out.println("*** timeout need more than 20s ***");
        } else {
            client.setTimeout(tout);
        }

        return myClient;
    }

    /**
     * Stays in effect only until the next call that resets to TIME_OUT, such as get or post(url,
     * params, response).
     */
    public MposRestClient setPaymentTimeout() {
        client.setTimeout(TIME_OUT_PAYMENT);
        return myClient;
    }

    public void get(String urlString, AsyncHttpResponseHandler response) {
        client.setTimeout(TIME_OUT);
        client.get(urlString, response);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler response) {
        client.setTimeout(TIME_OUT);
        client.post(url, params, response);
    }

    public void post(Context context, String url, StringEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        // This overload skips the connectivity check.
        post(context, url, entity, contentType, responseHandler, false);

    }

    public void post(Context context, String url, StringEntity entity, String contentType, AsyncHttpResponseHandler responseHandler, boolean checkInternet) {
        if (checkInternet) {
            if (!GetData.CheckInternet(context, context.getString(R.string.check_internet))) {
                return;
            }
        }
        client.post(context, url, entity, contentType, responseHandler);
    }
}
