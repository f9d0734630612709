/*
 * Formats and parses dates and durations, creating a new SimpleDateFormat on every call. The
 * duration helpers treat their int as minutes since the epoch and format it in UTC, so the result
 * reads like a clock. The parse helpers return 0 or the input string on failure instead of
 * throwing.
 */
package vn.galvevik.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateManagers {
    public static final String EDDMMM = "dd MMM\nE";
    public static DateManagers mInstance;
    public String formatTimeDisplay = "HH:mm";
    public String formatHHMMSS = "HH:mm:ss";
    public static final String DATE_MM_DD = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static DateManagers getInstance() {
        if (mInstance == null) mInstance = new DateManagers();
        return mInstance;
    }

    public String formatDateDisplay(int inputDate) {
        // Pads one-digit values: 7 gives "07", and 12 gives "12".
        return inputDate < 10 ? "0" + inputDate : inputDate + "";
    }

    public String convertMinutesTimeToHHMMString(int duration) {
        try {
            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat df = new SimpleDateFormat(formatTimeDisplay);
            df.setTimeZone(tz);
            // Minutes become epoch milliseconds in UTC, so 90 gives "01:30"; values past a day
            // wrap, so 1500 gives "01:00".
            return df.format(new Date(duration * 60 * 1000L));
        } catch (Exception ex) {
            return "";
        }
    }

    public static long convertDateToLong(String mDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            // Parses in the default time zone at midnight; bad input is logged and returns 0.
            date = simpleDateFormat.parse(mDate);
            long timeInMilliseconds = date.getTime();
            return timeInMilliseconds;
        } catch (ParseException e1) {
            e1.printStackTrace();
            return 0;
        }
    }

    public static String convertLongToStringTab(long dateMls) {
        Date date = new Date(dateMls);
        // The pattern contains a newline, so the day and month print on one line and the weekday
        // on the next.
        SimpleDateFormat simple = new SimpleDateFormat(EDDMMM, Locale.getDefault());
        return simple.format(date);
    }

    public static String convertTimePickup(String oldDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_MM_DD, Locale.getDefault());
            // The literal 'Z' in the pattern is not read as a zone, so UTC is set explicitly; the
            // output uses the default zone, and unparseable input comes back unchanged.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date oldDateFormat = sdf.parse(oldDate);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy | HH:mm", Locale.getDefault());
            return sdf1.format(oldDateFormat);
        } catch (Exception e) {
            e.printStackTrace();
            return oldDate;
        }
    }

    public String convertHHMMSS(int duration) {
        try {
            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat df = new SimpleDateFormat(formatHHMMSS);
            df.setTimeZone(tz);
            // The input is whole minutes, so the seconds are always "00": 75 gives "01:15:00".
            return df.format(new Date(duration * 60 * 1000L));
        } catch (Exception ex) {
            return "";
        }
    }
}
