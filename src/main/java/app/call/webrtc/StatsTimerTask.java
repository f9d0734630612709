/*
 * A timer task that, on each tick, requests the call's stats and passes them to a new
 * StatsCheckListener for stall detection.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;

import java.util.TimerTask;

public class StatsTimerTask extends TimerTask {
    public final MilatroCall call;

    public StatsTimerTask(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.getStats(new StatsCheckListener(this));
    }
}
