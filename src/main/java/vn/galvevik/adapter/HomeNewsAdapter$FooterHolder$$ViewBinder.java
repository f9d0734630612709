/*
 * Connects a HomeNewsAdapter.FooterHolder's logout button to the button with its id in the footer
 * row and clears it on unbind. bind returns an InnerUnbinder whose constructor does the required,
 * typed lookup, so a missing id fails at bind time.
 */
package vn.galvevik.adapter;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class HomeNewsAdapter$FooterHolder$$ViewBinder<T extends HomeNewsAdapter.FooterHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends HomeNewsAdapter.FooterHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btnLogout = finder.findRequiredViewAsType(source, R.id.footer_home_news_btn_logout, "field 'btnLogout'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeat unbind sees target already null and throws, so bindings can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.btnLogout = null;

      this.target = null;
    }
  }
}
