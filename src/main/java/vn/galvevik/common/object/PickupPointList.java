/*
 * Holds a pickup point response: an error block and a PickupPoint list, exposed through
 * getArrPickupPoint and getErrObj.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.galvevik.common.json.BaseObjJson;

public class PickupPointList {
    @SerializedName("error")
    public BaseObjJson errorObj;


    @SerializedName("pickupPoinList")
    public List<PickupPoint> pickupPoints;

    public List<PickupPoint> getArrPickupPoint() {
        return pickupPoints;
    }

    public void setArrPickupPoint(List<PickupPoint> pickupPoints) {
        this.pickupPoints = pickupPoints;
    }

    public BaseObjJson getErrObj() {
        return errorObj;
    }

    public void setErrObj(BaseObjJson errorObj) {
        this.errorObj = errorObj;
    }


}
