/*
 * Shows an amount formatted as money and lets the user accept or close. newInstance keeps the
 * amount and a Context in fields, and setOnDismissListener sets the listener. onCreateView binds
 * the views, formats the amount with MyTextUtils.getFormatMoney and wires both buttons. Accept
 * calls the listener and then dismisses; close only dismisses.
 */
package vn.galvevik.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;
import vn.galvevik.utils.MyTextUtils;

public class WithDrawDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_withdraw_tv_amount)
    public TextView tvAmount;

    @BindView(R.id.dialog_withdraw_btn_accept)
    public Button btnAccept;

    @BindView(R.id.dialog_withdraw_btn_close)
    public Button btnClose;

    public String amount;
    /**
     * Used to format the amount. onCreateView also takes a null value here as the sign of an
     * instance re-created without newInstance.
     */
    public Context context;

    public static WithDrawDialog newInstance(Context context, String amount) {

        WithDrawDialog fragment = new WithDrawDialog();
        fragment.amount = amount;
        fragment.context = context;

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Re-created by the system (a rotation, a restored process) without the amount, context and
        // listener of newInstance: it closes, and the user confirms again.
        if (context == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_withdraw, container);

        ButterKnife.bind(this, view);

        bindingData(amount);

        onAccept();

        onClose();

        return view;

    }

    private void bindingData(String amount) {

        tvAmount.setText(MyTextUtils.getFormatMoney(context, amount));

    }

    private void onAccept() {

        // The listener is called before dismiss and without a null check, so setOnDismissListener
        // must run before accept can be tapped.
        btnAccept.setOnClickListener(v -> {

            onDismissListener.onDismiss();
            dismiss();

        });

    }

    private void onClose() {

        // Closing never calls the listener, so the host hears nothing when the user declines.
        btnClose.setOnClickListener(v -> {

            dismiss();

        });

    }

    public OnDismissListener onDismissListener;

    public interface OnDismissListener {

        void onDismiss();

    }

    public void show(FragmentManager fm) {

        show(fm, "WithDrawDialog");

    }

    public void setOnDismissListener(OnDismissListener callback) {

        onDismissListener = callback;

    }

}
