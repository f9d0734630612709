/*
 * Gson copies each JSON key named in SerializedName into the public field of the same meaning, and
 * the getters return them unchanged.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of the "lstInfoForDriver" list of NotifyObj.
 */
public class NotifyItem {
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("content")
    public String content;
    /**
     * A missing key leaves 0, as with id.
     */
    @Expose
    @SerializedName("createdDate")
    public long createdDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
