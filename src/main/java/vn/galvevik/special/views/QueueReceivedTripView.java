package vn.galvevik.special.views;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import vn.galvevik.special.abstracts.AbstractViews;

/**
 * Views of the queue screen that QueueReceivedTripPresenter reaches: the queue positions list, the
 * notice, the waiting time and the leave-queue button.
 */
public interface QueueReceivedTripView extends AbstractViews {
    Button btnCancel();
    RecyclerView recyclerTypeCar();
    AppCompatTextView tvDuration();
    AppCompatTextView tvNotice();
}
