/*
 * Holds process-wide trip, request and driver state in static fields that any class reads and
 * writes directly, with no locking and no persistence. allowDispatch starts true and the other
 * fields start null.
 */
package vn.galvevik.data;

import java.util.List;

import vn.galvevik.model.CurrentStatusResponse;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.responses.RequestCarInfoResponse;

public class MamaData {
    public static String requestCarKey;
    public static String status;
    public static boolean allowDispatch = true;
    public static CurrentStatusOnTripResponse currentStatusOnTripResponse;
    //driver status
    public static CurrentStatusResponse driverStatus;

    public static String statusDoNotReceived;

    public static List<RequestCarInfoResponse> listRequestCarInfoResponse;
}
