/*
 * Wraps SharedPrefsFastCar so callers read and write driver, vehicle, trip, token and bubble
 * settings through typed methods instead of raw keys. Each setter stores its value under one of
 * the string constants below, and the matching getter reads it back with the class that was
 * stored, so a getter must ask for the same type its setter wrote. The schedule list differs: it
 * is written as a JSON string and parsed into ScheduleTripModel objects on read. One instance is
 * shared through double-checked lazy creation.
 */
package vn.galvevik.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.responses.DriverConfigResponse;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.VehicleResponse;
import vn.galvevik.utils.SharedPrefsFastCar;

public class DataStoreFastCar {

    /**
     * These strings are the preference key names, so renaming one leaves anything already saved
     * under the old name unread on installed devices.
     */
    public static final String vehiclesInfoStore = "vehiclesInfoStore";
    public static final String driverInfoStore = "driverInfoStore";
    public static final String driverConfigStore = "driverConfigStore";
    public static final String statusRequestCarStore = "statusRequestCarStore";
    public static final String requestKeyAuto = "requestKeyAuto";
    public static final String isDropOffStore = "isDropOffStore";
    public static final String accessTokenFastCarStore = "accessTokenFastCarStore";
    public static final String partnerCancelRequestcar = "partnerCancelRequestcar";
    public static final String countryNameStore = "countryNameStore";
    public static final String scheduleTripModel = "scheduleTripModel";
    public static final String fireBaseTokenStore = "fireBaseTokenStore";
    public static final String meterStartRent = "meterStartRent";
    public static final String skipShowBubble = "skipShowBubble";
    public static final String countSkipShowBubble = "countSkipShowBubble";
    public static final String timeCheckShowBubble = "timeCheckShowBubble";
    public static final String checkPermissionBubble = "checkPermissionBubble";
    public static final String switchLocationSpecial = "switchLocationSpecial";

    /**
     * Static holders kept apart from the persisted entries; none of the setters below write to
     * them.
     */
    public static VehicleResponse vehicleResponse;
    public static DriverInfoResponse driverInfoResponse;

    /**
     * volatile ensures that a thread seeing a non-null reference also sees the finished
     * constructor, which the unlocked first check in getInstance relies on.
     */
    public static volatile DataStoreFastCar instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two threads that both saw null from each creating one.
     */
    public static DataStoreFastCar getInstance() {
        if (instance == null) {
            synchronized (DataStoreFastCar.class) {
                if (instance == null)
                    instance = new DataStoreFastCar();
            }
        }
        return instance;
    }

    public void setVehiclesInfoStore(VehicleResponse vehicleResponse) {
        SharedPrefsFastCar.getInstance().put(vehiclesInfoStore, vehicleResponse);
    }

    public VehicleResponse getVehiclesInfoStore() {
        return SharedPrefsFastCar.getInstance().get(vehiclesInfoStore, VehicleResponse.class);
    }

    public void setCountryNameStore(String countryName) {
        SharedPrefsFastCar.getInstance().put(countryNameStore, countryName);
    }

    public String getCountryNameStore() {
        return SharedPrefsFastCar.getInstance().get(countryNameStore, String.class);
    }

    public void setDriverInfoStore(DriverInfoResponse driverInfoResponse) {
        SharedPrefsFastCar.getInstance().put(driverInfoStore, driverInfoResponse);
    }

    public DriverInfoResponse getDriverInfoStore() {
        return SharedPrefsFastCar.getInstance().get(driverInfoStore, DriverInfoResponse.class);
    }

    public void setDriverConfigStore(DriverConfigResponse driverConfigResponse) {
        SharedPrefsFastCar.getInstance().put(driverConfigStore, driverConfigResponse);
    }

    public DriverConfigResponse getDriverConfigStore() {
        return SharedPrefsFastCar.getInstance().get(driverConfigStore, DriverConfigResponse.class);
    }

    public void setStatusRequestCarStore(String statusRequestCar) {
        SharedPrefsFastCar.getInstance().put(statusRequestCarStore, statusRequestCar);
    }

    public String getStatusRequestCarStore() {
        return SharedPrefsFastCar.getInstance().get(statusRequestCarStore, String.class);
    }

    public void setRequestKeyAuto(String key) {
        SharedPrefsFastCar.getInstance().put(requestKeyAuto, key);
    }

