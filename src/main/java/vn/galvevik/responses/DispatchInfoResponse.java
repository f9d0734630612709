/*
 * Gson target for one dispatched request: its dispatch and current status strings, the request's
 * RequestCarInfoResponse, an auto-accept flag, an exclusive flag and a requestKey.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DispatchInfoResponse implements Serializable {
    @SerializedName("dispatchStatus")
    public String dispatchStatus;
    @SerializedName("requestCarInfo")
    public RequestCarInfoResponse requestCarInfo;

    @SerializedName("currentStatus")
    public String currentStatus;
    /**
     * Both booleans are primitives, so a missing key reads as false.
     */
    @SerializedName("autoAccept")
    public boolean autoAccept;

    @SerializedName("exclusive")
    public boolean exclusive;
    @SerializedName("requestKey")
    public String requestKey;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }

    /**
     * Null when the JSON has no requestCarInfo object.
     */
    public RequestCarInfoResponse getRequestCarInfo() {
        return requestCarInfo;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public String getRequestKey() {
        return requestKey;
    }
}
