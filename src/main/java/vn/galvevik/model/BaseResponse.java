/*
 * Generic reply envelope that Gson fills by field name. A subclass such as KinesisResponse fixes
 * T, which lets Gson parse data as that type.
 */
package vn.galvevik.model;

/**
 * Generic envelope whose data is parsed as T.
 */
public class BaseResponse<T> {
    public boolean result;
    public int code;
    public String message;
    public T data;

    public boolean isResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // data appears through its own toString, which is null when absent.
        return "BaseResponse{" +
                "result=" + result +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
