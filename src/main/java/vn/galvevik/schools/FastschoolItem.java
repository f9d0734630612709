/*
 * Mutable holder for one row of the transfer detail list: customer name, seat, start location and
 * end location, all kept as strings. The constructor sets all four fields, and each getter or
 * setter reads or replaces one field with no checks, so nulls pass through unchanged.
 */
package vn.galvevik.schools;

public class FastschoolItem {
    public String customer;
    public String seat;

    /**
     * The argument order is customer, seat, start, end. Swapping the two location strings still
     * compiles but shows them reversed.
     */
    public FastschoolItem(String customer, String seat, String locationStart, String locationEnd) {
        this.customer = customer;
        this.seat = seat;
        this.locationStart = locationStart;
        this.locationEnd = locationEnd;
    }

    public String getCustomer() {
        return customer;
    }

    public String getLocationEnd() {
        return locationEnd;
    }

    public String getLocationStart() {
        return locationStart;
    }

    public String getSeat() {
        return seat;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLocationEnd(String locationEnd) {
        this.locationEnd = locationEnd;
    }

    public void setLocationStart(String locationStart) {
        this.locationStart = locationStart;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String locationStart;
    public String locationEnd;
}
