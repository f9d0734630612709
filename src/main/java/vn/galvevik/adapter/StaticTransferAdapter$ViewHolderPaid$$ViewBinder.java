/*
 * Wires a ViewHolderPaid to its row: two labels are bound as fields, and four views get click
 * listeners that call back into the holder. tv_amount_left and textView3 both route to
 * setOnclickLeft, and tv_amount_right and textView4 both route to setOnclickRight, so each side of
 * the row has two tap targets. InnerUnbinder keeps the four clickable views so unbind can detach
 * their listeners after nulling the holder's fields.
 */
package vn.galvevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class StaticTransferAdapter$ViewHolderPaid$$ViewBinder<T extends StaticTransferAdapter.ViewHolderPaid> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends StaticTransferAdapter.ViewHolderPaid> implements Unbinder {
    public T target;

    /**
     * The clickable views are held here, not in the holder, because textView3 and textView4 have
     * no holder field and unbind still needs to reach them.
     */
    public View tvAmountLeftView;

    public View tvAmountRightView;

    public View textView3View;

    public View textView4View;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTime'", TextView.class);
      target.tvAmountRoute = finder.findRequiredViewAsType(source, R.id.tv_fare_pay, "field 'tvAmountRoute'", TextView.class);
      View view;
      // One lookup serves both the field and the listener; castView then checks that the view is a
      // TextView before it is stored.
      view = finder.findRequiredView(source, R.id.tv_amount_left, "field 'tvAmountLeft' and method 'setOnclickLeft'");
      target.tvAmountLeft = (TextView) finder.castView(view, R.id.tv_amount_left, "field 'tvAmountLeft'");
      tvAmountLeftView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reports
      // setOnclickLeft once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnclickLeft(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_amount_right, "field 'tvAmountRight' and method 'setOnclickRight'");
      target.tvAmountRight = (TextView) finder.castView(view, R.id.tv_amount_right, "field 'tvAmountRight'");
      tvAmountRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnclickRight(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.textView3, "method 'setOnclickLeft'");
      textView3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnclickLeft(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.textView4, "method 'setOnclickRight'");
      textView4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnclickRight(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTime = null;
      target.tvAmountRoute = null;
      target.tvAmountLeft = null;
      target.tvAmountRight = null;

      // Listeners are removed as well as references, since each anonymous listener holds target
      // and would otherwise keep the holder reachable from the view.
      tvAmountLeftView.setOnClickListener(null);
      tvAmountLeftView = null;
      tvAmountRightView.setOnClickListener(null);
      tvAmountRightView = null;
      textView3View.setOnClickListener(null);
      textView3View = null;
      textView4View.setOnClickListener(null);
      textView4View = null;

      this.target = null;
    }
  }
}
