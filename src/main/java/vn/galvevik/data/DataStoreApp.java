/*
 * Stores the app's settings, session values and feature flags as key/value pairs in one private
 * SharedPreferences file, reached through a lazily created shared instance. Most setters open a
 * fresh editor, keep it in the editor field, put one or a few values and then either apply them or
 * commit them. apply makes the values visible at once and writes them to disk in the background;
 * commit writes them before the call returns. Getters read the key back with a hard-coded default
 * that is used only when the key is absent, and a setter pairs with a getter only when both pass
 * the same key constant. A few methods do more: import feature flags from JSON, copy the current
 * coordinates into the previous ones, round-trip the current passenger through JSON, and return
 * hosts that end in a slash.
 */
package vn.galvevik.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import vn.galvevik.common.JsonParser;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.utils.BuildConfig;

/**
 * Holds one SharedPreferences handle. Objects created with new open the same named file as the one
 * returned by getInstance, so every instance reads and writes the same data.
 */
public class DataStoreApp {
    /**
     * Handle to the file opened in the constructor; every read and write in this class goes
     * through it.
     */
    public SharedPreferences prefs;
    /**
     * Reassigned by most setters to a fresh editor from prefs.edit(). Each of those setters
     * applies or commits before returning, so this field holds only whichever editor was opened
     * last and carries no pending changes between calls.
     */
    public SharedPreferences.Editor editor;
    /**
     * Set on the first getInstance call; nothing in this class resets it to null.
     */
    public static DataStoreApp instance;

    /***
     * Save all infomation to app
     */

    public static String ANDROID_ID = "ANDROID_ID";
    /**
     * Key names under which values sit in the preferences file. Changing one of these strings
     * makes existing installs lose the value stored under the old name, because getters would then
     * fall back to their defaults. The fields are not final, so a setter and a getter agree only
     * while both see the same string.
     */
    public static String ACCESS_TOKEN = "fgtk";
    public static String CALL_TOKEN = "CALL_TOKEN";
    public static String SESSION_KEY = "SESSION_KEY";
    public static String CAR_NO = "CARNO";
    public static String NAME = "NAME";
    public static String PASS = "PASS";
    public static String SERIAL_NUMBER = "SERIAL_NUMBER";
    public static String BLUETOOTH_NAME = "BLUETOOTH_NAME";
    public static String BLUETOOTH_ADDRESS = "BLUETOOTH_ADDRESS";
    public static String MOBILE_USER = "MOBILE_USER";
    public static String MOBILE_USER_PIN = "MOBILE_USER_PIN";
    public static String MOBILE = "MOBILE";
    public static String USER_NAME = "USER_NAME";
    public static String COMPANY_ID = "COMPANY_ID";
    public static String COMPANY_NO = "COMPANY_NO";
    public static String COMPANY_NAME = "COMPANY_NAME";
    public static String DIRVER_NUMBER = "DIRVER_NUMBER";
    public static String VEHICLE_TYPE = "VEHICLE_TYPE";
    public static String VEHICLE_ID = "VEHICLE_ID";
    public static String VEHICLE_GROUP = "VEHICLE_GROUP";
    public static String VEHICLE_NUMBER = "VEHICLE_NUMBER";
    /**
     * The stored key is the string value, not the field name; TRANSPORT_TYPE, for example, writes
     * under transportType, so renaming the field is harmless but editing the string is not.
     */
    public static String TRANSPORT_TYPE = "transportType";
    public static String CITY_ID = "CITY_ID";
    public static String DRIVER_ID = "DRIVER_ID";
    public static String VEHICLE_BRAND = "VEHICLE_BRAND";
    public static String TAXI_BRAND_ID = "taxiBrandId";
    public static String FARE_METHOD = "fareMethod";
    public static String PREV_LAT = "PREV_LAT";
    public static String PREV_LNG = "PREV_LNG";
    public static String CURR_LAT = "CURR_LAT";
    public static String CURR_LNG = "CURR_LNG";
    public static String REG_ID = "REG_ID";
    public static String AVATAR_URL = "AVATAR_URL";
    public static String VHC_RATING = "VHC_RATING";
    public static String NUM_RATING = "NUM_RATING";
    public static String IDENTIFY_USER = "IDENTIFY_USER";
    public static String DRIVER_INFO = "DRIVER_INFO";
    public static String MY_LANGUAGE = "MY_LANGUAGE";
    public static String ENABLE_SOUND_OF_ROUTE = "ENABLE_SOUND_OF_ROUTE";
    public static String CITY = "CITY";
    public static String IS_IN_EVENT = "IS_IN_EVENT";
    public static String IS_AUTO = "IS_AUTO";
    public static String IS_AUTO_CANCEL = "IS_AUTO_CANCEL";
    public static String IS_FREE = "IS_FREE";
    public static String TIME_DELAY_UPDATE_LOCATION = "TIME_DELAY_UPDATE_LOCATION";
    public static String NUM_RETRY_SEND_TRACKING_LOCATION = "NUM_RETRY_SEND_TRACKING_LOCATION";
    public static String NUM_MAX_RETRY_CALL_TO_PASSENGER = "NUM_MAX_RETRY_CALL_TO_PASSENGER";
    public static String LAT_LNG_PICK_PASSENGER = "LAT_LNG_PICK_PASSENGER";

    public static String AMOUNT_INSURANCE_PTI = "AMOUNT_INSURANCE_PTI";
    public static String IS_MAILINH_VIP = "IS_MAILINH_VIP";
    public static String VIP_START_LAT = "VIP_START_LAT";
    public static String VIP_START_LNG = "VIP_START_LNG";
    public static String VIP_END_LAT = "VIP_END_LAT";
    public static String VIP_END_LNG = "VIP_END_LNG";
    public static String TIME_VIP_END_PICK = "TIME_VIP_END_PICK";
    /**
     * Key names for the two fee strings, which getOpencarFeeByKm and getOpenCarFeeByMinutes read
     * back with defaults "10" and "500".
     */
    public static String OPEN_CAR_FEE_BY_KM = "OPEN_CAR_FEE_BY_KM";
    public static String OPEN_CAR_FEE_BY_MINUES = "OPEN_CAR_FEE_BY_MINUES";

    public static String IS_LANGUAGE = "IS_LANGUAGE";
    public static String IS_MLMAP_SHOWING = "IS_MLMAP_SHOWING";
    public static String IS_VIP_PICK_PASSENGER = "IS_VIP_PICK_PASSENGER";
    public static String IN_PAYING_PROCESS = "IN_PAYING_PROCESS";
    public static String ALREADY_CONNECTED_METTER = "ALREADY_CONNECTED_METTER";
    public static String END_ROUTE_BY_STOP_IN_METTER = "END_ROUTE_BY_STOP_IN_METTER";

    public static String PICKUP_NUMBER_SCHEDULE = "PICKUP_NUMBER_SCHEDULE";
    public static String DISTANCE_TIME_SCHEDULE = "DISTANCE_TIME_SCHEDULE";
    public static String REQUEST_RADIUS = "REQUEST_RADIUS";
    public static String SCHEDULE_RADIUS = "SCHEDULE_RADIUS";

    public static String TRAFFIC_REPORT = "TRAFFIC_REPORT";

    public static String GROUP_TYPE_VOV = "GROUP_TYPE_VOV";

    public static String DATE_LAST_LOGIN = "DATE_LAST_LOGIN";
    public static String BLUETOOTH_ADDRESS_PRINTER = "BLUETOOTH_ADDRESS_PRINTER";
    public static String STRING_EE_ENABLED = "STRING_EE_ENABLED";
    public static String HOT_LINE = "HOT_LINE";

    public static String IS_OPEN_GUIDE = "IS_OPEN_GUIDE";

    public static String LIST_VEHICLE_TYPE = "LIST_VEHICLE_TYPE";
    public static String LIST_FARE_METHOD = "LIST_FARE_METHOD";
    public static String LIST_VEHICLE_TYPE_CONFIG = "LIST_VEHICLE_TYPE_CONFIG";
    public static String PERIOD_MIN_PICKUP_POINT = "periodMinPickupPoint";
    public static String NUM_PASS_END_ROUTE = "numPassEndRoute";
    public static String WHITE_LIST_END_ROUTE = "whiteListEndRoute";

    /**
     * Payment-terminal keys whose stored strings differ from their field names, such as MposMID
     * writing under MPOS_MID; each getter for them returns "" when unset.
     */
    public static String MasterPan1 = "MASTER_PAN";
    public static String MposMID = "MPOS_MID";
    public static String MposMerchantName = "MPOS_MC_NAME";
    public static String VisaPan = "VISA_PAN";
    public static String QRType = "QR_TYPE";
    /**
     * clearFaceInfo blanks FACE_ACCESS_TOKEN together with FACE_ID and FACE_NAME_ACCOUNT declared
     * further down.
     */
    public static String FACE_ACCESS_TOKEN = "face_access_token";
    public static String ACCESS_TOKEN_FASTCAR = "fastcar";
    public static String SYTARIO_ID = "SYTARIO_ID";

    /**
     * The first call creates the instance from the given context, which must be non-null because
     * the constructor calls getSharedPreferences on it. Later calls return that same instance and
     * ignore their context argument.
     */
    public static DataStoreApp getInstance(Context context) {
        if (instance == null) {
            instance = new DataStoreApp(context);
        }
        return instance;
    }

    /**
     * Z_ID, CONFIG_MAMA and C_ID are written with commit by their setters, while the three REG_ID_
     * keys below are written with apply.
     */
    public static String Z_ID = "Z_ID";
    public static String CONFIG_MAMA = "CONFIG_MAMA";
    public static String C_ID = "C_ID";
    public static String REG_ID_SECRETKEY = "REG_ID_SECRETKEY";
    public static String REG_ID_ACCESSKEY = "REG_ID_ACCESSKEY";
    public static String REG_ID_STREAMNAME = "REG_ID_STREAMNAME";

