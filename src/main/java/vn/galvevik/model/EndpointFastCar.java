/*
 * Collects the lookup keys for server operations as string constants and resolves any one of them
 * against a JSON object held in the app's data store. Callers pass a constant to getEndPointkey,
 * which parses the stored JSON text on every call and returns the string filed under that key. No
 * state is kept here, so the result depends on whatever JSON the data store returns at that
 * moment. Until that JSON has been saved, lookups give only the fallback value.
 */
package vn.galvevik.model;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.data.MyApplication;

/**
 * Has only static members, so it is used without creating an instance.
 */
public class EndpointFastCar {
    /**
     * Each value is one flat key of the stored JSON: getString does no splitting on dots, so a key
     * such as zcs.dpt.accept must appear literally as a top-level name in that object.
     */
    public static final String FGAWS_EndPointKey_CFCBAcceptRequest = "zcs.dpt.accept";
    /**
     * This key and FGAWS_EndPointKey_CFCBRequestCarSkip hold the same text, so both resolve to the
     * same stored value; editing one constant leaves the other unchanged.
     */
    public static final String FGAWS_EndPointKey_CFCBSkipRequest = "zcs.dpt.skip";
    public static final String FGAWS_EndPointKey_CFCBRequestCarSkip = "zcs.dpt.skip";
    public static final String FGAWS_EndPointKey_CFCBCancelRequest = "fcb.jwf.driver-cancel-request"; //driver-cancel-request
    public static final String FGAWS_EndPointKey_CFCBRequestInfo = "fcb.jwf.get-request-info";
    public static final String FGAWS_EndPointKey_CFCBPickup = "fcb.jwf.go-boarding"; // Pickup
    public static final String FGAWS_EndPointKey_CFCBDriverArrived = "fcb.jwf.notify-driver-arrived";
    public static final String FGAWS_EndPointKey_CFCBDropoff = "fcb.jwf.drop-off";
    public static final String FGAWS_EndPointKey_CFCBJourneyPayment = "fcb.jwf.journey-payment";
    public static final String FGAWS_EndPointKey_CFCBTranSactionType = "fcb.jwf.confirm-change-transaction-type";
    public static final String FGAWS_EndPointKey_CFCBUpdateJourney = "fcb.jwf.update-journey"; // Update journey

    public static final String FGAWS_EndPointKey_CFCBPartnerLogin = "cfcb.drm.login"; // Partner login
    public static final String FGAWS_EndPointKey_FastCarPartnerLogout = "cfcb.drm.logout";
    public static final String FGAWS_EndPointKey_FMMUserPartnerLogin = "fmm.mur.prtn.login"; // Partner login FMM User
    /**
     * Login and logout keys come in two families, cfcb.drm and fmm.mur.prtn; despite its CFCB name
     * this constant belongs to the fmm.mur.prtn family, while
     * FGAWS_EndPointKey_FastCarPartnerLogout is the cfcb.drm one.
     */
    public static final String FGAWS_EndPointKey_CFCBPartnerLogout = "fmm.mur.prtn.logout"; // Partner Logout
    public static final String FGAWS_EndPointKey_CFCBPartnerSetVehicle = "cfcb.drm.set-driver-login";
    public static final String FGAWS_EndPointKey_CFCBUpdateStatus = "cfcb.drm.update-status"; // Partner set status
    public static final String FGAWS_EndPointKey_CFCBGetHomeNewsInfo = "cfcb.npd.get-driver-info"; // Get data news info
    public static final String FGAWS_EndPointKey_CFCBGetNews = "cfcb.npd.get-driver-info-fmm"; // Get data news info (FMM)
    public static final String FGAWS_EndPointKey_CFCBGetNewsPopup = "cfcb.npd.get-popup";
    public static final String FGAWS_EndPointKey_CFCBGetCurrentStatus = "fcb.ra.drv.get-current-status"; // Get current status
    public static final String FGAWS_EndPointKey_CFCBGetServiceConfig = "cfcb.drm.get-service-config";
    public static final String FGAWS_EndPointKey_CFCBUpdateServiceConfig = "cfcb.drm.update-service-config";
    /**
     * Unlike the others these two keys have no dotted prefix, so the stored JSON must contain them
     * under these exact bare names.
     */
    public static final String FGAWS_EndPointKey_CFCBPriorityRequest = "priorityRequest";
    public static final String FGAWS_EndPointKey_CFCBPriorityUpdate = "priorityUpdate";

