// Stand-in for Google Play services (com.google.android.gms.common.api.PendingResult): a result handed
// to its callback on the main looper once it is set.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class PendingResult<R extends Result> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private R result;
    private ResultCallback<? super R> callback;

    public PendingResult() {
    }

    public void setResultCallback(@NonNull ResultCallback<? super R> callback) {
        R ready;
        synchronized (this) {
            this.callback = callback;
            ready = result;
        }
        if (ready != null) {
            deliver(callback, ready);
        }
    }

    /** Sets the result once; later calls are ignored. */
    public void setResult(@NonNull R value) {
        ResultCallback<? super R> cb;
        synchronized (this) {
            if (result != null) {
                return;
            }
            result = value;
            cb = callback;
            notifyAll();
        }
        if (cb != null) {
            deliver(cb, value);
        }
    }

    /** Blocks until the result is set. */
    public R await() {
        synchronized (this) {
            while (result == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result;
        }
    }

    private void deliver(final ResultCallback<? super R> cb, final R value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(value);
            }
        });
    }
}
