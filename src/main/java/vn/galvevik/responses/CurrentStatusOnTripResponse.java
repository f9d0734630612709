/*
 * Gson target for the driver's current trip state: a status, an id, two lists of
 * DispatchInfoResponse, the trip's RequestCarInfoResponse, ExclusiveResponse zone data and an
 * online time.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrentStatusOnTripResponse implements Serializable {
    @SerializedName("status")
    public
    String status;
    @SerializedName("sytarioId")
    public
    String sytarioId;

    /**
     * The key dispatchInfo lands in listOnTripInfoResponse and pickingPassengerInfo below lands in
     * dispatchInfoResponse, so the field names do not match their keys.
     */
    @SerializedName("dispatchInfo")
    public
    List<DispatchInfoResponse> listOnTripInfoResponse;
    @SerializedName("onTripInfo")
    public
    RequestCarInfoResponse onTripInfo;

    @SerializedName("exclusiveData")
    public
    ExclusiveResponse exclusiveResponse;

    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("onlineTime")
    public
    int onlineTime;

    @SerializedName("pickingPassengerInfo")
    public
    List<DispatchInfoResponse> dispatchInfoResponse;

    public String getStatus() {
        return status;
    }

    public String getSytarioId() {
        return sytarioId;
    }

    public List<DispatchInfoResponse> getListOnTripInfoResponse() {
        return listOnTripInfoResponse;
    }

    public RequestCarInfoResponse getOnTripInfo() {
        return onTripInfo;
    }

    public ExclusiveResponse getExclusiveResponse() {
        return exclusiveResponse;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public List<DispatchInfoResponse> getDispatchInfoResponse() {
        return dispatchInfoResponse;
    }
}
