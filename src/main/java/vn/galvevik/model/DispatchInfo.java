/*
 * Serializable holder for one dispatch entry: a request key, two status strings and a
 * RequestCarInfo, with getters, setters and toString.
 */
package vn.galvevik.model;

import java.io.Serializable;

public class DispatchInfo implements Serializable {

    /**
     * Three dispatch status values are kept as constants; dispatchStatus itself is a free String,
     * and this class neither validates it nor compares it with them.
     */
    public static final String DP_STATUS_AWARDED = "AWARDED";
    public static final String DP_STATUS_ACCEPTED = "ACCEPTED";
    public static final String DP_STATUS_BROADCASTED = "BROADCASTED";
    public String requestKey;
    public String currentStatus;
    public String dispatchStatus;
    /**
     * Java serialization of a DispatchInfo also writes this object, so it must itself be
     * serializable, or writing throws NotSerializableException.
     */
    public RequestCarInfo requestCarInfo;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }

    public RequestCarInfo getRequestCarInfo() {
        return requestCarInfo;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public void setRequestCarInfo(RequestCarInfo requestCarInfo) {
        this.requestCarInfo = requestCarInfo;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    @Override
    public String toString() {
        // Embeds requestCarInfo through its own toString, or prints null when it is unset.
        return "DispatchInfo{" +
                "requestKey='" + requestKey + '\'' +
                ", currentStatus='" + currentStatus + '\'' +
                ", dispatchStatus='" + dispatchStatus + '\'' +
                ", requestCarInfo=" + requestCarInfo +
                '}';
    }
}
