/*
 * Lists bank accounts in one of two modes chosen at construction. In normal mode the account in
 * use gets a default heading and no select button, while the others get a select button, with a
 * heading only on position 1. In withdraw mode every row gets a switch-account button and no
 * heading. Any select or switch tap hands that row's account to an optional listener, and
 * swapItems replaces the list and refreshes it.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.common.json.BankAccObj;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.ViewHolder> {

    /**
     * Tag used for the debug log in swapItems.
     */
    public String logTag = BankAdapter.class.getName();

    public IClickItemChild listener;
    public ArrayList<BankAccObj> bankList;
    public Context context;
    /**
     * Overwritten on each bind, so it holds the last bound row's account, not a selection.
     */
    public BankAccObj currentBank;
    /**
     * Fixed by the constructor; chooses between the two row layouts in onBindViewHolder.
     */
    public boolean isWithDraw = false;


    public BankAdapter(Context context, ArrayList<BankAccObj> bankList, IClickItemChild listener, boolean isWithDraw) {
        this.context = context;
        this.bankList = bankList;
        this.isWithDraw = isWithDraw;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.listener = listener;

    }


    /**
     * Unlike getItemCount, this also logs the new size, and the notify call makes the list redraw
     * at once.
     */
    public void swapItems(@NonNull ArrayList<BankAccObj> bankList) {
        this.bankList = bankList;
        notifyDataSetChanged();
        Utils.LOGD(logTag, "call swap item----11---size:" +this.bankList.size());
    }


    @Override
    public int getItemCount() {
        // No null check, so bankList must never be null when the list is shown.
        return bankList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items move.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        currentBank = bankList.get(i);
        // the listeners must keep the bank of this row, not the last bound one
        final BankAccObj bank = currentBank;

        // In normal mode, getUsed decides the row style: the account in use gets the default
        // heading, hides the select button and divider, and gets no new click listener.
        if(!isWithDraw){
            if(currentBank.getUsed()){
                holder.tvTitleTop.setText(context.getString(R.string.acc_pay_default));
                holder.tvTitleTop.setVisibility(View.VISIBLE);
                holder.tvSelectActive.setVisibility(View.GONE);
                holder.tvLine.setVisibility(View.GONE);

            }else {
                // The other-accounts heading appears only at position 1, so it marks the row after
                // the first one.
                if (i == 1) {
                    holder.tvTitleTop.setText(context.getString(R.string.acc_pay_other));
                    holder.tvTitleTop.setVisibility(View.VISIBLE);
                }else {
                    holder.tvTitleTop.setVisibility(View.GONE);
                }
                holder.tvSelectActive.setVisibility(View.VISIBLE);
                holder.tvLine.setVisibility(View.VISIBLE);
                holder.tvSelectActive.setOnClickListener(view -> {
                    if(listener != null){
                        listener.clickSelectBank(bank);
                    }
                });
            }
        }

        else {
            // Withdraw mode: no heading, and every row shows the upper-case switch-account button
            // for its own account.
            holder.tvTitleTop.setVisibility(View.GONE);
            holder.tvSelectActive.setVisibility(View.VISIBLE);
            holder.tvSelectActive.setAllCaps(true);
            holder.tvSelectActive.setText(context.getString(R.string.switch_bank_account));
            holder.tvSelectActive.setOnClickListener(view -> {
                if(listener != null){
                    listener.clickSelectBank(bank);
                }
            });
        }


        // Filled the same way in both modes.
        holder.tvNameBank.setText(currentBank.getBankName());
        holder.tvBranch.setText(currentBank.getAgentName());
        holder.tvNumberAcc.setText(currentBank.getPan());
        holder.tvNameAccount.setText(currentBank.getCardHolder());

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_acc_bank, viewGroup, false);
        return new ViewHolder(v);
    }


    /**
     * Non-static, so each holder keeps a reference to its adapter; Butter Knife fills the
     * annotated fields in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name_bank)
        public TextView tvNameBank;
        @BindView(R.id.tv_branch)
        public TextView tvBranch;
        @BindView(R.id.tv_number_acc)
        public TextView tvNumberAcc;
        @BindView(R.id.tv_name_account)
        public TextView tvNameAccount;
        @BindView(R.id.tv_top)
        public TextView tvTitleTop;
        @BindView(R.id.tv_select_active)
        public TextView tvSelectActive;
        @BindView(R.id.textView40)
        public TextView tvLine;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Receives the account whose select or switch button was tapped.
     */
    public interface IClickItemChild {
        void clickSelectBank(BankAccObj item);
    }
}
