/*
 * Realm-persisted record of one driver's home-screen figures: rates, counts and today's amount,
 * each read and written through plain getters and setters. The driverId primary key makes it one
 * stored record per driver.
 */
package vn.galvevik.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HomeAnalytics extends RealmObject {
    @PrimaryKey
    public int driverId;
    public float rate;
    public float skip;
    public float cancel;
    public float acceptRate;
    public float pickupRate;
    /**
     * Starts at -1 rather than 0, so an object whose amount was never set reports -1;
     * setAmoutToday overwrites it with whatever the caller passes.
     */
    public float amoutToday = -1;
    public int countOptions;

    /**
     * Realm needs a public no-argument constructor to create managed instances; removing it breaks
     * loading from the database.
     */
    public HomeAnalytics() {
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public float getCancel() {
        return cancel;
    }

    public void setCancel(float cancel) {
        this.cancel = cancel;
    }

    public float getSkip() {
        return skip;
    }

    public void setSkip(float skip) {
        this.skip = skip;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getAcceptRate() {
        return acceptRate;
    }

    public void setAcceptRate(float acceptRate) {
        this.acceptRate = acceptRate;
    }

    public float getPickupRate() {
        return pickupRate;
    }

    public void setPickupRate(float pickupRate) {
        this.pickupRate = pickupRate;
    }

    public float getAmoutToday() {
        return amoutToday;
    }

    public void setAmoutToday(float amoutToday) {
        this.amoutToday = amoutToday;
    }

    public int getCountOptions() {
        return countOptions;
    }

    public void setCountOptions(int countOptions) {
        this.countOptions = countOptions;
    }

    /**
     * Lists every field, including the -1 default of amoutToday when it has not been set.
     */
    @Override
    public String toString() {
        return "HomeAnalytics{" +
                "driverId=" + driverId +
                ", rate=" + rate +
                ", skip=" + skip +
                ", cancel=" + cancel +
                ", acceptRate=" + acceptRate +
                ", pickupRate=" + pickupRate +
                ", amoutToday=" + amoutToday +
                ", countOptions=" + countOptions +
                '}';
    }
}
