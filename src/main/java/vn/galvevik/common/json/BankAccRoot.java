/*
 * Gson envelope for a bank-account list response: the error object, the service name and the list
 * of BankAccObj entries.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankAccRoot {

    @SerializedName("error") @Expose public BaseObjJson error;
    @SerializedName("serviceName") @Expose public String serviceName;
    /**
     * The JSON key listDriverBankAccount maps to lstBank. The field stays null when the key is
     * missing, so callers must check it before iterating.
     */
    @SerializedName("listDriverBankAccount") @Expose public ArrayList<BankAccObj> lstBank = null;

    public BankAccRoot() {
    }

    public BaseObjJson getError() {
        return error;
    }

    public ArrayList<BankAccObj> getLstBank() {
        return lstBank;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setError(BaseObjJson error) {
        this.error = error;
    }

    public void setLstBank(ArrayList<BankAccObj> lstBank) {
        this.lstBank = lstBank;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
