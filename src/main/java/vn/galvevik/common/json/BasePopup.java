/*
 * Gson model of a response that pairs an error object with a popup. Its toString nests the
 * toString output of both objects.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasePopup implements Serializable{

    /**
     * The JSON key error is read into errObj. Either field stays null when its key is missing.
     */
    @SerializedName("error") public BaseObjJson errObj;
    @SerializedName("popup") public Popup popup;

    public BasePopup() {
    }

    public BaseObjJson getErrObj() {
        return errObj;
    }

    public Popup getPopup() {
        return popup;
    }

    public void setErrObj(BaseObjJson errObj) {
        this.errObj = errObj;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    @Override
    public String toString() {
        return "BasePopup{" +
                "errObj=" + errObj +
                ", popup=" + popup +
                '}';
    }
}
