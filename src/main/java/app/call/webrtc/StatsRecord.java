package app.call.webrtc;

import com.milatro.call.MilatroCall;

import java.util.TimerTask;

/**
 * Each tick asks for the call's stats and appends them to call.statsRecords through a
 * StatsRecordListener.
 */
public class StatsRecord extends TimerTask {
    public final MilatroCall call;

    public StatsRecord(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.getStats(new StatsRecordListener(this));
    }
}
