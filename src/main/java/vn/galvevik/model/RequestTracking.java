/*
 * Persists, through Realm, a small tracking record for each request key, holding the start and end
 * location names and a flag for whether tracking has been received. The requestKey field is the
 * primary key, so each key identifies at most one stored record. The no-argument constructor
 * starts every new object with the flag cleared.
 */
package vn.galvevik.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RequestTracking extends RealmObject {
    @PrimaryKey
    public String requestKey;
    public String startLocation;
    public String endLocation;
    public boolean isTrackingReceive;

    /**
     * Realm needs a public no-argument constructor to create instances; this one also sets the
     * flag explicitly to false.
     */
    public RequestTracking() {
        this.isTrackingReceive = false;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public boolean isTrackingReceive() {
        return isTrackingReceive;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setTrackingReceive(boolean trackingReceive) {
        isTrackingReceive = trackingReceive;
    }

    @Override
    public String toString() {
        return "RequestTracking{" +
                "requestKey='" + requestKey + '\'' +
                ", startLocation='" + startLocation + '\'' +
                ", endLocation='" + endLocation + '\'' +
                ", isTrackingReceive=" + isTrackingReceive +
                '}';
    }
}
