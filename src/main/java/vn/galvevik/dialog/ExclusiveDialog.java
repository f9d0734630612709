/*
 * Shows a frameless dialog summarizing a RequestCarInfoResponse: earnings, extras, payment type,
 * distance, route ends, car type, note, and PTI and promotion markers. newInstance stores the
 * response, then onCreateView binds the views, fills them through bindingData and wires the tap
 * handlers, so the response must be set before the view is created. Tapping either event area, or
 * dismissing the dialog, notifies the OnDismissListener; close clears the listener before
 * dismissing, so each path notifies it once.
 */
package vn.galvevik.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class ExclusiveDialog extends BaseDialogFragment {
    /** View Dialog **/
    @BindView(R.id.dialog_exclusive_tv_revenue)
    public AppCompatTextView tvRevenue;
    @BindView(R.id.dialog_exclusive_tv_tip)
    public AppCompatTextView tvTip;
    @BindView(R.id.dialog_exclusive_tv_type_payment)
    public AppCompatTextView tvTYpePayment;
    @BindView(R.id.dialog_exclusive_tv_promotion)
    public AppCompatTextView tvPromotion;
    @BindView(R.id.dialog_exclusive_tv_distance)
    public AppCompatTextView tvDistance;
    @BindView(R.id.dialog_exclusive_tv_start_point)
    public AppCompatTextView tvStartPoint;
    @BindView(R.id.dialog_exclusive_tv_end_point)
    public AppCompatTextView tvEndPoint;
    @BindView(R.id.ontrip_queue_tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.dialog_exclusive_tv_type_car)
    public AppCompatTextView tvTypeCar;
    @BindView(R.id.dialog_exclusive_root)
    public RelativeLayout layoutRoot;
    @BindView(R.id.dialog_exclusive_layout_event)
    public RelativeLayout layoutEvent;
    @BindView(R.id.dialog_exclusive_layout_event_content)
    public RelativeLayout layoutEventContent;
    @BindView(R.id.dialog_exclusive_tv_pti)
    public AppCompatTextView tvPti;
    /** Object Dialog **/
    public RequestCarInfoResponse carInfoResponse;
    /**
     * Optional; onDismiss checks it for null, and close sets it to null.
     */
    public OnDismissListener onDismissListener;

    /** Callback Dialog **/
    public interface OnDismissListener {
        public void onDismiss();
    }

    /**
     * A null response leaves every view with the layout's default content.
     */
    private void bindingData(RequestCarInfoResponse requestCarInfoResponse) {
        if (requestCarInfoResponse == null) {
            return;
        }
        // The tip box adds the pickup surcharge but not the fare; revenue adds the fare but not
        // the surcharge. Example: fare 50000, bonus 5000, tip 2000 and surcharge 3000 give revenue
        // 57000 and tip 10000.
        long tip = requestCarInfoResponse.getDriverBonus() + requestCarInfoResponse.getTip() + requestCarInfoResponse.getPickupSurcharge();
        long revenue = requestCarInfoResponse.getFare() + requestCarInfoResponse.getDriverBonus() + requestCarInfoResponse.getTip();
        tvRevenue.setText(MyTextUtils.getFormatMoney(getContext(), String.valueOf(revenue)));
        // Two decimals with the default locale's separator, for example 3.456 becomes 3.46 km.
        tvDistance.setText(String.format("%.2f %s", requestCarInfoResponse.getDistance(), "km"));
        tvTip.setText(MyTextUtils.getFormatMoney(getContext(), String.valueOf(tip)));
        tvTYpePayment.setText(MLUtils.getNamePayByType(getContext(), requestCarInfoResponse.getTransactionType()));
        // The PTI label shows only when the flag is exactly 1; any other value hides it.
        if (requestCarInfoResponse.getIsPtiInsurance() == 1) {
            tvPti.setVisibility(View.VISIBLE);
        } else {
            tvPti.setVisibility(View.GONE);
        }
        tvTypeCar.setText(requestCarInfoResponse.getType());
        // The promotion label is only shown or hidden; its text is never set here.
        if (TextUtils.isEmpty(requestCarInfoResponse.getRomotionCode())) {
            tvPromotion.setVisibility(View.GONE);
        } else {
            tvPromotion.setVisibility(View.VISIBLE);
        }
        // An empty start or end location falls back to the pin_address string.
        tvStartPoint.setText(TextUtils.isEmpty(requestCarInfoResponse.getStartLocation()) ? getString(R.string.pin_address) : requestCarInfoResponse.getStartLocation());
        tvEndPoint.setText(TextUtils.isEmpty(requestCarInfoResponse.getEndLocation()) ? getString(R.string.pin_address) : requestCarInfoResponse.getEndLocation());
        // An empty note leaves the description at whatever visibility the layout declares; it is
        // never hidden here.
        if (!TextUtils.isEmpty(requestCarInfoResponse.getNote())) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(requestCarInfoResponse.getNote());
        }
    }

    public static ExclusiveDialog newInstance(RequestCarInfoResponse requestCarInfoResponse) {
        ExclusiveDialog fragment = new ExclusiveDialog();
        // Kept in a field, not in arguments, so it is null if the fragment is recreated from saved
        // state.
        fragment.carInfoResponse = requestCarInfoResponse;
        return fragment;
    }

    /** Action **/
    private void onNextStep() {
        // The listener is called directly, then close clears it, so the onDismiss override does
        // not call it a second time.
        layoutEvent.setOnClickListener(vie -> {
            onDismissListener.onDismiss();
            close();
        });
        layoutEventContent.setOnClickListener(vie -> {
            onDismissListener.onDismiss();
            close();
        });
    }

    /**
     * Nulling the listener first keeps onDismiss from calling it; use close when the caller should
     * not be notified.
     */
    public void close() {
        onDismissListener = null;
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no frame and the FragmentDialogTheme style; this must run before the dialog is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_exclusive, container);
        ButterKnife.bind(this, v);
        // Views must be bound before bindingData touches them.
        bindingData(carInfoResponse);
        onNextStep();
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(FragmentManager fragmentManager) {
        // Fixed tag ExclusiveDialog, so lookups by tag find this dialog.
        show(fragmentManager, "ExclusiveDialog");
    }
}
