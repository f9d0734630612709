/*
 * Gson envelope for a bank list response, pairing the error object and service name with a list of
 * BankObj entries.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankRoot {

    @SerializedName("error") @Expose public BaseObjJson error;
    @SerializedName("serviceName") @Expose public String serviceName;
    /**
     * Here the JSON key matches the field name. Null is kept if the response omits it, so check it
     * before use.
     */
    @SerializedName("lstBank") @Expose public ArrayList<BankObj> lstBank = null;

    public BankRoot() {
    }

    public BaseObjJson getError() {
        return error;
    }

    public ArrayList<BankObj> getLstBank() {
        return lstBank;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setError(BaseObjJson error) {
        this.error = error;
    }

    public void setLstBank(ArrayList<BankObj> lstBank) {
        this.lstBank = lstBank;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
