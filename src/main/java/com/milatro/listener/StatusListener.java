package com.milatro.listener;

import com.milatro.exception.MilatroError;

/**
 * Listener for a request whose reply carries only a status. The SDK keeps it in
 * app.upload.CallbackRegistry.statusListeners under the request id until the reply arrives.
 */
public abstract class StatusListener {

    public abstract void onSuccess();

    public void onError(MilatroError error) {
    }

    /**
     * Upload progress of a media message, 0 to 100.
     */
    public void onProgress(int percent) {
    }
}
