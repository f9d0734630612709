/*
 * Holds one message envelope as Gson maps it: several string fields plus a body left as a generic
 * JsonElement. Callers inspect or convert the body themselves.
 */
package vn.galvevik.responses;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebSocketMessage implements Serializable {

    @SerializedName("cid")
    public String cid;

    /**
     * Starts as "" rather than null, so a message whose JSON has no event key still returns a
     * non-null getEvent. An explicit JSON null overwrites it with null, and setEvent also accepts
     * null.
     */
    @SerializedName("event")
    public String event = "";

    @SerializedName("sender")
    public String sender;

    @SerializedName("app")
    public String app;

    @SerializedName("module")
    public String module;

    @SerializedName("subModule")
    public String subModule;

    /**
     * Keeps any JSON shape unconverted (object, array or primitive). A missing key leaves it as
     * Java null.
     */
    @SerializedName("body")
    public JsonElement body;

    @SerializedName("zid")
    public String zid;

    public String getApp() {
        return app;
    }

    public JsonElement getBody() {
        return body;
    }

    public String getCid() {
        return cid;
    }

    public String getEvent() {
        return event;
    }

    public String getModule() {
        return module;
    }

    public String getSender() {
        return sender;
    }

    public String getSubModule() {
        return subModule;
    }

    public String getZid() {
        return zid;
    }

    public WebSocketMessage() {
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setBody(JsonElement body) {
        this.body = body;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }
}
