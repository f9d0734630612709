/*
 * Fills a language row holder's title text, thumbnail image and root view from the row's inflated
 * view, and clears all three on unbind. Each lookup is required and typed, so the row layout must
 * contain tv_title, imv_thumb and v_root_item with matching view classes, or binding fails at once
 * rather than leaving a null field.
 */
package vn.galvevik.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class DialogLanguage$LanguageAdapter$ViewHolder$$ViewBinder<T extends DialogLanguage.LanguageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DialogLanguage.LanguageAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
      target.imvThumb = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvThumb'", ImageView.class);
      // Root is kept as a plain View because the adapter only sets its click listener.
      target.vRoot = finder.findRequiredView(source, R.id.v_root_item, "field 'vRoot'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.imvThumb = null;
      target.vRoot = null;

      this.target = null;
    }
  }
}
