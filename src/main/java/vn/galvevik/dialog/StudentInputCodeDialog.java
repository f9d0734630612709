/*
 * Shows a title and a message and asks for a code, which goes to OnDismissListener when the user
 * confirms. newInstance stores title and message in fields and arguments, onCreate reads them back
 * from the arguments, and onCreateView binds the views, fills the texts and wires the confirm
 * button. An empty or blank code shows an error and keeps the dialog open. A non-empty code is
 * reported, and then the dialog is dismissed.
 */
package vn.galvevik.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;

public class StudentInputCodeDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_st_input_code_tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.dialog_st_input_code_tv_msg)
    public AppCompatTextView tvMsg;

    @BindView(R.id.dialog_st_input_ed_code)
    public AppCompatEditText edCode;

    @BindView(R.id.dialog_st_input_code_btn_confirm)
    public Button btnConfirm;

    public String title, message;


    /**
     * Title and message are kept in fields and also in arguments, so they survive re-creation.
     */
    public static StudentInputCodeDialog newInstance(String title, String message) {

        StudentInputCodeDialog fragment = new StudentInputCodeDialog();

        fragment.title = title;
        fragment.message = message;

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
        // On a fresh instance this reads back the values newInstance already set; on a re-created
        // one it restores them.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            message = getArguments().getString("message");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_student_input_code, container);
        ButterKnife.bind(this, view);
        setData();

        btnConfirm.setOnClickListener(v -> {

            // Trimming makes a code of only spaces empty, so it gets the required-field error.
            String code = edCode.getText().toString().trim();

            if (TextUtils.isEmpty(code)) {

                edCode.setError(getActivity().getString(R.string.required_field));

            } else {

                // The listener is not kept across re-creation, so it may be null here.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(code);
                }

                dismiss();

            }

        });

        return view;
    }

    private void setData() {

        tvTitle.setText(title);
        tvMsg.setText(message);

    }

    public void setOnDismissListener(OnDismissListener callback) {
        onDismissListener = callback;
    }

    public OnDismissListener onDismissListener;

    public interface OnDismissListener {

        void onDismiss(String code);

    }

    /**
     * Closes without reporting any code, because the listener is cleared before dismissing.
     */
    public void close() {

        onDismissListener = null;

        dismiss();

    }

    /**
     * Dismissal reports nothing here; only confirm calls the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
