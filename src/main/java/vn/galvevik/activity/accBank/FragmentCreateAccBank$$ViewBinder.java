/*
 * Connects FragmentCreateAccBank's views and click handlers using ButterKnife's binder pattern.
 * bind hands off to InnerUnbinder, whose constructor finds each required view in source, stores it
 * in the target's fields, and attaches two debounced click listeners. unbind reverses each of
 * these steps. The two view fields keep the clicked views so their listeners can be removed, and
 * each binding can be unbound once only.
 */
package vn.galvevik.activity.accBank;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentCreateAccBank$$ViewBinder<T extends FragmentCreateAccBank> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FragmentCreateAccBank> implements Unbinder {
    public T target;

    /**
     * Holds the btn_create view so that unbind can detach its click listener.
     */
    public View view2131361927;

    /**
     * Holds the imgBank view, which is both stored in target.imgBank and wired to addBankImage.
     */
    public View view2131362240;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.edtBranch = finder.findRequiredViewAsType(source, R.id.edt_branch, "field 'edtBranch'", EditText.class);
      target.tvBankName = finder.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
      target.edtPan = finder.findRequiredViewAsType(source, R.id.edt_pan, "field 'edtPan'", EditText.class);
      target.edtCardHolder = finder.findRequiredViewAsType(source, R.id.edt_card_holder, "field 'edtCardHolder'", EditText.class);
      target.tvBankStatement = finder.findRequiredViewAsType(source, R.id.tvBankStatement, "field 'tvBankStatement'", TextView.class);
      // imgBank is fetched once as a plain View, so the same instance can be cast into the field
      // and given the click listener.
      view = finder.findRequiredView(source, R.id.imgBank, "field 'imgBank' and method 'addBankImage'");
      target.imgBank = finder.castView(view, R.id.imgBank, "field 'imgBank'");
      view2131362240 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addBankImage();
        }
      });
      target.bankImageLayout = finder.findRequiredViewAsType(source, R.id.bankImageLayout, "field 'bankImageLayout'", RelativeLayout.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_create, "method 'onClickView'");
      view2131361927 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind sets target to null at its end, so a second call on the same binding
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtBranch = null;
      target.tvBankName = null;
      target.edtPan = null;
      target.edtCardHolder = null;
      target.tvBankStatement = null;
      target.imgBank = null;
      target.bankImageLayout = null;
      target.tvDes = null;

      // Removing the listeners drops the anonymous listeners' reference to target along with the
      // stored views.
      view2131362240.setOnClickListener(null);
      view2131362240 = null;
      view2131361927.setOnClickListener(null);
      view2131361927 = null;

      this.target = null;
    }
  }
}
