/*
 * Binds the grid RecyclerView of FragmentStatisticMain into its rcvContent field and clears that
 * field on unbind. A second unbind throws because the target has already been nulled.
 */
package vn.galvevik.fragment.home;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentStatisticMain$$ViewBinder<T extends FragmentStatisticMain> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FragmentStatisticMain> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails at bind time if rcv_content is missing or is not a RecyclerView.
      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcvContent = null;

      this.target = null;
    }
  }
}
