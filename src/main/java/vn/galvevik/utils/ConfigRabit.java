package vn.galvevik.utils;

/**
 * Account of the RabbitMQ vehicle channel; the password is BuildConfig.ap.
 */
public class ConfigRabit {
    public static final char[] aun = System.getProperty("amqp.user", "guest").toCharArray();
}
