/*
 * Reports a failed publish of the local track to the call listener as error code -1 with a fixed
 * message. Success is ignored, and a null call listener suppresses the report.
 */
package app.call.video;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

public class PublishListener extends StatusListener {
    public final RoomConnectTask connectTask;

    public PublishListener(RoomConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(MilatroError error) {
        if (connectTask.roomListener.callListener != null) {
            connectTask.roomListener.callListener.onError(connectTask.roomListener.call, -1, "Can not publish the local video track");
        }
    }
}
