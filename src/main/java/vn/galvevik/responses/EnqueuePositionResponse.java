/*
 * Gson target for a queue position: an orderNumber, which is 0 when absent, and the queueName it
 * belongs to.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnqueuePositionResponse implements Serializable {
    @SerializedName("orderNumber")
    public int orderNumber;
    @SerializedName("queueName")
    public String queueName;

    public EnqueuePositionResponse() {
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getQueueName() {
        return queueName;
    }
}
