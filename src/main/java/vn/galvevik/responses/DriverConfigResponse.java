/*
 * Gson target for driver timing values read as ints, where a missing key leaves a value at 0.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverConfigResponse implements Serializable {
    public static final int DEFAULT_TIME_SCHEDULE = 10;

    @SerializedName("timeOutAutoAcceptSecond")
    public int timeOutAutoAcceptSecond;
    @SerializedName("timeOnlineFromMinute")
    public int timeOnlineFromMinute;
    @SerializedName("timeOnlineToMinute")
    public int timeOnlineToMinute;
    @SerializedName("timeUpdateScheduleMinute")
    public int timeUpdateScheduleMinute;

    public DriverConfigResponse() {
    }

    /**
     * Treats 0, which is also what a missing key yields, as unset and falls back to
     * DEFAULT_TIME_SCHEDULE, so a sent 0 returns 10 and a sent 15 returns 15.
     * getTimeUpdateScheduleMinute returns the raw value without this fallback.
     */
    public int getTimeLoadScheduleMinute() {
        if (timeUpdateScheduleMinute == 0) return DEFAULT_TIME_SCHEDULE;
        return timeUpdateScheduleMinute;
    }

    public int getTimeOnlineFromMinute() {
        return timeOnlineFromMinute;
    }

    public int getTimeOnlineToMinute() {
        return timeOnlineToMinute;
    }

    public int getTimeOutAutoAcceptSecond() {
        return timeOutAutoAcceptSecond;
    }

    public int getTimeUpdateScheduleMinute() {
        return timeUpdateScheduleMinute;
    }
}
