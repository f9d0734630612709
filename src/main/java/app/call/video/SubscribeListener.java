/*
 * Status callback for RoomConnectTask subscriptions whose success handler does nothing.
 */
package app.call.video;

import com.milatro.listener.StatusListener;

public class SubscribeListener extends StatusListener {
    public SubscribeListener(RoomConnectTask roomTask) {
    }

    @Override
    public void onSuccess() {
    }
}