    /**
     * Keys for the current passenger id, an int, and the current request key, a string; the fuller
     * passenger record is kept separately as JSON under CURRENT_PASSENGER.
     */
    public static String currentPassengerId = "currentPassengerId";
    public static String currentRequestKey = "currentRequestKey";
    public static String countryId = "countryId";
    public static String numberDigits = "numberDigits";
    public static String LOGIN_ACCOUNTKIT = "LOGIN_ACCOUNTKIT";
    public static String LOGIN_GLOBAL = "LOGIN_GLOBAL";

    public static String logData = "LOG_DATA";
    public static String merchantCategoryCode = "mVisaMerchantCategoryCode";
    public static String terminalId = "terminalId";
    public static String FACE_ID = "face_id";
    public static String FACE_NAME_ACCOUNT = "face_name_account";

    public static String HAVE_NEW_MESS = "HAVE_NEW_MESS";
    public static String CURRENT_PASSENGER = "CURRENT_PASSENGER";
    public static String country_code = "country_code";

    /**
     * autoAcceptedStatus and isAutoAccepted are distinct keys holding strings; both getters
     * default to "INACTIVE", and writing one does not change the other.
     */
    public static String autoAcceptedStatus = "autoAcceptedStatus";
    public static String isAutoAccepted = "isAutoAccepted";
    public static String driverStatus = "driverStatus";
    public static String realm = "driverStatus";
    public static String dLatStore = "dLatStore";
    public static String dLngStore = "dLngStore";
    public static String isMaxVolume = "isMaxVolume";
    /**
     * Two separate endpoint keys; each getter returns "" when its key was never set.
     */
    public static String appEndPointApp = "appEndPointApp";
    public static String appEndPoint = "appEndPoint";
    /**
     * These two keys are read back with a null default, unlike most keys here, and their getters
     * also accept a float stored under the same name.
     */
    public static String latGlobalStore = "latGlobalStore";
    public static String lngGlobalStore = "lngGlobalStore";
    public static String bookingCarType = "bookingCarType";
    public static String bookingCarGround = "bookingCarGround";

    public static String kinesisTracking = "kinesisTracking";

    /**
     * The stored key is currencyCountry, not currency; getCurrency returns "VND" until a code is
     * saved.
     */
    public static String currency = "currencyCountry";
    public static String round = "round";

    public static String VEHICLES_INFO = "VEHICLES_INFO";

    public static String VOICE_ID = "VOICE_ID";
    public static String SPECIAL_LOCATION = "SPECIAL_LOCATION";

    /**
     * Feature-flag keys filled by handerConfigShowFeature. For these flags the same string is the
     * field looked up in the incoming JSON object and the preferences key, except driverToll.
     * countPriofiry and hotlineCountry sit in this block but are an int counter and a string, not
     * flags.
     */
    public static String support_complain = "support_complain";
    public static String connect_facebook = "connect_facebook";
    public static String change_avatar = "change_avatar";
    public static String countPriofiry = "countPriofiry";
    public static String hotlineCountry = "hotlineCountry";
    public static String loan_assistance = "loan_assistance";
    public static String sytario_music = "sytario_music";
    public static String driver_handbook = "driver_handbook";
    public static String driver_point = "driver_point";
    public static String statistics_receiving = "statistics_receiving";
    public static String user_manual = "user_manual";
    public static String terms_of_service = "terms_of_service";
    public static String wallet_account_sytario = "wallet_account_sytario";
    public static String statistics_miss_request = "statistics_miss_request";
    public static String vehicle_service_type = "vehicle_service_type";
    public static String bank_account = "bank_account";
    public static String ride_history = "ride_history";
    /**
     * Stored as "driverToll", while handerConfigShowFeature reads the JSON field "driver_toll" to
     * fill it.
     */
    public static String driverToll = "driverToll";
    public static String buyAutoInsurance = "service_auto_insurance";
    public static String DEPOSITE_MOMO = "deposite_momo";

    /**
     * Opens the private preferences file under a fixed name; the file is created on its first
     * write. Renaming it would make every install start from the getters' defaults.
     */
    public DataStoreApp(Context context) {
        prefs = context.getSharedPreferences("vn.galvevik.data.DataStore_ver2", Context.MODE_PRIVATE);
    }

    /**
     * Opens an editor, puts one value and calls apply, as most setters here do. The new value is
     * visible to getters on this prefs object at once, while the disk write happens in the
     * background.
     */
    public void saveTerminalId(String terminalIdStr) {
        editor = prefs.edit();
        editor.putString(terminalId, terminalIdStr);
        editor.apply();
    }

