/*
 * Bundles one route transaction with a single promotion and a list of promotions. It is
 * Serializable, so every object it holds must be Serializable too, which TransactionRouteItemJson
 * and PromotionObj both are.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoRoutePayObj implements Serializable {
    @SerializedName("route")
    @Expose
    public TransactionRouteItemJson route;
    public PromotionObj promotionObj;
    public ArrayList<PromotionObj> arrPromotion;

    public InfoRoutePayObj() {
    }

    public ArrayList<PromotionObj> getArrPromotion() {
        return arrPromotion;
    }

    public PromotionObj getPromotionObj() {
        return promotionObj;
    }

    public TransactionRouteItemJson getRoute() {
        return route;
    }

    public void setArrPromotion(ArrayList<PromotionObj> arrPromotion) {
        this.arrPromotion = arrPromotion;
    }

    public void setPromotionObj(PromotionObj promotionObj) {
        this.promotionObj = promotionObj;
    }

    public void setRoute(TransactionRouteItemJson route) {
        this.route = route;
    }
}
