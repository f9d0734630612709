package vn.galvevik.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of an amount field as the driver types, the way Converter formats numbers
 * ("1234567" shows as "1,234,567" under an English locale), and keeps the cursor at the end.
 */
public class NumberTextWatcher implements TextWatcher {

    public EditText editText;
    public boolean isEditing;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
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
        String formatted = digits.isEmpty() ? "" : Converter.longToString(Converter.stringToLong(digits));
        if (!formatted.equals(s.toString())) {
            isEditing = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            isEditing = false;
        }
    }
}
