package vn.galvevik.utils;

/**
 * Every server address the app talks to. All of them sit on this machine, on one HTTP port that
 * is set here only: the system property "backend.port" overrides the default, so a test can point
 * the app at the stand-in server it started.
 */
public class BuildConfig {
    public static final int DEFAULT_PORT = 18480;
    public static final int PORT = Integer.getInteger("backend.port", DEFAULT_PORT);
    public static final String HOST_NAME = "127.0.0.1";
    public static final String HOST = "http://" + HOST_NAME + ":" + PORT;

    /**
     * Version check read at start: pfgl, sfgl, secondfgl and android {vc, min_vc, link, content_*}.
     */
    public static final String ntf = HOST + "/ntf/driver-app.json";

    /**
     * Bases of the configuration (FGL) calls. Paths such as "api/cfg/endpoints" are appended
     * directly, so both end with a slash.
     */
    public static final String BASE_URL_GLOBAL = HOST + "/";
    public static final String BASE_URL_GLOBAL_SECONDARY = HOST + "/secondary/";

    /**
     * Web pages and REST base; callers add "/" and the path themselves.
     */
    public static final String BASE_URL_ML = HOST;

    /**
     * RabbitMQ broker of the vehicle channel; its port is Config.PORT_AMQP.
     */
    public static final String HOST_AMQP = HOST_NAME;
    public static final char[] ap = System.getProperty("amqp.password", "guest").toCharArray();

    /**
     * MQTT broker of the driver topic (aws/MqttHelper); the backend hands it out as the activeMq uri of
     * the "fmm.endpoints" map.
     */
    public static final int PORT_MQTT = Integer.getInteger("mqtt.port", 1883);
    public static final String HOST_MQTT = "tcp://" + HOST_NAME + ":" + PORT_MQTT;
}
