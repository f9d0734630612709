/*
 * Represents one wallet history entry: type, status, description, reference, amounts and
 * createdDate come from Gson, and a session value is set locally through setSession. Its natural
 * ordering puts entries with later createdDate first. getDate formats createdDate on each call
 * instead of returning the stored date field.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.SerializedName;
import com.ps.mpos.lib.util.Utils;

import java.io.Serializable;

public class WithDrawResponse implements Serializable, Comparable<WithDrawResponse> {
    @SerializedName("type")
    public String type;
    @SerializedName("status")
    public String status;
    @SerializedName("description")
    public String description;
    @SerializedName("refCode")
    public String refCode;
    @SerializedName("createdDate")
    public long createdDate;
    @SerializedName("balance")
    public long balance;
    @SerializedName("balanceAfter")
    public long balanceAfter;
    @SerializedName("viewDetail")
    public boolean viewDetail;

    public String session;
    public String date;

    public long getBalance() {
        return balance;
    }

    public long getBalanceAfter() {
        return balanceAfter;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDate() {
        // Passes createdDate with format code 2 to a timestamp conversion helper on each call, so
        // the text always follows the current createdDate.
        return Utils.convertTimestamp(createdDate, 2);
    }

    public String getDescription() {
        return description;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getSession() {
        return session;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isViewDetail() {
        return viewDetail;
    }

    public void setSession(String session) {
        this.session = session;
    }

    // Newest entries first
    @Override
    public int compareTo(WithDrawResponse other) {
        // For createdDate 200 against 100 this returns -1, so the 200 entry sorts first. Equal
        // dates return 0, and a stable sort such as Collections.sort keeps those entries in their
        // input order.
        if(this.getCreatedDate() > other.getCreatedDate())
            return -1;
        else if(this.getCreatedDate() < other.getCreatedDate())
            return 1;
        else
            return 0;
    }
}
