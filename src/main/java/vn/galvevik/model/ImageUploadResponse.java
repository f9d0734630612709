/*
 * Holds the reply to an image upload: a success flag, a numeric code, a message, a base URL and a
 * list of strings in data. Fields are public and plain, so a JSON mapper or a caller can fill them
 * directly.
 */
package vn.galvevik.model;

import java.util.ArrayList;

public class ImageUploadResponse {

    /**
     * result : true
     * code : 0
     * data : []
     * message : null
     */

    public boolean result;
    public int code;
    /**
     * Absent from the sample above and has a getter but no setter, so it can only be assigned
     * through the public field.
     */
    public String baseUrl;
    public String message;
    public ArrayList<String> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ImageUploadResponse{" +
                "result=" + result +
                ", code=" + code +
                ", baseUrl=" + baseUrl +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
