/*
 * ButterKnife-style binder that assigns QueueReceivedTripActivity's recyclerTypeCar, tvNotice,
 * btnCancel and tvDuration fields from their views on bind and nulls all four on unbind.
 */
package vn.galvevik.special;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class QueueReceivedTripActivity$$ViewBinder<T extends QueueReceivedTripActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new QueueReceivedTripActivity$$ViewBinder.InnerUnbinder<T>(target, finder, source);
    }

    public static class InnerUnbinder<T extends QueueReceivedTripActivity > implements Unbinder {
        public T target;

        /**
         * Every lookup is required and typed, so a layout lacking one of these ids, or using
         * another view class for it, makes binding throw with the field named in the message.
         */
        public InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.recyclerTypeCar = finder.findRequiredViewAsType(source, R.id.queue_received_trip_recycler_type_car, "field 'recyclerTypeCar'", RecyclerView.class);
            target.tvNotice = finder.findRequiredViewAsType(source, R.id.queue_received_trip_tv_notice, "field 'tvNotice'", AppCompatTextView.class);
            target.btnCancel = finder.findRequiredViewAsType(source, R.id.queue_received_trip_btn_cancel, "field 'btnCancel'", Button.class);
            target.tvDuration = finder.findRequiredViewAsType(source, R.id.queue_received_trip_tv_duration, "field 'tvDuration'", AppCompatTextView.class);
        }

        @Override
        public void unbind() {
            // Calling unbind a second time throws, because target is set to null after the fields
            // are cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.recyclerTypeCar = null;
            target.tvNotice = null;
            target.btnCancel = null;
            target.tvDuration = null;
            target = null;
        }
    }
}
