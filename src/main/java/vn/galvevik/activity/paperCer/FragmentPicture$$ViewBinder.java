/*
 * Binds FragmentPicture's views after inflation. bind returns an InnerUnbinder whose constructor
 * finds the recycler view and the upload button in the given source, stores the recycler on the
 * target, and routes debounced button clicks to onClickView. unbind reverses this and can run only
 * once, because a second call throws.
 */
package vn.galvevik.activity.paperCer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentPicture$$ViewBinder<T extends FragmentPicture> implements ViewBinder<T> {
  @Override
  @NonNull
  public Unbinder bind(@NonNull final Finder finder, @NonNull final T target,
      @Nullable Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the button until unbind, so the click listener can be detached and the
   * target's field cleared.
   */
  public static class InnerUnbinder<T extends FragmentPicture> implements Unbinder {
    public T target;

    public View uploadButtonView;

    public InnerUnbinder(@NonNull final T target, @NonNull Finder finder,
        @Nullable Object source) {
      this.target = target;

      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
      View view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClickView'");
      uploadButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
    }

    @Override
    @CallSuper
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so this check makes a repeated unbind fail
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcvContent = null;

      uploadButtonView.setOnClickListener(null);
      uploadButtonView = null;

      this.target = null;
    }
  }
}
