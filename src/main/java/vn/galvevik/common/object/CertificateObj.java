/*
 * Wraps one service response: a BaseObjJson error block, the name of the service that answered,
 * and the list of CertificateItem records, all filled by Gson from the annotated keys.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.galvevik.common.json.BaseObjJson;

public class CertificateObj {
    @Expose
    @SerializedName("error")
    public BaseObjJson error;
    @Expose
    @SerializedName("serviceName")
    public String serviceName;
    /**
     * Initialized to null, so a response without the lstDriverCertificate key leaves it null
     * rather than empty; check for null before iterating.
     */
    @Expose
    @SerializedName("lstDriverCertificate")
    public List<CertificateItem> lstDriverCertificate = null;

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

    public List<CertificateItem> getLstDriverCertificate() {
        return lstDriverCertificate;
    }

    public void setLstDriverCertificate(List<CertificateItem> lstDriverCertificate) {
        this.lstDriverCertificate = lstDriverCertificate;
    }
}