    /**
     * The cfcb.sche keys cover listing accepted and broadcasting items, getting one item's info,
     * and the accept, skip, cancel and pickup actions.
     */
    public static final String FCB_ENDPOINT_LIST_ACCEPTED_SCHEDULE_TRIP = "cfcb.sche.driver-get-accepted-request";
    public static final String FCB_ENDPOINT_LIST_BROADCASTING_SCHEDULE_TRIP = "cfcb.sche.driver-get-broadcasting-request";
    public static final String FCB_ENDPOINT_GET_SCHEDULE_TRIP = "cfcb.sche.driver-get-request-info";
    public static final String FCB_ENDPOINT__ACCEPT_SCHEDULE_TRIP = "cfcb.sche.driver-accept";
    public static final String FCB_ENDPOINT_SKIP_SCHEDULE_TRIP = "cfcb.sche.driver-skip";
    public static final String FCB_ENDPOINT_CANCEL_SCHEDULE_TRIP = "cfcb.sche.driver-cancel";
    public static final String FCB_ENDPOINT_START_SCHEDULE_TRIP = "cfcb.sche.driver-pickup";

    /**
     * The three queue keys share the fcb.ra.exs prefix, as does FCB_ENDPOINT_RE_ENQUEUE further
     * down.
     */
    public static final String FCB_ENDPOINT_ENQUEUE_DRIVER = "fcb.ra.exs.enqueue-driver";

    public static final String FCB_ENDPOINT_ENQUEUE_DRIVER_POSITION = "fcb.ra.exs.get-position";

    public static final String FCB_ENDPOINT_ENQUEUE_LEAVE = "fcb.ra.exs.leave-queue-driver";

    /**
     * Keys in the sytario-on-premise-api group are matched as whole strings, hyphens and dots
     * included.
     */
    public static final String FCB_ENDPOINT_CREATE_ORDER = "sytario-on-premise-api.driver-withdraw-balance-order";
    public static final String FCB_ENDPOINT_GUIDE_RECHARGE = "sytario-on-premise-api.deposit-account-driver";
    public static final String FCB_ENDPOINT_BALANCE_SUMMERY = "sytario-on-premise-api.balance-summary";
    public static final String FCB_ENDPOINT_ACCOUNT_ORDER = "sytario-on-premise-api.report-driver-account-order";
    public static final String FCB_ENDPOINT_ACCOUNT_HISTORY = "sytario-on-premise-api.account-history";

    public static final String FCB_ENDPOINT_ROUTE_DETAIL = "sytario-on-premise-api.route-detail";
    public static final String FCB_ENDPOINT_WAITING_TRANSFER = "sytario-on-premise-api.route-waiting-transfer";
    /**
     * Its name follows no prefix group, but it is a plain key like the rest and resolves through
     * getEndPointkey the same way.
     */
    public static final String Websocket = "fmm.mur.wss.connection-url";

    /**
     * The cfcb.rent block mirrors the cfcb.sche block with broadcasting, accepted, request-info,
     * pickup, accept, skip and cancel keys, plus a drop-off check that has no schedule
     * counterpart.
     */
    public static final String FCB_ENDPOINT_RENT_GET_BROADCASTING_REQUEST = "cfcb.rent.driver-get-broadcasting-request";

    public static final String FCB_ENDPOINT_RENT_GET_ACCEPT_REQUEST = "cfcb.rent.driver-get-accepted-request";
    public static final String FCB_ENDPOINT_RENT_GET_REQUEST = "cfcb.rent.driver-get-request-info";
    public static final String FCB_ENDPOINT_RENT_PICKUP = "cfcb.rent.driver-pickup";
    public static final String FCB_ENDPOINT_RENT_ACCEPT_REQUEST = "cfcb.rent.driver-accept";
    public static final String FCB_ENDPOINT_RENT_SKIP_REQUEST = "cfcb.rent.driver-skip";
    public static final String FCB_ENDPOINT_RENT_CANCEL_REQUEST = "cfcb.rent.driver-cancel";
    public static final String FCB_ENDPOINT_RENT_CHECK_DROP_OFF = "cfcb.rent.driver-check-drop-off";

