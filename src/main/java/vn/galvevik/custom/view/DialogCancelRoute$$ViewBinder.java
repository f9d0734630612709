/*
 * ButterKnife binder for DialogCancelRoute. It assigns rcvContent and sends clicks on the cancel
 * and OK buttons to onClickView through debouncing listeners. unbind undoes each of these and may
 * run only once.
 */
package vn.galvevik.custom.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class DialogCancelRoute$$ViewBinder<T extends DialogCancelRoute> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DialogCancelRoute> implements Unbinder {
    public T target;

    public View viewBtnDialogCancel;

    public View viewBtnDialogOk;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail with an exception naming the field or method when the id is absent
      // from the layout.
      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rc_content, "field 'rcvContent'", RecyclerView.class);
      viewBtnDialogCancel = finder.findRequiredView(source, R.id.btnDialogCancel, "method 'onClickView'");
      ((View) viewBtnDialogCancel).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView(view);
        }
      });
      viewBtnDialogOk = finder.findRequiredView(source, R.id.btnDialogOk, "method 'onClickView'");
      ((View) viewBtnDialogOk).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcvContent = null;

      // Listeners are removed before the view references are dropped, so the views no longer call
      // back into the dialog.
      viewBtnDialogCancel.setOnClickListener(null);
      viewBtnDialogCancel = null;
      viewBtnDialogOk.setOnClickListener(null);
      viewBtnDialogOk = null;

      this.target = null;
    }
  }
}
