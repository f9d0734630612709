package vn.galvevik.activity.wallet;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

/**
 * Attaches the recycler, toolbar, title and refresh button of a HistoryTransactionActivity by id,
 * reusing the balanceAccount ids. The InnerUnbinder does the lookups in its constructor. Its
 * unbind clears those fields again.
 */
public class HistoryTransactionActivity$$ViewBinder<T extends HistoryTransactionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends HistoryTransactionActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted name only labels the ButterKnife error raised if this view is absent or of
      // another type.
      target.recycler = finder.findRequiredViewAsType(source, R.id.balanceAccount_recycler, "field 'recycler'", RecyclerView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      target.btnRefresh = finder.findRequiredViewAsType(source, R.id.toolbar_btn_refresh, "field 'btnRefresh'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing target below makes any repeated unbind throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recycler = null;
      target.toolbar = null;
      target.toolbarTitle = null;
      target.btnRefresh = null;
      this.target = null;
    }
  }
}
