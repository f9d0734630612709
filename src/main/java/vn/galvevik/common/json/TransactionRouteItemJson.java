/*
 * Describes one route transaction: card payment data, start and end points, fare parts, driver
 * revenue and bonus, passenger contact and schedule details, nearly all kept as strings as
 * received. Two calculator methods derive routeFareShow from those strings, and each overwrites
 * the other's result, so the last one called wins. PassengerJson.convertByRouteItem reads many of
 * these fields, and InfoRoutePayObj and TransactionRouteJson hold instances. The class is
 * Serializable with a fixed serialVersionUID, so its nested PromotionObj values must stay
 * Serializable as well.
 */
package vn.galvevik.common.json;

import com.ps.mpos.lib.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionRouteItemJson implements Serializable {

    /**
     * Java serialization checks this id. Changing it makes instances serialized under the old id
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1L;
    public long type;
    public String date;
    public String id;
    public String pan;
    public String cardholder;
    public String amount;
    public String description;
    public String transType;
    public String issuerCode;
    public String status;
    public String createTime;
    public String txid;
    public String vehicleType;
    public String routeId;
    public String routeStartLocation;
    public String routeEndLocation;
    public String routeFare;
    /**
     * The output of both calculator methods, which leave it as "0" after a failed parse.
     */
    public String routeFareShow;
    public String routeFareDiscount;
    public String routeAmountPromotion;
    public String routeAmountInsurancePti;
    public String routeTip;
    public String toll; //phi cau duong
    public String routeStartTime;
    public String routeEndTime;
    public String routeStatus;
    public String routeKm;
    public String km;
    public String routeTransType;
    public String routeAmount;
    public String routePromotionCode;
    public String passengerPromotionCode;
    public String routePassengerId;
    public String isLinkCard;
    public String fareMethod;
    public String isInsurancePti;
    public String ptiInsuranceAmount;
    public String routeEndLatitude;
    public String routeEndLongitude;

    public String driverRevenue;
    public String driverFee;
    public String driverBonus;
    public String reasonCancel;
    public String routeStartLat;
    public String routeStartLng;

    public String mobilePassenger;
    public String fullNamePassenger;
    public String requestKey;
    public String avataUrlPassenger;
    public String requestType;
    public String scheduleId;
    /**
     * Starts as an empty string rather than null; PassengerJson.convertByRouteItem copies it as it
     * is.
     */
    public String createdTime = "";
    public String receiveScheduleId;
    public String receiLongitudeSchedule;
    public String receiLatitudeSchedule;
    public String receiPickupTimeSchedule;
    /**
     * Defaults to false; nothing in this class sets it.
     */
    public boolean warningRouteToCash = false;

    public String packageHours;
    public String packageKm;
    public String fareExtra;
    public String overnightFee;
    public String totalMinus;
    /**
     * A primitive, so it is 0 until set. Unlike most amounts here, it is a number, not a string.
     */
    public long pickupSurcharge;
    public PromotionObj promotionObj;
    public ArrayList<PromotionObj> arrPromotion;

    public TransactionRouteItemJson() {
    }

    /**
     * Sets routeFareShow to routeFare plus driverBonus plus routeTip, each parsed as a long. All
     * three must parse. If any is null, empty or non-numeric, the trace is printed and
     * routeFareShow becomes "0", not a partial sum. For example, fare "50000", bonus "5000" and
     * tip "10000" give "65000", while the same values with a null tip give "0".
     */
    public void calculatorFareShowWithBonus() {
        // Logs the three raw strings before any parsing, so a failed parse can be traced from the
        // log.
        Utils.LOGD("TransactionRouteItemJson", "calculatorFareShow: routeFare=" + routeFare + " driverBonus=" + driverBonus + " routeTip=" + routeTip);
        long driver = 0;
        try {
            long fareInt = Long.parseLong(routeFare);
            long bonusInt = Long.parseLong(driverBonus);
            long tipInt = Long.parseLong(routeTip);
            // Summed only after all three parses succeed, so driver stays 0 on any failure.
            driver = fareInt + bonusInt + tipInt;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Written even on failure, replacing any earlier routeFareShow with "0".
        routeFareShow = String.valueOf(driver);
    }

    /**
     * Sets routeFareShow to driverRevenue plus routeTip, both parsed as longs; routeFare and
     * driverBonus take no part in the sum. If either input is null, empty or non-numeric,
     * routeFareShow becomes "0". For example, revenue "42000" and tip "8000" give "50000".
     */
    public void calculatorFareShowWithRevernue() {
        Utils.LOGD("TransactionRouteItemJson", "calculatorFareShow: routeFare=" + routeFare + " driverBonus=" + driverBonus + " routeTip=" + routeTip);
        long driver = 0;
        try {
            long driverFare = Long.parseLong(driverRevenue);
            long tipInt = Long.parseLong(routeTip);
            driver = driverFare + tipInt;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        routeFareShow = String.valueOf(driver);
    }

    public long getPickupSurcharge() {
        return pickupSurcharge;
    }

    public void setPickupSurcharge(long pickupSurcharge) {
        this.pickupSurcharge = pickupSurcharge;
    }

    /**
     * Lists every field except km, packageHours, packageKm, fareExtra, overnightFee, totalMinus
     * and serialVersionUID. PromotionObj does not override toString, so promotionObj and the
     * elements of arrPromotion print as a class name and hash.
     */
    @Override
    public String toString() {
        return "TransactionRouteItemJson{" +
                "type=" + type +
                ", date='" + date + '\'' +
                ", id='" + id + '\'' +
                ", pan='" + pan + '\'' +
                ", cardholder='" + cardholder + '\'' +
                ", amount='" + amount + '\'' +
                ", description='" + description + '\'' +
                ", transType='" + transType + '\'' +
                ", issuerCode='" + issuerCode + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", txid='" + txid + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", routeId='" + routeId + '\'' +
                ", routeStartLocation='" + routeStartLocation + '\'' +
                ", routeEndLocation='" + routeEndLocation + '\'' +
                ", routeFare='" + routeFare + '\'' +
                ", routeFareShow='" + routeFareShow + '\'' +
                ", routeFareDiscount='" + routeFareDiscount + '\'' +
                ", routeAmountPromotion='" + routeAmountPromotion + '\'' +
                ", routeAmountInsurancePti='" + routeAmountInsurancePti + '\'' +
                ", routeTip='" + routeTip + '\'' +
                ", toll='" + toll + '\'' +
                ", routeStartTime='" + routeStartTime + '\'' +
                ", routeEndTime='" + routeEndTime + '\'' +
                ", routeStatus='" + routeStatus + '\'' +
                ", routeKm='" + routeKm + '\'' +
                ", routeTransType='" + routeTransType + '\'' +
                ", routeAmount='" + routeAmount + '\'' +
                ", routePromotionCode='" + routePromotionCode + '\'' +
                ", passengerPromotionCode='" + passengerPromotionCode + '\'' +
                ", routePassengerId='" + routePassengerId + '\'' +
                ", isLinkCard='" + isLinkCard + '\'' +
                ", fareMethod='" + fareMethod + '\'' +
                ", isInsurancePti='" + isInsurancePti + '\'' +
                ", ptiInsuranceAmount='" + ptiInsuranceAmount + '\'' +
                ", routeEndLatitude='" + routeEndLatitude + '\'' +
                ", routeEndLongitude='" + routeEndLongitude + '\'' +
                ", driverRevenue='" + driverRevenue + '\'' +
                ", driverFee='" + driverFee + '\'' +
                ", driverBonus='" + driverBonus + '\'' +
                ", reasonCancel='" + reasonCancel + '\'' +
                ", routeStartLat='" + routeStartLat + '\'' +
                ", routeStartLng='" + routeStartLng + '\'' +
                ", mobilePassenger='" + mobilePassenger + '\'' +
                ", fullNamePassenger='" + fullNamePassenger + '\'' +
                ", requestKey='" + requestKey + '\'' +
                ", avataUrlPassenger='" + avataUrlPassenger + '\'' +
                ", requestType='" + requestType + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", receiveScheduleId='" + receiveScheduleId + '\'' +
                ", receiLongitudeSchedule='" + receiLongitudeSchedule + '\'' +
                ", receiLatitudeSchedule='" + receiLatitudeSchedule + '\'' +
                ", receiPickupTimeSchedule='" + receiPickupTimeSchedule + '\'' +
                ", warningRouteToCash=" + warningRouteToCash +
                ", pickupSurcharge=" + pickupSurcharge +
                ", promotionObj=" + promotionObj +
                ", arrPromotion=" + arrPromotion +
                '}';
    }
}
