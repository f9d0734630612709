/*
 * Set-once date entry: the constructor fills all five fields and only getters follow, so later
 * changes go through the public fields directly.
 */
package vn.galvevik.model;

public class DateOnlineHistory {

    public int th;
    public long miniseconds;
    public String day;
    public String month;
    public int year;

    /**
     * Arguments come in a different order from the field declarations, with miniseconds last.
     */
    public DateOnlineHistory(int th, String day, String month, int year, long miniseconds) {
        this.th = th;
        this.day = day;
        this.month = month;
        this.year = year;
        this.miniseconds = miniseconds;
    }

    public String getDay() {
        return day;
    }

    public long getMiniseconds() {
        return miniseconds;
    }

    public String getMonth() {
        return month;
    }

    public int getTh() {
        return th;
    }

    public int getYear() {
        return year;
    }
}
