/*
 * Receives the result of a route update as Gson parses it. The fare, fee, bonus, revenue and
 * insurance amounts arrive as strings, promotions arrive both as a list and as a single object,
 * and routeId is a nullable Integer. Nothing here converts or checks the amounts, so callers parse
 * the strings and inspect error themselves.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vn.galvevik.common.json.BaseObjJson;
import vn.galvevik.common.json.PromotionObj;

public class ResultUpdateRoute {

    /**
     * Filled from the JSON key eventInfo, not arrPromotion. Renaming the field is harmless, but
     * changing the annotation value breaks the mapping.
     */
    @SerializedName("eventInfo")
    @Expose
    public ArrayList<PromotionObj> arrPromotion;
    @SerializedName("driverBonus")
    @Expose
    public String driverBonus;
    @SerializedName("driverFee")
    @Expose
    public String driverFee;
    @SerializedName("driverRevenue")
    @Expose
    public String driverRevenue;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("error")
    @Expose
    public BaseObjJson error;
    @SerializedName("farePromotion")
    @Expose
    public String farePromotion;
    /**
     * Filled from promotionCodeInfo, which is a single object kept apart from the eventInfo list
     * above.
     */
    @SerializedName("promotionCodeInfo")
    @Expose
    public PromotionObj promotionObj;
    @SerializedName("ptiInsuranceAmount")
    @Expose
    public String ptiInsuranceAmount;
    /**
     * Integer rather than int, so a missing routeId stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("routeId")
    @Expose
    public Integer routeId;
    @SerializedName("serviceName")
    @Expose
    public String serviceName;
    /**
     * Kept as the text received; this class does no arithmetic between the amount fields.
     */
    @SerializedName("totalAmount")
    @Expose
    public String totalAmount;

    public ArrayList<PromotionObj> getArrPromotion() {
        return arrPromotion;
    }

    public String getDriverBonus() {
        return driverBonus;
    }

    public String getDriverFee() {
        return driverFee;
    }

    public String getDriverRevenue() {
        return driverRevenue;
    }

    public String getEmail() {
        return email;
    }

    public String getFarePromotion() {
        return farePromotion;
    }

    public PromotionObj getPromotionObj() {
        return promotionObj;
    }

    public String getPtiInsuranceAmount() {
        return ptiInsuranceAmount;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setArrPromotion(ArrayList<PromotionObj> arrPromotion) {
        this.arrPromotion = arrPromotion;
    }

    public void setDriverFee(String driverFee) {
        this.driverFee = driverFee;
    }

    public void setDriverRevenue(String driverRevenue) {
        this.driverRevenue = driverRevenue;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFarePromotion(String farePromotion) {
        this.farePromotion = farePromotion;
    }

    public void setPromotionObj(PromotionObj promotionObj) {
        this.promotionObj = promotionObj;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
