/*
 * Wraps one process-wide AsyncHttpClient and cookie store held in static fields, exposed through a
 * lazily created singleton. getInstance recreates the client or cookie store if either is null,
 * and attaches the cookie store when either was newly made. It also resets retries to none and the
 * timeout to 40 s on every call. Because the timeout lives on the shared client, setting it
 * affects every later request until the next reset; that is why callers chain getInstance, then
 * setPaymentTimeout, then post. The entity posts leave the timeout as it is, while the GET and
 * POST helpers without a context force 40 s first.
 */
package com.ps.mpos.lib.core.control;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.entity.StringEntity;

public class MposRestClient {
    /**
     * The library arguments mean: no NoHttpResponseException workaround, HTTP port 80 and HTTPS
     * port 443.
     */
    public static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
    public static PersistentCookieStore cookie = null;

    /**
     * Zero means a failed request is not retried.
     */
    public static final int MAX_RETRY_REQUEST = 0;
    public static final int TIME_OUT = 40 * 1000; // 40s
    public static final int TIME_OUT_PAYMENT = 60 * 1000; // 60s
    public static MposRestClient myClient = null;
    public static String logTag = "MposRestClient";

    /**
     * The context is only needed the first time, to create the persistent cookie store.
     */
    public static MposRestClient getInstance(Context context) {
        if (myClient == null) {
            myClient = new MposRestClient();
        }

        boolean isSet = false;
        if (client == null) {
            client = new AsyncHttpClient(false, 80, 443);
            Utils.LOGD(logTag, "null client-->create new client");
            isSet = true;
        }

        if (cookie == null) {
            cookie = new PersistentCookieStore(context);
            Utils.LOGD(logTag, "null cookie-->create new cookie");
            isSet = true;
        }

        if (isSet) {
            setCookieStore(cookie);
        }
        // Runs on every call, so a 60 s timeout set earlier falls back to 40 s when the next
        // caller fetches the instance.
        client.setMaxRetriesAndTimeout(MAX_RETRY_REQUEST, TIME_OUT);
        client.setTimeout(TIME_OUT);

        return myClient;
    }

    /**
     * The true argument also interrupts requests that are already running.
     */
    public static void cancelRQ() {
        client.cancelAllRequests(true);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIME_OUT);
        client.get(url, params, responseHandler);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void setCookieStore(PersistentCookieStore cookie2) {
        client.setCookieStore(cookie2);
    }


    /**
     * Returns myClient, which is still null if getInstance has never run.
     */
    public static MposRestClient setUserAgent() {
        client.setUserAgent("android-async-http-1.4.9");
        return myClient;
    }

    /**
     * Set custom timeout (ms).
     *
     * @param timeout
     * @return
     */
    public MposRestClient setCustomTimeout(int timeout) {
        // The bound is inclusive: 20000 ms is rejected with a console message and the timeout left
        // unchanged, while 20001 ms is applied.
        if (timeout <= 20 * 1000) {
            System.out.println("*** timeout need more than 20s ***");
        } else {
            client.setTimeout(timeout);
        }
        return myClient;
    }

    public MposRestClient setPaymentTimeout() {
        client.setTimeout(TIME_OUT_PAYMENT);
        return myClient;
    }


    /**
     * HTTP GET request
     * <p/>
     * Always 40s
     *
     * @param url
     * @param responseHandler
     */
    public void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIME_OUT);
        client.get(url, responseHandler);
    }

    /**
     * HTTP POST request
     * <p/>
     * Always 40s
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIME_OUT);
        client.post(url, params, responseHandler);
    }

    /**
     * HTTP POST request, only when the internet connection is available.
     *
     * @param context
     * @param url
     * @param params
     * @param responseHandler
     */
    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // When CheckInternet returns false, nothing is sent and the handler gets no callback from
        // this method.
        if (GetData.CheckInternet(context, context.getString(R.string.check_internet))) {
            client.post(url, params, responseHandler);
        }
    }

    /**
     * HTTP POST request
     * <p/>
     * Always 40s
     *
     * @param url
     * @param responseHandler
     */
    public static void post(String url, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIME_OUT);
        client.post(url, responseHandler);

    }


    /**
     * checkInternet false skips the check. The five-argument overload always passes false, so the
     * LibSignature and LibVoidFail requests skip it and run with whatever timeout the client
     * currently has.
     */
    public void post(Context context, String url, StringEntity entity, String contentType, AsyncHttpResponseHandler responseHandler, boolean checkInternet) {
        // check network
        if (checkInternet && !GetData.CheckInternet(context, context.getString(R.string.check_internet))) {
            return;
        }
        client.post(context, url, entity, contentType, responseHandler);
    }

    public void post(Context context, String url, StringEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        post(context, url, entity, contentType, responseHandler, false);
    }

}
