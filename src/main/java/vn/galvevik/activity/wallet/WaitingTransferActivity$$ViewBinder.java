/*
 * Connects the view fields of WaitingTransferActivity to views found in a layout source and later
 * releases them. bind does nothing but create an InnerUnbinder, whose constructor performs every
 * lookup at once; the returned Unbinder's unbind clears the same five fields and can be used only
 * once.
 */
package vn.galvevik.activity.wallet;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class WaitingTransferActivity$$ViewBinder<T extends WaitingTransferActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    public static class InnerUnbinder<T extends WaitingTransferActivity>
            implements Unbinder {
        /**
         * Kept only until unbind; a null value afterwards marks the bindings as already cleared.
         */
        public T target;

        /**
         * Each lookup is required: the Finder looks up the view by id in the source and returns it
         * as the given type, and the quoted field name describes that field if the view cannot be
         * found.
         */
        public InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.recycler = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.waiting_transfer_recycler, "field 'recycler'", RecyclerView.class);
            target.toolbar = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.toolbar, "field 'toolbar'", Toolbar.class);
            target.toolbarTitle = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
            target.tvNoData = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.waiting_transfer_tv_not_data, "field 'tvNoData'", TextView.class);
            target.btnRefresh = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.toolbar_btn_refresh, "field 'btnRefresh'", AppCompatImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than silently doing
            // nothing.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.recycler = null;
            target.toolbar = null;
            target.toolbarTitle = null;
            target.tvNoData = null;
            target.btnRefresh = null;

            this.target = null;
        }
    }
}
