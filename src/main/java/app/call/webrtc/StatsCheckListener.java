/*
 * Watches received bytes between stats samples to detect a stalled call. Each sample stores the
 * new total. When the total did not grow while the client is connected and the call is not on
 * hold, staleCount rises. Once it exceeds UploadConfig.maxStaleCount, the call reconnects and the
 * count resets. For example, with a maximum of 3, the fourth stale sample in a row triggers the
 * reconnect.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;

import app.upload.UploadConfig;

public class StatsCheckListener implements MilatroCall.CallStatsListener {
    public final StatsTimerTask statsTask;

    public StatsCheckListener(StatsTimerTask task) {
        this.statsTask = task;
    }

    @Override
    public void onCallStats(MilatroCall.MilatroCallStats stats) {
        long currentBytesReceived = stats.callBytesReceived;
        long bytesReceivedDiff = currentBytesReceived - statsTask.call.lastBytesReceived;
        statsTask.call.lastBytesReceived = currentBytesReceived;

        // Any growth, a missing or disconnected client, or a call on hold resets the count, so
        // only consecutive stale samples add up.
        if (bytesReceivedDiff <= 0 && statsTask.call.client != null && statsTask.call.client.isConnected() && !statsTask.call.onHold) {
            statsTask.call.staleCount++;
            if (statsTask.call.staleCount > UploadConfig.maxStaleCount) {
                statsTask.call.staleCount = 0;
                statsTask.call.reconnect();
            }
        } else {
            statsTask.call.staleCount = 0;
        }
    }
}
