/*
 * Connects a MainItemAdapter.ViewHolder's root view, icon and title fields to the views with those
 * ids in a grid cell, and clears them on unbind. bind returns an InnerUnbinder whose constructor
 * does the lookups, so a missing id fails at bind time.
 */
package vn.galvevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class MainItemAdapter$ViewHolder$$ViewBinder<T extends MainItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends MainItemAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The root is fetched as a plain View, so only its presence is checked, not its class; the
      // icon and title are also checked against their types.
      target.vRootItem = finder.findRequiredView(source, R.id.v_root_item, "field 'vRootItem'");
      target.imvIcon = finder.findRequiredViewAsType(source, R.id.imv_icon, "field 'imvIcon'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // After the first unbind target is null, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.vRootItem = null;
      target.imvIcon = null;
      target.tvName = null;

      this.target = null;
    }
  }
}
