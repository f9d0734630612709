/*
 * Represents one scheduled trip parsed from JSON by Gson, carrying the pickup time, pickup and
 * drop-off places, pickup coordinates, fare and tip amounts, an optional package and passenger
 * details. Identity is by request key: equals and hashCode use only mRequestKey, so collections
 * treat two objects with the same key as one trip even if their other fields differ. Several
 * getters expose fields under names other than their JSON keys, such as getTripId for the code key
 * and getPickupLatitude for latitude.
 */
package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;
import com.ps.mpos.lib.util.Utils;

import java.io.Serializable;

import vn.galvevik.responses.PassengerInfo;

public class ScheduleTripModel implements Serializable {

    @SerializedName("distance")
    public double distance;

    @SerializedName("driverBonus")
    public long mDriverBonus;

    @SerializedName("endLocation")
    public String mEndLocation;

    @SerializedName("fare")
    public long mFare;

    @SerializedName("fareAmount")
    public long fareAmount;

    @SerializedName("farePromotion")
    public long farePromotion;

    @SerializedName("fareMethod")
    public String mFareMethod;

    @SerializedName("isPtiInsurance")
    public int isPtiInsurance;

    @SerializedName("note")
    public String mNote;

    @SerializedName("pickUpDateTime")
    public long mPickupDateTime;

    @SerializedName("startLocation")
    public String mPickupLocation;

    @SerializedName("requestKey")
    public String mRequestKey;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("passengerInfo")
    public PassengerInfo passengerInfo;

    @SerializedName("tip")
    public long mTip;

    @SerializedName("type")
    public String type;

    @SerializedName("code")
    public String tripId;

    @SerializedName("promotionCode")
    public String mPromotionCode;

    @SerializedName("transactionType")
    public String mTransactionType;

    @SerializedName("requestCarType")
    public String requestCarType;

    @SerializedName("packageId")
    public String packageId;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("packageHours")
    public long packageHours;

    @SerializedName("packageKm")
    public long packageKm;

    /**
     * mPickupSurcharge is an int here, while RequestCarInfo keeps pickupSurcharge as a long.
     */
    @SerializedName("pickupSurcharge")
    public int mPickupSurcharge;

    public boolean isProgressing;

    /**
     * Two trips are equal when their requestKey is equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Any other type, including null, falls through to Object.equals, which returns true only
        // when obj is this very instance.
        if (obj instanceof ScheduleTripModel) {
            ScheduleTripModel scheduleTripModel = (ScheduleTripModel) obj;
            // Compares keys only: two trips both keyed R1, with fares 100 and 200, are equal.
            return mRequestKey.equals(scheduleTripModel.getRequestKey());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, and a non-null key uses String.hashCode, which keeps hashCode
        // consistent with the key-based equals.
        return mRequestKey != null ? mRequestKey.hashCode() : 0;
    }

    public double getDistance() {
        return distance;
    }

    public long getDriverBonus() {
        return mDriverBonus;
    }

    public String getEndLocation() {
        return mEndLocation;
    }

    public long getFare() {
        return mFare;
    }

    public long getFareAmount() {
        return fareAmount;
    }

    public String getFareMethod() {
        return mFareMethod;
    }

    public long getFarePromotion() {
        return farePromotion;
    }

    public int getIsPtiInsurance() {
        return isPtiInsurance;
    }

    public String getNote() {
        return mNote;
    }

    public long getPackageHours() {
        return packageHours;
    }

    public String getPackageId() {
        return packageId;
    }

    public long getPackageKm() {
        return packageKm;
    }

    public String getPackageName() {
        return packageName;
    }

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public String getPickupLatitude() {
        return latitude;
    }

    public String getPickupLocation() {
        return mPickupLocation;
    }

    public String getPickupLongitude() {
        return longitude;
    }

    public int getPickupSurcharge() {
        return mPickupSurcharge;
    }

    public long getPickupTimeAsLong() {
        return mPickupDateTime;
    }

    public String getPickupTimeAsString() {
        // Formats the pickup timestamp with the pattern dd MMM, yyyy | HH:mm through
        // Utils.convertTimestamp, while getPickupTimeAsLong returns the raw value.
        return Utils.convertTimestamp(mPickupDateTime, "dd MMM, yyyy | HH:mm");
    }

    public String getPromotionCode() {
        return mPromotionCode;
    }

    public String getRequestCarType() {
        return requestCarType;
    }

    public String getRequestKey() {
        return mRequestKey;
    }

    public long getTip() {
        return mTip;
    }

    public String getTransactionType() {
        return mTransactionType;
    }

    public String getTripId() {
        return tripId;
    }

    public String getType() {
        return type;
    }
}
