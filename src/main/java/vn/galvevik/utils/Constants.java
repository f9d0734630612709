/*
 * Holds the app's shared string and int constants, grouped as their names label them: request and
 * vehicle codes, Firebase keys and categories, extra names, status values, request and result
 * codes, and display durations. It has no methods, every member is static, and all but
 * KEY_GROUP_VOV_ITEM are final. Values are compared as exact strings, so what matters is the
 * value's case and spelling, not the constant's name.
 */
package vn.galvevik.utils;

import org.jetbrains.annotations.NotNull;

public class Constants {

    public static final String REQUEST_CART_RENT = "RENT";
    public static final String REQUEST_CAR_SCHOOL = "REQUEST_CAR_SCHOOL";
    /**
     * Vehicle codes follow a SEATS<n> pattern plus "VIP"; BIKE holds the two-seat code, so data
     * carrying "SEATS2" matches BIKE.
     */
    public static final String BIKE = "SEATS2";
    public static final String SEATS_4 = "SEATS4";
    public static final String SEATS_7 = "SEATS7";
    public static final String SEATS_VIP = "VIP";
    public static final String KEY_FIRE_BASE_REQUEST_KEY = "requestKey";
    public static final String KEY_FIRE_BASE_CATEGORY = "category";
    public static final String CATEGORY_DRIVER_PICKUP_TIME = "DRIVER_PICKUP_TIME";
    public static final String CATEGORY_DRIVER_PICKUP_TIME_RENT = "CATEGORY_DRIVER_PICKUP_TIME_RENT";
    /**
     * Some category values do not repeat their constant name, as here with "DRIVER_ARRIVED" and on
     * the next line with "CANCEL_REQUEST_CAR", so compare incoming data with the constant and
     * never with its name.
     */
    public static final String CATEGORY_CUSTOMER_CANCEL_SCHEDULE = "DRIVER_ARRIVED";
    public static final String CATEGORY_CUSTOMER_CANCEL_IN_PICK_UP = "CANCEL_REQUEST_CAR";
    public static final String KEY_FIRE_BASE_MESSAGE = "message";
    public static final String KEY_FIRE_BASE_PICK_UP_TIME = "pickupTime";
    public static final String REMINDER_SCHEDULE_PLAY_SOUND = "play_sound";
    public static final String TIME_ONLINE_OF_PARTNER = "TIME_ONLINE_OF_PARTNER";
    public static final String TRY_AGAIN = "TRY_AGAIN";
    public static final String AUTO_ACCEPT = "AUTO_ACCEPT";
    public static final String AUTO_ACCEPT_BROADCAST = "AUTO_ACCEPT_BROADCAST";
    public static final String NEXT_STEP = "NEXT_STEP";


    public static final String ONTRIP_EXTRA = "ONTRIP_EXTRA";
    public static final String HOME_MAP_ACTION = "HOME_MAP_ACTION";


    public static final String REQUEST_CAR_INFO_EXTRA = "request_car_info";

    /**
     * The value is "TRAN_MPQR", which differs from the constant name.
     */
    public static final String TRAN_MVISA = "TRAN_MPQR";

    // const app
    public static final String FM_METER = "METER";
    public static final String FM_AUTO = "AUTO";

    /**
     * These integer result codes differ from each other and from RESULT_CODE_SEEMORE (4321).
     */
    public static final int RESULT_NOT_HANDLER = 2;
    public static final int RESULT_FAILURE_PAY = 3;
    public static final int CODE_VOV_FINISH = 51;
    /**
     * Unlike most entries, these three values are lower case, so any string comparison must keep
     * that case.
     */
    public static final String GPS = "gps";
    public static final String INTERNET = "internet";
    public static final String METTER = "metter";

    public static final String EXTRA_DATA = "EXTRA_DATA";


