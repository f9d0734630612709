/*
 * Binds FragmentPaperNew's rcvDocument RecyclerView and clears it again. bind hands the work to an
 * InnerUnbinder, whose constructor finds the required view by R.id.rcvDocument in the source.
 * unbind nulls that field and the stored target. Calling unbind a second time therefore throws
 * IllegalStateException.
 */
package vn.galvevik.activity.paperCer;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentPaperNew$$ViewBinder<T extends FragmentPaperNew> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    public static class InnerUnbinder<T extends FragmentPaperNew> implements Unbinder {
        public T target;

        public InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.rcvDocument = finder.findRequiredViewAsType(source, R.id.rcvDocument, "field 'rcvDocument'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rcvDocument = null;

            this.target = null;
        }
    }
}
