/*
 * Describes one driver payment entry as Gson parses it: a creation time, status text, several
 * integer totals, a route count and an id. It also carries the routes and account history lines
 * attached to the entry. Every field is public and annotated, and the class is Serializable so
 * instances can be passed with Java serialization.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverOrderPayment implements Serializable{
    /**
     * createdDate is kept as a long exactly as received. The int fields below default to 0 when
     * their key is absent, which a caller cannot tell apart from a sent zero.
     */
    @Expose
    @SerializedName("createdDate")
    public long createdDate;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("totalAmountRoute")
    public int totalAmountRoute;
    @Expose
    @SerializedName("totalBalance")
    public int totalBalance;
    @Expose
    @SerializedName("totalPayment")
    public int totalPayment;
    @Expose
    @SerializedName("countRoute")
    public int countRoute;
    @Expose
    @SerializedName("driverOrderPaymentId")
    public int driverOrderPaymentId;
    @Expose
    @SerializedName("lstRoute")
    public ArrayList<StaticRoute> lstRoute = null;
    /**
     * The JSON key lstAccountHistory lands in listWallet. There is no setter, so only Gson or
     * direct field access fills it. Java serialization of this object throws
     * NotSerializableException unless the element types of both lists are Serializable.
     */
    @Expose
    @SerializedName("lstAccountHistory")
    public ArrayList<WithDrawResponse> listWallet = null;


    public int getCountRoute() {
        return countRoute;
    }

    public void setCountRoute(int countRoute) {
        this.countRoute = countRoute;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalAmountRoute() {
        return totalAmountRoute;
    }

    public void setTotalAmountRoute(int totalAmountRoute) {
        this.totalAmountRoute = totalAmountRoute;
    }

    public int getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(int totalBalance) {
        this.totalBalance = totalBalance;
    }

    public int getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(int totalPayment) {
        this.totalPayment = totalPayment;
    }

    public ArrayList<StaticRoute> getLstRoute() {
        return lstRoute;
    }

    public void setLstRoute(ArrayList<StaticRoute> lstRoute) {
        this.lstRoute = lstRoute;
    }

    public ArrayList<WithDrawResponse> getListWallet() {
        return listWallet;
    }

    public int getDriverOrderPaymentId() {
        return driverOrderPaymentId;
    }

    public void setDriverOrderPaymentId(int driverOrderPaymentId) {
        this.driverOrderPaymentId = driverOrderPaymentId;
    }
}
