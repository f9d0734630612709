/*
 * Binds FragmentPaper's status labels and row views from a layout source, and routes taps on the
 * seven rows to the fragment's onClickView. The constructor looks up each view by id, assigns it
 * to the fragment's field and, for rows, also keeps its own reference and installs a debouncing
 * click listener. unbind reverses this: it clears the fragment's fields, removes each row listener
 * through the binder's own references, and marks itself cleared so a second call fails.
 */
package vn.galvevik.activity.paperCer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentPaper$$ViewBinder<T extends FragmentPaper> implements ViewBinder<T> {
  /**
   * Binding happens entirely in the InnerUnbinder constructor; the returned object is what the
   * caller must later call unbind on.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the fragment and its own copies of the clickable row views, so listeners can still be
   * removed after the fragment's fields are nulled.
   */
  public static class InnerUnbinder<T extends FragmentPaper> implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a repeated unbind is detected.
     */
    public T target;

    /**
     * Each of these seven row references exists only so unbind can detach the listener set on that
     * view.
     */
    public View anhCaNhanView;

    public View dangKyView;

    public View bhTndsView;

    public View anhXeView;

    public View lyLichView;

    public View bangLaiView;

    public View cmtView;

    /**
     * findRequiredViewAsType and findRequiredView throw when the id is missing from source, using
     * the quoted description in the message, so every bound view here must exist in the layout.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Status labels are only assigned to the fragment; they get no listener and need no own
      // reference.
      target.tvStatusLylich = finder.findRequiredViewAsType(source, R.id.tv_status_lylich, "field 'tvStatusLylich'", TextView.class);
      target.tvStatusBangLai = finder.findRequiredViewAsType(source, R.id.tv_status_banglai, "field 'tvStatusBangLai'", TextView.class);
      target.tvStatusCmt = finder.findRequiredViewAsType(source, R.id.tv_status_cmt, "field 'tvStatusCmt'", TextView.class);
      target.tvStatusAnhNguoi = finder.findRequiredViewAsType(source, R.id.tv_status_anh_ca_nhan, "field 'tvStatusAnhNguoi'", TextView.class);
      target.tvStatusDkXe = finder.findRequiredViewAsType(source, R.id.tv_status_dang_ky_xe, "field 'tvStatusDkXe'", TextView.class);
      target.tvStatusBhTnds = finder.findRequiredViewAsType(source, R.id.tv_status_bh_tnds, "field 'tvStatusBhTnds'", TextView.class);
      target.tvStatusAnhXe = finder.findRequiredViewAsType(source, R.id.tv_status_anh_xe, "field 'tvStatusAnhXe'", TextView.class);
      // The same local view is reused for each row: it is assigned to the fragment field, saved in
      // the binder's field, then given a listener.
      view = finder.findRequiredView(source, R.id.v_ly_lich_tu_phap, "field 'vLyLich' and method 'onClickView'");
      target.vLyLich = view;
      lyLichView = view;
      // DebouncingOnClickListener drops repeated taps that arrive before the current one has been
      // handled, so a quick double tap opens one picture screen instead of two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Every row forwards to the single onClickView, which tells rows apart by view id.
          target.onClickView(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.v_bang_lai_xe, "field 'vBangLai' and method 'onClickView'");
      target.vBangLai = view;
      bangLaiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.v_cmt, "field 'vCmt' and method 'onClickView'");
      target.vCmt = view;
      cmtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.v_anh_chup_ca_nhan, "field 'vAnhCaNhan' and method 'onClickView'");
      target.vAnhCaNhan = view;
      anhCaNhanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.v_dang_ky_xe, "field 'vDangKy' and method 'onClickView'");
      target.vDangKy = view;
      dangKyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.v_bh_tnds, "field 'vBhTnds' and method 'onClickView'");
      target.vBhTnds = view;
      bhTndsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.v_anh_xe, "field 'vAnhXe' and method 'onClickView'");
      target.vAnhXe = view;
      anhXeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads the field into a local so the null check and the clearing below act on the same
      // reference.
      T target = this.target;
      // Calling unbind twice throws, because the first call leaves this.target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fragment's fields lets the fragment outlive its views without holding them.
      target.tvStatusLylich = null;
      target.tvStatusBangLai = null;
      target.tvStatusCmt = null;
      target.tvStatusAnhNguoi = null;
      target.tvStatusDkXe = null;
      target.tvStatusBhTnds = null;
      target.tvStatusAnhXe = null;
      target.vLyLich = null;
      target.vBangLai = null;
      target.vCmt = null;
      target.vAnhCaNhan = null;
      target.vDangKy = null;
      target.vBhTnds = null;
      target.vAnhXe = null;

      // Listeners are removed through the binder's own references, since the fragment fields were
      // just cleared; each listener holds the fragment, so leaving it set would keep the fragment
      // reachable from the view.
      lyLichView.setOnClickListener(null);
      lyLichView = null;
      bangLaiView.setOnClickListener(null);
      bangLaiView = null;
      cmtView.setOnClickListener(null);
      cmtView = null;
      anhCaNhanView.setOnClickListener(null);
      anhCaNhanView = null;
      dangKyView.setOnClickListener(null);
      dangKyView = null;
      bhTndsView.setOnClickListener(null);
      bhTndsView = null;
      anhXeView.setOnClickListener(null);
      anhXeView = null;

      // Set last, so a throw partway through unbind leaves the binder not yet marked cleared.
      this.target = null;
    }
  }
}
