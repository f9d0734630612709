/*
 * Holds a driver's point data as Gson reads it from a response: each annotated field takes the
 * JSON value under its @SerializedName key, and plain getters and setters expose the fields.
 * Missing keys leave the int fields at 0 and the object and list fields at null, so callers check
 * error and the history list before using them.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.galvevik.common.json.BaseObjJson;

public class PointDriver {
    /**
     * An int, so an absent isShow key reads the same as an explicit 0.
     */
    @SerializedName("isShow")
    @Expose
    public int isShow;
    @SerializedName("isRequest")
    @Expose
    public String isRequest;
    @SerializedName("driverPointBalance")
    @Expose
    public int driverPointBalance;
    /**
     * Starts null and stays null when the response has no lstDriverPointHistory key, rather than
     * becoming an empty list.
     */
    @SerializedName("lstDriverPointHistory")
    @Expose
    public List<PointItemObj> lstDriverPointHistory = null;
    @SerializedName("serviceName")
    @Expose
    public String serviceName;
    @SerializedName("error")
    @Expose
    public BaseObjJson error;

    public int getDriverPointBalance() {
        return driverPointBalance;
    }

    public BaseObjJson getError() {
        return error;
    }

    public String getIsRequest() {
        return isRequest;
    }

    public int getIsShow() {
        return isShow;
    }

    public List<PointItemObj> getLstDriverPointHistory() {
        return lstDriverPointHistory;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setDriverPointBalance(int driverPointBalance) {
        this.driverPointBalance = driverPointBalance;
    }

    public void setError(BaseObjJson error) {
        this.error = error;
    }

    public void setIsRequest(String isRequest) {
        this.isRequest = isRequest;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLstDriverPointHistory(List<PointItemObj> lstDriverPointHistory) {
        this.lstDriverPointHistory = lstDriverPointHistory;
    }
}
