/*
 * Base type for many request and response models here, holding a result code, a message and a
 * service name. It is Serializable so that it and its subclasses can use Java serialization.
 */
package vn.galvevik.common.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseObjJson implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    public String serviceName;

    public BaseObjJson() {

    }

    @Override
    public String toString() {
        return "BaseObjJson{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", serviceName='" + serviceName + '\'' +
                '}';
    }
}
