/*
 * Adds a single vehicleld string to the inherited code, message and service name.
 */
package vn.galvevik.common.json;

public class RequestStatusJson extends BaseObjJson {

    public String vehicleld;
}
