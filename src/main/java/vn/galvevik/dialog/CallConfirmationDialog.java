/*
 * Offers a choice between an in-app call, a phone call and cancel for one customer. newInstance
 * requires a non-empty id and mobile and stores all four values in the fragment arguments.
 * onCreateView wires the three buttons to onClick, which starts the chosen call from those
 * arguments and then dismisses the dialog. The in-app call also sends the current user's name and
 * avatar read from DataStoreApp.
 */
package vn.galvevik.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import mobi.sytario.call.AppCall;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.BbUtils;

public class CallConfirmationDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String CUSTOMER_MOBILE = "customerMobile";
    public static final String CUSTOMER_NAME = "customerName";
    public static final String CUSTOMER_AVATAR = "customerAvatar";
    public static final String CUSTOMER_ID = "customerId";
    public static final String TAG = "CallConfirmationDialog";

    public static CallConfirmationDialog newInstance(String customerMobile, String customerId, String customerName,
                                              String customerAvatar ) {
        // Only id and mobile are required because they drive the two call paths, while name and
        // avatar may be empty or null.
        if (TextUtils.isEmpty(customerId) || TextUtils.isEmpty(customerMobile)) {
            throw new IllegalArgumentException("customerId, customerMobile must be not NULL");
        }
        CallConfirmationDialog f = new CallConfirmationDialog();

        // Values are kept in the arguments bundle rather than in fields so that they survive when
        // the fragment is recreated.
        Bundle args = new Bundle();
        args.putString(CUSTOMER_MOBILE, customerMobile);
        args.putString(CUSTOMER_ID, customerId);
        args.putString(CUSTOMER_NAME, customerName);
        args.putString(CUSTOMER_AVATAR, customerAvatar);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.call_confirmation_dialog, container);
        Button btnCallFree = (Button) v.findViewById(R.id.btnCallFree);
        Button btnCallByPhone = (Button) v.findViewById(R.id.btnCallByPhone);
        // The cancel id comes from vn.galvevik.sytario.driver.R, and onClick must match against that
        // same class.
        Button btnCancel = (Button) v.findViewById(vn.galvevik.sytario.driver.R.id.btnCancel);

        btnCallFree.setOnClickListener(this);
        btnCallByPhone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons wired in onCreateView use this listener, and any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.btnCallFree:
                callFree();
                dismiss();
                break;
            case R.id.btnCallByPhone:
                callViaPhone();
                dismiss();
                break;
            case vn.galvevik.sytario.driver.R.id.btnCancel:
                dismiss();
                break;
        }
    }

    private void callViaPhone() {
        Bundle args = getArguments();
        // The mobile number comes from the arguments, which newInstance checked to be non-empty.
        String customerMobile = args.getString(CUSTOMER_MOBILE);
        BbUtils.callToPhone(getContext(), customerMobile);

    }

    private void callFree() {
        Bundle args = getArguments();
        String customerId = args.getString(CUSTOMER_ID);
        String customerName = args.getString(CUSTOMER_NAME);
        String customerAvatar = args.getString(CUSTOMER_AVATAR);

        // The fixed "PARTNER" string is passed along with the customer's data, and the caller's
        // own name and avatar are read through the application context.
        AppCall.call(getContext(), customerId, "PARTNER", customerName, customerAvatar,
                DataStoreApp.getInstance(getContext().getApplicationContext()).getName(),
                DataStoreApp.getInstance(getContext().getApplicationContext()).getAvatarUrl());
    }

    public void show(FragmentManager fragmentManager) {
        // The fixed TAG is used, so every instance shown this way is added under the same tag.
        this.show(fragmentManager, TAG);
    }
}
