/*
 * Holds a promotion's fare, discount percent, discount amount, maximum discount, code and status
 * as strings. Gson can build it through the no-argument constructor using the @SerializedName
 * keys. It can also be built from a raw JSON string through the String constructor, which reads
 * the fields one by one with JsonParser. The two paths differ: the String constructor never sets
 * discountMax or pan.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.common.JsonParser;

public class PromotionObj implements Serializable {

    @SerializedName("farePromotion") @Expose public String farePromotion;
    @SerializedName("discountPercent") @Expose public String discountPercent;
    @SerializedName("discountAmount") @Expose public String discountAmount;
    @SerializedName("promotionCode") @Expose public String promotionCode;
    @SerializedName("status") @Expose public String status;
    @SerializedName("discountMax") @Expose public String discountMax;

    public String pan;

    public PromotionObj() {
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountMax() {
        return discountMax;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public String getFarePromotion() {
        return farePromotion;
    }

    public String getPan() {
        return pan;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getStatus() {
        return status;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountMax(String discountMax) {
        this.discountMax = discountMax;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setFarePromotion(String farePromotion) {
        this.farePromotion = farePromotion;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Parses json with org.json and copies five keys through JsonParser.getDataJson. promotionCode
     * uses the three-argument overload; the other four use the two-argument form, whose result for
     * a missing key is up to JsonParser. On a JSONException the trace is printed, any field not
     * yet assigned stays null, and the object is still returned with no exception reaching the
     * caller.
     */
    public PromotionObj(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = JsonParser.getDataJson(jsonObject, "status");
            discountAmount = JsonParser.getDataJson(jsonObject, "discountAmount");
            discountPercent = JsonParser.getDataJson(jsonObject, "discountPercent");
            farePromotion = JsonParser.getDataJson(jsonObject, "farePromotion");
            promotionCode = JsonParser.getDataJson(jsonObject, "promotionCode", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
