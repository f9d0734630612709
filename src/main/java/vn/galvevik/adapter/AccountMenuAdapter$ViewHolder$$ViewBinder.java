/*
 * Butter Knife binder for an account menu row. bind builds an unbinder that fills the holder's
 * seven view fields by id, and each required lookup fails, reporting the field name, when the
 * layout lacks that view. unbind clears those fields again and works only once.
 */
package vn.galvevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class AccountMenuAdapter$ViewHolder$$ViewBinder<T extends AccountMenuAdapter.ViewHolder> implements ViewBinder<T> {
  /** Simple implementation of {@link Unbinder} that just nulls out all of the views. */
  public static class InnerUnbinder<T extends AccountMenuAdapter.ViewHolder> implements Unbinder {
    /**
     * Kept only until unbind, which sets it to null to mark the bindings as cleared.
     */
    public T holder;

    public InnerUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // The string names the field so that a missing view can be reported against it.
      holder.vRootItem = finder.findRequiredView(source, R.id.v_root_item, "field 'vRootItem'");
      holder.imvIcon = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvIcon'", ImageView.class);
      holder.tvName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
      holder.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
      holder.vLineFull = finder.findRequiredView(source, R.id.v_line_full, "field 'vLineFull'");
      holder.vLineFullTop = finder.findRequiredView(source, R.id.v_line_full_top, "field 'vLineFullTop'");
      holder.vTop = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      // A second unbind finds holder null and throws instead of clearing again.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      holder.vRootItem = null;
      holder.imvIcon = null;
      holder.tvName = null;
      holder.vLine = null;
      holder.vLineFull = null;
      holder.vLineFullTop = null;
      holder.vTop = null;

      this.holder = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens at once inside the unbinder's constructor, so the returned object already
    // holds the filled holder.
    return new InnerUnbinder<>(target, finder, source);
  }
}
