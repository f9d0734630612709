/*
 * Maps one route record from a JSON response through Gson, binding each annotated field to the key
 * named in its @SerializedName. The record covers amounts, fees, bonuses, distances, locations,
 * times and status strings. Money values are held as long and distances as double, and the object
 * is Serializable, so a parsed record can be written with Java serialization. Apart from
 * setSession, the type is read-only through its methods, and getDate is the one getter that
 * computes its result instead of returning a field.
 */
package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;
import com.ps.mpos.lib.util.Utils;

import java.io.Serializable;

public class RouteDetailResponse implements Serializable {

    /**
     * Gson leaves a primitive field at 0, or a String at null, when its key is absent from the
     * JSON, so a missing amount and a zero amount look the same.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("amount")
    public long amount;

    @SerializedName("carNo")
    public String carNo;

    @SerializedName("currency")
    public String currency;

    @SerializedName("description")
    public String description;
    @SerializedName("driverBonus")
    public long driverBonus;
    @SerializedName("driverFee")
    public long driverFee;
    @SerializedName("driverRevenue")
    public long driverRevenue;
    @SerializedName("endLocation")
    public String endLocation;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("fare")
    public long fare;
    @SerializedName("overnightFee")
    public long overnightFee;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("fareExtra")
    public long fareExtra;
    @SerializedName("fareMethod")
    public String fareMethod;
    /**
     * farePromotion and routeId are int while the other money fields are long, so a JSON value
     * beyond the int range fails to parse into them.
     */
    @SerializedName("farePromotion")
    public int farePromotion;
    @SerializedName("km")
    public double km;
    @SerializedName("kmExtra")
    public double kmExtra;
    @SerializedName("requestType")
    public String requestType;
    @SerializedName("timeMinusExtra")
    public long timeMinusExtra;
    @SerializedName("tip")
    public long tip;
    @SerializedName("toll")
    public long toll;
    @SerializedName("totalMinus")
    public long totalMinus;
    @SerializedName("routeId")
    public int routeId;
    @SerializedName("startLocation")
    public String startLocation;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("serviceFee")
    public long serviceFee;
    @SerializedName("transactionType")
    public String transactionType;
    @SerializedName("sourceType")
    public String sourceType;
    @SerializedName("rating")
    public String rating;
    @SerializedName("status")
    public String status;
    @SerializedName("createdDate")
    public long createdDate;
    @SerializedName("ptiAmount")
    public long ptiAmount;

    public String date;
    public String session;

    public long getAmount() {
        return amount;
    }

    public String getCarNo() {
        return carNo;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        // Formats startTime through Utils.convertTimestamp with the argument 2 on every call and
        // never reads the date field, so the result always follows startTime.
        return Utils.convertTimestamp(startTime, 2);
    }

    public String getDescription() {
        return description;
    }

    public long getDriverBonus() {
        return driverBonus;
    }

    public long getDriverFee() {
        return driverFee;
    }

    public long getDriverRevenue() {
        return driverRevenue;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFare() {
        return fare;
    }

    public long getFareExtra() {
        return fareExtra;
    }

    public String getFareMethod() {
        return fareMethod;
    }

    public int getFarePromotion() {
        return farePromotion;
    }

    public int getId() {
        return id;
    }

    public double getKm() {
        return km;
    }

    public double getKmExtra() {
        return kmExtra;
    }

    public long getOvernightFee() {
        return overnightFee;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPtiAmount() {
        return ptiAmount;
    }

    public String getRating() {
        return rating;
    }

    public String getRequestType() {
        return requestType;
    }

    public int getRouteId() {
        return routeId;
    }

    public long getServiceFee() {
        return serviceFee;
    }

    public String getSession() {
        return session;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTimeMinusExtra() {
        return timeMinusExtra;
    }

    public long getTip() {
        return tip;
    }

    public long getToll() {
        return toll;
    }

    public long getTotalMinus() {
        return totalMinus;
    }

    public String getTransactionType() {
        return transactionType;
    }

    /**
     * The only setter, which lets callers attach a session value after the object has been parsed.
     */
    public void setSession(String session) {
        this.session = session;
    }
}
