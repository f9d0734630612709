/*
 * Shows a dialog that lists payment methods and, when promotion text is given, a summary of that
 * promotion; tapping a method passes it to the host. newInstance stores the options as arguments,
 * and onCreateDialog copies them into fields. onCreateView binds the views, builds the promotion
 * text, assembles the list of method keys and attaches a TypePayAdapter. A row tap goes through
 * startConfirmPay and callStartConfirmPay to the callback from setCallback, together with the
 * amount and the parsed promotion.
 */
package vn.galvevik.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.core.model.PrefLibTV;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.json.PromotionObj;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.ScreenUtils;

public class DialogTypePayNew extends BaseDialogFragment {
    /**
     * Values of the "show" argument; only SHOW_ALL adds the bank card option, and any other value
     * leaves it out.
     */
    public final static int SHOW_ALL = 1;
    public final static int SHOW_NOT_MPOS_DEVICE = 2;
    public OnClickDialogTypePay callback;
    public ArrayList<String> typePays;
    public RecyclerView.LayoutManager layoutManager;
    public String amount;
    public String promotionCode;
    /**
     * haveLC and isPayByMeter must both be true for the link-card option to be listed.
     */
    public boolean haveLC;
    public boolean isPayByMeter;
    /**
     * Read from the arguments in onCreateDialog; its default of 0 lists no bank card.
     */
    private int show;
    public String contentPromotion;
    /**
     * Parsed from contentPromotion in initViewInfoPromotion and passed to the callback on every
     * tap; stays null when no promotion text was given.
     */
    public PromotionObj promotion;
    @BindView(R.id.rc_content)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_info_promotion)
    public TextView tvInfoPromotion;

    public void setCallback(OnClickDialogTypePay callback) {
        this.callback = callback;

    }

    public interface OnClickDialogTypePay {
        void onCallStartConfirmPayFromDialogTypePay(String typeCard, String amount, PromotionObj promotion);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns each method key into a row with an icon, a label and optional extra text; as an inner
     * class it uses the enclosing dialog's amount field and getString.
     */
    public class TypePayAdapter extends RecyclerView.Adapter<TypePayAdapter.ViewHolder> {
        public ArrayList<String> types;
        public Context context;


        public TypePayAdapter(ArrayList<String> types, Context context) {
            this.types = types;
            this.context = context;
        }

        @NonNull
        @Override
        public TypePayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_type_pay, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final TypePayAdapter.ViewHolder holder, final int position) {
            // Each known key sets tvMoreInfo's visibility explicitly, so a recycled row never
            // keeps the previous row's state; an unknown key leaves the row as last bound but
            // still clickable.
            final String type = types.get(position);
            switch (type) {
                case "BANK_CARD": {
                    ScreenUtils.setImage(holder.imvChest, R.drawable.ic_bank);
                    holder.tvTypePay.setText(getString(R.string.txt_pay_card));
                    DataStoreApp dataStoreApp = new DataStoreApp(context);
                    String serialNumber = PrefLibTV.getSerialNumber(context);
                    // card payment needs a logged-in mobile user, its PIN and a paired reader
                    if (!TextUtils.isEmpty(dataStoreApp.getMobileUser()) && !TextUtils.isEmpty(dataStoreApp.getMobileUserPin())
                            && !TextUtils.isEmpty(serialNumber)) {
                        holder.tvMoreInfo.setVisibility(View.VISIBLE);
                    } else
                        holder.tvMoreInfo.setVisibility(View.GONE);
                    break;
                }
                case "FCC_QRCODE":
                    holder.imvChest.setBackgroundResource(R.drawable.ic_mcc_qr);
                    holder.tvTypePay.setText(getString(R.string.txt_pay_occ_qr_code));
                    holder.tvMoreInfo.setVisibility(View.GONE);
                    break;
                case "FCC_ONLINE":
                    ScreenUtils.setImage(holder.imvChest, R.drawable.ic_mcc_online);
                    holder.tvTypePay.setText(getString(R.string.txt_pay_mcc_online));
                    // For FCC_ONLINE, the stored reader serial number alone decides whether the
                    // extra text shows.
                    if (!TextUtils.isEmpty(PrefLibTV.getSerialNumber(context))) {
                        holder.tvMoreInfo.setVisibility(View.VISIBLE);
                    } else
                        holder.tvMoreInfo.setVisibility(View.GONE);
                    break;
                case "VPOINT":
                    holder.imvChest.setBackgroundResource(R.drawable.ic_card_vpoint);
                    holder.tvTypePay.setText(getString(R.string.txt_pay_vpoint));
                    holder.tvMoreInfo.setVisibility(View.GONE);
                    break;
                case "LINK_CARD":
                    holder.imvChest.setBackgroundResource(R.drawable.ic_linkcard);
                    holder.tvTypePay.setText(getString(R.string.txt_pay_link_card));
                    holder.tvMoreInfo.setVisibility(View.GONE);
                    break;
                case "MPQR":
                    ScreenUtils.setImage(holder.imvChest, R.drawable.ic_qr_code);
                    holder.tvTypePay.setText(getString(R.string.txt_pay_qr_code));
                    holder.tvMoreInfo.setVisibility(View.GONE);
                    break;
                case "CASH":
                    ScreenUtils.setImage(holder.imvChest, R.drawable.ic_cash);
                    holder.tvTypePay.setText(getString(R.string.txt_pay_cash));
                    holder.tvMoreInfo.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
            // The listener captures this row's key, but it reads amount from the dialog's field at
            // tap time, not at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTypePayNew.startConfirmPay(DialogTypePayNew.this, type, amount);
                }
            });
        }

        @Override
        public int getItemCount() {
            return types.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imv_card)
            public ImageView imvChest;
            @BindView(vn.galvevik.sytario.driver.R.id.tv_type_pay)
            public TextView tvTypePay;
            @BindView(R.id.tv_more_info)
            public TextView tvMoreInfo;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Static entry point for the row listeners; it forwards to the private method of the given
     * dialog.
     */
    public static void startConfirmPay(DialogTypePayNew dialogTypePay, String type, String amount) {
        dialogTypePay.callStartConfirmPay(type, amount);
    }

    /**
     * Without a callback the tap has no effect here; with one, the promotion is null if no
     * promotion text was given.
     */
    private void callStartConfirmPay(String type, String amount) {
        if (callback != null)
            callback.onCallStartConfirmPayFromDialogTypePay(type, amount, promotion);
    }

    private void initViewInfoPromotion() {
        // With no promotion text nothing is parsed, promotion stays null and tvInfoPromotion keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(contentPromotion)) {
            promotion = new PromotionObj(contentPromotion);
            String info = "";
            if ("CODE_VALID".equalsIgnoreCase(promotion.getStatus())) {
                // The code returned in the promotion replaces the one passed in; if that code is
                // empty, the argument's code is shown.
                if (!TextUtils.isEmpty(promotion.getPromotionCode()))
                    promotionCode = promotion.getPromotionCode();
                info = getString(R.string.promotion_code) + ": " + promotionCode;
                boolean isDiscount = false;
                // A fare discount that is present and not "0" is listed first and suppresses the
                // percent and amount lines below.
                if (!TextUtils.isEmpty(promotion.getFarePromotion())) {
                    if (!promotion.getFarePromotion().equals("0")) {
                        info += "\n" + getString(R.string.txt_discount) + " "
                                + MyTextUtils.getFormatMoney(context, promotion.getFarePromotion());
                        isDiscount = true;
                    }
                }
                // With no fare discount, both a percent line and an amount line can appear: fare
                // "", percent "10" and amount "5000" give two discount lines before the total.
                if (!isDiscount && !TextUtils.isEmpty(promotion.getDiscountPercent())) {
                    if (!promotion.getDiscountPercent().equals("0")) {
                        info += "\n" + getString(R.string.txt_discount) + promotion.getDiscountPercent() + "%";
                    }
                }
                if (!isDiscount && !TextUtils.isEmpty(promotion.getDiscountAmount())) {
                    if (!promotion.getDiscountAmount().equals("0")) {
                        info += "\n" + getString(R.string.txt_discount)
                                + MyTextUtils.getFormatMoney(context, promotion.getDiscountAmount());
                    }
                }
                // The total shown is the amount argument formatted as money; it is not recomputed
                // from the discount.
                info += "\n" + getString(R.string.total_amount) + ": "
                        + MyTextUtils.getFormatMoney(context, amount);
            } else if ("CODE_INVALID".equalsIgnoreCase(promotion.getStatus())) {
                info = getString(R.string.error_pc_invalid, promotionCode);
            } else if ("CODE_ALREADY_USED".equalsIgnoreCase(promotion.getStatus())) {
                info = getString(R.string.error_pc_already_use, promotionCode);
            } else if ("CODE_EXPIRED".equalsIgnoreCase(promotion.getStatus())) {
                info = getString(R.string.error_pc_expired, promotionCode);
            } else
                info = promotion.getStatus();
            if (!TextUtils.isEmpty(info)) {
                tvInfoPromotion.setText(info);
                tvInfoPromotion.setVisibility(View.VISIBLE);
            } else
                tvInfoPromotion.setVisibility(View.GONE);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreateView because the dialog is created before
        // the view, and building the list needs show, haveLC and isPayByMeter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            show = bundle.getInt("show");
            amount = bundle.getString("amount");
            contentPromotion = bundle.getString("contentPromotion");
            promotionCode = bundle.getString("promotionCode");
            haveLC = bundle.getBoolean("haveLC");
            isPayByMeter = bundle.getBoolean("isPayByMeter");
        }
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Gives the window the updownDialog animation style.
        params.windowAnimations = R.style.updownDialog;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_type_pay_new, container, false);
        ButterKnife.bind(this, view);
        // Needs tvInfoPromotion, so it runs only after the binding above.
        initViewInfoPromotion();
        // Example: SHOW_ALL with haveLC true and isPayByMeter false gives BANK_CARD, CASH,
        // FCC_ONLINE, MPQR; SHOW_NOT_MPOS_DEVICE with both flags true gives CASH, FCC_ONLINE,
        // MPQR, LINK_CARD.
        typePays = new ArrayList<>();
        if (show == SHOW_ALL)
            typePays.add("BANK_CARD");
        typePays.add("CASH");
        typePays.add("FCC_ONLINE");
        typePays.add("MPQR");
        if (haveLC)
            if (isPayByMeter)
                typePays.add("LINK_CARD");
        // Tablets get a two-column grid; other screens get a vertical list.
        if (getResources().getBoolean(R.bool.isTablet)) {
            layoutManager = new GridLayoutManager(context, 2);
        } else
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        TypePayAdapter adapter = new TypePayAdapter(typePays, context);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public static DialogTypePayNew newInstance(int show, String amount, boolean haveLC, boolean isPayByMeter, String contentPromotion, String codePromotion) {
        Bundle bundle = new Bundle();
        bundle.putInt("show", show);
        bundle.putString("amount", amount);
        bundle.putBoolean("haveLC", haveLC);
        bundle.putBoolean("isPayByMeter", isPayByMeter);
        // Empty promotion strings are left out of the bundle, so onCreateDialog reads them back as
        // null.
        if (!TextUtils.isEmpty(contentPromotion))
            bundle.putString("contentPromotion", contentPromotion);
        if (!TextUtils.isEmpty(codePromotion))
            bundle.putString("promotionCode", codePromotion);
        DialogTypePayNew dialogTypePayNew = new DialogTypePayNew();
        dialogTypePayNew.setArguments(bundle);
        return dialogTypePayNew;
    }
}
