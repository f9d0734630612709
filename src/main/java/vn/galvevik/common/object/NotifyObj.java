/*
 * Wraps a notification response: an error block, the service name and the NotifyItem list.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vn.galvevik.common.json.BaseObjJson;

public class NotifyObj {
    @Expose
    @SerializedName("error")
    public BaseObjJson error;
    @Expose
    @SerializedName("serviceName")
    public String serviceName;
    /**
     * Gson reads the key lstInfoForDriver into lstNotify. The list starts null and stays null if
     * that key is absent, so callers must check before looping.
     */
    @Expose
    @SerializedName("lstInfoForDriver")
    public ArrayList<NotifyItem> lstNotify = null;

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

    public ArrayList<NotifyItem> getLstNotify() {
        return lstNotify;
    }

    public void setLstNotify(ArrayList<NotifyItem> lstNotify) {
        this.lstNotify = lstNotify;
    }

}