    public static final String DISPATH_EXTRA = "dispath_extra";
    public static final String READY_EXTRA = "READY_EXTRA";
    public static final String READY_EXTRA_AUTO = "READY_EXTRA_AUTO";
    public static final int RESULT_CODE_SEEMORE = 4321;
    public static final int REQUEST_CODE_SEEMORE = 1234;
    public static final String JUST_GO = "JUST_GO";
    public static final String CHANGE_BANK_ACCOUNT_DEFAULT = "CHANGE_BANK_ACCOUNT_DEFAULT";

    @NotNull
    public static final String DB_NAME = "sytario";

    public static final String STATUS_PICKING_PASSENGER = "PICKING_PASSENGER";
    public static final String STATUS_IN_DISPATCH = "IN_DISPATCH";

    public static final String MISSING_RIDE_EXTRA = "MISSING_RIDE_EXTRA";

    public static final String ROUTE_EXTRA = "route_extra";

    public static final String ROUTE_AUTO_OPEN = "route_auto_open";

    public static final String ROUTE_AUTO = "route_auto";

    /**
     * It is not final, so any code can reassign it at runtime and every later reader sees the new
     * value; its value also differs from its name.
     */
    public static String KEY_GROUP_VOV_ITEM = "KEY_GROUP_ITEM";
    /**
     * Both durations are in milliseconds.
     */
    public static final int TIME_SHOW_TOAST = 5000;  //5 seconds
    public static final int TIME_SHOW_ALERT = 3000;  //3 seconds

    /**
     * Each status in this group holds exactly its own name as its value, so equals works directly
     * against incoming status strings.
     */
    public static final String DEQUEUED = "DEQUEUED";
    public static final String ON_ACCEPTED="ON_ACCEPTED";
    public static final String PENDING="PENDING";
    public static final String REJECTED="REJECTED";
    public static final String ON_OTHER_ACCEPTED="ON_OTHER_ACCEPTED";
    public static final String CANCEL="CANCEL";
    public static final String RETRY="RETRY";
    public static final String UNQUEUE="UNQUEUE";
    public static final String QUEUED="QUEUED";
    public static final String HELD="HELD";
    public static final String SETTLED="SETTLED";
    public static final String RELEASED="RELEASED";
    public static final String PASSENGER_CANCEL="PASSENGER_CANCEL";


    public static final String ON_GOING = "ON_GOING";
    /**
     * Each code from ANH_CA_NHAN through DANG_KY_XE holds its own name as its value.
     */
    public static final String ANH_CA_NHAN = "ANH_CA_NHAN";
    public static final String ANH_XE = "ANH_XE";
    public static final String CMTND = "CMTND";
    public static final String BANG_LAI_XE = "BANG_LAI_XE";
    public static final String LY_LICH = "LY_LICH";
    public static final String BH_TNDS = "BH_TNDS";
    public static final String DANG_KY_XE = "DANG_KY_XE";
    public static final String AFTER_TRIP = "AFTER_TRIP";
    public static final String ACTIVE = "ACTIVE";
    public static final String APPROVED = "APPROVED";
    public static final String VEHICLE_UPDATE_ROUTE = "VEHICLE_UPDATE_ROUTE";
    public static final String ADS_EXTRA = "ADS_EXTRA";
    public static final String ON_TRIP = "ON_TRIP";
    public static final String IntentFilterNotificationMVISA = "IAM_MVISA_NOTICATION";
    /**
     * These are string flags, not ints: VALUE_O holds the digit "0", so compare them with equals
     * rather than by parsing.
     */
    public static final String VALUE_1 = "1";
    public static final String VALUE_O = "0";
    public static final int PICK_IMAGE_REQUEST_CODE = 3456;
    public static final int PICK_PHOTO_FOR_AVATAR_REQUEST_CODE = 1234;
    public static final int REQUEST_PERMISSION_READ_STORAGE = 9876;
    public static final String SELECT_PHOTO = "SELECT_PHOTO";
    public static final String ON_LOADING = "ON_LOADING";
    public static final String PICKUP_SCHEDULE = "PICKUP_SCHEDULE";
    public static final String ARRIVERD = "ARRIVERD";
}
