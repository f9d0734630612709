/*
 * Shows certificates as rows with a display name and a status marker, and reports taps by position
 * to an optional listener. The name is a string resource chosen by the certificate's code. Several
 * codes share one label, and unlisted codes fall back to the model's own name. The status view is
 * hidden when the model's status is true and shown otherwise.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.model.CertificateModel;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.ViewHolder> {
    public OnClickListener onClickListener;
    public Context context;
    /**
     * The constructor stores the caller's list reference as is; count and bind read it directly.
     */
    public ArrayList<CertificateModel> certificateModels;

    public CertificateAdapter(Context context, ArrayList<CertificateModel> certificateModels) {
        this.context = context;
        this.certificateModels = certificateModels;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return certificateModels.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so row 3 has id 3; they only matter if stable ids are enabled,
        // which this class does not do.
        return i;
    }

    @NonNull
    @Override
    public CertificateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_certificate, viewGroup, false);
        return new CertificateAdapter.ViewHolder(view);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The click handler reads this listener at tap time, so it can be set or replaced after rows
     * are bound.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CertificateAdapter.ViewHolder holder, int position) {
        CertificateModel certificateModel = certificateModels.get(position);

        // getCode must not be null, because a switch on a null String throws NullPointerException.
        // As an example of the mapping, NRIC_FIN, MM_NRC and CMTND all show the same identity
        // label, while a code not listed here shows getName.
        switch (certificateModels.get(position).getCode()) {
            case "PDVL_TDVL":
                holder.tvName.setText(context.getString(R.string.PDVL));
                break;
            case "LOG_CARD":
                holder.tvName.setText(context.getString(R.string.log_card));
                break;
            case "PROFILE_PICTURE":
            case "MM_PROFILE_PICTURE":
            case "ANH_CA_NHAN":
                holder.tvName.setText(context.getString(R.string.anh_ca_nhan));
                break;
            case "MM_DRV_REGISTRATION":
            case "DANG_KY_XE":
                holder.tvName.setText(context.getString(R.string.giay_dang_ky_xe));
                break;
            case "MM_DRV_LICENSE":
            case "DRV_LICENSE":
            case "BANG_LAI_XE":
                holder.tvName.setText(context.getString(R.string.bang_lai_xe));
                break;
            case "NRIC_FIN":
            case "MM_NRC":
            case "CMTND":
                holder.tvName.setText(context.getString(R.string.cmt_or_can_cuoc_cd));
                break;
            case "VEHICLE_DECAL":
                holder.tvName.setText(context.getString(R.string.vehicle_decal));
                break;
            case "VEHICLE_IMAGE":
            case "ANH_XE":
                holder.tvName.setText(context.getString(R.string.anh_xe));
                break;
            case "RENTAL_AGREEMENT":
                holder.tvName.setText(context.getString(R.string.rental_agreement));
                break;
            case "COMMERCIAL_INSURANCE":
            case "BH_TNDS":
                holder.tvName.setText(context.getString(R.string.bh_tnds));
                break;
            case "LY_LICH":
                holder.tvName.setText(context.getString(R.string.ly_lich_tu_phap));
                break;
            default:
                holder.tvName.setText(certificateModel.getName());
                break;
        }

        // The position and the listener are both read at tap time, and a tap does nothing while no
        // listener is set.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnClickListener() != null) {
                    getOnClickListener().onClick(holder.getAdapterPosition());
                }
            }
        });

        // A true status hides the status text. Both branches set visibility so a recycled row does
        // not keep the previous state.
        if (certificateModel.isStatus()) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the adapter position of the tapped row as read at tap time.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvStatus)
        public TextView tvStatus;
        @BindView(R.id.mainLayout)
        public RelativeLayout mainLayout;

        /**
         * ButterKnife.bind fills tvName, tvStatus and mainLayout from this row's views.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
