/*
 * Sets FragmentLanguage's rcvContent from the given source through ButterKnife's Finder, and
 * clears it again on unbind. findRequiredViewAsType requires the view to exist with the
 * RecyclerView type.
 */
package vn.galvevik.fragment.setting;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentLanguage$$ViewBinder<T extends vn.galvevik.fragment.setting.FragmentLanguage> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.fragment.setting.FragmentLanguage> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end, so a second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcvContent = null;

      this.target = null;
    }
  }
}
