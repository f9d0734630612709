/*
 * Gson model of a popup: its text content, a category, an end time and two content URLs that
 * differ by the suffixes Vi and En. The getters and setters only mirror the public fields, and the
 * no-argument constructor lets Gson build the object before it fills them.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Popup implements Serializable {

    @SerializedName("content") @Expose public String content;
    @SerializedName("category") @Expose public String category;
    /**
     * Raw long from the JSON, left at 0 when the key is absent. No unit conversion happens here.
     */
    @SerializedName("endTime") @Expose public long endTime;
    @SerializedName("urlContentVi") @Expose public String urlContentVi;
    @SerializedName("urlContentEn") @Expose public String urlContentEn;

    public Popup() {
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrlContentEn() {
        return urlContentEn;
    }

    public String getUrlContentVi() {
        return urlContentVi;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUrlContentEn(String urlContentEn) {
        this.urlContentEn = urlContentEn;
    }

    public void setUrlContentVi(String urlContentVi) {
        this.urlContentVi = urlContentVi;
    }

    /**
     * BasePopup.toString calls this when it prints its popup field.
     */
    @Override
    public String toString() {
        return "Popup{" +
                "content='" + content + '\'' +
                ", category='" + category + '\'' +
                ", endTime=" + endTime +
                ", urlContentVi='" + urlContentVi + '\'' +
                ", urlContentEn='" + urlContentEn + '\'' +
                '}';
    }
}
