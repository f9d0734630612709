package vn.galvevik.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Service addresses and constants of the app. Every address is built on BuildConfig.HOST, so the
 * port is still set in BuildConfig only.
 */
public class Config {
    /**
     * JSON calls that name their operation in "serviceName".
     */
    public static final String API_ML_2 = BuildConfig.HOST + "/api/ml2";
    /**
     * Log upload and feedback (serviceName SAVE_LOG_ACTION, API_SEND_FEEDBACK).
     */
    public static final String SYS_CONFIG = BuildConfig.HOST + "/api/sys-config";
    /**
     * Multipart photo uploads; the form fields travel in the query string.
     */
    public static final String API_UPLOAD = BuildConfig.HOST + "/api/upload";

    public static final String CONTENT_TYPE = "application/json; charset=utf-8";
    public static final String PLATFORM = "ANDROID";

    /**
     * Port of the RabbitMQ broker at BuildConfig.HOST_AMQP; 0 or less keeps the client default.
     */
    public static final int PORT_AMQP = Integer.getInteger("amqp.port", 5672);

    /**
     * Web pages; each one gets "?country=..&lang=.." added by the caller.
     */
    public static final String ML_GUIDE = BuildConfig.BASE_URL_ML + "/page/guide";
    public static final String ML_POLICY = BuildConfig.BASE_URL_ML + "/page/policy";
    public static final String ML_REGISTER = BuildConfig.BASE_URL_ML + "/page/register";
    public static final String ML_POINT_POLICY = BuildConfig.BASE_URL_ML + "/page/point-policy";
    public static final String ML_SOTAY = BuildConfig.BASE_URL_ML + "/page/handbook.pdf";
    /**
     * Format string filled with the driver's name and then the mobile number.
     */
    public static final String ML_QUICK_LOAN = BuildConfig.BASE_URL_ML + "/page/quick-loan?name=%s&mobile=%s";

    /**
     * Extra of the broadcast ("vn.galvevik.fgd.pass.content") that carries an incoming message: the
     * senders put it under "INCOMING_MSG".
     */
    public static final String BROAD_CASS_MSG_FILTER_PICK_MESSAGE = "INCOMING_MSG";

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters; "" when the digest is not available.
     */
    public static String MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            String hex = new BigInteger(1, digest).toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
