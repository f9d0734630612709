/*
 * Carries a route id, driver id, distance and fare, all as strings.
 */
package vn.galvevik.common.json;

public class PickPassengerJson extends BaseObjJson {

    public String routeId;
    public String driverID;
    public String km;
    public String fare;
}
