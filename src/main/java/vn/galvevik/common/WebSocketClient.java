/*
 * Keeps an OkHttp WebSocket connection open and relays its message, failure and close events to
 * one optional Listener. The constructor connects at once. When the socket opens, the ping text is
 * sent every two minutes on a single-thread timer, alongside OkHttp's own 30-second protocol
 * pings. A failure stops that timer, notifies the listener and, unless the client is closed or a
 * reconnect is already pending, schedules a new connection five seconds later on the main looper.
 * A normal close only stops the timer. mClosed and mReconnectHandler are shared across caller
 * threads, socket callbacks and the main thread, and are changed only while holding the instance
 * lock.
 */
package vn.galvevik.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.Util;
import okhttp3.internal.ws.RealWebSocket;

public class WebSocketClient extends WebSocketListener {
    public static final int PING_PONG_INTERVAL = 120000; // 2 phut
    public static final String TAG = "WebSocketClient";
    public ScheduledExecutorService executor;
    public Handler mReconnectHandler;
    private boolean mClosed;

    public interface Listener {
        void onMessage(WebSocket webSocket, String s);

        void onFailure(WebSocket webSocket, Throwable t, Response response);

        void onClosed(WebSocket webSocket, int code, String reason);
    }

    public RealWebSocket mWebSocket;

    public String mPingData;
    public String mUrl;
    public Listener mListener;

    public WebSocketClient(String url, String pingData) {
        mUrl = url;
        mPingData = pingData;
        createWebSocket();
    }

    private void createWebSocket() {
        log("connect: " + mUrl);
        Request request = new Request.Builder()
                .url(mUrl)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The returned socket is cast to OkHttp's RealWebSocket; each reconnect replaces this
        // field with a new socket.
        mWebSocket = (RealWebSocket) client.newWebSocket(request, this);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public void send(final String message) {
        // Each message is sent from its own new thread, so two quick calls may reach the socket in
        // either order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mWebSocket.send(message);
                log("sent: " + message);
            }
        });
        thread.start();
    }

    public void close(int code, String reason) {
        synchronized (this) {
            // The flag is set under the lock before the socket is closed, so a pending reconnect
            // returns early and a failure during the close schedules none.
            mClosed = true;
            if (mReconnectHandler != null) {
                mReconnectHandler.removeCallbacksAndMessages(null);
                mReconnectHandler = null;
            }
        }
        mWebSocket.close(code, reason);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        // With null ping data no timer is created, and only OkHttp's protocol pings are sent.
        if (mPingData != null) {
            createPingPongTimer();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        log("onMessage: " + text);
        if (mListener != null) {
            mListener.onMessage(webSocket, text);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        log("onFailure: " + t + " response=" + response);
        // Stopping the timer here means the next open starts its own executor instead of adding a
        // second ping schedule to the old one.
        stopPingPong();
        if (mListener != null) {
            mListener.onFailure(webSocket, t, response);
        }
        reconnect();
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        log("onClosed: code=" + code + " reason=" + reason);
        stopPingPong();
        if (mListener != null) {
            mListener.onClosed(webSocket, code, reason);
        }
    }

    private void stopPingPong() {
        if (executor != null) {
            // shutdown cancels the periodic ping; the field keeps pointing at the stopped executor
            // until the next open replaces it.
            executor.shutdown();
        }
    }

    private void createPingPongTimer() {
        executor = new ScheduledThreadPoolExecutor(1, Util.threadFactory(WebSocketClient.class.getName(), false));
        // Initial delay 0, so the first ping goes out right after the socket opens, then every
        // PING_PONG_INTERVAL ms.
        executor.scheduleAtFixedRate(pingRunnable, (long) 0, (long) PING_PONG_INTERVAL, TimeUnit.MILLISECONDS);
    }

    public Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            // An exception escaping a periodic task would cancel all later runs, so it is caught
            // here.
            try {
                String pingData = mPingData;
                send(pingData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private void reconnect() {
        synchronized (this) {
            // A non-null handler means a reconnect is already pending, so repeated failures
            // schedule at most one.
            if (mReconnectHandler == null && !mClosed) {
                mReconnectHandler = new Handler(Looper.getMainLooper());
                // After 5000 ms the runnable checks mClosed again, since close may have been
                // called while it waited.
                mReconnectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper and replaces mWebSocket. Clearing the handler
                        // first lets a later failure schedule again.
                        synchronized (WebSocketClient.this) {
                            if (mClosed) {
                                return;
                            }
                            mReconnectHandler.removeCallbacks(this);
                            mReconnectHandler = null;
                            createWebSocket();
                        }
                    }
                }, 5000);
            }
        }
    }

    // Debug output is disabled; messages are built but not written anywhere.
    private void log(String s) {
    }
}
