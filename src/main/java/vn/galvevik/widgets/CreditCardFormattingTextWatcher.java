/*
 * Formats card-number input into groups of four digits separated by spaces as the user types, and
 * mirrors the result into an optional preview TextView and card-type ImageView. onTextChanged
 * records whether the edit removed characters, and afterTextChanged reads that flag to decide
 * between adding a space and dropping one when the length reaches a multiple of five.
 */
package vn.galvevik.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import vn.galvevik.activity.R;
import vn.galvevik.utils.CreditCardUtils;

public class CreditCardFormattingTextWatcher implements TextWatcher {

    public EditText etCard;
    public TextView tvCard;
    public ImageView ivType;
    public Context context;
    /**
     * Set by onTextChanged and read in the next afterTextChanged; true when the edit replaced or
     * removed at least one character.
     */
    public boolean isDelete;

    public CreditCardFormattingTextWatcher(EditText etCard, TextView tvCard) {
        this.etCard = etCard;
        this.tvCard = tvCard;
    }

    public CreditCardFormattingTextWatcher(EditText etCard, TextView tvCard, Context context) {
        this.etCard = etCard;
        this.tvCard = tvCard;
        this.context = context;
    }

    public CreditCardFormattingTextWatcher(EditText etCard, ImageView ivType, Context context) {
        this.etCard = etCard;
        this.context = context;
        this.ivType = ivType;
    }

    public CreditCardFormattingTextWatcher(EditText etCard, TextView tvCard, ImageView ivType, Context context) {
        this.etCard = etCard;
        this.tvCard = tvCard;
        this.ivType = ivType;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before == 0) {
            isDelete = false;
        } else {
            isDelete = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String tmp = s.toString();
        int length = tmp.length();
        StringBuilder sb = new StringBuilder();
        sb.append(tmp);

        // Each multiple of five is where a separator belongs: typing "12345" inserts a space at
        // index 4, giving "1234 5", while deleting back to "1234 " drops the trailing space to
        // leave "1234".
        if (length > 0 && length % 5 == 0) {
            if (isDelete) {
                sb.deleteCharAt(length - 1);
            } else {
                sb.insert(length - 1, " ");
            }
            etCard.setText(sb);
            etCard.setSelection(etCard.getText().length());
        }

        // The type is looked up from the text as it was before this pass reformatted it; under
        // four characters the generic icon is shown.
        if (ivType != null && length >= 4) {
            int type = CreditCardUtils.getCardType(tmp.trim());

            setCardType(type);
        } else if (ivType != null) {
            ivType.setImageResource(R.drawable.ic_card_black);
        }

        if (tvCard != null) {
            if (length == 0) {
                tvCard.setText("XXXX XXXX XXXX XXXX");
            } else {
                tvCard.setText(sb);
            }
        }
    }

    // Only Visa (type 1) has its own icon; every other type shows the generic card
    private void setCardType(int type) {
        if (type != 1) {
            ivType.setImageResource(R.drawable.ic_card_black);
        } else {
            ivType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_visa));
        }
    }
}
