/*
 * Keeps an edit field showing a whole-number amount with commas between thousands as the user
 * types. On each edit the watcher strips all non-digits, parses the rest, and writes it back
 * formatted, or clears the field when the value is zero. onTextChanged notes whether the edit was
 * a deletion, and afterTextChanged uses that for cursor moves and for suffix mode.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class AmountEditText extends AppCompatEditText {

    public boolean isSuffix = false;

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        addTextChangedListener(textWatcher);
    }

    public String getMyText() {
        return getText().toString().replaceAll("[^\\d]", "").trim();
    }

    public void setSuffix(boolean _isSuffix) {
        this.isSuffix = _isSuffix;
    }

    public TextWatcher textWatcher = new TextWatcher() {

        double amount;
        String digits = "";
        int digitCount;
        NumberFormat formatter;
        // isProcessing blocks re-entry, because editable.replace inside afterTextChanged fires
        // this watcher again.
        boolean isDeleting, isProcessing, suffixAdded;

        {
            formatter = NumberFormat.getInstance(Locale.ENGLISH);
        }

        public void afterTextChanged(Editable editable) {
            if (!isProcessing && editable.length() != 0) {
                isProcessing = true;
                suffixAdded = false;
                try {
                    digits = editable.toString().replaceAll("[^\\d]", "");
                    digitCount = digits.length();
                    System.out.println("---str:" + digits + " isSuffix:" + isSuffix);

                    // a single typed digit is expanded to thousands
                    if (isSuffix && !isDeleting)
                        if (digitCount == 1) {
                            // Example: typing "5" gives "5000", shown as "5,000", with the cursor
                            // after the "5"; digitCount stays 1 because it was counted before the
                            // append.
                            digits += "000";
                            suffixAdded = true;
                        }
                    amount = Double.parseDouble(digits);
                    // Zero, such as a lone "0", empties the field; the flag is reset here because
                    // this return skips the reset below.
                    if (amount == 0.0) {
                        editable.replace(0, editable.length(), "");
                        isProcessing = false;
                        return;
                    }

                    ((DecimalFormat) formatter).applyPattern("###,###.###");
                    editable.replace(0, editable.length(), formatter.format(amount));
                    if (suffixAdded) {
                        setSelection(1);
                    } else if (!isDeleting
                            && digitCount % 3 == 1
                            && getSelectionStart() < editable.length()) {
                        // A count of 4, 7 or 10 digits means a comma was just added, e.g. "123"
                        // becoming "1,234", so the cursor steps right to stay after the typed
                        // digit.
                        setSelection(getSelectionStart() + 1);
                    }

                } catch (Exception e) {
                    // Text with no digits, such as a lone comma, makes parseDouble throw; the text
                    // is left unchanged.
                    e.printStackTrace();
                }
                isProcessing = false;

            }
        }

        public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
            // count is how many characters were inserted, so zero means a deletion; skipped while
            // the watcher is rewriting the text itself.
            if (!isProcessing)
                isDeleting = count == 0;
        }

    };

}
