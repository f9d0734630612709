/*
 * Pairs a driver id with a list of PassengerJson entries, on top of the inherited code and
 * message.
 */
package vn.galvevik.common.json;

import java.util.ArrayList;

public class RequestCarJson extends BaseObjJson {

    public String driverID;
    public  ArrayList<PassengerJson> arrPassenger;
}
