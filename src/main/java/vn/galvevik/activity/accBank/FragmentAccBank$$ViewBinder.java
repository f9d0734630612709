/*
 * Connects FragmentAccBank to its views: bind returns an InnerUnbinder whose constructor looks up
 * the list and empty-state views and sends clicks on the continue and contact-support views to the
 * fragment's onClickView. unbind undoes this by clearing the fragment's view fields and both
 * listeners, and works once per InnerUnbinder.
 */
package vn.galvevik.activity.accBank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentAccBank$$ViewBinder<T extends FragmentAccBank> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FragmentAccBank> implements Unbinder {
    public T target;

    public View view2131361925;

    public View view2131362956;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView throws if the id is not found in source; the quoted text names the field
      // or method in that error.
      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
      target.vEmpty = finder.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
      view2131361925 = finder.findRequiredView(source, R.id.btn_continue, "method 'onClickView'");
      // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
      // quick double tap calls onClickView once.
      view2131361925.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView(view);
        }
      });
      view2131362956 = finder.findRequiredView(source, R.id.v_contact_support, "method 'onClickView'");
      view2131362956.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, since its last step clears it; a second call
      // throws instead of touching the cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcvContent = null;
      target.vEmpty = null;

      // Removing the listeners stops the views from holding the anonymous listeners that capture
      // the fragment.
      view2131361925.setOnClickListener(null);
      view2131361925 = null;
      view2131362956.setOnClickListener(null);
      view2131362956 = null;

      this.target = null;
    }
  }
}
