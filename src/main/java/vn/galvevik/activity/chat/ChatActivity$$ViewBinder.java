/*
 * Wires the chat screen's views into a ChatActivity, routes three button clicks to its handler
 * methods, and undoes all of it on unbind. bind creates an InnerUnbinder whose constructor looks
 * up each required view from the source through the Finder and assigns it to the activity's
 * fields. It keeps the three clickable views itself so their listeners can be removed later.
 * unbind clears the activity fields, detaches the listeners and drops the target, so a second call
 * throws.
 */
package vn.galvevik.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle that can later clear these bindings, so the caller
    // has to keep it.
    return new ChatActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /** ButterKnife Unbinder */
  public static class InnerUnbinder<T extends ChatActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; a null value is how a repeated
     * unbind is detected.
     */
    public T target;

    /**
     * Send button view, kept so unbind can detach its click listener.
     */
    public View view2131361953;

    /**
     * Toolbar back view, kept so unbind can detach its click listener.
     */
    public View view2131362742;

    /**
     * Toolbar call view, kept so unbind can detach its click listener.
     */
    public View view2131362744;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails instead of returning null when the id is missing, and the
      // quoted description names the field in that error.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView_chat, "field 'mRecyclerView'", RecyclerView.class);
      target.mEditText = finder.findRequiredViewAsType(source, R.id.editText_text, "field 'mEditText'", EditText.class);
      target.mButtonViewLast = finder.findRequiredView(source, R.id.button_view_last, "field 'mButtonViewLast'");
      target.mTextViewName = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTextViewName'", TextView.class);
      target.mTextViewPhone = finder.findRequiredViewAsType(source, R.id.toolbar_sub, "field 'mTextViewPhone'", TextView.class);
      view2131361953 = finder.findRequiredView(source, R.id.button_send, "method 'onClickSend'");
      // ButterKnife's debouncing listener collapses rapid repeat taps into one call, so a double
      // tap does not send twice.
      view2131361953.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSend();
        }
      });
      view2131362742 = finder.findRequiredView(source, R.id.toolbar_back, "method 'onClickClose'");
      view2131362742.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickClose();
        }
      });
      view2131362744 = finder.findRequiredView(source, R.id.toolbar_call, "method 'onClickCall'");
      view2131362744.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCall();
        }
      });
    }

    @Override public void unbind() {
      // Guards against a double unbind, which would otherwise dereference the already nulled
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mEditText = null;
      target.mButtonViewLast = null;
      target.mTextViewName = null;
      target.mTextViewPhone = null;

      // Listeners are removed before the references are dropped, because these fields are the only
      // route back to the clicked views.
      view2131361953.setOnClickListener(null);
      view2131361953 = null;
      view2131362742.setOnClickListener(null);
      view2131362742 = null;
      view2131362744.setOnClickListener(null);
      view2131362744 = null;

      // Clearing the target last marks this unbinder as spent for the guard above.
      this.target = null;
    }
  }
}
