/*
 * Fills the @BindView fields of MeterInputDialog from an inflated view and clears them again,
 * following ButterKnife's ViewBinder contract. bind creates an InnerUnbinder whose constructor
 * does every lookup at once. The returned Unbinder keeps the dialog as target until unbind clears
 * both the fields and that reference.
 */
package vn.galvevik.dialog;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import vn.galvevik.activity.R;

public class MeterInputDialog$$ViewBinder<T extends vn.galvevik.dialog.MeterInputDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens in the InnerUnbinder constructor, so the dialog's fields are set before
    // bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.dialog.MeterInputDialog> implements Unbinder {
    public T target;

    /**
     * Each findRequiredViewAsType finds the id in source and casts the view to the given class.
     * The quoted text names the field in the error that ButterKnife reports when the view is
     * missing or has another type.
     */
    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btnConfirm = finder.findRequiredViewAsType(source, R.id.dialog_ren_input_meter_btn_confirm, "field 'btnConfirm'", Button.class);
      target.imgMeter = finder.findRequiredViewAsType(source, R.id.ren_input_meter_img_content, "field 'imgMeter'", AppCompatImageView.class);
      target.btnSelectPhoto = finder.findRequiredViewAsType(source, R.id.ren_input_meter_layout_photo, "field 'btnSelectPhoto'", RelativeLayout.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.ren_input_meter_loading, "field 'progressBar'", MaterialProgressBar.class);
      target.layoutSelectPhoto = finder.findRequiredViewAsType(source, R.id.ren_input_meter_layout_select_photo, "field 'layoutSelectPhoto'", RelativeLayout.class);
      target.edMeterNumber = finder.findRequiredViewAsType(source, R.id.ren_input_meter_number, "field 'edMeterNumber'", AppCompatEditText.class);
      target.tvPacketName = finder.findRequiredViewAsType(source, R.id.ren_input_meter_tv_packetName, "field 'tvPacketName'", AppCompatTextView.class);
      target.layoutTools = finder.findRequiredViewAsType(source, R.id.dialog_ren_input_meter_layout_tools, "field 'layoutTools'", RelativeLayout.class);
      target.edTools = finder.findRequiredViewAsType(source, R.id.ren_input_meter_ed_tolls, "field 'edTools'", AppCompatEditText.class);
      target.btnClose = finder.findRequiredViewAsType(source, R.id.ren_input_meter_img_close, "field 'btnClose'", AppCompatImageView.class);
      target.imgCamera = finder.findRequiredViewAsType(source, R.id.ren_input_meter_icon_camera, "field 'imgCamera'", AppCompatImageView.class);
      target.tvTakePhoto = finder.findRequiredViewAsType(source, R.id.ren_input_meter_tv_take_photo, "field 'tvTakePhoto'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every bound field, so the dialog keeps no references to the views of a destroyed
      // layout.
      target.btnConfirm = null;
      target.imgMeter = null;
      target.btnSelectPhoto = null;
      target.progressBar = null;
      target.layoutSelectPhoto = null;
      target.edMeterNumber = null;
      target.tvPacketName = null;
      target.layoutTools = null;
      target.edTools = null;
      target.btnClose = null;
      target.imgCamera = null;
      target.tvTakePhoto = null;

      this.target = null;
    }
  }
}
