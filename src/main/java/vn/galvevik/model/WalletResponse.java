/*
 * Receives several balance figures and a withdraw flag from JSON through Gson, each stored as a
 * primitive, so an absent key reads as 0.
 */
package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletResponse implements Serializable {
    @SerializedName("balanceAccount")
    public long balanceAccount;

    @SerializedName("balanceAccountWithdraw")
    public long balanceAccountWithdraw;

    @SerializedName("balanceRoute")
    public long balanceRoute;

    @SerializedName("balanceWithdraw")
    public long balanceWithdraw;

    /**
     * isWithdraw is an int rather than a boolean and is the only field with a setter, so it is the
     * one value that methods can change after parsing.
     */
    @SerializedName("isWithdraw")
    public int isWithdraw;

    @SerializedName("totalBalance")
    public long totalBalance;

    public long getBalanceAccount() {
        return balanceAccount;
    }

    public long getBalanceAccountWithdraw() {
        return balanceAccountWithdraw;
    }

    public long getBalanceRoute() {
        return balanceRoute;
    }

    public long getBalanceWithdraw() {
        return balanceWithdraw;
    }

    public int getIsWithdraw() {
        return isWithdraw;
    }

    public long getTotalBalance() {
        return totalBalance;
    }

    public void setIsWithdraw(int isWithdraw) {
        this.isWithdraw = isWithdraw;
    }
}
