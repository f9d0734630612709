package com.ps.mpos.lib.core.model;

import java.io.Serializable;

/**
 * Why a payment step failed: the server's error code (0 when there is none) and the message to
 * show.
 */
public class DataError implements Serializable {

    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String msg;

    public DataError() {
        this(0, "");
    }

    public DataError(int errorCode) {
        this(errorCode, "");
    }

    public DataError(String msg) {
        this(0, msg);
    }

    public DataError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
