package app.upload;

import com.milatro.listener.StatusListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Request ids and the status listeners waiting for their replies. Every request of every client
 * takes its id from requestCounter under lock, and a listener is stored in statusListeners under
 * that id before the packet is sent, so the reply handler finds it by the reply's requestId.
 */
public final class CallbackRegistry {

    public static final Object lock = new Object();

    /** Last request id handed out; guarded by lock. */
    public static int requestCounter = 0;

    public static final ConcurrentHashMap<Integer, StatusListener> statusListeners = new ConcurrentHashMap<>();

    private CallbackRegistry() {
    }
}
