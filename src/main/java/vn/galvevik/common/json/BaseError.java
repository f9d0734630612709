/*
 * Minimal Gson envelope that reads only the service name and the nested error object of a
 * response.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseError {
    @Expose
    @SerializedName("serviceName")
    public String serviceName;
    /**
     * The nested object carries its code and message through BaseObjJson's fields.
     */
    @Expose
    @SerializedName("error")
    public BaseObjJson error;

    public BaseError() {
    }

    public BaseObjJson getError() {
        return error;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setError(BaseObjJson error) {
        this.error = error;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
