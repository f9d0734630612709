/*
 * Adds a passenger id and serial number to the inherited code and message.
 */
package vn.galvevik.common.json;

public class DriverCancelPassengerJson extends BaseObjJson {
    public String passengerId;
    public String serialNumber;
}