    public String getRequestKeyAuto() {
        return SharedPrefsFastCar.getInstance().get(requestKeyAuto, String.class);
    }

    public void setAccessTokenFastCarStore(String token){
        SharedPrefsFastCar.getInstance().put(accessTokenFastCarStore, token);
    }

    public String getAccessTokenFastCarStore() {
        return SharedPrefsFastCar.getInstance().get(accessTokenFastCarStore, String.class);
    }


    /**
     * The flag is stored boxed as a Boolean, so the getter below reads it with Boolean.class and
     * unboxes it into the primitive return.
     */
    public void setIsDropOffStore(boolean isDropOff) {
        SharedPrefsFastCar.getInstance().put(isDropOffStore, isDropOff);
    }

    public boolean getIsDropOffStore() {
        return SharedPrefsFastCar.getInstance().get(isDropOffStore, Boolean.class);
    }

    public void setPartnerCancelRequestcar(boolean partnerCancelRequest) {
        SharedPrefsFastCar.getInstance().put(partnerCancelRequestcar, partnerCancelRequest);
    }

    /**
     * Unlike the other flag getters, this one returns the boxed Boolean and passes the stored
     * value through without unboxing.
     */
    public Boolean getPartnerCancelRequestcar() {
        return SharedPrefsFastCar.getInstance().get(partnerCancelRequestcar, Boolean.class);
    }

    /**
     * Takes an already serialized JSON array rather than a list; getScheduleTripModel parses it
     * back.
     */
    public void setScheduleTripModel(String scheduleListStr) {
        SharedPrefsFastCar.getInstance().put(scheduleTripModel, scheduleListStr);
    }

    /**
     * Any exception during the read or the parse is printed and the method returns null. Gson also
     * returns null for a null or empty string, so callers must treat null as "no schedule".
     */
    public List<ScheduleTripModel> getScheduleTripModel() {
        try {
            String scheduleListStr = SharedPrefsFastCar.getInstance().get(scheduleTripModel, String.class);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures List<ScheduleTripModel> at compile time,
            // so Gson builds ScheduleTripModel elements instead of untyped maps that a plain
            // List.class would give.
            return gson.fromJson(SharedPrefsFastCar.getInstance().get(scheduleTripModel, String.class), new TypeToken<List<ScheduleTripModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setFireBaseTokenStore(String firebaseToken){
        SharedPrefsFastCar.getInstance().put(fireBaseTokenStore, firebaseToken);
    }

    public String getFireBaseTokenStore(){
        return SharedPrefsFastCar.getInstance().get(fireBaseTokenStore, String.class);
    }

    public void clear() {

    }

    public void setMeterStartRent(String timeMeter) {
        SharedPrefsFastCar.getInstance().put(meterStartRent, timeMeter);
    }

    public String getMeterStartRent() {
        return SharedPrefsFastCar.getInstance().get(meterStartRent, String.class);
    }

    /**
     * The bubble entries hold a skip flag, a skip counter, a check time and a permission flag.
     * Each is stored boxed and unboxed by its getter, so the class each getter passes must match
     * its setter's parameter type: Boolean, Integer or Long.
     */
    public void setSkipShowBubble(boolean skip) {
        SharedPrefsFastCar.getInstance().put(skipShowBubble, skip);
    }

    public boolean getSkipShowBubble() {
        return SharedPrefsFastCar.getInstance().get(skipShowBubble, Boolean.class);
    }

    public void setCountSkipShowBubble(int count) {
        SharedPrefsFastCar.getInstance().put(countSkipShowBubble, count);
    }

    public int getCountSkipShowBubble() {
        return SharedPrefsFastCar.getInstance().get(countSkipShowBubble, Integer.class);
    }

    public void setTimeCheckShowBubble(long time) {
        SharedPrefsFastCar.getInstance().put(timeCheckShowBubble, time);
    }

    public long getTimeCheckShowBubble() {
        return SharedPrefsFastCar.getInstance().get(timeCheckShowBubble, Long.class);
    }

    public void setCheckPermissionBubble(boolean checkCount) {
        SharedPrefsFastCar.getInstance().put(checkPermissionBubble, checkCount);
    }

    public boolean getCheckPermissionBubble() {
        return SharedPrefsFastCar.getInstance().get(checkPermissionBubble, Boolean.class);
    }

}
