/*
 * Generic envelope for a list reply: a success flag, a numeric code, a message and a List of T,
 * with getters, setters and toString.
 */
package vn.galvevik.model;

import java.util.List;

public class BaseListResponse<T> {

    /**
     * The primitive fields default to false and 0 when never set, so an untouched instance reports
     * result false and code 0.
     */
    public boolean result;
    public int code;
    public String message;
    /**
     * Stays null until set; toString then prints null, and otherwise the list's own text, which
     * calls each element's toString.
     */
    public List<T> data;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseListResponse{" +
                "result=" + result +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
