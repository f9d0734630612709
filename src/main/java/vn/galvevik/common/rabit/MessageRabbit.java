/*
 * Wraps one decoded message text so it can be handed to a receiving callback.
 */
package vn.galvevik.common.rabit;

public class MessageRabbit {
    public String msg;

    public MessageRabbit(String msg) {
        this.msg = msg;
    }
}
