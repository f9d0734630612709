/*
 * Appends each stats sample to the call's statsRecords as an object keyed by the sample's
 * timestamp, for example {"42": {"bytesReceived": 5000}}. If building the JSON fails, the trace is
 * printed and the sample is dropped.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsRecordListener implements MilatroCall.CallStatsListener {
    public final StatsRecord holder;

    public StatsRecordListener(StatsRecord record) {
        this.holder = record;
    }

    @Override
    public void onCallStats(MilatroCall.MilatroCallStats stats) {
        try {
            JSONObject data = new JSONObject();
            data.put("bytesReceived", stats.callBytesReceived);
            JSONObject holder = new JSONObject();
            holder.put(String.valueOf(stats.timeStamp), data);
            this.holder.call.statsRecords.put(holder);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
