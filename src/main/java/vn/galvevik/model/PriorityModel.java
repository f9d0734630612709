/*
 * Stores a driver's trip preferences as int flags for cash or card payment, short or long trips
 * and female or male passengers, plus a record id and an update time, and is persisted with Realm.
 * It is the type nested in Priority's data field, so the same object both arrives in a response
 * and can be kept in the local database.
 */
package vn.galvevik.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PriorityModel extends RealmObject {
    /**
     * id : 5
     * prefPmtCash : 1
     * prefPmtCard : 1
     * prefTripShort : 1
     * prefTripLong : 1
     * timeUpdate : 2019-12-12
     * driverId : 93062
     * prefGenderFemale : 1
     * prefGenderMale : 1
     */

    public int id;
    /**
     * Preference flags are ints; the sample sets each to 1, and nothing here limits them to 0 or
     * 1.
     */
    public int prefPmtCash;
    public int prefPmtCard;
    public int prefTripShort;
    public int prefTripLong;
    /**
     * Kept as the raw text from the reply and never parsed into a date type.
     */
    public String timeUpdate;
    /**
     * The primary key is driverId, not id, so Realm keeps at most one record per driver; two
     * records for the same driver with different id values still share this key.
     */
    @PrimaryKey
    public int driverId;
    public int prefGenderFemale;
    public int prefGenderMale;

    /**
     * Realm requires this public no-argument constructor.
     */
    public PriorityModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrefPmtCash() {
        return prefPmtCash;
    }

    public void setPrefPmtCash(int prefPmtCash) {
        this.prefPmtCash = prefPmtCash;
    }

    public int getPrefPmtCard() {
        return prefPmtCard;
    }

    public void setPrefPmtCard(int prefPmtCard) {
        this.prefPmtCard = prefPmtCard;
    }

    public int getPrefTripShort() {
        return prefTripShort;
    }

    public void setPrefTripShort(int prefTripShort) {
        this.prefTripShort = prefTripShort;
    }

    public int getPrefTripLong() {
        return prefTripLong;
    }

    public void setPrefTripLong(int prefTripLong) {
        this.prefTripLong = prefTripLong;
    }

    public String getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(String timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getPrefGenderFemale() {
        return prefGenderFemale;
    }

    public void setPrefGenderFemale(int prefGenderFemale) {
        this.prefGenderFemale = prefGenderFemale;
    }

    public int getPrefGenderMale() {
        return prefGenderMale;
    }

    public void setPrefGenderMale(int prefGenderMale) {
        this.prefGenderMale = prefGenderMale;
    }

    @Override
    public String toString() {
        // Labels the output Data rather than PriorityModel, so log lines from this method read as
        // Data{...}.
        return "Data{" +
                "id=" + id +
                ", prefPmtCash=" + prefPmtCash +
                ", prefPmtCard=" + prefPmtCard +
                ", prefTripShort=" + prefTripShort +
                ", prefTripLong=" + prefTripLong +
                ", timeUpdate='" + timeUpdate + '\'' +
                ", driverId=" + driverId +
                ", prefGenderFemale=" + prefGenderFemale +
                ", prefGenderMale=" + prefGenderMale +
                '}';
    }
}
