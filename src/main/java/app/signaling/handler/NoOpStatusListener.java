/*
 * Status listener that ignores the outcome; CallSignalingTask passes it when subscribing remote
 * tracks.
 */
package app.signaling.handler;

import com.milatro.listener.StatusListener;

public class NoOpStatusListener extends StatusListener {
    /**
     * The task argument is not stored.
     */
    public NoOpStatusListener(CallSignalingTask roomSignalingTask) {
    }

    @Override
    public void onSuccess() {
    }
}
