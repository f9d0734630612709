/*
 * Binds a language row's title, thumbnail and root view from the given source into the
 * ViewHolder's fields, and nulls them on unbind. The title and thumbnail are found with their
 * exact types.
 */
package vn.galvevik.fragment.setting;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentLanguage$LanguageAdapter$ViewHolder$$ViewBinder<T extends vn.galvevik.fragment.setting.FragmentLanguage.LanguageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.fragment.setting.FragmentLanguage.LanguageAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
      target.imvThumb = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvThumb'", ImageView.class);
      // The root is found as a plain View, so it needs no type cast.
      target.vRoot = finder.findRequiredView(source, R.id.v_root_item, "field 'vRoot'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.imvThumb = null;
      target.vRoot = null;

      this.target = null;
    }
  }
}
