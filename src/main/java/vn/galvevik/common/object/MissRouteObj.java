/*
 * Wraps a missed-route response: an error block, the service name and the list of MissRoute
 * entries.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vn.galvevik.common.json.BaseObjJson;

public class MissRouteObj {
    @Expose
    @SerializedName("error")
    public BaseObjJson error;

    @Expose
    @SerializedName("serviceName")
    public String serviceName;

    /**
     * The JSON key is lstMissedRoute while the field is lstMissRoute, so keep the annotation if
     * renaming. The list starts null and stays null when the key is missing.
     */
    @Expose
    @SerializedName("lstMissedRoute")
    public ArrayList<MissRoute> lstMissRoute = null;

    public BaseObjJson getError() {
        return error;
    }

    public void setError(BaseObjJson error) {
        this.error = error;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public ArrayList<MissRoute> getLstMissRoute() {
        return lstMissRoute;
    }

    public void setLstMissRoute(ArrayList<MissRoute> lstMissRoute) {
        this.lstMissRoute = lstMissRoute;
    }
}
