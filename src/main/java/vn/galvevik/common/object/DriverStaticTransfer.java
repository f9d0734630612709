/*
 * Carries one page of driver payment data from a service response. It holds paging values, a
 * notification text, the DriverOrderPayment entries and a separate route list stored as
 * listNotPaid. Gson fills it from the annotated keys. The paging values are boxed, so each is null
 * rather than 0 when its key is missing.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vn.galvevik.common.json.BaseObjJson;

public class DriverStaticTransfer {

    @Expose
    @SerializedName("serviceName")
    public String serviceName;
    @SerializedName("error")
    public BaseObjJson error;
    @Expose
    @SerializedName("numberOfRecord")
    public Integer numberOfRecord;
    @Expose
    @SerializedName("itemsPerPage")
    public Integer itemsPerPage;
    @Expose
    @SerializedName("pagingNo")
    public Integer pagingNo;
    /**
     * hasMore is a Boolean, so unboxing it in a condition throws NullPointerException when the key
     * was absent.
     */
    @Expose
    @SerializedName("hasMore")
    public Boolean hasMore;
    @Expose
    @SerializedName("notification")
    public String notification;
    @Expose
    @SerializedName("listDriverOrderPayment")
    public ArrayList<DriverOrderPayment> listDriverOrderPayment = null;
    /**
     * The JSON key routeList is stored in listNotPaid. Like the list above, it starts null, so
     * both need a null check.
     */
    @Expose
    @SerializedName("routeList")
    public ArrayList<StaticRoute> listNotPaid = null;

    public BaseObjJson getError() {
        return error;
    }

    public void setError(BaseObjJson error) {
        this.error = error;
    }

    public String getNotification() {
        return notification;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Integer getNumberOfRecord() {
        return numberOfRecord;
    }

    public void setNumberOfRecord(Integer numberOfRecord) {
        this.numberOfRecord = numberOfRecord;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public Integer getPagingNo() {
        return pagingNo;
    }

    public void setPagingNo(Integer pagingNo) {
        this.pagingNo = pagingNo;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<DriverOrderPayment> getListDriverOrderPayment() {
        return listDriverOrderPayment;
    }

    public void setListDriverOrderPayment(ArrayList<DriverOrderPayment> listDriverOrderPayment) {
        this.listDriverOrderPayment = listDriverOrderPayment;
    }

    public ArrayList<StaticRoute> getListNotPaid() {
        return listNotPaid;
    }

    public void setListNotPaid(ArrayList<StaticRoute> listNotPaid) {
        this.listNotPaid = listNotPaid;
    }
}
