/*
 * Builds an action message in place. Each create method sets a fixed action name plus the given
 * key and content on this object and returns it, so a single call after new MessageService()
 * yields a ready message.
 */
package vn.galvevik.common.rabit;

import java.io.Serializable;

public class MessageService implements Serializable{
    public String action;
    public String key;
    public String content;

    public MessageService createMsgForSetPassengerId(String key, String content) {
        this.action = "SET_PASSENGER_ID";
        this.key = key;
        this.content = content;
        return this;
    }

    public MessageService createMsgForSetStatusVehicle(String key, String content) {
        this.action = "SET_STATUS_VEHICLE";
        this.key = key;
        this.content = content;
        return this;
    }

    /**
     * Reusing one instance for a second message overwrites all three fields of the first.
     */
    public MessageService createMsgForPublish(String key, String content) {
        this.action = "PUBLIC_MESSAGE";
        this.key = key;
        this.content = content;
        return this;
    }
}
