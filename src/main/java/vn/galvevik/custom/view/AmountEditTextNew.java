/*
 * Limits how many decimal places a typed amount may have, using a count read from DataStoreApp on
 * every edit. When that count is positive, a character that would exceed it is removed and the
 * cursor moved to the end. When it is zero or less, every '.' or ',' separator is stripped so only
 * whole numbers remain.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import vn.galvevik.data.DataStoreApp;

public class AmountEditTextNew extends AppCompatEditText {

    public AmountEditTextNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AmountEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditTextNew(Context context) {
        super(context);
        init();
    }

    private void init() {
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    public TextWatcher textWatcher = new TextWatcher() {


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String str = s.toString();
            String logMessage = "afterTextChanged, str: " + str;
            DataStoreApp dsApp = new DataStoreApp(getContext());
            // Read afresh on each edit, so a changed setting takes effect on the next keystroke.
            int nDigits = dsApp.getNumberDigits();
            if(nDigits > 0) {
                // drop the last char when there are too many decimal digits
                if (str.contains(".") && str.length() > (str.indexOf(".") + nDigits + 1)) {
                    // Example with two places: in "1.234" the dot is at index 1, so the limit is
                    // 4, and length 5 drops the last char to give "1.23". setText runs this
                    // watcher again, and that nested pass finds the text within the limit.
                    setText(str.substring(0, str.length() - 1));
                }
                if (str.contains(",") && str.length() > (str.indexOf(",") + nDigits + 1)) {
                    setText(str.substring(0, str.length() - 1));
                }
                // Runs on every edit in this branch, so the cursor always ends up at the end of
                // the text.
                setSelection(getText().toString().length());
            }else{
                // Removes the separator wherever it is, e.g. "12."
                // becomes "12".
                if (str.contains(".")) {
                    setText(str.replace(".", ""));
                    setSelection(getText().toString().length());
                } else if (str.contains(",") && str.length() > 0) {
                    setText(str.replace(",", ""));
                    setSelection(getText().toString().length());
                }
            }
        }
    };

}
