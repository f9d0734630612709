/*
 * An EditText that rewrites its whole content through Utils.zenPhoneNumber after every edit.
 * getMyText returns only the digits.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ps.mpos.lib.util.Utils;

public class PhoneNumberEditText extends AppCompatEditText {

    public PhoneNumberEditText(Context context) {
        super(context);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // textWatcher is a field initializer, which runs after super(...) returns and before this
        // call, so it is not null here.
        addTextChangedListener(textWatcher);
    }



    public TextWatcher textWatcher = new TextWatcher() {

        String lastText = "";
        // guards against re-entry while the text is being replaced
        boolean formatting = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is left alone. The formatting flag stops the replace below from
            // re-entering this method through its own change callback.
            if (formatting || s.length() == 0)
                return;
            formatting = true;
            try {
                lastText = Utils.zenPhoneNumber(s.toString());
                s.replace(0, s.length(), lastText);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // This line also runs after the catch, so a failed format does not leave the watcher
            // switched off.
            formatting = false;

        }
    };

    public String getMyText() {
        // Every non-digit is stripped, so '090 123-4567' becomes '0901234567'.
        return getText().toString().replaceAll("[^\\d]", "").trim();
    }

}
