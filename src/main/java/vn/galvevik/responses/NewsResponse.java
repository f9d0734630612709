/*
 * Gson target for one news item: text fields for type, title, code, description, image, content,
 * status and showApp, plus a driverId and begin and end times as longs.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsResponse implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("code")
    public String code;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;
    @SerializedName("content")
    public String content;
    @SerializedName("status")
    public String status;
    /**
     * The three numbers are primitive longs, so a missing key reads as 0, and beginTime and
     * endTime keep whatever unit the server sends.
     */
    @SerializedName("driverId")
    public long driverId;
    @SerializedName("beginTime")
    public long beginTime;
    @SerializedName("endTime")
    public long endTime;
    /**
     * Kept as a raw string like status, and no method here interprets it.
     */
    @SerializedName("showApp")
    public String showApp;

    public NewsResponse() {
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public long getDriverId() {
        return driverId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image;
    }

    public String getShowApp() {
        return showApp;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
