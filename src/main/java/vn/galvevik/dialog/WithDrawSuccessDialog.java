/*
 * Shows a frameless dialog fragment reporting a successful withdrawal, with a close button as its
 * only control. onCreateView inflates the layout, binds btnClose, then attaches the click handler.
 * A click notifies the registered OnDismissListener and then dismisses the dialog.
 */
package vn.galvevik.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;

public class WithDrawSuccessDialog extends BaseDialogFragment {
    public interface OnDismissListener {
        void onDismiss();
    }


    @BindView(R.id.dialog_withdraw_success_btn_close)
    public Button btnClose;
    public OnDismissListener onDismissListener;

    public static WithDrawSuccessDialog newInstance(){
        WithDrawSuccessDialog withDrawSuccessDialog = new WithDrawSuccessDialog();
        return withDrawSuccessDialog;
    }

    private void onClose(){
        btnClose.setOnClickListener(v -> {
            // The listener is called without a null check, so setOnDismissListener must run before
            // the user can press close.
            onDismissListener.onDismiss();
            dismiss();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_withdraw_success, container);
        // Binding must come before onClose, which reads btnClose.
        ButterKnife.bind(this,view);

        onClose();

        return view;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(FragmentManager fm) {
        // Uses a fixed tag, so the fragment manager can find this dialog by that name.
        show(fm, "WithDrawSuccessDialog");
    }

}
