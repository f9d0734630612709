/*
 * Signature dialog built from a DataPay, with a shop-name title and an optional extra info line.
 * It follows the same path as the other signature dialog: arguments carry the serialized DataPay,
 * onCreateView copies its fields into the base class, and initViews binds the views and sets the
 * signed flag from touches. The continue button calls the base confirmSignature. Differences are
 * the title, the raw holder name, and a card line whose separator depends on moreInfo and label.
 */
package com.ps.mpos.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.DataPay;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.MyOnClickListenerView;
import com.ps.mpos.lib.util.Utils;

public class DialogSignature extends DialogBaseSignature {
    public String tag3 = DialogSignature.class.getSimpleName();
    /**
     * Bound in initViews; the title shows the shop name read from PrefLibTV.
     */
    public TextView tvTitle;
    public TextView tvMoreInfo;

    public static DialogSignature newInstance(DataPay dataPay) {
        //Bundle to pass dataPay
        if (dataPay == null) {
            throw new NullPointerException("DataPay must not null");
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("mp.it.DATA_PAY_MP", dataPay);
        DialogSignature fragment = new DialogSignature();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Must be set before onCreateView, because initViews reads the shop name with this
        // context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a translucent theme so the dialog covers the activity.
        int style = DialogFragment.STYLE_NO_FRAME, theme = android.R.style.Theme_Translucent;
        setStyle(style, theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create the Dialog here
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must come before any content is set on the dialog, which is why it is called here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.view_signature, container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the same key newInstance wrote; without arguments the layout is returned
            // unbound.
            dataPay = (DataPay) bundle.getSerializable("mp.it.DATA_PAY_MP");

            if (dataPay != null) {
                label = dataPay.getLabel();
                amount = dataPay.getAmount();
                pan = dataPay.getPan();
                holderName = dataPay.getName();
            }
            initViews(view);
        }
        return view;
    }

    public void initViews(View view) {
        signatureView = (SignatureView) view.findViewById(R.id.signatureView1);
        infoView = view.findViewById(R.id.v_info);
        tvTitle = (TextView)view.findViewById(R.id.tv_title);
        // The title comes from stored preferences, not from the DataPay.
        tvTitle.setText(PrefLibTV.getShopName(context));

        // Called before the amount, holder and PAN views are looked up.
        initViewCustomStyle();

        tvAmount = (TextView)view.findViewById(R.id.amount);
        tvHolderName = (TextView)view.findViewById(R.id.tv_holder_name);
        tvPan = (TextView)view.findViewById(R.id.tv_applicationlabel_pan);
        tvMoreInfo = (TextView)view.findViewById(R.id.tv_more_info);
        tvAmount.setText(Utils.zenMoney(amount) + " VND");
        // Holder name is shown as is, without a format string.
        tvHolderName.setText(holderName);
        // Without moreInfo the info line is hidden and label and PAN go on separate lines, for
        // example "LABEL\nPAN"; with moreInfo it is shown and they share a line, "LABEL - PAN", or
        // just "PAN" when the label is empty.
        String label2 = "";
        if(TextUtils.isEmpty(moreInfo)){
            tvMoreInfo.setVisibility(View.GONE);
            label2 = "\n";
        }else{
            tvMoreInfo.setVisibility(View.VISIBLE);
            tvMoreInfo.setText(moreInfo);
            label2 = TextUtils.isEmpty(label)?"":" - ";
        }
        tvPan.setText(label + label2 + pan);

        signatureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch marks the pad as signed; returning false still lets SignatureView
                // draw.
                isSignature = true;
                return false;
            }
        });
        view.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing also resets the flag so an empty pad cannot be confirmed.
                signatureView.clearSig();
                isSignature = false;
            }
        });


        // The continue click goes through MyOnClickListenerView before reaching confirmSignature.
        view.findViewById(R.id.v_continue).setOnClickListener(new MyOnClickListenerView(new MyOnClickListenerView.MyOnclickListener() {
            @Override
            public void myOnClick(View v) {
                Utils.LOGD(tag3, "_--------->>>> click--------");

                confirmSignature();
            }
        }));
    }
}
