/*
 * Serializable holder for a current status reply: an id, a status string and a list of
 * DispatchInfo, plus three status constants; nothing here checks status against those constants.
 */
package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrentStatusResponse implements Serializable {

    public static final String ON_TRIP = "ON_TRIP";
    public static final String STATUS_IN_DISPATCH = "IN_DISPATCH";
    public static final String STATUS_PICKING_PASSENGER = "PICKING_PASSENGER";
    public Integer sytarioId;
    public String status;
    /**
     * Gson fills RouteInfo from either the dispatchInfo key or the pickingPassengerInfo key and
     * writes it back as dispatchInfo; if both keys appear, the last one processed wins.
     */
    @SerializedName(alternate = {"pickingPassengerInfo"}, value = "dispatchInfo")
    public List<DispatchInfo> RouteInfo = null;

    public Integer getSytarioId() {
        return sytarioId;
    }

    public List<DispatchInfo> getRouteInfo() {
        return RouteInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setSytarioId(Integer sytarioId) {
        this.sytarioId = sytarioId;
    }

    public void setRouteInfo(List<DispatchInfo> routeInfo) {
        RouteInfo = routeInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CurrentStatusResponse{" +
                "sytarioId=" + sytarioId +
                ", status='" + status + '\'' +
                ", RouteInfo=" + RouteInfo +
                '}';
    }
}
