/*
 * Describes one route with its code, id, fare, driver share and creation value, filled by Gson and
 * exposed through plain accessors. Implementing Serializable lets whole instances be written with
 * Java serialization.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, which Java serialization can write. Adding a field of a
 * non-serializable type would make writing an instance throw NotSerializableException.
 */
public class StaticRoute implements Serializable{

    @SerializedName("driverReceive")
    @Expose
    public int driverReceive;
    @SerializedName("fare")
    @Expose
    public int fare;
    @SerializedName("routeCode")
    @Expose
    public String routeCode;
    @SerializedName("routeId")
    @Expose
    public int routeId;
    /**
     * Held as a long. An absent key gives 0, the same as for the int fields.
     */
    @SerializedName("valueCreateDate")
    @Expose
    public long valueCreateDate;


    public int getDriverReceive() {
        return driverReceive;
    }

    public int getFare() {
        return fare;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public int getRouteId() {
        return routeId;
    }

    public long getValueCreateDate() {
        return valueCreateDate;
    }

    public void setDriverReceive(int driverReceive) {
        this.driverReceive = driverReceive;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setValueCreateDate(long valueCreateDate) {
        this.valueCreateDate = valueCreateDate;
    }
}
