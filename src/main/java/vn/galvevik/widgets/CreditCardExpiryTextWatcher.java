package vn.galvevik.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the expiry field in the "MM/YY" form CreditCardUtils.isValidDate expects: digits only,
 * at most four of them, with the slash put in after the month.
 */
public class CreditCardExpiryTextWatcher implements TextWatcher {

    public EditText etExpiry;
    public boolean isEditing;

    public CreditCardExpiryTextWatcher(EditText etExpiry) {
        this.etExpiry = etExpiry;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isEditing) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        // A single first digit above 1 can only be a month 02..09.
        if (digits.length() == 1 && digits.charAt(0) > '1') {
            digits = "0" + digits;
        }
        String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!formatted.equals(s.toString())) {
            isEditing = true;
            s.replace(0, s.length(), formatted);
            isEditing = false;
        }
    }
}
