/*
 * Binds a FragmentMissRoutes to its layout in the ButterKnife style. The constructor of the inner
 * unbinder looks up five views, writes them into the fragment's fields and attaches a debounced
 * retry click handler. unbind reverses this: it nulls those fields, removes the click listener and
 * forgets the target. A second call to unbind throws.
 */
package vn.galvevik.activity.staticMissRoute;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentMissRoutes$$ViewBinder<T extends FragmentMissRoutes> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FragmentMissRoutes> implements Unbinder {
    public T target;

    public View view2131361951;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired lookup throws if the id is missing from the layout, and the text
      // argument names the field in the error.
      target.vError = finder.findRequiredView(source, R.id.loading_info, "field 'vError'");
      target.pgBar = finder.findRequiredViewAsType(source, R.id.progressBar1, "field 'pgBar'", ProgressBar.class);
      target.tvTotalRoute = finder.findRequiredViewAsType(source, R.id.tv_sum_route, "field 'tvTotalRoute'", TextView.class);
      target.tvError = finder.findRequiredViewAsType(source, R.id.textView1, "field 'tvError'", TextView.class);
      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.button1, "method 'onClickRetry'");
      // The retry button is kept in a field so that unbind can remove its listener later.
      view2131361951 = view;
      // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts
      // a single retry.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickRetry(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so calling unbind twice gives this
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vError = null;
      target.pgBar = null;
      target.tvTotalRoute = null;
      target.tvError = null;
      target.rcvContent = null;

      view2131361951.setOnClickListener(null);
      view2131361951 = null;

      this.target = null;
    }
  }
}
