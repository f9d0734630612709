/*
 * Shows a full-screen payment result, either success or failure, and reports taps on its bottom
 * button. A static factory packs the status and payment data into the arguments. onCreateView
 * reads them into fields, inflates the layout and calls initView, which binds the views and fills
 * their texts according to outcome and payment type. The host supplies an ItfActionAfterSuccess
 * through setCallback, and onClickView invokes it when the go-home button is tapped.
 */
package vn.galvevik.custom.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.mpos.lib.core.model.DataPay;
import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.R;
import vn.galvevik.common.json.InfoRoutePayObj;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class DialogResult extends BaseDialogFragment {
    /**
     * Values for the "typeDialog" argument; initView tests only for RESULT_SUCCESS, so any other
     * value, RESULT_FAIL included, draws the failure screen.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    public String logTag = "DialogResult";
    public String typePay;
    public String amount;
    /**
     * Starts empty so the success branch skips tvMoreInfo when no such argument exists;
     * onCreateView also reads it with an empty default.
     */
    public String moreInfo = "";
    public String content;
    public int typeDialog;
    @BindView(R.id.tv_result)
    public TextView tvResult;
    @BindView(R.id.tvAmountMoney)
    public TextView tvAmount;
    @BindView(R.id.tvTransID)
    public TextView tvCodePay;
    @BindView(R.id.tv_more_info)
    public TextView tvMoreInfo;
    @BindView(R.id.ic_result)
    public ImageView imvRs;
    @BindView(vn.galvevik.sytario.driver.R.id.btn_go_home)
    public Button btnBottom;
    @BindView(R.id.btn_printer)
    public Button btnPrinter;
    @BindView(R.id.v_code_pay)
    public LinearLayout vCodePay;
    public DataPay dataPay;
    /**
     * Stays null unless setCallback is called, in which case onClickView does nothing for the
     * go-home tap.
     */
    public ItfActionAfterSuccess callback;

    public void setCallback(ItfActionAfterSuccess callback) {
        this.callback = callback;

    }

    public interface ItfActionAfterSuccess {
        void actionClickOkSuccess();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Returning when the fragment is already attached stops a second transaction from
            // adding the same fragment again.
            if (isAdded()) {
                return;
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Committing with allowed state loss lets the dialog be shown after the host has saved
            // its state, where a normal commit throws; the catch only prints any remaining
            // illegal-state failure.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, which happens
        // later; the window is then stretched to fill the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog builds the dialog, so it is called here: no
        // frame, translucent theme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default, so typeDialog is 0 and the failure
        // screen is shown.
        if (bundle != null) {
            typeDialog = bundle.getInt("typeDialog");
            typePay = bundle.getString("typePay");
            content = bundle.getString("content");
            bundle.getBoolean("reLogin", false);
            amount = bundle.getString("amount");
            // Only two factories store moreInfo; the empty default keeps the field non-null for
            // the others.
            moreInfo = bundle.getString("moreInfo", "");
            dataPay = (DataPay) bundle.getSerializable("dataPay");
            InfoRoutePayObj routeInfo = (InfoRoutePayObj) bundle.getSerializable("op.it.info_route");
        }
        View view = inflater.inflate(R.layout.dialog_result, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, view);
        if (typeDialog == RESULT_SUCCESS) {
            tvResult.setText(context.getString(R.string.successful_transaction));
            // For a bank card with payment data, the transaction id row is shown with dataPay's
            // id, and the displayed amount comes from dataPay instead of the argument; without
            // dataPay this falls to the last branch, which hides the row.
            if ("BANK_CARD".equals(typePay) && dataPay != null) {
                vCodePay.setVisibility(View.VISIBLE);
                tvCodePay.setText(dataPay.getTxId());
                amount = dataPay.getAmount();

            } else if ("FCC_ONLINE".equals(typePay)) {
                // For FCC_ONLINE with dataPay, the amount is replaced but the transaction row
                // keeps its layout visibility; without dataPay the row is hidden.
                if (dataPay != null) {
                    amount = dataPay.getAmount();
                } else
                    vCodePay.setVisibility(View.GONE);
            } else
                vCodePay.setVisibility(View.GONE);

            setAmount(amount);
            Utils.LOGD(logTag, "initView: moreInfo=" + moreInfo);
            MLUtils.getNamePayByType(context, typePay);
            // An empty moreInfo leaves tvMoreInfo with the text it has in the layout.
            if (!TextUtils.isEmpty(moreInfo)) {
                tvMoreInfo.setText(moreInfo);
            }
            btnBottom.setText(getString(R.string.go_home));

        } else {
            tvResult.setText(context.getString(R.string.invalid_transaction));
            tvResult.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_1));
            imvRs.setBackgroundResource(R.drawable.ic_fail_big);
            setAmount(amount);
            vCodePay.setVisibility(View.GONE);
            // The failure text is the "content" argument, which only the factory taking reLogin
            // stores; with the other factories it is null.
            tvMoreInfo.setText(content);
            btnBottom.setText(getString(R.string.go_select_pay));
        }
    }


    @OnClick({vn.galvevik.sytario.driver.R.id.btn_go_home, R.id.btn_printer})
    public void onClickView(View v) {
        // Both buttons' listeners route here, and the clicked view's id picks the action.
        switch (v.getId()) {
            case vn.galvevik.sytario.driver.R.id.btn_go_home:
                if (callback != null)
                    callback.actionClickOkSuccess();
                break;
            case R.id.btn_printer:
                break;
            default:
                break;
        }
    }

    private void setAmount(String amount) {
        // A null or empty amount leaves the amount view untouched, so its layout text remains.
        if (!TextUtils.isEmpty(amount)) {
            tvAmount.setText(MyTextUtils.getFormatMoney(context, amount));
        }
    }


    /**
     * Stores a message under "content" that appears only on the failure screen, plus a reLogin
     * flag.
     */
    public static DialogResult newInstance(int status, String typePay, String amount, String content, boolean reLogin) {
        DialogResult dialog = new DialogResult();
        Bundle bundle = new Bundle();
        bundle.putInt("typeDialog", status);
        bundle.putString("typePay", typePay);
        bundle.putString("amount", amount);
        bundle.putString("content", content);
        bundle.putBoolean("reLogin", reLogin);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static DialogResult newInstance(int status, String typePay, String amount, InfoRoutePayObj route_info, String moreInfo) {
        DialogResult dialog = new DialogResult();
        Bundle bundle = new Bundle();
        bundle.putInt("typeDialog", status);
        bundle.putString("typePay", typePay);
        bundle.putString("amount", amount);
        bundle.putString("moreInfo", moreInfo);
        bundle.putSerializable("op.it.info_route", route_info);
        dialog.setArguments(bundle);
        return dialog;

    }

    /**
     * Does not store an amount, so the success screen takes it from dataPay for BANK_CARD and
     * FCC_ONLINE and shows none for other types.
     */
    public static DialogResult newInstance(int status, String typePay, DataPay dataPay, InfoRoutePayObj route_info, String moreInfo) {
        DialogResult dialog = new DialogResult();
        Bundle bundle = new Bundle();
        bundle.putInt("typeDialog", status);
        bundle.putString("typePay", typePay);
        bundle.putString("moreInfo", moreInfo);
        bundle.putSerializable("dataPay", dataPay);
        bundle.putSerializable("op.it.info_route", route_info);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Status only: the success screen then shows no amount and no extra text, and the failure
     * screen shows no message.
     */
    public static DialogResult newInstance(int status) {
        DialogResult dialog = new DialogResult();
        Bundle bundle = new Bundle();
        bundle.putInt("typeDialog", status);
        dialog.setArguments(bundle);
        return dialog;
    }
}
