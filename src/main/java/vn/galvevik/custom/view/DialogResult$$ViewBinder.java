/*
 * Wires a DialogResult's views and click handling to a layout, and undoes that wiring later. The
 * nested unbinder's constructor looks up each required id in the source, casts it and stores it in
 * the target's public fields. The two buttons also get listeners that forward to the target's
 * onClickView. The unbinder keeps both button views so unbind can detach their listeners before
 * clearing every target field; unbind works once per binding.
 */
package vn.galvevik.custom.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class DialogResult$$ViewBinder<T extends DialogResult> implements ViewBinder<T> {
  /**
   * Each call creates a fresh unbinder, and that unbinder's constructor does all the lookups at
   * once.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DialogResult> implements Unbinder {
    public T target;

    /**
     * Keeps the go-home button so unbind can still remove its click listener after the target's
     * field is cleared.
     */
    public View view2131361930;

    /**
     * Keeps the printer button for the same reason.
     */
    public View view2131361940;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description if the id is missing or the view
      // has another type, so the layout must contain every one of these views.
      target.tvResult = finder.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tvAmountMoney, "field 'tvAmount'", TextView.class);
      target.tvCodePay = finder.findRequiredViewAsType(source, R.id.tvTransID, "field 'tvCodePay'", TextView.class);
      target.tvMoreInfo = finder.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
      target.imvRs = finder.findRequiredViewAsType(source, R.id.ic_result, "field 'imvRs'", ImageView.class);
      view = finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.btn_go_home, "field 'btnBottom' and method 'onClickView'");
      target.btnBottom = (Button) finder.castView(view, vn.galvevik.sytario.driver.R.id.btn_go_home, "field 'btnBottom'");
      view2131361930 = view;
      // The debouncing listener drops rapid repeat taps, so a burst of taps reaches onClickView
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_printer, "field 'btnPrinter' and method 'onClickView'");
      target.btnPrinter = (Button) finder.castView(view, R.id.btn_printer, "field 'btnPrinter'");
      view2131361940 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      target.vCodePay = finder.findRequiredViewAsType(source, R.id.v_code_pay, "field 'vCodePay'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is nulled at the end, a second unbind fails here instead of touching fields
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvResult = null;
      target.tvAmount = null;
      target.tvCodePay = null;
      target.tvMoreInfo = null;
      target.imvRs = null;
      target.btnBottom = null;
      target.btnPrinter = null;
      target.vCodePay = null;

      view2131361930.setOnClickListener(null);
      view2131361930 = null;
      view2131361940.setOnClickListener(null);
      view2131361940 = null;

      this.target = null;
    }
  }
}
