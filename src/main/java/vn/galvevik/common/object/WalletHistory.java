/*
 * Carries a wallet balance and its account history entries as parsed by Gson, together with an
 * error object and a service name. Only getters are provided.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vn.galvevik.common.json.BaseObjJson;

public class WalletHistory {
    @SerializedName("balance")
    @Expose
    public Integer balance;
    /**
     * Filled from lstDriverAccountHistory. Its elements are WithDrawResponse entries, which
     * Collections.sort orders newest first.
     */
    @SerializedName("lstDriverAccountHistory")
    @Expose
    public ArrayList<WithDrawResponse> lstWallet = null;
    @SerializedName("error")
    @Expose
    public BaseObjJson error;
    @SerializedName("serviceName")
    @Expose
    public String serviceName;

    public Integer getBalance() {
        return balance;
    }

    public BaseObjJson getError() {
        return error;
    }

    public ArrayList<WithDrawResponse> getLstWallet() {
        return lstWallet;
    }

    public String getServiceName() {
        return serviceName;
    }
}
