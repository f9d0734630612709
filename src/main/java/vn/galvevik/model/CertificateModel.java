package vn.galvevik.model;

import java.io.Serializable;

/**
 * One document type in the driver's papers list: its code, display name and whether the photo on
 * file is approved.
 */
public class CertificateModel implements Serializable {
    public String name;
    public String code;
    public boolean status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
