/*
 * Gson-filled model of one bank from the bank list; it fills the public fields from the JSON keys
 * named in SerializedName. The picker filters on getDataForSearch and shows toString as the row
 * text.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank of the LIST_BANK reply, shown in the bank picker.
 */
public class BankObj {
    /**
     * A missing bankId key leaves 0.
     */
    @SerializedName("bankId") @Expose public int bankId;
    @SerializedName("name") @Expose public String name;
    @SerializedName("shortName") @Expose public String shortName;

    public BankObj() {
    }

    public BankObj(String name) {
        this.name = name;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Lower-case name and short name, what the picker's filter matches against.
     */
    public String getDataForSearch() {
        // An absent part becomes "", so name "Vietcombank" with shortName null gives "vietcombank
        // " with a trailing space, never "null".
        return ((name == null ? "" : name) + " " + (shortName == null ? "" : shortName)).toLowerCase();
    }

    @Override
    public String toString() {
        // ArrayAdapter-style rows show toString, so a bank without a name shows an empty row.
        return name == null ? "" : name;
    }
}
