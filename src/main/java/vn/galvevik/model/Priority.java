/*
 * Response envelope whose data field holds a PriorityModel: as the sample shows, the JSON object
 * under data maps onto that nested type, while result, code and message sit alongside it.
 */
package vn.galvevik.model;

public class Priority {


    /**
     * result : true
     * code : 0
     * message : null
     * data : {"id":5,"prefPmtCash":1,"prefPmtCard":1,"prefTripShort":1,"prefTripLong":1,"timeUpdate":"2019-12-12","driverId":93062,"prefGenderFemale":1,"prefGenderMale":1}
     */

    public boolean result;
    public int code;
    public String message;
    /**
     * Stays null until something sets it, so callers must check it before reading any preference.
     */
    public PriorityModel data;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PriorityModel getData() {
        return data;
    }

    public void setData(PriorityModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Priority{" +
                "result=" + result +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
