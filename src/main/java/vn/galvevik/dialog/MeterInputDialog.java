/*
 * Asks for a meter reading and, when a rental package is given, a tolls value, and returns results
 * to the host through one OnDismissListener. onCreateView binds the views, fills the package line,
 * wires the confirm, close and photo buttons, and then builds the Glide options. The listener
 * receives a type string: "NEXT_STEP" with the trimmed inputs, "SELECT_PHOTO" with empty strings,
 * or an empty type on dismissal. Confirm does not close the dialog. The host drives the photo side
 * through showProgress, loadPhoto and clickOpenCamera, and close detaches the listener before
 * dismissing.
 */
package vn.galvevik.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import vn.galvevik.activity.R;
import vn.galvevik.responses.RequestCarInfoResponse;

public class MeterInputDialog extends BaseDialogFragment {

    /**
     * carInfoResponse may be null, in which case bindingData leaves the layout's default
     * visibility and texts. It is kept only in a field, not in the arguments.
     */
    public static MeterInputDialog newInstance(RequestCarInfoResponse carInfoResponse) {

        MeterInputDialog fragment = new MeterInputDialog();
        fragment.carInfoResponse = carInfoResponse;
        return fragment;
    }

    @BindView(R.id.dialog_ren_input_meter_btn_confirm)
    public Button btnConfirm;

    @BindView(R.id.ren_input_meter_img_content)
    public AppCompatImageView imgMeter;

    @BindView(R.id.ren_input_meter_layout_photo)
    public RelativeLayout btnSelectPhoto;

    @BindView(R.id.ren_input_meter_loading)
    public MaterialProgressBar progressBar;

    @BindView(R.id.ren_input_meter_layout_select_photo)
    public RelativeLayout layoutSelectPhoto;

    @BindView(R.id.ren_input_meter_number)
    public AppCompatEditText edMeterNumber;

    @BindView(R.id.ren_input_meter_tv_packetName)
    public AppCompatTextView tvPacketName;

    @BindView(R.id.dialog_ren_input_meter_layout_tools)
    public RelativeLayout layoutTools;

    @BindView(R.id.ren_input_meter_ed_tolls)
    public AppCompatEditText edTools;

    @BindView(R.id.ren_input_meter_img_close)
    public AppCompatImageView btnClose;


    @BindView(R.id.ren_input_meter_icon_camera)
    public AppCompatImageView imgCamera;

    @BindView(R.id.ren_input_meter_tv_take_photo)
    public AppCompatTextView tvTakePhoto;

    public RequestOptions options;

    public RequestCarInfoResponse carInfoResponse;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ren_input_meter, container);
        ButterKnife.bind(this, view);

        bindingData(carInfoResponse);

        onNextStep();

        onClose();

        onSelectPhoto();

        // loadPhoto applies these options, so call it only after onCreateView. A failed load shows
        // ic_refresh, and centerCrop fills imgMeter.
        options = new RequestOptions();
        options.centerCrop();
        options.error(R.drawable.ic_refresh);

        return view;
    }

    /**
     * With a package, this shows the tolls field and the package line, hides the close button and
     * relabels confirm. For 4 hours and 100 km the line reads the rent text, 4, the hour text,
     * then "- 100 km".
     */
    private void bindingData(RequestCarInfoResponse response) {

        if (response != null) {

            layoutTools.setVisibility(View.VISIBLE);
            tvPacketName.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
            String s = getString(R.string.rent) + " " + response.getPackageHours() + " " + getString(R.string.hour) + " - " + response.getPackageKm() + " km";
            tvPacketName.setText(s);
            btnConfirm.setText(getString(R.string.txt_continue));

        }
    }

    private void onNextStep() {

        btnConfirm.setOnClickListener(v -> {

            // Both inputs are trimmed, so a reading of only spaces counts as empty and gets the
            // required-field error instead of being sent. An empty tolls value is still sent.
            String meterNumber = edMeterNumber.getText().toString().trim();

            String tools = edTools.getText().toString().trim();

            if (!TextUtils.isEmpty(meterNumber)) {

                onDismissListener.onDismiss("NEXT_STEP", meterNumber, tools);

            } else {

                edMeterNumber.setError(getString(R.string.required_field));

            }

        });

    }

    private void onClose() {

        btnClose.setOnClickListener(v -> dismiss());

    }

    private void onSelectPhoto() {

        // The dialog does not open a picker itself; it only reports the tap, and the host can
        // answer through showProgress and loadPhoto.
        btnSelectPhoto.setOnClickListener(v -> {

            onDismissListener.onDismiss("SELECT_PHOTO", "", "");

        });

    }

    /**
     * Passing false disables the photo area, so no more "SELECT_PHOTO" events are sent until it is
     * enabled again.
     */
    public void clickOpenCamera(boolean flag) {

        btnSelectPhoto.setEnabled(flag);

    }

    public void loadPhoto(String url) {

        // Both Glide callbacks hide the progress bar, so it disappears whether the load succeeds
        // or fails. Returning false lets Glide still set the image, or the error drawable, on
        // imgMeter. getContext must be non-null here, so the dialog has to be attached.
        Glide.with(getContext())
                .load(url)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hindProgress();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hindProgress();
                        return false;
                    }
                })
                .into(imgMeter);

    }

    /**
     * The select-photo layout is hidden here, and hindProgress never shows it again, so after a
     * load only the image stays visible.
     */
    public void showProgress() {

        progressBar.setVisibility(View.VISIBLE);
        layoutSelectPhoto.setVisibility(View.GONE);

    }

    private void hindProgress() {

        progressBar.setVisibility(View.GONE);

    }

    public void validateMeterNumber() {

        // Shows a different message from the required-field error that confirm sets for an empty
        // reading.
        edMeterNumber.setError(getString(R.string.RENT_msg_journey_meter));

    }

    public void show(FragmentManager fm) {

        show(fm, "MeterInputDialog");

    }

    public void close() {

        // Clears the listener first, so the onDismiss that dismiss triggers sends no empty-type
        // event to the host.
        onDismissListener = null;
        dismiss();

    }

    public OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss(String type, String meterNumber, String tools);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Runs on every dismissal while a listener is set, including the close button, and reports
        // an empty type with empty inputs.
        if (onDismissListener != null) {

            onDismissListener.onDismiss("", "", "");

        }

        super.onDismiss(dialog);

    }

    public void setOnDismissListener(OnDismissListener callback) {
        onDismissListener = callback;
    }
}
