/*
 * Gson model of one bank account entry. Every field is tied to its JSON key by @SerializedName and
 * marked @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation still reads and writes
 * all of them. The no-argument constructor lets Gson create the object before it fills the fields.
 * The getters and setters only mirror the public fields, so either route reads and writes the same
 * state.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccObj {

    /**
     * Gson leaves the int, long and boolean fields at 0 or false when their keys are absent from
     * the JSON.
     */
    @SerializedName("driverBankAccountId") @Expose public int driverBankAccountId;
    @SerializedName("bankId") @Expose public int bankId;
    @SerializedName("bankName") @Expose public String bankName;
    @SerializedName("agentName") @Expose public String agentName;
    @SerializedName("pan") @Expose public String pan;
    @SerializedName("cardHolder") @Expose public String cardHolder;
    @SerializedName("status") @Expose public String status;
    /**
     * Kept as the raw long from the JSON; no unit or time-zone conversion happens here.
     */
    @SerializedName("createdDate") @Expose public long createdDate;
    @SerializedName("used") @Expose public boolean used;

    public BankAccObj() {
    }

    public String getAgentName() {
        return agentName;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public int getDriverBankAccountId() {
        return driverBankAccountId;
    }

    public String getPan() {
        return pan;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Named getUsed rather than isUsed, so bean-style tools that look for isUsed on a boolean will
     * not find it.
     */
    public boolean getUsed() {
        return used;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDriverBankAccountId(int driverBankAccountId) {
        this.driverBankAccountId = driverBankAccountId;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
