/*
 * Looks up the RecyclerView with id rcv_content inside the given source and stores it in the
 * dialog's rcvContent field; the returned unbinder later clears that field. bind must run once the
 * view hierarchy exists, and unbind may run only once.
 */
package vn.galvevik.dialog;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class DialogLanguage$$ViewBinder<T extends DialogLanguage> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DialogLanguage> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcvContent = null;

      this.target = null;
    }
  }
}
