/*
 * Classifies a card number by its leading digits as Visa, Mastercard, Amex or Discover and accepts
 * it only when its length fits that type; it also checks that an MM/YY expiry has not passed. Only
 * prefixes and lengths are checked.
 */
package vn.galvevik.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class CreditCardUtils {

    public static final int NONE = 0;
    public static final String VISA_PREFIX = "4";
    public static final int VISA = 1;
    public static final String MASTERCARD_PREFIX = "51,52,53,54,55,";
    public static final int MASTERCARD = 2;
    public static final String DISCOVER_PREFIX = "6011";
    public static final int DISCOVER = 3;
    public static final String AMEX_PREFIX = "34,37,";
    public static final int AMEX = 4;

    /**
     * Checks run in the order Visa, Mastercard, Amex, Discover, and input needs at least 4
     * characters because substring(0, 4) throws on anything shorter. The trailing comma makes the
     * two-digit prefix match a whole list entry: "371449635398431" yields "37,", which only
     * AMEX_PREFIX contains.
     */
    public static int getCardType(String cardNumber) {

        if (cardNumber.substring(0, 1).equals(VISA_PREFIX)) {
            return VISA;
        } else if (MASTERCARD_PREFIX.contains(cardNumber.substring(0, 2) + ",")) {
            return MASTERCARD;
        } else if (AMEX_PREFIX.contains(cardNumber.substring(0, 2) + ",")) {
            return AMEX;
        } else if (cardNumber.substring(0, 4).equals(DISCOVER_PREFIX)) {
            return DISCOVER;
        } else {
            return NONE;
        }
    }

    public static boolean isValid(String cardNumber) {

        // Null, empty or under-4-character input returns false here, which keeps getCardType from
        // throwing; "4111111111111111" is VISA with length 16, so it returns true.
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 4) {

            if ((getCardType(cardNumber) == VISA) && (cardNumber.length() == 13 || cardNumber.length() == 16)) {
                return true;
            }

            if ((getCardType(cardNumber) == MASTERCARD) && cardNumber.length() == 16) {
                return true;
            }

            if ((getCardType(cardNumber) == AMEX) && (cardNumber.length() == 15)) {
                return true;
            }

            return (getCardType(cardNumber) == DISCOVER) && (cardNumber.length() == 16);
        }

        return false;
    }

    public static boolean isValidDate(String date) {

        if (!TextUtils.isEmpty(date) && date.length() == 5) {

            // Expects "MM/YY"; the character at index 2 is skipped and not checked.
            String monthString = date.substring(0, 2),
                    yearString = date.substring(3, 5);

            try {

                // The month becomes 0-based to match Calendar.MONTH; a non-numeric part throws and
                // ends in false.
                int month = Integer.parseInt(monthString) - 1,
                        year = Integer.parseInt(yearString);

                // Both calendars get the same day and time fields, so the comparison depends only
                // on year and month.
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                currentCalendar.set(Calendar.HOUR, 12);
                currentCalendar.set(Calendar.MINUTE, 0);
                currentCalendar.set(Calendar.SECOND, 0);
                currentCalendar.set(Calendar.MILLISECOND, 0);

                Calendar expiryCalendar = Calendar.getInstance();
                expiryCalendar.set(Calendar.DAY_OF_MONTH, 1);
                expiryCalendar.set(Calendar.HOUR, 12);
                expiryCalendar.set(Calendar.MINUTE, 0);
                expiryCalendar.set(Calendar.SECOND, 0);
                expiryCalendar.set(Calendar.MILLISECOND, 0);

                if (month > -1 && month < 12 && year > -1) {

                    expiryCalendar.set(Calendar.MONTH, month);
                    expiryCalendar.set(Calendar.YEAR, 2000 + year);

                    // A card stays valid through its expiry month: "03/27" sets March 2027, so any
                    // date in that month compares equal and gives true.
                    return currentCalendar.compareTo(expiryCalendar) <= 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
