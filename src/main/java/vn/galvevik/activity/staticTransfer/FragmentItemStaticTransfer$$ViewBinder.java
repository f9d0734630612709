/*
 * Binds the views of a FragmentItemStaticTransfer to its fields by resource id, and later clears
 * them. bind creates an InnerUnbinder whose constructor does every lookup through the Finder
 * against the given source, and each lookup is a required one. unbind sets the same fields to null
 * and then drops its own target reference, so a second unbind throws.
 */
package vn.galvevik.activity.staticTransfer;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import vn.galvevik.activity.R;

public class FragmentItemStaticTransfer$$ViewBinder<T extends FragmentItemStaticTransfer> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind, and a null target means the bindings were already
   * cleared.
   */
  public static class InnerUnbinder<T extends FragmentItemStaticTransfer> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, and it passes a field description that ButterKnife uses
      // when the id is missing or the view has another type.
      target.lv = finder.findRequiredViewAsType(source, R.id.listView1, "field 'lv'", StickyListHeadersListView.class);
      target.tvDescription = finder.findRequiredViewAsType(source, R.id.item_static_transfer_description, "field 'tvDescription'", TextView.class);
      target.vLoadMore = finder.findRequiredView(source, R.id.v_load_more, "field 'vLoadMore'");
      target.vError = finder.findRequiredView(source, R.id.loading_info, "field 'vError'");
      target.tvError = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
      target.btnRetry = finder.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
      target.imgIcon = finder.findRequiredViewAsType(source, R.id.static_transfer_icon, "field 'imgIcon'", AppCompatImageView.class);
      target.layoutCashBack = finder.findRequiredViewAsType(source, R.id.static_transfer_layout_cashback, "field 'layoutCashBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This check makes a repeated unbind fail at once, because the first call nulls target at
      // its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv = null;
      target.tvDescription = null;
      target.vLoadMore = null;
      target.vError = null;
      target.tvError = null;
      target.btnRetry = null;
      target.progressBar = null;
      target.imgIcon = null;
      target.layoutCashBack = null;

      // Clearing target last means the fields are always nulled before the already-cleared check
      // can trigger.
      this.target = null;
    }
  }
}
