/*
 * Carries the details of one car request as a mutable bean: pickup and drop-off coordinates stored
 * as strings, place names, fare components, bidding settings, an optional PassengerInfo and
 * payment-related flags. Every field is public and also has a getter and setter pair, so code may
 * read or write either way with the same effect. Implementing Serializable lets an instance be
 * written with Java serialization, and toString dumps every field.
 */
package vn.galvevik.model;

import java.io.Serializable;

import vn.galvevik.responses.PassengerInfo;

/**
 * Java serialization of an instance with a non-null passengerInfo also requires PassengerInfo to
 * be Serializable; otherwise writeObject throws NotSerializableException.
 */
public class RequestCarInfo implements Serializable {
    public String requestKey;
    /**
     * Coordinates are kept as strings rather than numbers, so callers must parse them before doing
     * arithmetic, and no format is checked here.
     */
    public String latitude;
    public String longitude;
    public String endLatitude;
    public String endLongitude;
    public String type;
    public String transportType;
    /**
     * fare, fareAmount, farePromotion, isPtiInsurance and tip start at 0, so reading them unboxed
     * is fine on a fresh instance, although a setter can still store null.
     */
    public Integer fare = 0;
    public Integer fareAmount = 0;
    public Integer farePromotion = 0;
    /**
     * routeId, driverBonus, numDriverSent and biddingTime have no default and stay null until set,
     * so unboxing one of them into an int on a fresh instance throws NullPointerException.
     */
    public Integer routeId;
    public Integer driverBonus;
    public String startLocation;
    public String endLocation;
    public String note;
    /**
     * isPtiInsurance is an Integer used as a flag rather than a boolean, and nothing in this class
     * limits its value.
     */
    public Integer isPtiInsurance = 0;
    public String fareMethod;
    /**
     * distance is a boxed Double and stays null until it is set.
     */
    public Double distance;
    public String priorityRule;
    public Integer numDriverSent;
    public Integer biddingTime;
    public String transactionType;
    public PassengerInfo passengerInfo;
    public Integer tip = 0;
    public String promotionCode;
    public String status;
    /**
     * warningRouteToCash and pickupSurcharge are primitives, so they default to false and 0 and
     * can never be null.
     */
    public boolean warningRouteToCash = false;
    public long pickupSurcharge;

    public Integer getBiddingTime() {
        return biddingTime;
    }

    /**
     * May return null before setDistance is called, so callers that unbox it need a null check.
     */
    public Double getDistance() {
        return distance;
    }

    public Integer getDriverBonus() {
        return driverBonus;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public Integer getFare() {
        return fare;
    }

    public Integer getFareAmount() {
        return fareAmount;
    }

    public String getFareMethod() {
        return fareMethod;
    }

    public Integer getFarePromotion() {
        return farePromotion;
    }

    public Integer getIsPtiInsurance() {
        return isPtiInsurance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNote() {
        return note;
    }

    public Integer getNumDriverSent() {
        return numDriverSent;
    }

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    /**
     * Returns a primitive long, so a surcharge that was never set reads as 0 rather than null.
     */
    public long getPickupSurcharge() {
        return pickupSurcharge;
    }

    public String getPriorityRule() {
        return priorityRule;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTip() {
        return tip;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransportType() {
        return transportType;
    }

    public String getType() {
        return type;
    }

    public boolean isWarningRouteToCash() {
        return warningRouteToCash;
    }

    public void setBiddingTime(Integer biddingTime) {
        this.biddingTime = biddingTime;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setDriverBonus(Integer driverBonus) {
        this.driverBonus = driverBonus;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    /**
     * Accepts null, which overwrites the 0 default; the same holds for the other Integer setters.
     */
    public void setFare(Integer fare) {
        this.fare = fare;
    }

    public void setFareAmount(Integer fareAmount) {
        this.fareAmount = fareAmount;
    }

    public void setFareMethod(String fareMethod) {
        this.fareMethod = fareMethod;
    }

    public void setFarePromotion(Integer farePromotion) {
        this.farePromotion = farePromotion;
    }

    public void setIsPtiInsurance(Integer isPtiInsurance) {
        this.isPtiInsurance = isPtiInsurance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumDriverSent(Integer numDriverSent) {
        this.numDriverSent = numDriverSent;
    }

    public void setPassengerInfo(PassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public void setPickupSurcharge(long pickupSurcharge) {
        this.pickupSurcharge = pickupSurcharge;
    }

    public void setPriorityRule(String priorityRule) {
        this.priorityRule = priorityRule;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWarningRouteToCash(boolean warningRouteToCash) {
        this.warningRouteToCash = warningRouteToCash;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null note prints as
        // note='null' while a null routeId prints as routeId=null. passengerInfo is rendered by
        // its own toString.
        return "RequestCarInfo{" +
                "requestKey='" + requestKey + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", endLatitude='" + endLatitude + '\'' +
                ", endLongitude='" + endLongitude + '\'' +
                ", type='" + type + '\'' +
                ", transportType='" + transportType + '\'' +
                ", fare=" + fare +
                ", fareAmount=" + fareAmount +
                ", farePromotion=" + farePromotion +
                ", routeId=" + routeId +
                ", driverBonus=" + driverBonus +
                ", startLocation='" + startLocation + '\'' +
                ", endLocation='" + endLocation + '\'' +
                ", note='" + note + '\'' +
                ", isPtiInsurance=" + isPtiInsurance +
                ", fareMethod='" + fareMethod + '\'' +
                ", distance=" + distance +
                ", priorityRule='" + priorityRule + '\'' +
                ", numDriverSent=" + numDriverSent +
                ", biddingTime=" + biddingTime +
                ", transactionType='" + transactionType + '\'' +
                ", passengerInfo=" + passengerInfo +
                ", tip=" + tip +
                ", promotionCode='" + promotionCode + '\'' +
                ", status='" + status + '\'' +
                ", warningRouteToCash=" + warningRouteToCash +
                ", pickupSurcharge=" + pickupSurcharge +
                '}';
    }
}
