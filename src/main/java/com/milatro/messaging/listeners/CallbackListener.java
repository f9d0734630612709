package com.milatro.messaging.listeners;

import com.milatro.exception.MilatroError;

/**
 * Listener for a request whose reply carries a value. The SDK keeps it in MilatroClient.callbacks
 * under the request id until the reply arrives.
 */
public abstract class CallbackListener<T> {

    public abstract void onSuccess(T t);

    public void onError(MilatroError error) {
    }
}
