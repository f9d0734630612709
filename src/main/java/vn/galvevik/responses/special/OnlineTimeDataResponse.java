/*
 * Gson-mapped summary of online time for one date: the JSON keys date, totalValidTime, totalTime
 * and details fill the public fields, and the details array becomes a list of OnlineTimeResponse
 * entries. The getters return the fields as set, with no conversion.
 */
package vn.galvevik.responses.special;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OnlineTimeDataResponse implements Serializable {

    @SerializedName("date")
    public long date;
    @SerializedName("totalValidTime")
    public int totalValidTime;
    @SerializedName("totalTime")
    public int totalTime;
    @SerializedName("details")
    public List<OnlineTimeResponse> listOnlineTimeResponse;


    public long getDate() {
        return date;
    }

    public List<OnlineTimeResponse> getListOnlineTimeResponse() {
        return listOnlineTimeResponse;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTotalValidTime() {
        return totalValidTime;
    }
}