    /**
     * Writes the lower-case hotlineCountry key, which is separate from HOT_LINE written by
     * saveHotLine; getHotlineCountry reads it back.
     */
    public void saveHotLineCountry(String hotLine) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.hotlineCountry, hotLine);
        editor.apply();
    }

    /**
     * Pairs with getHotLine, which returns "" when nothing was saved.
     */
    public void saveHotLine(String hotLine) {
        editor = prefs.edit();
        editor.putString(HOT_LINE, hotLine);
        editor.apply();
    }

    /**
     * The key "secondfgl" has no constant, so this method and getSecondFgl must keep using the
     * same literal.
     */
    public void saveSecondFgl(boolean secondFgl) {
        editor = prefs.edit();
        editor.putBoolean("secondfgl", secondFgl);
        editor.apply();
    }

    /**
     * Returns false until saveSecondFgl stores a value.
     */
    public boolean getSecondFgl() {
        return prefs.getBoolean("secondfgl", false);
    }

    /**
     * Uses commit, so the host is on disk when this returns. The value is stored as given; getPfgl
     * adds the trailing slash when it reads.
     */
    public void savePfgl(String host) {
        editor = prefs.edit();
        editor.putString("pfgl", host);
        editor.commit();
    }

    /**
     * Same as savePfgl but for the "sfgl" key read by getSfgl.
     */
    public void saveSfgl(String host) {
        editor = prefs.edit();
        editor.putString("sfgl", host);
        editor.commit();
    }

    /**
     * Removing the key makes getPfgl fall back to the BuildConfig default host on its next call.
     */
    public void removePfgl() {
        editor = prefs.edit();
        editor.remove("pfgl");
        editor.commit();
    }

    /**
     * After removal, getSfgl falls back to BuildConfig.BASE_URL_GLOBAL_SECONDARY.
     */
    public void removeSfgl() {
        editor = prefs.edit();
        editor.remove("sfgl");
        editor.commit();
    }

    /**
     * Returns the stored host or, when none is stored, BuildConfig.BASE_URL_GLOBAL, and appends
     * "/" when the value does not already end with one. A stored "host/api" comes back as
     * "host/api/", while "host/api/" is returned unchanged, so the slash is never doubled.
     */
    public String getPfgl() {
        String host = prefs.getString("pfgl", BuildConfig.BASE_URL_GLOBAL);
        if (!host.endsWith("/")) host = host + "/";
        return host;
    }

    /**
     * Works like getPfgl but reads the "sfgl" key and falls back to
     * BuildConfig.BASE_URL_GLOBAL_SECONDARY.
     */
    public String getSfgl() {
        String host = prefs.getString("sfgl", BuildConfig.BASE_URL_GLOBAL_SECONDARY);
        if (!host.endsWith("/")) host = host + "/";
        return host;
    }

    public void createAndroidId(String androidId) {
        editor = prefs.edit();
        editor.putString(ANDROID_ID, androidId);
        editor.apply();
    }

    /**
     * Converts the JSON object into boolean flags. Each field is looked up through
     * JsonParser.getDataJson with "0" as the fallback, and a flag is true only when the result
     * equals "1" exactly: "1" gives true, while "0", "true" or "yes" give false. Every listed key
     * is written on each call, so a flag that was true turns false whenever its lookup yields
     * anything but "1". All flags go through one editor and one apply, so getters see the whole
     * new set together.
     */
    public void handerConfigShowFeature(JSONObject jsonObject) {
        editor = prefs.edit();
        editor.putBoolean(loan_assistance, JsonParser.getDataJson(jsonObject, loan_assistance, "0").equals("1"));
        editor.putBoolean(sytario_music, JsonParser.getDataJson(jsonObject, sytario_music, "0").equals("1"));
        editor.putBoolean(driver_handbook, JsonParser.getDataJson(jsonObject, driver_handbook, "0").equals("1"));
        editor.putBoolean(driver_point, JsonParser.getDataJson(jsonObject, driver_point, "0").equals("1"));
        editor.putBoolean(statistics_receiving, JsonParser.getDataJson(jsonObject, statistics_receiving, "0").equals("1"));
        editor.putBoolean(user_manual, JsonParser.getDataJson(jsonObject, user_manual, "0").equals("1"));
        editor.putBoolean(terms_of_service, JsonParser.getDataJson(jsonObject, terms_of_service, "0").equals("1"));
        editor.putBoolean(wallet_account_sytario, JsonParser.getDataJson(jsonObject, wallet_account_sytario, "0").equals("1"));
        editor.putBoolean(statistics_miss_request, JsonParser.getDataJson(jsonObject, statistics_miss_request, "0").equals("1"));
        editor.putBoolean(vehicle_service_type, JsonParser.getDataJson(jsonObject, vehicle_service_type, "0").equals("1"));
        editor.putBoolean(bank_account, JsonParser.getDataJson(jsonObject, bank_account, "0").equals("1"));
        editor.putBoolean(ride_history, JsonParser.getDataJson(jsonObject, ride_history, "0").equals("1"));
        editor.putBoolean(support_complain, JsonParser.getDataJson(jsonObject, support_complain, "0").equals("1"));
        editor.putBoolean(connect_facebook, JsonParser.getDataJson(jsonObject, connect_facebook, "0").equals("1"));
        editor.putBoolean(change_avatar, JsonParser.getDataJson(jsonObject, change_avatar, "0").equals("1"));
        // The JSON name and the preferences key differ here, so readers must use getDriverToll
        // rather than the JSON field name.
        editor.putBoolean(driverToll, JsonParser.getDataJson(jsonObject, "driver_toll", "0").equals("1"));
        editor.putBoolean(buyAutoInsurance, JsonParser.getDataJson(jsonObject, buyAutoInsurance, "0").equals("1"));
        editor.putBoolean(DataStoreApp.DEPOSITE_MOMO, JsonParser.getDataJson(jsonObject, "deposite_momo", "0").equals("1"));
        editor.apply();

    }

    /**
     * The parameter is the value stored, despite its name; getBluetoothAddressPrinter returns ""
     * when none is set.
     */
    public void createBluetoothAddressPrinter(String key) {
        editor = prefs.edit();
        editor.putString(BLUETOOTH_ADDRESS_PRINTER, key);
        editor.apply();
    }

    public String getBluetoothAddressPrinter() {
        return prefs.getString(BLUETOOTH_ADDRESS_PRINTER, "");
    }

    /**
     * Stores the date string as given, with no parsing; getDateLastLogin returns it unchanged, or
     * "" when none is saved.
     */
    public void createDateLastLogin(String key) {
        editor = prefs.edit();
        editor.putString(DATE_LAST_LOGIN, key);
        editor.apply();
    }

    public String getDateLastLogin() {
        return prefs.getString(DATE_LAST_LOGIN, "");
    }

    public void savePeriodMinPickUpPoint(int key) {
        editor = prefs.edit();
        editor.putInt(PERIOD_MIN_PICKUP_POINT, key);
        editor.apply();
    }

    /**
     * Returns 60 only while the key is absent. A saved 0 comes back as 0 and is not replaced by
     * the default, and this holds for every getter default in this class.
     */
    public int getPeriodMinPickUpPoint() {
        return prefs.getInt(PERIOD_MIN_PICKUP_POINT, 60);
    }

    public void createTrafficReport(String str) {
        editor = prefs.edit();
        editor.putString(TRAFFIC_REPORT, str);
        editor.apply();
    }

    /**
     * Returns the stored report string, or "" when none was saved.
     */
    public String getTrafficReport() {
        return prefs.getString(TRAFFIC_REPORT, "");
    }

    /**
     * Returns false until setHaveNewMessage stores a value.
     */
    public boolean haveNewMessage() {
        return prefs.getBoolean(HAVE_NEW_MESS, false);
    }

    public void setHaveNewMessage(boolean able) {
        editor = prefs.edit();
        editor.putBoolean(HAVE_NEW_MESS, able);
        editor.apply();
    }

    /**
     * Returns 5 until createRequestRadius stores a value. This key is independent of
     * SCHEDULE_RADIUS, which also defaults to 5.
     */
    public int getRequestRadius() {
        return prefs.getInt(REQUEST_RADIUS, 5);
    }

    public void createRequestRadius(int str) {
        editor = prefs.edit();
        editor.putInt(REQUEST_RADIUS, str);
        editor.apply();
    }

    /**
     * Returns 5 until createScheduleRadius stores a value.
     */
    public int getScheduleRadius() {
        return prefs.getInt(SCHEDULE_RADIUS, 5);
    }

    public void createScheduleRadius(int str) {
        editor = prefs.edit();
        editor.putInt(SCHEDULE_RADIUS, str);
        editor.apply();
    }

    /**
     * The key holds a String. SharedPreferences does not convert between types, so a boolean
     * written under the same key elsewhere would make getIsAutoAccepted throw ClassCastException.
     */
    public void createIsAutoAccepted(String isAutoAccepted) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.isAutoAccepted, isAutoAccepted);
        editor.apply();
    }

    /**
     * Returns 30 while unset.
     */
    public int getDistanceTimeSchedule() {
        return prefs.getInt(DISTANCE_TIME_SCHEDULE, 30);
    }

    public void createDistanceTimeSchedule(int str) {
        editor = prefs.edit();
        editor.putInt(DISTANCE_TIME_SCHEDULE, str);
        editor.apply();
    }

    /**
     * Returns 1 while unset.
     */
    public int getPickUpNumberSchedule() {
        return prefs.getInt(PICKUP_NUMBER_SCHEDULE, 1);
    }

    public void createPickUpNumberSchedule(int str) {
        editor = prefs.edit();
        editor.putInt(PICKUP_NUMBER_SCHEDULE, str);
        editor.apply();
    }

    /**
     * This flag and the next three boolean flags all read as false until their setters run.
     */
    public boolean isEndRouteByStopInMetter() {
        return prefs.getBoolean(END_ROUTE_BY_STOP_IN_METTER, false);
    }

    public void createEndRouteByStopInMetter(boolean isAble) {
        editor = prefs.edit();
        editor.putBoolean(END_ROUTE_BY_STOP_IN_METTER, isAble);
        editor.apply();
    }

    public boolean getAlreadyConnectMetter() {
        return prefs.getBoolean(ALREADY_CONNECTED_METTER, false);
    }

    public void createAlreadyConnectMetter(boolean isAble) {
        editor = prefs.edit();
        editor.putBoolean(ALREADY_CONNECTED_METTER, isAble);
        editor.apply();
    }

    public boolean isPayingProcess() {
        return prefs.getBoolean(IN_PAYING_PROCESS, false);
    }

    public void createIsPayingProcess(boolean isAble) {
        editor = prefs.edit();
        editor.putBoolean(IN_PAYING_PROCESS, isAble);
        editor.apply();
    }

    /**
     * Returns false until setIsMapShowing stores a value.
     */
    public boolean isMapShowing() {
        return prefs.getBoolean(IS_MLMAP_SHOWING, false);
    }

    public void setIsMapShowing(boolean able) {
        editor = prefs.edit();
        editor.putBoolean(IS_MLMAP_SHOWING, able);
        editor.apply();
    }

    public boolean isVipPickPassenger() {
        return prefs.getBoolean(IS_VIP_PICK_PASSENGER, false);
    }

    public void setIsVipPickPassenger(boolean able) {
        editor = prefs.edit();
        editor.putBoolean(IS_VIP_PICK_PASSENGER, able);
        editor.apply();
    }

    /**
     * Writes IS_LANGUAGE, which isLanguage reads back with a false default.
     */
    public void setIsMLangue(boolean able) {
        editor = prefs.edit();
        editor.putBoolean(IS_LANGUAGE, able);
        editor.apply();
    }

    public boolean isLanguage() {
        return prefs.getBoolean(IS_LANGUAGE, false);
    }

    public void setIsMLinhVip(boolean able) {
        editor = prefs.edit();
        editor.putBoolean(IS_MAILINH_VIP, able);
        editor.apply();
    }

    public boolean isMLinhVip() {
        return prefs.getBoolean(IS_MAILINH_VIP, false);
    }

    /**
     * Stored under the string "QR_TYPE"; getQRType returns "" when unset.
     */
    public void setQRType(String qrType) {
        editor = prefs.edit();
        editor.putString(QRType, qrType);
        editor.apply();
    }

    public String getQRType() {
        return prefs.getString(QRType, "");
    }

    public void setVisaPan(String visaPan) {
        editor = prefs.edit();
        editor.putString(VisaPan, visaPan);
        editor.apply();
    }

    public String getVisaPan() {
        return prefs.getString(VisaPan, "");
    }

    public void setMasterPan1(String masterPan1) {
        editor = prefs.edit();
        editor.putString(MasterPan1, masterPan1);
        editor.apply();
    }

    public String getMasterPan1() {
        return prefs.getString(MasterPan1, "");
    }

    /**
     * Writes the merchant-name key; the argument goes there whatever its parameter is called, and
     * getMposMerchantName reads it back.
     */
    public void setMposMerchantName(String mposMID) {
        editor = prefs.edit();
        editor.putString(MposMerchantName, mposMID);
        editor.apply();
    }

    public String getMposMerchantName() {
        return prefs.getString(MposMerchantName, "");
    }

    /**
     * Writes the MPOS_MID key, which is separate from the merchant-name key above.
     */
    public void setMposMID(String mposMID) {
        editor = prefs.edit();
        editor.putString(MposMID, mposMID);
        editor.apply();
    }

    public String getMposMID() {
        return prefs.getString(MposMID, "");
    }

    /**
     * Writes empty strings instead of removing the three face keys. The keys stay in the file, and
     * getAccessTokenFace, getFaceId and getFaceNameAccount then return "", the same as if nothing
     * had been set.
     */
    public void clearFaceInfo() {
        editor = prefs.edit();
        editor.putString(FACE_ACCESS_TOKEN, "");
        editor.putString(FACE_ID, "");
        editor.putString(FACE_NAME_ACCOUNT, "");
        editor.apply();
    }

    public void saveAccessTokenFastCar(String access_token_fs) {
        editor = prefs.edit();
        editor.putString(ACCESS_TOKEN_FASTCAR, access_token_fs);
        editor.apply();
    }

    public String getAccessTokenFastCar() {
        return prefs.getString(ACCESS_TOKEN_FASTCAR, "");
    }

    public void createSytarioId(long sytarioId) {
        editor = prefs.edit();
        editor.putLong(SYTARIO_ID, sytarioId);
        editor.commit();
    }

    public long getSytarioId() {
        // Returns 0 when never set. commit in createSytarioId means the id is on disk once that
        // call returns.
        return prefs.getLong(SYTARIO_ID, 0l);
    }

    /**
     * Writes the key that clearFaceInfo later blanks.
     */
    public void saveAccessTokenFace(String access_token_face) {
        editor = prefs.edit();
        editor.putString(FACE_ACCESS_TOKEN, access_token_face);
        editor.apply();
    }

    public String getAccessTokenFace() {
        return prefs.getString(FACE_ACCESS_TOKEN, "");
    }

    public void putEmailAuto(String emailAuto) {
    }

    /**
     * Returns "" until createAndroidId stores a value.
     */
    public String getAndroidId() {
        return prefs.getString(ANDROID_ID, "");
    }

    /**
     * Returns false until createIsAuto stores a value; IS_AUTO_CANCEL is a separate flag with the
     * same default.
     */
    public boolean isAuto() {
        return prefs.getBoolean(IS_AUTO, false);
    }

    public void createIsAuto(boolean isAuto) {
        editor = prefs.edit();
        editor.putBoolean(IS_AUTO, isAuto);
        editor.apply();
    }

    public boolean isAutoCancel() {
        return prefs.getBoolean(IS_AUTO_CANCEL, false);
    }

    public void createIsAutoCancel(boolean isAutoCancel) {
        editor = prefs.edit();
        editor.putBoolean(IS_AUTO_CANCEL, isAutoCancel);
        editor.apply();
    }

    /**
     * Defaults to true, unlike the boolean flags around it, so an install with no saved value
     * reads as free.
     */
    public boolean isFree() {
        return prefs.getBoolean(IS_FREE, true);
    }

    public void createIsFree(boolean isFree) {
        editor = prefs.edit();
        editor.putBoolean(IS_FREE, isFree);
        editor.apply();
    }

    public void createIdentifyUser(String identifyUser) {
        editor = prefs.edit();
        editor.putString(IDENTIFY_USER, identifyUser);
        editor.apply();
    }

    /**
     * Returns "INACTIVE" until createIsAutoAccepted stores a string.
     */
    public String getIsAutoAccepted() {
        return prefs.getString(isAutoAccepted, "INACTIVE");
    }

    public void setDriverStatus(String status) {
        editor = prefs.edit();
        editor.putString(driverStatus, status);
        editor.apply();
    }

    /**
     * Returns "FREE" while unset. This key is separate from the IS_FREE boolean, and this class
     * does not keep the two in step.
     */
    public String getDriverStatus() {
        return prefs.getString(driverStatus, "FREE");
    }

    /**
     * Stored under the lower-case key transportType; getTransportType returns "" when unset.
     */
    public void saveTransportType(String transportType) {
        editor = prefs.edit();
        editor.putString(TRANSPORT_TYPE, transportType);
        editor.apply();
    }

    public String getTransportType() {
        return prefs.getString(TRANSPORT_TYPE, "");
    }

    /**
     * Stores the string as given; nothing here parses or checks it.
     */
    public void setDriverInfo(String driverInfo) {
        editor = prefs.edit();
        editor.putString(DRIVER_INFO, driverInfo);
        editor.apply();
    }

    public String getDriverInfo() {
        return prefs.getString(DRIVER_INFO, "");
    }

    /**
     * getMyLanguage reads this key back, with "" or a caller-chosen default when it is absent.
     */
    public void createMyLanguage(String str) {
        editor = prefs.edit();
        editor.putString(MY_LANGUAGE, str);
        editor.apply();

    }

    /**
     * getVehiclesInfo, further down, reads this key back with a "" default.
     */
    public void setVehiclesInfo(String str) {
        editor = prefs.edit();
        editor.putString(VEHICLES_INFO, str);
        editor.apply();
    }

    /**
     * Stores the list as one opaque string; this class does not decode it, and getListVehicleType
     * returns "" when unset.
     */
    public void saveListVehicleType(String str) {
        editor = prefs.edit();
        editor.putString(LIST_VEHICLE_TYPE, str);
        editor.apply();
    }

    public String getListVehicleType() {
        return prefs.getString(LIST_VEHICLE_TYPE, "");
    }

    /**
     * Separate key from LIST_VEHICLE_TYPE, so saving one list does not change the other.
     */
    public void saveListVehicleTypeConfig(String str) {
        editor = prefs.edit();
        editor.putString(LIST_VEHICLE_TYPE_CONFIG, str);
        editor.apply();
    }

    public String getListVehicleTypeConfig() {
        return prefs.getString(LIST_VEHICLE_TYPE_CONFIG, "");
    }

    /**
     * Stores the fare-method list string as given, under a key separate from the single
     * FARE_METHOD value.
     */
    public void saveListFareMethod(String str) {
        editor = prefs.edit();
        editor.putString(LIST_FARE_METHOD, str);
        editor.apply();
    }

    public String getListFareMethod() {
        return prefs.getString(LIST_FARE_METHOD, "");
    }

    /**
     * Writes appEndPointApp, which is independent of appEndPoint written by setAppEndPoint.
     */
    public void setAppEndPointApp(String str) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.appEndPointApp, str);
        editor.apply();
    }

    public String getAppEndPointApp() {
        return prefs.getString(DataStoreApp.appEndPointApp, "");
    }

    public void setAppEndPoint(String str) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.appEndPoint, str);
        editor.apply();
    }

    public String getAppEndPoint() {
        return prefs.getString(DataStoreApp.appEndPoint, "");
    }


    /**
     * Both coordinates travel in one string, in whatever format the caller chooses;
     * getLatLngVipPickPass returns it unchanged, or "" when unset.
     */
    public void createLatLngVipPickPass(String latLngVipPickPass) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.LAT_LNG_PICK_PASSENGER, latLngVipPickPass);
        editor.apply();
    }

    public String getLatLngVipPickPass() {
        return prefs.getString(DataStoreApp.LAT_LNG_PICK_PASSENGER, "");
    }

    public void createNumRetrySendTrackingLocation(int numRetry) {
        editor = prefs.edit();
        editor.putInt(DataStoreApp.NUM_RETRY_SEND_TRACKING_LOCATION, numRetry);
        editor.apply();
    }

    /**
     * Returns 0 while unset.
     */
    public int getNumRetrySendTrackingLocation() {
        return prefs.getInt(DataStoreApp.NUM_RETRY_SEND_TRACKING_LOCATION, 0);
    }

    public void createNumMaxRetryCallToPassenger(int numRetry) {
        editor = prefs.edit();
        editor.putInt(DataStoreApp.NUM_MAX_RETRY_CALL_TO_PASSENGER, numRetry);
        editor.apply();
    }

    /**
     * Returns 1 while unset.
     */
    public int getNumMaxRetryCallToPassenger() {
        return prefs.getInt(DataStoreApp.NUM_MAX_RETRY_CALL_TO_PASSENGER, 1);
    }

    public void createTimeUpdateLocation(int time) {
        editor = prefs.edit();
        editor.putInt(DataStoreApp.TIME_DELAY_UPDATE_LOCATION, time);
        editor.apply();
    }

    /**
     * Returns 5000 while unset.
     */
    public int getTimeUpdateLocation() {
        return prefs.getInt(DataStoreApp.TIME_DELAY_UPDATE_LOCATION, 5000);
    }

    public void createInEvent(String inEvent) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.IS_IN_EVENT, inEvent);
        editor.apply();
    }

    /**
     * Returns the string "0", not a number, while unset.
     */
    public String getInEvent() {
        return prefs.getString(DataStoreApp.IS_IN_EVENT, "0");
    }

    public String getCity() {
        return prefs.getString(DataStoreApp.CITY, "");
    }

    /**
     * Writes CITY, which is a different key from CITY_ID written by saveCityId.
     */
    public void createCity(String city) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.CITY, city);
        editor.apply();
    }

    public void createSoundOfRoute(boolean isEnabled) {
        editor = prefs.edit();
        editor.putBoolean(DataStoreApp.ENABLE_SOUND_OF_ROUTE, isEnabled);
        editor.apply();
    }

    /**
     * Stores an int under STRING_EE_ENABLED; getStringEEnabled returns 0 when unset.
     */
    public void createStringEEnabled(int milaTro) {
        editor = prefs.edit();
        editor.putInt(DataStoreApp.STRING_EE_ENABLED, milaTro);
        editor.apply();
    }

    public int getStringEEnabled() {
        return prefs.getInt(DataStoreApp.STRING_EE_ENABLED, 0);
    }

    /**
     * Returns false until createSoundOfRoute stores a value.
     */
    public boolean isEnableSoundOfRoute() {
        return prefs.getBoolean(DataStoreApp.ENABLE_SOUND_OF_ROUTE, false);
    }

    /**
     * Delegates with "" as the default; callers that need another fallback use the one-argument
     * overload.
     */
    public String getMyLanguage() {
        return getMyLanguage("");
    }

    /**
     * Returns defaultValue only when the key is absent; a stored "" is returned as "".
     */
    public String getMyLanguage(String defaultValue) {
        return prefs.getString(DataStoreApp.MY_LANGUAGE, defaultValue);
    }

    /**
     * Returns "" until createRegisterId stores a value.
     */
    public String getRegisterId() {
        return prefs.getString(DataStoreApp.REG_ID, "");
    }

    public void createRegisterId(String regId) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.REG_ID, regId);
        editor.apply();
    }

    /**
     * Coordinates are kept as strings. This returns "0" when the key is absent, but "" after
     * clearCurrLatLng, which blanks the keys rather than removing them, so callers that parse the
     * value can see either form.
     */
    public String getCurrLat() {
        return prefs.getString(DataStoreApp.CURR_LAT, "0");
    }

    /**
     * Writes the latitude alone. Pair it with createCurrLng, or use createCurrLatLng to write both
     * values in one batch.
     */
    public void createCurrLat(String currLat) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.CURR_LAT, currLat);
        editor.apply();
    }

    /**
     * Puts both coordinates into one editor and one apply, so getters on this prefs object never
     * see the new latitude paired with the old longitude. Separate createCurrLat and createCurrLng
     * calls would allow that mix between them.
     */
    public void createCurrLatLng(String lat, String lng) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.CURR_LAT, lat);
        editor.putString(DataStoreApp.CURR_LNG, lng);
        editor.apply();
    }

    /**
     * Returns "0" when absent and "" after clearCurrLatLng.
     */
    public String getCurrLng() {
        return prefs.getString(DataStoreApp.CURR_LNG, "0");
    }

    public void createCurrLng(String currLng) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.CURR_LNG, currLng);
        editor.apply();
    }

    // Country code
    public void saveCountryCode(String countryCode) {
        // Stored under the lower-case country_code key, which is distinct from the countryId key
        // written by saveCountryId.
        editor = prefs.edit();
        editor.putString(country_code, countryCode);
        editor.apply();
    }

    public String getCountryCode() {
        return prefs.getString(country_code, "");
    }

    /**
     * Returns "0" until createPrevLatLng has run.
     */
    public String getPrevLat() {
        return prefs.getString(DataStoreApp.PREV_LAT, "0");
    }

    /**
     * Copies the current coordinates into the previous ones, reading them through prefs, which
     * already reflects earlier apply calls. Call it before storing a new fix. With CURR_LAT "10.1"
     * and CURR_LNG "106.2", this sets PREV_LAT "10.1" and PREV_LNG "106.2", and a later
     * createCurrLatLng leaves the two pairs different. Absent current keys copy as "0", and
     * blanked ones copy as "".
     */
    public void createPrevLatLng() {
        editor = prefs.edit();
        editor.putString(DataStoreApp.PREV_LAT, prefs.getString(DataStoreApp.CURR_LAT, "0"));
        editor.putString(DataStoreApp.PREV_LNG, prefs.getString(DataStoreApp.CURR_LNG, "0"));
        editor.apply();
    }

    public String getPrevLng() {
        return prefs.getString(DataStoreApp.PREV_LNG, "0");
    }

    /**
     * Returns "" until createAvatarUrl stores a value.
     */
    public String getAvatarUrl() {
        return prefs.getString(DataStoreApp.AVATAR_URL, "");
    }

    /**
     * Rating and rating count are strings; both getters return "" when unset.
     */
    public String getRating() {
        return prefs.getString(DataStoreApp.VHC_RATING, "");
    }

    public String getNumRating() {
        return prefs.getString(DataStoreApp.NUM_RATING, "");
    }

    public void createRating(String rating) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.VHC_RATING, rating);
        editor.apply();
    }

    public void createNumRating(String numRating) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.NUM_RATING, numRating);
        editor.apply();
    }

    /**
     * Uses commit, so the token is on disk when this returns. getAccessToken reads it back with a
     * "" default.
     */
    public void saveAccessToken(String fgk_id) {
        editor = prefs.edit();
        editor.putString(ACCESS_TOKEN, fgk_id);
        editor.commit();
    }

    /**
     * Returns "" until saveCallToken stores a value.
     */
    public String getCallToken() {
        return prefs.getString(CALL_TOKEN, "");
    }

    public void saveCallToken(String callToken) {
        editor = prefs.edit();
        editor.putString(CALL_TOKEN, callToken);
        editor.apply();
    }

    /**
     * Written with apply, unlike the access token; getSessionKey returns "" when unset.
     */
    public void createSessionKey(String sessionKey) {
        editor = prefs.edit();
        editor.putString(SESSION_KEY, sessionKey);
        editor.apply();
    }

    /**
     * Removes the key rather than blanking it, and commits synchronously; getAccessToken then
     * returns its "" default.
     */
    public void clearAccessToken() {
        editor = prefs.edit();
        editor.remove(ACCESS_TOKEN);
        editor.commit();
    }

    public String getCarNo() {
        return prefs.getString(DataStoreApp.CAR_NO, "");
    }

    public void createCarNo(String carNo) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.CAR_NO, carNo);
        editor.apply();
    }

    public String getName() {
        return prefs.getString(DataStoreApp.NAME, "");
    }

    public void createName(String name) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.NAME, name);
        editor.apply();
    }

    /**
     * Returns "" until createPass stores a value.
     */
    public String getPass() {
        return prefs.getString(DataStoreApp.PASS, "");
    }

    public void createPass(String pass) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.PASS, pass);
        editor.apply();
    }

    public String getSerialNumber() {
        return prefs.getString(DataStoreApp.SERIAL_NUMBER, "");
    }

    public void createSerialNumber(String serialNumber) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.SERIAL_NUMBER, serialNumber);
        editor.apply();
    }

    public String getBluetoothName() {
        return prefs.getString(DataStoreApp.BLUETOOTH_NAME, "");
    }

    public void createBluetoothName(String bluetoothName) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.BLUETOOTH_NAME, bluetoothName);
        editor.apply();
    }

    public String getBluetoothAddress() {
        return prefs.getString(DataStoreApp.BLUETOOTH_ADDRESS, "");
    }

    public void createBluetoothAddress(String bluetoothAddress) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.BLUETOOTH_ADDRESS, bluetoothAddress);
        editor.apply();
    }

    public String getMobileUser() {
        return prefs.getString(DataStoreApp.MOBILE_USER, "");
    }

    public void createMobileUser(String mobileUser) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.MOBILE_USER, mobileUser);
        editor.apply();
    }

    public String getMobileUserPin() {
        return prefs.getString(DataStoreApp.MOBILE_USER_PIN, "");
    }

    public void createMobileUserPin(String mobileUserPin) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.MOBILE_USER_PIN, mobileUserPin);
        editor.apply();
    }

    /**
     * Stored under REG_ID_ACCESSKEY; getAccessKey returns "" when unset.
     */
    public void createAccessKey(String accessKey) {
        editor = prefs.edit();
        editor.putString(REG_ID_ACCESSKEY, accessKey);
        editor.apply();
    }

    public String getAccessKey() {
        return prefs.getString(REG_ID_ACCESSKEY, "");
    }

    public String getMobile() {
        return prefs.getString(DataStoreApp.MOBILE, "");
    }

    /**
     * Uses commit, unlike the other profile setters around it, so the number is on disk when this
     * returns.
     */
    public void createMobile(String mobile) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.MOBILE, mobile);
        editor.commit();
    }

    public String getUserName() {
        return prefs.getString(DataStoreApp.USER_NAME, "");
    }

    public void createUserName(String userName) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.USER_NAME, userName);
        editor.apply();
    }

    /**
     * Company id, number and name are three independent string keys, each with a "" default.
     */
    public String getCompanyId() {
        return prefs.getString(DataStoreApp.COMPANY_ID, "");
    }

    public void createCompanyId(String companyId) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.COMPANY_ID, companyId);
        editor.apply();
    }

    public String getCompanyNo() {
        return prefs.getString(DataStoreApp.COMPANY_NO, "");
    }

    public void createCompanyNo(String companyNo) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.COMPANY_NO, companyNo);
        editor.apply();
    }

    public String getCompanyName() {
        return prefs.getString(DataStoreApp.COMPANY_NAME, "");
    }

    public void createCompanyName(String companyName) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.COMPANY_NAME, companyName);
        editor.apply();
    }

    /**
     * The key constant is spelled DIRVER_NUMBER, and both this getter and createDriverNumber use
     * it.
     */
    public String getDriverNumber() {
        return prefs.getString(DataStoreApp.DIRVER_NUMBER, "");
    }

    public void createDriverNumber(String driverNumber) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.DIRVER_NUMBER, driverNumber);
        editor.apply();
    }

    public String getVehicleType() {
        return prefs.getString(DataStoreApp.VEHICLE_TYPE, "");
    }

    public void createVehicleType(String vehicleType) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.VEHICLE_TYPE, vehicleType);
        editor.apply();
    }

    /**
     * Returns "0" rather than "" while unset.
     */
    public String getVerhicleGroup() {
        return prefs.getString(DataStoreApp.VEHICLE_GROUP, "0");
    }

    public void createVerhicleGroup(String verhicleGroup) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.VEHICLE_GROUP, verhicleGroup);
        editor.apply();
    }

    public String getVehicleNumber() {
        return prefs.getString(DataStoreApp.VEHICLE_NUMBER, "");
    }

    public void createVehicleNumber(String vehicleNumber) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.VEHICLE_NUMBER, vehicleNumber);
        editor.apply();
    }

    /**
     * Returns "" until saveCityId stores a value.
     */
    public String getCityId() {
        return prefs.getString(DataStoreApp.CITY_ID, "");
    }

    public void saveCityId(String cityId) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.CITY_ID, cityId);
        editor.apply();
    }

    /**
     * The driver id is a string here; getDriverId returns "" when unset.
     */
    public String getDriverId() {
        return prefs.getString(DataStoreApp.DRIVER_ID, "");
    }

    public void createDriverId(String driverId) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.DRIVER_ID, driverId);
        editor.apply();
    }

    public String getVehicleBrand() {
        return prefs.getString(DataStoreApp.VEHICLE_BRAND, "");
    }

    public void createVehicleBrand(String vehicleBrand) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.VEHICLE_BRAND, vehicleBrand);
        editor.apply();
    }

    /**
     * Stored under the lower-case taxiBrandId key.
     */
    public String getTaxiBrandId() {
        return prefs.getString(DataStoreApp.TAXI_BRAND_ID, "");
    }

    public void createTaxiBrandId(String taxiBrandId) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.TAXI_BRAND_ID, taxiBrandId);
        editor.apply();
    }

    /**
     * Stored under the lower-case fareMethod key.
     */
    public String getFareMethod() {
        return prefs.getString(DataStoreApp.FARE_METHOD, "");
    }

    public void createFareMethod(String fareMethod) {
        editor = prefs.edit();
        editor.putString(DataStoreApp.FARE_METHOD, fareMethod);
        editor.apply();
    }

    /**
     * Returns 0 while unset.
     */
    public int getCountPriofiry() {
        return prefs.getInt(DataStoreApp.countPriofiry, 0);
    }

    public void setCountPriofiry(int countPriofiry) {
        editor = prefs.edit();
        editor.putInt(DataStoreApp.countPriofiry, countPriofiry);
        editor.apply();
    }

    /**
     * Removes every key in the file, including hosts, tokens and feature flags, and writes
     * synchronously. Every getter then returns its default: getPfgl falls back to the build host,
     * isFree to true and getCurrentPassengerInfo to null. This method does not set the editor
     * field.
     */
    public void clear() {
        prefs.edit().clear().commit();
    }

    /**
     * Same effect as clear, but goes through the editor field.
     */
    public void clearData() {
        editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Blanks rather than removes, so getCurrLat and getCurrLng return "" and not their "0"
     * default. A createPrevLatLng call after this copies "" into the previous pair.
     */
    public void clearCurrLatLng() {
        editor = prefs.edit();
        editor.putString(CURR_LAT, "");
        editor.putString(CURR_LNG, "");
        editor.apply();
    }

    /**
     * The blank value makes getCurrentPassengerInfo fail to parse and return null, which is also
     * what it returns when nothing was ever saved.
     */
    public void clearCurrentPassenger() {
        editor = prefs.edit();
        editor.putString(CURRENT_PASSENGER, "");
        editor.apply();
    }

    /**
     * Writes autoAcceptedStatus, a separate key from the one createIsAutoAccepted writes.
     */
    public void createAutoAcceptedStatus(String status) {
        editor = prefs.edit();
        editor.putString(autoAcceptedStatus, status);
        editor.apply();
    }

    public String getAutoAcceptedStatus() {
        return prefs.getString(autoAcceptedStatus, "INACTIVE");
    }

    public void createAvatarUrl(String avatarUrl) {
        editor = prefs.edit();
        editor.putString(AVATAR_URL, avatarUrl);
        editor.apply();
    }

    /**
     * Uses commit, so the value is on disk when this returns; getCid returns "" when unset.
     */
    public void createCid(String cid) {
        editor = prefs.edit();
        editor.putString(C_ID, cid);
        editor.commit();
    }

    public String getCid() {
        return prefs.getString(C_ID, "");
    }

    /**
     * Uses commit, like createCid and createZid.
     */
    public void createConfigMama(String configMama) {
        editor = prefs.edit();
        editor.putString(CONFIG_MAMA, configMama);
        editor.commit();
    }

    public String getConfigMama() {
        return prefs.getString(CONFIG_MAMA, "");
    }

    /**
     * Stores an int under currentPassengerId; getCurrentPassengerId returns 0 when unset. It is
     * not linked to the id inside the CURRENT_PASSENGER JSON.
     */
    public void createCurrentPassengerId(int passengerId) {
        editor = prefs.edit();
        editor.putInt(currentPassengerId, passengerId);
        editor.apply();
    }

    public int getCurrentPassengerId() {
        return prefs.getInt(currentPassengerId, 0);
    }

    /**
     * Uses commit; getLoginAccountKit returns "" when unset.
     */
    public void createLoginAccountKit(String loginAccountKit) {
        editor = prefs.edit();
        editor.putString(LOGIN_ACCOUNTKIT, loginAccountKit);
        editor.commit();
    }

    public String getLoginAccountKit() {
        return prefs.getString(LOGIN_ACCOUNTKIT, "");
    }

    /**
     * Uses commit; getLoginGlobal returns "" when unset.
     */
    public void createLoginGlobal(String loginGlobal) {
        editor = prefs.edit();
        editor.putString(LOGIN_GLOBAL, loginGlobal);
        editor.commit();
    }

    public String getLoginGlobal() {
        return prefs.getString(LOGIN_GLOBAL, "");
    }

    public void createNumPassEndRoute(int numPass) {
        editor = prefs.edit();
        editor.putInt(NUM_PASS_END_ROUTE, numPass);
        editor.apply();
    }

    /**
     * Returns 0 while unset.
     */
    public int getNumPassEndRoute() {
        return prefs.getInt(NUM_PASS_END_ROUTE, 0);
    }

    public void createNumberDigits(int digits) {
        editor = prefs.edit();
        editor.putInt(numberDigits, digits);
        editor.apply();
    }

    /**
     * Returns 0 while unset.
     */
    public int getNumberDigits() {
        return prefs.getInt(numberDigits, 0);
    }

    /**
     * Fees are stored as strings and returned unparsed.
     */
    public void createOpenCarFeeByKm(String fee) {
        editor = prefs.edit();
        editor.putString(OPEN_CAR_FEE_BY_KM, fee);
        editor.apply();
    }

    /**
     * Returns the string "10" while unset.
     */
    public String getOpencarFeeByKm() {
        return prefs.getString(OPEN_CAR_FEE_BY_KM, "10");
    }

    public void createOpenCarFeeByMinutes(String fee) {
        editor = prefs.edit();
        editor.putString(OPEN_CAR_FEE_BY_MINUES, fee);
        editor.apply();
    }

    /**
     * Returns the string "500" while unset.
     */
    public String getOpenCarFeeByMinutes() {
        return prefs.getString(OPEN_CAR_FEE_BY_MINUES, "500");
    }

    /**
     * Stored under REG_ID_SECRETKEY with apply; getSecretKey returns "" when unset.
     */
    public void createSecretKey(String secretKey) {
        editor = prefs.edit();
        editor.putString(REG_ID_SECRETKEY, secretKey);
        editor.apply();
    }

    public String getSecretKey() {
        return prefs.getString(REG_ID_SECRETKEY, "");
    }

    /**
     * Stored under REG_ID_STREAMNAME; getStreamName returns "" when unset.
     */
    public void createStreamName(String streamName) {
        editor = prefs.edit();
        editor.putString(REG_ID_STREAMNAME, streamName);
        editor.apply();
    }

    public String getStreamName() {
        return prefs.getString(REG_ID_STREAMNAME, "");
    }

    /**
     * The method name says route, but it writes the TIME_VIP_END_PICK key as a long;
     * getTimeVipEndRoute returns 0 when unset.
     */
    public void createTimeVipEndRoute(long time) {
        editor = prefs.edit();
        editor.putLong(TIME_VIP_END_PICK, time);
        editor.apply();
    }

    public long getTimeVipEndRoute() {
        return prefs.getLong(TIME_VIP_END_PICK, 0L);
    }

    public void createVehicleId(String vehicleId) {
        editor = prefs.edit();
        editor.putString(VEHICLE_ID, vehicleId);
        editor.apply();
    }

    public String getVehicleId() {
        return prefs.getString(VEHICLE_ID, "");
    }

    /**
     * The four VIP coordinates are separate string keys, each returning "" when unset, so start
     * and end values are written one key at a time.
     */
    public void createVipEndLat(String lat) {
        editor = prefs.edit();
        editor.putString(VIP_END_LAT, lat);
        editor.apply();
    }

    public String getVipEndLat() {
        return prefs.getString(VIP_END_LAT, "");
    }

    public void createVipEndLng(String lng) {
        editor = prefs.edit();
        editor.putString(VIP_END_LNG, lng);
        editor.apply();
    }

    public String getVipEndLng() {
        return prefs.getString(VIP_END_LNG, "");
    }

    public void createVipStartLat(String lat) {
        editor = prefs.edit();
        editor.putString(VIP_START_LAT, lat);
        editor.apply();
    }

    public String getVipStartLat() {
        return prefs.getString(VIP_START_LAT, "");
    }

    public void createVipStartLng(String lng) {
        editor = prefs.edit();
        editor.putString(VIP_START_LNG, lng);
        editor.apply();
    }

    public String getVipStartLng() {
        return prefs.getString(VIP_START_LNG, "");
    }

    public void createVoiceId(String voiceId) {
        editor = prefs.edit();
        editor.putString(VOICE_ID, voiceId);
        editor.apply();
    }

    public String getVoiceId() {
        return prefs.getString(VOICE_ID, "");
    }

    /**
     * Uses commit; getZid returns "" when unset.
     */
    public void createZid(String zid) {
        editor = prefs.edit();
        editor.putString(Z_ID, zid);
        editor.commit();
    }

    public String getZid() {
        return prefs.getString(Z_ID, "");
    }

    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN, "");
    }

    /**
     * Returns "0" as a string while unset, via getAmountInsurancePti.
     */
    public void setAmountInsurancePti(String amount) {
        editor = prefs.edit();
        editor.putString(AMOUNT_INSURANCE_PTI, amount);
        editor.apply();
    }

    public String getAmountInsurancePti() {
        return prefs.getString(AMOUNT_INSURANCE_PTI, "0");
    }

    /**
     * Stored as a long; getBookingCarGround returns 0 when unset.
     */
    public void saveBookingCarGround(long ground) {
        editor = prefs.edit();
        editor.putLong(bookingCarGround, ground);
        editor.apply();
    }

    public long getBookingCarGround() {
        return prefs.getLong(bookingCarGround, 0L);
    }

    /**
     * A string key separate from the long ground value above.
     */
    public void saveBookingCarType(String type) {
        editor = prefs.edit();
        editor.putString(bookingCarType, type);
        editor.apply();
    }

    public String getBookingCarType() {
        return prefs.getString(bookingCarType, "");
    }

    /**
     * This flag and the next one are filled by handerConfigShowFeature and default to false.
     */
    public boolean getChangeAvatar() {
        return prefs.getBoolean(change_avatar, false);
    }

    public boolean getConnectFacebook() {
        return prefs.getBoolean(connect_facebook, false);
    }

    /**
     * Writes countryId, which is distinct from the country_code key.
     */
    public void saveCountryId(String id) {
        editor = prefs.edit();
        editor.putString(countryId, id);
        editor.apply();
    }

    public String getCountryId() {
        return prefs.getString(countryId, "");
    }

    /**
     * Writes the currencyCountry key that getCurrency reads back, with "VND" while unset.
     */
    public void setCurrentcy(String currencyCode) {
        editor = prefs.edit();
        editor.putString(currency, currencyCode);
        editor.apply();
    }

    public String getCurrency() {
        return prefs.getString(currency, "VND");
    }

    /**
     * Packs five PassengerJson fields into JSON under the names id, name, mobile, avatar and
     * requestKey, which getCurrentPassengerInfo reads back by the same names; renaming one side
     * breaks the round trip. A null json, or any exception while building the object, is caught
     * and printed, and the earlier stored value stays.
     */
    public void saveCurrentPassenger(PassengerJson json) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", json.id);
            object.put("name", json.passengerName);
            object.put("mobile", json.passengerMobile);
            object.put("avatar", json.avatarUrl);
            object.put("requestKey", json.requestKey);
            editor = prefs.edit();
            editor.putString(CURRENT_PASSENGER, object.toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored JSON. When nothing was saved, or clearCurrentPassenger blanked it, new
     * JSONObject("") throws, and the method prints the trace and returns null, so callers must
     * check for null. Otherwise each field is filled through JsonParser.getDataJson by the key
     * that saveCurrentPassenger wrote.
     */
    public PassengerJson getCurrentPassengerInfo() {
        try {
            PassengerJson json = new PassengerJson();
            JSONObject object = new JSONObject(prefs.getString(CURRENT_PASSENGER, ""));
            json.id = JsonParser.getDataJson(object, "id");
            json.passengerName = JsonParser.getDataJson(object, "name");
            json.passengerMobile = JsonParser.getDataJson(object, "mobile");
            json.requestKey = JsonParser.getDataJson(object, "requestKey");
            json.avatarUrl = JsonParser.getDataJson(object, "avatar");
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Separate from the requestKey inside the CURRENT_PASSENGER JSON; saving one does not update
     * the other.
     */
    public void saveCurrentRequestKey(String requestKey) {
        editor = prefs.edit();
        editor.putString(currentRequestKey, requestKey);
        editor.apply();
    }

    public String getCurrentRequestKey() {
        return prefs.getString(currentRequestKey, "");
    }

    /**
     * Writes a string, so after one call the float fallback in getDeltaLatStore is no longer taken
     * for this key.
     */
    public void setDeltaLatStore(String deltaLat) {
        editor = prefs.edit();
        editor.putString(dLatStore, deltaLat);
        editor.apply();
    }

    // older installs may have stored this value as a float
    public String getDeltaLatStore() {
        // getString throws ClassCastException when the key holds a float. The catch then reads the
        // float and formats it, so 0.25F becomes "0.25". A missing key returns "0".
        try {
            return prefs.getString(dLatStore, "0");
        } catch (ClassCastException e) {
            return String.valueOf(prefs.getFloat(dLatStore, 0.0F));
        }
    }

    public void setDeltaLngStore(String deltaLng) {
        editor = prefs.edit();
        editor.putString(dLngStore, deltaLng);
        editor.apply();
    }

    /**
     * Same string-then-float read as getDeltaLatStore, for the longitude key.
     */
    public String getDeltaLngStore() {
        try {
            return prefs.getString(dLngStore, "0");
        } catch (ClassCastException e) {
            return String.valueOf(prefs.getFloat(dLngStore, 0.0F));
        }
    }

    /**
     * Defaults to false, like most flags filled by handerConfigShowFeature.
     */
    public boolean getDepositeMOMO() {
        return prefs.getBoolean(DEPOSITE_MOMO, false);
    }

    /**
     * Defaults to true, unlike the other feature flags, so the toll feature reads as on until
     * handerConfigShowFeature stores a value.
     */
    public boolean getDriverToll() {
        return prefs.getBoolean(driverToll, true);
    }

    /**
     * getFaceId reads this key back, and clearFaceInfo blanks it.
     */
    public void saveFaceId(String faceId) {
        editor = prefs.edit();
        editor.putString(FACE_ID, faceId);
        editor.apply();
    }

    public String getFaceId() {
        return prefs.getString(FACE_ID, "");
    }

    public void saveFaceNameAccount(String faceNameAccount) {
        editor = prefs.edit();
        editor.putString(FACE_NAME_ACCOUNT, faceNameAccount);
        editor.apply();
    }

    public String getFaceNameAccount() {
        return prefs.getString(FACE_NAME_ACCOUNT, "");
    }

    /**
     * Returns "" until saveHotLine stores a value.
     */
    public String getHotLine() {
        return prefs.getString(HOT_LINE, "");
    }

    public String getHotlineCountry() {
        return prefs.getString(hotlineCountry, "");
    }

    /**
     * Returns false through getIsOpenGuide until this is called.
     */
    public void saveOpenGuide(boolean openGuide) {
        editor = prefs.edit();
        editor.putBoolean(IS_OPEN_GUIDE, openGuide);
        editor.apply();
    }

    public boolean getIsOpenGuide() {
        return prefs.getBoolean(IS_OPEN_GUIDE, false);
    }

    public void saveKinesisTracking(String tracking) {
        editor = prefs.edit();
        editor.putString(kinesisTracking, tracking);
        editor.apply();
    }

    public String getKinesisTracking() {
        return prefs.getString(kinesisTracking, "");
    }

    public void setLatGlobalStore(String lat) {
        editor = prefs.edit();
        editor.putString(latGlobalStore, lat);
        editor.apply();
    }

    /**
     * Returns null, not "0", when the key is absent, so callers must handle null. A float left in
     * the key is converted to a string as in getDeltaLatStore.
     */
    public String getLatGlobalStore() {
        try {
            return prefs.getString(latGlobalStore, null);
        } catch (ClassCastException e) {
            return String.valueOf(prefs.getFloat(latGlobalStore, 0.0F));
        }
    }

    public void setLngGlobalStore(String lng) {
        editor = prefs.edit();
        editor.putString(lngGlobalStore, lng);
        editor.apply();
    }

    /**
     * Same null default and float fallback as getLatGlobalStore.
     */
    public String getLngGlobalStore() {
        try {
            return prefs.getString(lngGlobalStore, null);
        } catch (ClassCastException e) {
            return String.valueOf(prefs.getFloat(lngGlobalStore, 0.0F));
        }
    }

    /**
     * Replaces the whole stored string; nothing here appends, so adding to the log means reading
     * getLogData and saving the joined result.
     */
    public void saveLogData(String data) {
        editor = prefs.edit();
        editor.putString(logData, data);
        editor.apply();
    }

    public String getLogData() {
        return prefs.getString(logData, "");
    }

    /**
     * Stored under the mVisaMerchantCategoryCode string; getMerchantCategoryCode returns "" when
     * unset.
     */
    public void saveMerchantCategoryCode(String code) {
        editor = prefs.edit();
        editor.putString(merchantCategoryCode, code);
        editor.apply();
    }

    public String getMerchantCategoryCode() {
        return prefs.getString(merchantCategoryCode, "");
    }

    /**
     * Takes a boxed Float, so a null argument throws NullPointerException when it is unboxed for
     * putFloat.
     */
    public void setRound(Float value) {
        editor = prefs.edit();
        editor.putFloat(round, value);
        editor.apply();
    }

    /**
     * Returns 0.0F, boxed, while unset.
     */
    public Float getRound() {
        return prefs.getFloat(round, 0.0F);
    }

    /**
     * Returns "" until createSessionKey stores a value.
     */
    public String getSessionKey() {
        return prefs.getString(SESSION_KEY, "");
    }

    /**
     * These show-flags are written only by handerConfigShowFeature and return false until it has
     * run with a "1" for them.
     */
    public boolean getShowBankAccount() {
        return prefs.getBoolean(bank_account, false);
    }

    public boolean getShowBuyAutoInsurance() {
        return prefs.getBoolean(buyAutoInsurance, false);
    }

    public boolean getShowDriveHandbook() {
        return prefs.getBoolean(driver_handbook, false);
    }

    public boolean getShowDriverPoint() {
        return prefs.getBoolean(driver_point, false);
    }

    public boolean getShowSytarioMusic() {
        return prefs.getBoolean(sytario_music, false);
    }

    public boolean getShowLoanAssistance() {
        return prefs.getBoolean(loan_assistance, false);
    }

    public boolean getShowRideHistory() {
        return prefs.getBoolean(ride_history, false);
    }

    public boolean getShowStatisticsMissRequest() {
        return prefs.getBoolean(statistics_miss_request, false);
    }

    public boolean getShowStatisticsReceiving() {
        return prefs.getBoolean(statistics_receiving, false);
    }

    public boolean getShowSupportComplain() {
        return prefs.getBoolean(support_complain, false);
    }

    public boolean getShowTermsOfService() {
        return prefs.getBoolean(terms_of_service, false);
    }

    public boolean getShowUserManual() {
        return prefs.getBoolean(user_manual, false);
    }

    public boolean getShowVehicleServiceType() {
        return prefs.getBoolean(vehicle_service_type, false);
    }

    public boolean getShowWalletAccountSytario() {
        return prefs.getBoolean(wallet_account_sytario, false);
    }

    /**
     * Returns "" until saveTerminalId stores a value.
     */
    public String getTerminalId() {
        return prefs.getString(terminalId, "");
    }

    public String getVehiclesInfo() {
        return prefs.getString(VEHICLES_INFO, "");
    }

    // stored wrapped in commas so single entries can be matched with ",id,"
    public void setWhiteListEndRoute(String whiteList) {
        editor = prefs.edit();
        // "12,34" is stored as ",12,34,", so both ",12," and ",34," are found by contains. An
        // empty argument gives ",,", and null gives ",null," because String.format prints null as
        // "null".
        editor.putString(WHITE_LIST_END_ROUTE, String.format(",%s,", whiteList));
        editor.apply();
    }

    /**
     * Returns "" while unset. That string holds no commas, so a ",id," lookup on it finds nothing.
     */
    public String getWhiteListEndRoute() {
        return prefs.getString(WHITE_LIST_END_ROUTE, "");
    }

    public void saveIsMaxVolume(boolean maxVolume) {
        editor = prefs.edit();
        editor.putBoolean(isMaxVolume, maxVolume);
        editor.apply();
    }

    /**
     * Defaults to true, so an install that never saved the setting reads as max volume.
     */
    public boolean isMaxVolume() {
        return prefs.getBoolean(isMaxVolume, true);
    }


    /**
     * Joins the static key constants, not the stored values, so the output lists key names such as
     * PASS='PASS'. It ends with the default toString of the prefs and editor objects and reads
     * nothing from the file.
     */
    @Override
    public String toString() {
        return "DataStoreApp{" +
                "ANDROID_ID='" + ANDROID_ID + '\'' +
                ", SESSION_KEY='" + SESSION_KEY + '\'' +
                ", CAR_NO='" + CAR_NO + '\'' +
                ", NAME='" + NAME + '\'' +
                ", PASS='" + PASS + '\'' +
                ", SERIAL_NUMBER='" + SERIAL_NUMBER + '\'' +
                ", BLUETOOTH_NAME='" + BLUETOOTH_NAME + '\'' +
                ", BLUETOOTH_ADDRESS='" + BLUETOOTH_ADDRESS + '\'' +
                ", MOBILE_USER='" + MOBILE_USER + '\'' +
                ", MOBILE_USER_PIN='" + MOBILE_USER_PIN + '\'' +
                ", MOBILE='" + MOBILE + '\'' +
                ", USER_NAME='" + USER_NAME + '\'' +
                ", COMPANY_ID='" + COMPANY_ID + '\'' +
                ", COMPANY_NO='" + COMPANY_NO + '\'' +
                ", COMPANY_NAME='" + COMPANY_NAME + '\'' +
                ", DIRVER_NUMBER='" + DIRVER_NUMBER + '\'' +
                ", VEHICLE_TYPE='" + VEHICLE_TYPE + '\'' +
                ", VEHICLE_ID='" + VEHICLE_ID + '\'' +
                ", VEHICLE_GROUP='" + VEHICLE_GROUP + '\'' +
                ", VEHICLE_NUMBER='" + VEHICLE_NUMBER + '\'' +
                ", TRANSPORT_TYPE='" + TRANSPORT_TYPE + '\'' +
                ", CITY_ID='" + CITY_ID + '\'' +
                ", DRIVER_ID='" + DRIVER_ID + '\'' +
                ", VEHICLE_BRAND='" + VEHICLE_BRAND + '\'' +
                ", TAXI_BRAND_ID='" + TAXI_BRAND_ID + '\'' +
                ", FARE_METHOD='" + FARE_METHOD + '\'' +
                ", AVATAR_URL='" + AVATAR_URL + '\'' +
                ", VHC_RATING='" + VHC_RATING + '\'' +
                ", NUM_RATING='" + NUM_RATING + '\'' +
                ", CURR_LAT='" + CURR_LAT + '\'' +
                ", CURR_LNG='" + CURR_LNG + '\'' +
                ", PREV_LAT='" + PREV_LAT + '\'' +
                ", PREV_LNG='" + PREV_LNG + '\'' +
                ", REG_ID='" + REG_ID + '\'' +
                ", IDENTIFY_USER='" + IDENTIFY_USER + '\'' +
                ", MY_LANGUAGE='" + MY_LANGUAGE + '\'' +
                ", ENABLE_SOUND_OF_ROUTE='" + ENABLE_SOUND_OF_ROUTE + '\'' +
                ", CITY='" + CITY + '\'' +
                ", IS_IN_EVENT='" + IS_IN_EVENT + '\'' +
                ", TIME_DELAY_UPDATE_LOCATION='" + TIME_DELAY_UPDATE_LOCATION + '\'' +
                ", NUM_RETRY_SEND_TRACKING_LOCATION='" + NUM_RETRY_SEND_TRACKING_LOCATION + '\'' +
                ", NUM_MAX_RETRY_CALL_TO_PASSENGER='" + NUM_MAX_RETRY_CALL_TO_PASSENGER + '\'' +
                ", LAT_LNG_PICK_PASSENGER='" + LAT_LNG_PICK_PASSENGER + '\'' +
                ", AMOUNT_INSURANCE_PTI='" + AMOUNT_INSURANCE_PTI + '\'' +
                ", IS_MAILINH_VIP='" + IS_MAILINH_VIP + '\'' +
                ", VIP_START_LAT='" + VIP_START_LAT + '\'' +
                ", VIP_START_LNG='" + VIP_START_LNG + '\'' +
                ", VIP_END_LAT='" + VIP_END_LAT + '\'' +
                ", VIP_END_LNG='" + VIP_END_LNG + '\'' +
                ", TIME_VIP_END_PICK='" + TIME_VIP_END_PICK + '\'' +
                ", OPEN_CAR_FEE_BY_KM='" + OPEN_CAR_FEE_BY_KM + '\'' +
                ", OPEN_CAR_FEE_BY_MINUES='" + OPEN_CAR_FEE_BY_MINUES + '\'' +
                ", IS_MLMAP_SHOWING='" + IS_MLMAP_SHOWING + '\'' +
                ", IS_VIP_PICK_PASSENGER='" + IS_VIP_PICK_PASSENGER + '\'' +
                ", IN_PAYING_PROCESS='" + IN_PAYING_PROCESS + '\'' +
                ", ALREADY_CONNECTED_METTER='" + ALREADY_CONNECTED_METTER + '\'' +
                ", END_ROUTE_BY_STOP_IN_METTER='" + END_ROUTE_BY_STOP_IN_METTER + '\'' +
                ", PICKUP_NUMBER_SCHEDULE='" + PICKUP_NUMBER_SCHEDULE + '\'' +
                ", DISTANCE_TIME_SCHEDULE='" + DISTANCE_TIME_SCHEDULE + '\'' +
                ", REQUEST_RADIUS='" + REQUEST_RADIUS + '\'' +
                ", SCHEDULE_RADIUS='" + SCHEDULE_RADIUS + '\'' +
                ", TRAFFIC_REPORT='" + TRAFFIC_REPORT + '\'' +
                ", GROUP_TYPE_VOV='" + GROUP_TYPE_VOV + '\'' +
                ", DATE_LAST_LOGIN='" + DATE_LAST_LOGIN + '\'' +
                ", BLUETOOTH_ADDRESS_PRINTER='" + BLUETOOTH_ADDRESS_PRINTER + '\'' +
                ", IS_FREE='" + IS_FREE + '\'' +
                ", HOT_LINE='" + HOT_LINE + '\'' +
                ", IS_OPEN_GUIDE='" + IS_OPEN_GUIDE + '\'' +
                ", LIST_VEHICLE_TYPE='" + LIST_VEHICLE_TYPE + '\'' +
                ", LIST_FARE_METHOD='" + LIST_FARE_METHOD + '\'' +
                ", LIST_VEHICLE_TYPE_CONFIG='" + LIST_VEHICLE_TYPE_CONFIG + '\'' +
                ", PERIOD_MIN_PICKUP_POINT='" + PERIOD_MIN_PICKUP_POINT + '\'' +
                ", NUM_PASS_END_ROUTE='" + NUM_PASS_END_ROUTE + '\'' +
                ", WHITE_LIST_END_ROUTE='" + WHITE_LIST_END_ROUTE + '\'' +
                ", MposMID='" + MposMID + '\'' +
                ", MposMerchantName='" + MposMerchantName + '\'' +
                ", VisaPan='" + VisaPan + '\'' +
                ", MasterPan1='" + MasterPan1 + '\'' +
                ", QRType='" + QRType + '\'' +
                ", merchantCategoryCode='" + merchantCategoryCode + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", FACE_ACCESS_TOKEN='" + FACE_ACCESS_TOKEN + '\'' +
                ", FACE_NAME_ACCOUNT='" + FACE_NAME_ACCOUNT + '\'' +
                ", FACE_ID='" + FACE_ID + '\'' +
                ", logData='" + logData + '\'' +
                ", HAVE_NEW_MESS='" + HAVE_NEW_MESS + '\'' +
                ", CURRENT_PASSENGER='" + CURRENT_PASSENGER + '\'' +
                ", country_code='" + country_code + '\'' +
                ", loan_assistance='" + loan_assistance + '\'' +
                ", sytario_music='" + sytario_music + '\'' +
                ", driver_handbook='" + driver_handbook + '\'' +
                ", driver_point='" + driver_point + '\'' +
                ", statistics_receiving='" + statistics_receiving + '\'' +
                ", user_manual='" + user_manual + '\'' +
                ", terms_of_service='" + terms_of_service + '\'' +
                ", wallet_account_sytario='" + wallet_account_sytario + '\'' +
                ", statistics_miss_request='" + statistics_miss_request + '\'' +
                ", vehicle_service_type='" + vehicle_service_type + '\'' +
                ", bank_account='" + bank_account + '\'' +
                ", ride_history='" + ride_history + '\'' +
                ", support_complain='" + support_complain + '\'' +
                ", connect_facebook='" + connect_facebook + '\'' +
                ", change_avatar='" + change_avatar + '\'' +
                ", hotlineCountry='" + hotlineCountry + '\'' +
                ", driverToll='" + driverToll + '\'' +
                ", prefs=" + prefs +
                ", editor=" + editor +
                '}';
    }
}
