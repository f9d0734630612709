/*
 * Fills in the card holder's four views by id when bind is called and clears them on unbind. The
 * unbinder keeps the target until unbind. unbind nulls each field and then its own reference, so
 * each unbinder can be used once.
 */
package vn.galvevik.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class CardAdapter$CardHolder$$ViewBinder<T extends vn.galvevik.adapter.CardAdapter.CardHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.adapter.CardAdapter.CardHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type throws, naming the field
      // given in quotes.
      target.layoutEvent = finder.findRequiredViewAsType(source, R.id.item_card_layout_event, "field 'layoutEvent'", RelativeLayout.class);
      target.imgCardLogo = finder.findRequiredViewAsType(source, R.id.item_card_img_logo, "field 'imgCardLogo'", AppCompatImageView.class);
      target.tvCardName = finder.findRequiredViewAsType(source, R.id.item_card_name, "field 'tvCardName'", TextView.class);
      target.tvCardNumber = finder.findRequiredViewAsType(source, R.id.item_card_number, "field 'tvCardNumber'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since target was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutEvent = null;
      target.imgCardLogo = null;
      target.tvCardName = null;
      target.tvCardNumber = null;

      // Dropping the target is what marks this unbinder as spent and lets the holder be collected.
      this.target = null;
    }
  }
}