    public static final String FCB_ENDPOINT_TRACKING_SHOW_BOOKING = "sytario-on-premise-api.partner-tracking-show-booking";

    public static final String FCB_ENDPOINT_ONLINE_TIME = "fcb.ra.ul.report-online-time";
    /**
     * From here some constants use lower camel-case names instead of the upper-case style; they
     * are still public static final keys and behave the same.
     */
    public static final String updateFirebase = "fmm.mur.dvce.update-firebase-device-id";

    public static final String FCB_ENDPOINT_WITHDRAW_HISTORY = "sytario-on-premise-api.withdraw-history";
    public static final String FCB_ENDPOINT_RE_ENQUEUE = "fcb.ra.exs.re-enqueue-driver";
    public static final String updateConfig = "cfcb.drm.dif.update-config";
    public static final String getConfigFastcar = "cfcb.drm.dif.get-config";

    public static final String changePassword = "cfcb.drm.change-password";


    /**
     * The cf4s keys split across the cf4s.prxy, cf4s.usm and cf4s.fsjm groups; all are looked up
     * the same flat way.
     */
    public static final String FS4_ENDPOINT_LOGIN = "cf4s.usm.login-token-driver"; // sign in fs4
    public static final String FS4_ENDPOINT_LIST_JOURNEY = "cf4s.prxy.get-list-journey-of-driver";
    public static final String FS4_ENDPOINT_GET_COLLECTION_JOURNEY = "cf4s.prxy.get-list-journey-info-of-driver"; // get danh sách hành trình
    public static final String FS4_ENDPOINT_START_JOURNEY = "cf4s.prxy.start-journey-by-id";
    public static final String FS4_ENDPOINT_CHECKIN_STUDENT = "cf4s.prxy.checkin-student"; // điểm danh
    public static final String FS4_ENDPOINT_CHECKOUT_STUDENT = "cf4s.prxy.checkout-student"; // check out
    public static final String FS4_ENDPOINT_END_JOURNEY = "cf4s.prxy.end-journey-by-id";
    public static final String FS4_ENDPOINT_TO_COME = "cf4s.fsjm.noti-driver-has-came"; // bắn bell đã đến nơi
    public static final String FS4_ENDPOINT_VERFICATION_PAIR = "cf4s.prxy.verfication-pair";
    public static final String FS4_ENDPOINT_VERFICATION_STUDENT = "cf4s.fsjm.atdn.verify-student";

    public static final String FS4_ENDPOINT_GET_JOURNEY_INFO = "cf4s.prxy.get-journey-by-id";
    public static final String FS4_ENDPOINT_GET_JOURNEY_INFO_BY_TOKEN = "cf4s.usm.get-data-user-by-token";



    /**
     * Returns the string stored under key in the app's endpoint JSON, or a single space when the
     * lookup fails. Example: with stored text {"cfcb.drm.login":"x"}, passing
     * FGAWS_EndPointKey_CFCBPartnerLogin returns "x". A key absent from that object makes
     * getString throw JSONException, which is caught, so the caller gets " ".
     */
    public static String getEndPointkey(String key) {
        // The fallback is a single space, not null or empty, so a test for an empty string will
        // not detect a failed lookup.
        String endPoint = " ";

        try {
            // The JSON text is re-read and re-parsed on every call, with no caching here, so a
            // change saved to the data store takes effect on the next lookup.
            JSONObject jsonObject = new JSONObject(MyApplication.getInstance().getDataStoreApp().getAppEndPointApp());
            endPoint = jsonObject.getString(key);

        } catch (JSONException e) {
            // Malformed stored text and a missing key both land here; the trace is printed and the
            // method goes on to return the fallback.
            e.printStackTrace();
        }
        return endPoint;
    }
}
