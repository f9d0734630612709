/*
 * Shows a dialog for entering a card number, expiry date and security code. onCreateView inflates
 * the layout, binds the views, wires the add button and attaches watchers to the number and expiry
 * fields. On click, the trimmed inputs are checked in order: number, then date, then code. The
 * first failure shows a toast, and only input that passes all three checks reaches the
 * OnDismissListener. Dismissing the dialog also calls that listener with three empty strings,
 * unless close cleared it first.
 */
package vn.galvevik.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;
import vn.galvevik.utils.CreditCardUtils;
import vn.galvevik.widgets.CreditCardExpiryTextWatcher;
import vn.galvevik.widgets.CreditCardFormattingTextWatcher;

public class AddCardDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_add_card_ed_cvv)
    public EditText edCvv;

    @BindView(R.id.dialog_add_card_ed_number)
    public EditText edNumber;

    @BindView(R.id.dialog_add_card_ed_expired_date)
    public EditText edExpiredDate;

    @BindView(R.id.dialog_icon_card)
    public AppCompatImageView imgIconCard;

    @BindView(R.id.dialog_btn_add_card)
    public Button btnAddCard;

    public OnDismissListener onDismissListener;

    public boolean isDelete;


    public AddCardDialog() {
    }

    private void checkEntries(String number, String expiredDate, String cvv) {
        // Spaces are removed only for the validity check, so the listener gets the number as
        // typed, spaces included.
        if (TextUtils.isEmpty(number) || !CreditCardUtils.isValid(number.replace(" ", ""))) {
            Toast.makeText(getContext(), "Enter Valid card number", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(expiredDate) || !CreditCardUtils.isValidDate(expiredDate)) {
            Toast.makeText(getContext(), "Enter correct validity", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cvv) || cvv.length() < 3) {
            Toast.makeText(getContext(), "Enter valid security number", Toast.LENGTH_SHORT).show();
        } else if (onDismissListener != null) {
            onDismissListener.onDismiss(number, expiredDate, cvv);
        }
    }

    public static AddCardDialog newInstance() {
        AddCardDialog f = new AddCardDialog();
        return f;
    }

    private void onAddCard() {
        btnAddCard.setOnClickListener(view -> {
            // Values are read and trimmed at click time, so leading or trailing spaces count
            // neither toward emptiness nor toward the code length.
            checkEntries(edNumber.getText().toString().trim(), edExpiredDate.getText().toString().trim(),
                    edCvv.getText().toString().trim());
        });
    }

    private void onTextChange() {
        edExpiredDate.addTextChangedListener(new CreditCardExpiryTextWatcher(edExpiredDate));
        edNumber.addTextChangedListener(new CreditCardFormattingTextWatcher(edNumber, imgIconCard, getContext()));
    }

    public void close() {
        // Clearing the listener first keeps onDismiss from reporting the empty-string result for
        // this dismissal.
        onDismissListener = null;
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call runs after super.onCreate, so this theme replaces the FullScreenDialogStyle
        // that BaseDialogFragment sets.
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_card, container);
        ButterKnife.bind(this, view);
        onAddCard();
        onTextChange();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Input that passed checkEntries is reported there, and a later dismissal without close
        // calls the listener a second time with empty strings.
        if (onDismissListener != null) {
            onDismissListener.onDismiss("", "", "");
        }

        super.onDismiss(dialog);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(FragmentManager fragmentManager) {
        // The tag is fixed, so every instance shown through this method is added under the same
        // tag.
        this.show(fragmentManager, "AddCardDialog");
    }

    public interface OnDismissListener {
        void onDismiss(String number, String expiredDate, String cvv);
    }
}
