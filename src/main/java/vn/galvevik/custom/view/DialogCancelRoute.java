/*
 * Shows a dialog listing fixed reasons for cancelling a route as single-choice radio rows, and
 * reports the chosen reason's code to a caller-supplied callback. onCreateView binds views, fills
 * the reason list and attaches the adapter. The adapter keeps the selected row index and redraws
 * all rows on each tap so only one stays checked. OK hands the code at that index to the callback,
 * and Cancel dismisses.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlero.core.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.activity.R;

public class DialogCancelRoute extends BaseDialogFragment {
    @BindView(R.id.rc_content)
    public RecyclerView rcvContent;
    public ToastUtil toastUtil;
    public OffersRecyclerViewAdapter adapter;
    public ItfSelectReason callback;

    /**
     * code is what the callback receives; label is the localized text shown in the row.
     */
    public class ReasonCancel {
        public String code;
        public String label;

        public ReasonCancel(String code, String label){
            this.code = code;
            this.label = label;
        }
    }

    public ArrayList<ReasonCancel> reasons;

    public class OffersRecyclerViewAdapter extends RecyclerView.Adapter<OffersRecyclerViewAdapter.ViewHolder> {

        public List<ReasonCancel> offersList;
        /**
         * -1 means nothing is selected yet; OK then shows a toast instead of calling back.
         */
        public int lastSelectedPosition = -1;

        public OffersRecyclerViewAdapter(List<ReasonCancel> list, Context context) {
            this.offersList = list;
            // Overwrites the dialog's context field; initView passes that same field, so the value
            // does not change there.
            DialogCancelRoute.this.context = context;
        }

        @Override
        public OffersRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_choice_reason, parent, false);
            return new OffersRecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final OffersRecyclerViewAdapter.ViewHolder holder, final int position) {
            holder.title.setText(offersList.get(position).label);
            // Only the row at lastSelectedPosition is checked; the rest are set unchecked
            // explicitly because holders are reused.
            holder.radioButton.setChecked(lastSelectedPosition == position);
        }

        @Override
        public int getItemCount() {
            return offersList.size();
        }

        public int getLastSelectedPosition() {
            return lastSelectedPosition;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RadioButton radioButton;
            public TextView title;

            public ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.tv_title);
                radioButton = view.findViewById(R.id.offer_select);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can return -1 while a layout is pending, which clears
                        // the selection. Redrawing every row unchecks the radio of the previous
                        // choice.
                        lastSelectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                };

                view.setOnClickListener(clickListener);
                radioButton.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_route, container, false);
        // Must run before initView, which uses the rcvContent set by this bind.
        ButterKnife.bind(this, view);
        // context here was stored by onAttach in the base class.
        toastUtil = new ToastUtil(context);
        initView();
        return view;
    }

    private void initDataReason() {
        // List order fixes the row positions that OK maps back to codes.
        reasons = new ArrayList<>();
        reasons.add(new ReasonCancel("DRIVER_PICKUP_WRONG", getString(R.string.driver_pickup_wrong)));
        reasons.add(new ReasonCancel("DRIVER_NOT_CONTACT_PASS", getString(R.string.driver_not_contact_pass)));
        reasons.add(new ReasonCancel("DRIVER_NOT_SUPPORT", getString(R.string.driver_not_support)));
        reasons.add(new ReasonCancel("DRIVER_OTHER", getString(R.string.driver_other)));
    }

    private void initView() {
        initDataReason();
        adapter = new OffersRecyclerViewAdapter(reasons, context);
        rcvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rcvContent.setAdapter(adapter);
    }

    @OnClick({R.id.btnDialogCancel, R.id.btnDialogOk})
    public void onClickView(View v) {
        if (v.getId() == R.id.btnDialogCancel) {
            dismiss();
        } else if (v.getId() == R.id.btnDialogOk) {
            // With no callback OK does nothing. On success the dialog is not dismissed here, so
            // the callback owns closing it. Example: with the fourth row selected it sends
            // "DRIVER_OTHER".
            if (callback != null) {
                if (adapter.getLastSelectedPosition() >= 0) {
                    callback.selectReason(reasons.get(adapter.getLastSelectedPosition()).code);
                } else {
                    toastUtil.showToast(getString(R.string.please_select_reason_cancel_route));
                }
            }
        }
    }

    public interface ItfSelectReason {
        void selectReason(String reason);
    }

    public void setCallback(ItfSelectReason callback) {
        this.callback = callback;
    }
}
