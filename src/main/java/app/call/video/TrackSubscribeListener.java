/*
 * Status callback for TrackSubscribeTask subscriptions; success does nothing.
 */
package app.call.video;

import com.milatro.listener.StatusListener;

public class TrackSubscribeListener extends StatusListener {
    public TrackSubscribeListener(TrackSubscribeTask subscribeTask) {
    }

    @Override
    public void onSuccess() {
    }
}
