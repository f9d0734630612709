/*
 * Binds a FragmentAccount's views to its fields and routes their clicks to its handler methods,
 * then undoes both on unbind. bind creates an InnerUnbinder, whose constructor looks up each view
 * through the Finder, stores it on the target and attaches a DebouncingOnClickListener where a
 * click method is bound. The unbinder keeps its own reference to each of the seven clickable
 * views, so unbind can detach their listeners after the target's fields are cleared. unbind works
 * once per binding; a second call throws.
 */
package vn.galvevik.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.galvevik.activity.R;

public class FragmentAccount$$ViewBinder<T extends FragmentAccount> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for releasing these bindings, so the caller must
    // keep it until the views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the seven clickable views for the span between construction and unbind.
   */
  protected static class InnerUnbinder<T extends FragmentAccount> implements Unbinder {
    protected T target;

    /**
     * Each view-numbered field keeps one clickable view so unbind can still remove its listener
     * after the target field is nulled; two of them, for btn_change_pin and tv_bg_link_face, have
     * no target field at all.
     */
    private View view2131361878;

    private View view2131362059;

    private View view2131362826;

    private View view2131362870;

    private View view2131362155;

    private View view2131361920;

    private View view2131361921;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is absent from source or the view is of another
      // type; the quoted text names the member in that error.
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvMobile'", TextView.class);
      target.tvCar = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvCar'", TextView.class);
      target.imvThumb = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvThumb'", CircleImageView.class);
      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
      target.tvWarningFace = finder.findRequiredViewAsType(source, R.id.tv_warning_link_face, "field 'tvWarningFace'", TextView.class);
      // A view that needs both a field and a click handler is looked up once as a plain View and
      // then cast for the field, so the listener goes on the same instance the field holds.
      view = finder.findRequiredView(source, R.id.tv_name_face, "field 'tvNameFace' and method 'onClickView'");
      target.tvNameFace = finder.castView(view, R.id.tv_name_face, "field 'tvNameFace'");
      view2131362870 = view;
      // Repeat taps arriving before the debouncing listener re-enables itself are dropped, so
      // onClickView runs once per burst.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_change_avatar, "field 'btnChangeAvatar' and method 'onClickView'");
      target.btnChangeAvatar = finder.castView(view, R.id.btn_change_avatar, "field 'btnChangeAvatar'");
      view2131361920 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.facebookLayout, "field 'facebookLayout' and method 'onClickView'");
      target.facebookLayout = finder.castView(view, R.id.facebookLayout, "field 'facebookLayout'");
      view2131362155 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.auto_insurance, "field 'buyInsurance' and method 'onClickBuyInsurance'");
      // buyInsurance and deliHeyu are declared as View on the target, so the found view is stored
      // without a cast.
      target.buyInsurance = view;
      view2131361878 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBuyInsurance();
        }
      });
      view = finder.findRequiredView(source, R.id.deli_heyu_history, "field 'deliHeyu' and method 'onClickDeliHeyu'");
      target.deliHeyu = view;
      view2131362059 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDeliHeyu();
        }
      });
      // btn_change_pin and tv_bg_link_face are bound only for clicks; the view is kept here and
      // never stored on the target.
      view = finder.findRequiredView(source, R.id.btn_change_pin, "method 'onClickView'");
      view2131361921 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_bg_link_face, "method 'onClickView'");
      view2131362826 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that has already run, so a second unbind fails loudly
      // instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.tvMobile = null;
      target.tvCar = null;
      target.imvThumb = null;
      target.rcvContent = null;
      target.tvWarningFace = null;
      target.tvNameFace = null;
      target.btnChangeAvatar = null;
      target.facebookLayout = null;
      target.buyInsurance = null;
      target.deliHeyu = null;

      // Listeners are cleared so these views stop holding the anonymous listeners, each of which
      // references the target.
      view2131362870.setOnClickListener(null);
      view2131362870 = null;
      view2131361920.setOnClickListener(null);
      view2131361920 = null;
      view2131362155.setOnClickListener(null);
      view2131362155 = null;
      view2131361878.setOnClickListener(null);
      view2131361878 = null;
      view2131362059.setOnClickListener(null);
      view2131362059 = null;
      view2131361921.setOnClickListener(null);
      view2131361921 = null;
      view2131362826.setOnClickListener(null);
      view2131362826 = null;

      // Nulling target last is what makes the already-cleared check above fire on a later call.
      this.target = null;
    }
  }
}
