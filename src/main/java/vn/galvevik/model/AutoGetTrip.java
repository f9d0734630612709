/*
 * Stores an auto-accept result as an error plus two status strings, with getters, setters and a
 * toString that prints all three.
 */
package vn.galvevik.model;

public class AutoGetTrip {

    public Error error;
    /**
     * isAutoAccepted is a String rather than a boolean, so callers compare text, and a missing
     * value stays null; its getter is getIsAutoAccepted.
     */
    public String isAutoAccepted;
    public String autoAcceptedStatus;

    public String getAutoAcceptedStatus() {
        return autoAcceptedStatus;
    }

    public Error getError() {
        return error;
    }

    public String getIsAutoAccepted() {
        return isAutoAccepted;
    }

    public void setAutoAcceptedStatus(String autoAcceptedStatus) {
        this.autoAcceptedStatus = autoAcceptedStatus;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setIsAutoAccepted(String isAutoAccepted) {
        this.isAutoAccepted = isAutoAccepted;
    }

    @Override
    public String toString() {
        return "AutoGetTrip{" +
                "error=" + error +
                ", isAutoAccepted='" + isAutoAccepted + '\'' +
                ", autoAcceptedStatus='" + autoAcceptedStatus + '\'' +
                '}';
    }
}
