/*
 * Holds a total balance, a note and a list of route records that Gson fills from the JSON key
 * history, parsing each element as a RouteDetailResponse.
 */
package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WaitingTransferDataResponse implements Serializable {
    @SerializedName("totalBalance")
    public long totalBalance;

    @SerializedName("note")
    public String note;

    /**
     * Stays null when history is absent from the JSON.
     */
    @SerializedName("history")
    public List<RouteDetailResponse> listRouteDetailResponse;

    public List<RouteDetailResponse> getListRouteDetailResponse() {
        return listRouteDetailResponse;
    }

    public String getNote() {
        return note;
    }

    public long getTotalBalance() {
        return totalBalance;
    }
}
