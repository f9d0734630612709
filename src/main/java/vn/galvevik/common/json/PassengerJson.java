/*
 * Describes one passenger request: pickup and drop-off coordinates and addresses, contact details,
 * tip and bonus, schedule data and assorted request flags, nearly all as strings. It can be filled
 * field by field, or from a route transaction through convertByRouteItem, which copies the
 * matching fields and then recomputes tipBonus. tipBonus is derived state and is correct only
 * after calculatorTipBonus has run on the current tip and driverBonus strings.
 */
package vn.galvevik.common.json;

import android.text.TextUtils;

import java.io.Serializable;

public class PassengerJson extends BaseObjJson implements Serializable {

    public String id;
    public String passengerFK;

    public String latitude; //Vi do
    public String longitude; //Kinh do
    public String startLocation; //Dia chi qua tren map;

    public String endLocation; //Dia chi diem den
    public String endLatitude; //vi do diem den
    public String endLongitude;// kinh do diem den

    public String passengerName;
    public String passengerMobile; //So dien thoai
    public String aboutTime; //So phut ve voi
    public String vehicleList;

    public String promotionCode;
    public String tip;
    public String driverBonus;
    public String scheduleId;
    public String scheduleTime;
    public String scheduleStatus;

    public String requestKey;
    public String pickUpTime;
    public String isLinkCard;
    public String fareMethod;
    public String isInsurancePti;
    public String passengerVoiceId;

    public String description;
    public String descLocation;
    /**
     * Starts as an empty string rather than null. convertByRouteItem overwrites it with whatever
     * the route item holds.
     */
    public String createdTime = "";
    /**
     * Sum of tip and driverBonus as ints, written only by calculatorTipBonus. It is not updated
     * when either string changes later.
     */
    public int tipBonus;
    public int passengerMilatroEnabled;
    public EnumTypeRequest typeRequest;//la schedule hay yeu cau

    public String isPortal, packageHours, packageKm, priority, transactionType, requestType, boundTime, typeSeat,
            deliveryType, brCurrent, avatarUrl, isAssign;

    public String totalMinus;

    public String km;
    /**
     * A primitive, so it is 0 until set. convertByRouteItem does not touch it.
     */
    public long pickupSurcharge;

    public PassengerJson() {
    }

    /**
     * Recomputes tipBonus from scratch. It resets the value to 0, then adds each of tip and
     * driverBonus that is non-empty, is not the literal "0" and parses as an int. A value that
     * fails to parse, such as "abc", "1.5" or one beyond int range, is printed and skipped while
     * the other still counts. For example, tip "5000" with driverBonus "3000" gives 8000, and tip
     * "20000" with driverBonus "abc" gives 20000.
     */
    public void calculatorTipBonus() {
        tipBonus = 0;
        // The "0" check only avoids a parse; parsing "0" would add nothing either.
        if (!TextUtils.isEmpty(tip) && !"0".equals(tip)) {
            try {
                int ti = Integer.parseInt(tip);
                tipBonus += ti;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(driverBonus) && !"0".equals(driverBonus)) {
            try {
                int ti = Integer.parseInt(driverBonus);
                tipBonus += ti;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the start point, destination, passenger contact, tip, payment flags and request
     * details from a route transaction, marks the request as requestCar, and then recalculates
     * tipBonus from the copied values. A null item leaves every field unchanged. Fields the item
     * does not supply, such as passengerFK, scheduleTime or pickupSurcharge, keep their current
     * values.
     */
    public void convertByRouteItem(TransactionRouteItemJson item) {
        if (item != null) {
            id = item.routePassengerId;
            latitude = item.routeStartLat;
            longitude = item.routeStartLng;
            passengerMobile = item.mobilePassenger;
            passengerName = item.fullNamePassenger;
            avatarUrl = item.avataUrlPassenger;

            startLocation = item.routeStartLocation;
            promotionCode = item.passengerPromotionCode;
            tip = item.routeTip;
            endLocation = item.routeEndLocation;
            endLatitude = item.routeEndLatitude;
            endLongitude = item.routeEndLongitude;
            requestKey = item.requestKey;
            description = item.description;
            isLinkCard = item.isLinkCard;
            fareMethod = item.fareMethod;
            isInsurancePti = item.isInsurancePti;

            // The type is fixed here regardless of the copied requestType or scheduleId.
            typeRequest = EnumTypeRequest.requestCar;
            // The item's vehicleType becomes typeSeat, and its routeTransType becomes
            // transactionType.
            typeSeat = item.vehicleType;
            transactionType = item.routeTransType;
            driverBonus = item.driverBonus;
            requestType = item.requestType;
            scheduleId = item.scheduleId;
            createdTime = item.createdTime;
            // Must run after tip and driverBonus are copied, or tipBonus would reflect the old
            // values.
            calculatorTipBonus();
        }
    }

    public long getPickupSurcharge() {
        return pickupSurcharge;
    }

    public void setPickupSurcharge(long pickupSurcharge) {
        this.pickupSurcharge = pickupSurcharge;
    }

    public enum EnumSchedule {
        waiting, accept, cancel, finished
    }

    /**
     * Values for typeRequest; convertByRouteItem always picks requestCar.
     */
    public enum EnumTypeRequest {
        schedule, requestCar
    }

    /**
     * Omits passengerVoiceId, passengerMilatroEnabled, packageHours, packageKm, totalMinus, km
     * and the inherited fields.
     */
    @Override
    public String toString() {
        return "PassengerJson{" +
                "id='" + id + '\'' +
                ", passengerFK='" + passengerFK + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", startLocation='" + startLocation + '\'' +
                ", endLocation='" + endLocation + '\'' +
                ", endLatitude='" + endLatitude + '\'' +
                ", endLongitude='" + endLongitude + '\'' +
                ", passengerName='" + passengerName + '\'' +
                ", passengerMobile='" + passengerMobile + '\'' +
                ", aboutTime='" + aboutTime + '\'' +
                ", vehicleList='" + vehicleList + '\'' +
                ", promotionCode='" + promotionCode + '\'' +
                ", tip='" + tip + '\'' +
                ", driverBonus='" + driverBonus + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", scheduleTime='" + scheduleTime + '\'' +
                ", scheduleStatus='" + scheduleStatus + '\'' +
                ", requestKey='" + requestKey + '\'' +
                ", pickUpTime='" + pickUpTime + '\'' +
                ", isLinkCard='" + isLinkCard + '\'' +
                ", fareMethod='" + fareMethod + '\'' +
                ", isInsurancePti='" + isInsurancePti + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", description='" + description + '\'' +
                ", descLocation='" + descLocation + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", typeRequest=" + typeRequest +
                ", isPortal='" + isPortal + '\'' +
                ", isAssign='" + isAssign + '\'' +
                ", priority='" + priority + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", requestType='" + requestType + '\'' +
                ", boundTime='" + boundTime + '\'' +
                ", typeSeat='" + typeSeat + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", brCurrent='" + brCurrent + '\'' +
                ", tipBonus=" + tipBonus +
                ", pickupSurcharge=" + pickupSurcharge +
                '}';
    }
}
