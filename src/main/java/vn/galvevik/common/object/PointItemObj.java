/*
 * Gson fills each public field from the JSON key named in SerializedName, and the getters read
 * them back unchanged. Expose marks every field, which matters only to a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of the driver's point history. type is NORMAL, CHEAT or a transfer; amount is signed.
 */
public class PointItemObj {
    @SerializedName("type") @Expose public String type;
    /**
     * A missing amount key leaves 0, which reads the same as a zero change.
     */
    @SerializedName("amount") @Expose public int amount;
    @SerializedName("status") @Expose public String status;
    @SerializedName("title") @Expose public String title;
    @SerializedName("description") @Expose public String description;
    @SerializedName("createdDate") @Expose public long createdDate;

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
