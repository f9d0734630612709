/*
 * Carries the details of one car request as Gson maps them from JSON: locations and coordinates,
 * fare and fee amounts, package data, the nested passenger and several flags. Annotated fields
 * take the key named in their @SerializedName. The four unannotated ones (checkPairResponse,
 * journey_id, status and serviceType) take their key from Gson's naming policy, which by default
 * is the field name as written. Almost every accessor is a plain get or set on one public field.
 * getPickupDateTime is the exception: it turns the stored number into display text through
 * Utils.convertTimestamp. No field has an initializer, so a key missing from the JSON leaves its
 * field at 0, false or null.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;
import com.ps.mpos.lib.util.Utils;

import java.io.Serializable;

import vn.galvevik.responses.school.CheckPairResponse;

public class RequestCarInfoResponse implements Serializable {

    @SerializedName("bookingCarType")
    public String bookingCarType;

    public CheckPairResponse checkPairResponse;

    @SerializedName("currency")
    public String currency;

    /**
     * Holds a JSON number with a fraction as is. The long amount fields differ: Gson reads them as
     * whole numbers and fails on a value such as 1.5.
     */
    @SerializedName("distance")
    public double distance;

    @SerializedName("driverBonus")
    public long driverBonus;

    @SerializedName("driverFee")
    public long driverFee;

    @SerializedName("driverRevenue")
    public long driverRevenue;

    /**
     * This field, endLongitude, latitude and longitude hold coordinates as strings. Gson's String
     * adapter also accepts a bare JSON number and keeps its text, so both "10.5" and 10.5 arrive
     * as the string 10.5.
     */
    @SerializedName("endLatitude")
    public String endLatitude;

    @SerializedName("endLocation")
    public String endLocation;

    @SerializedName("endLongitude")
    public String endLongitude;

    /**
     * fare, fareAmount, fareExtra, farePromotion and the other money fields are independent values
     * from the JSON. Nothing in this class adds them up or checks them against each other.
     */
    @SerializedName("fare")
    public long fare;

    @SerializedName("fareAmount")
    public long fareAmount;

    /**
     * An int rather than a long, so a JSON value beyond the int range fails to parse here, while
     * the neighbouring long fields would still accept it.
     */
    @SerializedName("fareDisCount")
    public int fareDisCount;

    @SerializedName("fareExtra")
    public long fareExtra;

    @SerializedName("fareMethod")
    public String fareMethod;

    @SerializedName("farePromotion")
    public long farePromotion;

    /**
     * Kept as an int rather than a boolean, so Gson expects a number here, not true or false. Its
     * getter keeps the get prefix as getIsPtiInsurance.
     */
    @SerializedName("isPtiInsurance")
    public int isPtiInsurance;

    @SerializedName("kmExtra")
    public long kmExtra;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    /**
     * meterNumberFrom and meterNumberTo are stored exactly as received. No difference or ordering
     * between them is computed or checked in this class.
     */
    @SerializedName("meterNumberFrom")
    public long meterNumberFrom;

    @SerializedName("meterNumberTo")
    public long meterNumberTo;

    @SerializedName("note")
    public String note;

    @SerializedName("numDriverSent")
    public int numDriverSent;

    @SerializedName("overnightFee")
    public long overnightFee;

    @SerializedName("packageHours")
    public int packageHours;

    @SerializedName("packageId")
    public int packageId;

    @SerializedName("packageKm")
    public int packageKm;

    @SerializedName("packageName")
    public String packageName;

    /**
     * Parsed into PassengerInfo using that class's own key mapping. It stays null when the key is
     * absent.
     */
    @SerializedName("passengerInfo")
    public PassengerInfo passengerInfo;

    /**
     * The raw number from the JSON. The getter never returns it, only formatted text, so callers
     * that need the number must read this public field.
     */
    @SerializedName("pickupDateTime")
    public long pickupDateTime;

    @SerializedName("pickupSurcharge")
    public int pickupSurcharge;

    @SerializedName("promotionCode")
    public String promotionCode;

    @SerializedName("ptiInsuranceAmount")
    public long ptiInsuranceAmount;

    @SerializedName("requestCarType")
    public String requestCarType;

    @SerializedName("requestKey")
    public String requestKey;

    @SerializedName("requestRadius")
    public double requestRadius;

    /**
     * Read from its own key, separate from "promotionCode". Gson fills each field only from its
     * own key, so the two can differ, or one can be null while the other is set.
     */
    @SerializedName("romotionCode")
    public String romotionCode;


    @SerializedName("startLocation")
    public String startLocation;

    @SerializedName("timeMinusExtra")
    public long timeMinusExtra;

    @SerializedName("tip")
    public long tip;

    @SerializedName("toll")
    public long toll;

    @SerializedName("totalMinus")
    public long totalMinus;

    public String journey_id;

    @SerializedName("autoAccept")
    public boolean autoAccept;

    @SerializedName("type")
    public String type;

    /**
     * warningRouteToCash and warning_route_to_cash come from two different keys and are kept
     * apart. Each getter returns only its own field, so a caller that checks one flag misses a
     * value the JSON sent under the other spelling.
     */
    @SerializedName("warningRouteToCash")
    public boolean warningRouteToCash;

    @SerializedName("warning_route_to_cash")
    public boolean warning_route_to_cash;

    @SerializedName("exclusive")
    public boolean exclusive;

    @SerializedName("passengerVip")
    public boolean passengerVip;

    public String status;

    public String serviceType;

    @SerializedName("transportType")
    public String transportType;

    @SerializedName("afterTrip")
    public boolean afterTrip;

    @SerializedName("transactionType")
    public String transactionType;

    /**
     * Gson can build instances through this no-argument constructor. It sets nothing, so every
     * field starts at its Java default until parsing or a setter fills it.
     */
    public RequestCarInfoResponse() {
    }
    public String getBookingCarType() {
        return bookingCarType;
    }

    public CheckPairResponse getCheckPairResponse() {
        return checkPairResponse;
    }

    public String getCurrency() {
        return currency;
    }

    public double getDistance() {
        return distance;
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

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public long getFare() {
        return fare;
    }

    public long getFareAmount() {
        return fareAmount;
    }

    public int getFareDisCount() {
        return fareDisCount;
    }

    public long getFareExtra() {
        return fareExtra;
    }

    public String getFareMethod() {
        return fareMethod;
    }

    public long getFarePromotion() {
        return farePromotion;
    }

    public int getIsPtiInsurance() {
        return isPtiInsurance;
    }

    public String getJourney_id() {
        return journey_id;
    }

    public long getKmExtra() {
        return kmExtra;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getMeterNumberFrom() {
        return meterNumberFrom;
    }

    public long getMeterNumberTo() {
        return meterNumberTo;
    }

    public String getNote() {
        return note;
    }

    public int getNumDriverSent() {
        return numDriverSent;
    }

    public long getOvernightFee() {
        return overnightFee;
    }

    public int getPackageHours() {
        return packageHours;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPackageKm() {
        return packageKm;
    }

    public String getPackageName() {
        return packageName;
    }

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    /**
     * Returns text, not the stored long: pickupDateTime goes to Utils.convertTimestamp with the
     * pattern "dd MMM, yyyy | HH:mm". Any exception from that call is caught, its stack trace
     * printed, and "" returned. Callers therefore never see a failure, but must treat "" as no
     * usable time. A missing key leaves 0, which is still passed to the converter rather than
     * treated as absent. The return type also differs from the long parameter of
     * setPickupDateTime.
     */
    public String getPickupDateTime() {
        try{
            return Utils.convertTimestamp(pickupDateTime, "dd MMM, yyyy | HH:mm");
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public int getPickupSurcharge() {
        return pickupSurcharge;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public long getPtiInsuranceAmount() {
        return ptiInsuranceAmount;
    }

    public String getRequestCarType() {
        return requestCarType;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public double getRequestRadius() {
        return requestRadius;
    }

    public String getRomotionCode() {
        return romotionCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartLocation() {
        return startLocation;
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

    public String getTransportType() {
        return transportType;
    }

    public String getType() {
        return type;
    }

    public boolean isAfterTrip() {
        return afterTrip;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isPassengerVip() {
        return passengerVip;
    }

    public boolean isWarningRouteToCash() {
        return warningRouteToCash;
    }

    public boolean isWarning_route_to_cash(){
        return warning_route_to_cash;
    }
    public void setAfterTrip(boolean afterTrip) {
        this.afterTrip = afterTrip;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    public void setBookingCarType(String bookingCarType) {
        this.bookingCarType = bookingCarType;
    }

    public void setCheckPairResponse(CheckPairResponse checkPairResponse) {
        this.checkPairResponse = checkPairResponse;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDriverBonus(long driverBonus) {
        this.driverBonus = driverBonus;
    }

    public void setDriverFee(long driverFee) {
        this.driverFee = driverFee;
    }

    public void setDriverRevenue(long driverRevenue) {
        this.driverRevenue = driverRevenue;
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

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setFare(long fare) {
        this.fare = fare;
    }

    public void setFareAmount(long fareAmount) {
        this.fareAmount = fareAmount;
    }

    public void setFareDisCount(int fareDisCount) {
        this.fareDisCount = fareDisCount;
    }

    public void setFareExtra(long fareExtra) {
        this.fareExtra = fareExtra;
    }

    public void setFareMethod(String fareMethod) {
        this.fareMethod = fareMethod;
    }

    public void setFarePromotion(long farePromotion) {
        this.farePromotion = farePromotion;
    }

    public void setIsPtiInsurance(int isPtiInsurance) {
        this.isPtiInsurance = isPtiInsurance;
    }

    public void setJourney_id(String journey_id) {
        this.journey_id = journey_id;
    }

    public void setKmExtra(long kmExtra) {
        this.kmExtra = kmExtra;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMeterNumberFrom(long meterNumberFrom) {
        this.meterNumberFrom = meterNumberFrom;
    }

    public void setMeterNumberTo(long meterNumberTo) {
        this.meterNumberTo = meterNumberTo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumDriverSent(int numDriverSent) {
        this.numDriverSent = numDriverSent;
    }

    public void setOvernightFee(long overnightFee) {
        this.overnightFee = overnightFee;
    }

    public void setPackageHours(int packageHours) {
        this.packageHours = packageHours;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageKm(int packageKm) {
        this.packageKm = packageKm;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPassengerInfo(PassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public void setPassengerVip(boolean passengerVip) {
        this.passengerVip = passengerVip;
    }

    public void setPickupDateTime(long pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public void setPickupSurcharge(int pickupSurcharge) {
        this.pickupSurcharge = pickupSurcharge;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setPtiInsuranceAmount(long ptiInsuranceAmount) {
        this.ptiInsuranceAmount = ptiInsuranceAmount;
    }

    public void setRequestCarType(String requestCarType) {
        this.requestCarType = requestCarType;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setRequestRadius(double requestRadius) {
        this.requestRadius = requestRadius;
    }

    public void setRomotionCode(String romotionCode) {
        this.romotionCode = romotionCode;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeMinusExtra(long timeMinusExtra) {
        this.timeMinusExtra = timeMinusExtra;
    }

    public void setTip(long tip) {
        this.tip = tip;
    }

    public void setToll(long toll) {
        this.toll = toll;
    }

    public void setTotalMinus(long totalMinus) {
        this.totalMinus = totalMinus;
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

    /**
     * Changes only the camel-case flag. warning_route_to_cash keeps its value, so readers of the
     * underscore spelling do not see this write.
     */
    public void setWarningRouteToCash(boolean warningRouteToCash) {
        this.warningRouteToCash = warningRouteToCash;
    }

    public void setWarning_route_to_cash(boolean warning_route_to_cash) {
        this.warning_route_to_cash = warning_route_to_cash;
    }
}
