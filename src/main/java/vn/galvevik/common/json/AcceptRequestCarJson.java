/*
 * Holds ride, fare, bonus and vehicle values as strings on top of the code, message and service
 * name inherited from BaseObjJson.
 */
package vn.galvevik.common.json;

public class AcceptRequestCarJson extends BaseObjJson {
    public String requestCarID;
    public String passengerID;
    public String driverID;
    public String requestType;
    public String scheduleId;
    public String km;
    public String fare;

    public String driverBonus;
    public String vehicleNumber;
    public String vehicleId;
    public String amount;
}
