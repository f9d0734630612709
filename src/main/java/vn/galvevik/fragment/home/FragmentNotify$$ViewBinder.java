/*
 * Connects a FragmentNotify to its inflated layout. bind creates an InnerUnbinder whose
 * constructor looks up the list, the empty-state container, the message text and the progress bar,
 * and stores them in the fragment's public fields. It also routes reload button clicks to
 * onClickView. unbind reverses all of this and may run only once.
 */
package vn.galvevik.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentNotify$$ViewBinder<T extends FragmentNotify> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the reload button so unbind can clear exactly what the constructor set.
   */
  public static class InnerUnbinder<T extends FragmentNotify> implements Unbinder {
    public T target;

    public View view;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails at bind time if the id is missing from the layout or the view
      // has another type, so layout changes show up immediately.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'recyclerView'", RecyclerView.class);
      target.vEmpty = finder.findRequiredViewAsType(source, R.id.reload, "field 'vEmpty'", LinearLayout.class);
      target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
      target.progress = finder.findRequiredViewAsType(source, R.id.loading, "field 'progress'", ProgressBar.class);
      view = finder.findRequiredView(source, R.id.btn_reload, "method 'onClickView'");
      // DebouncingOnClickListener drops further clicks that arrive before the current one is
      // handled, so a quick double tap does not start two reloads.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second unbind reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.vEmpty = null;
      target.tvEmpty = null;
      target.progress = null;

      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}
