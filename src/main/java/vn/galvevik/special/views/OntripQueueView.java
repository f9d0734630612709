package vn.galvevik.special.views;

import android.view.View;
import android.widget.TextView;

import vn.galvevik.special.abstracts.AbstractViews;

/**
 * Views of the trip offered from the exclusive queue that OntripQueuePresenter fills: revenue,
 * extras, payment and car type, promotion flag, route and note, and the button that opens the
 * trip screen.
 */
public interface OntripQueueView extends AbstractViews {
    TextView tvRevenue();
    TextView tvDistance();
    TextView tvTip();
    TextView tvTYpePayment();
    TextView tvTypeCar();
    TextView tvPromotion();
    TextView tvStartPoint();
    TextView tvEndPoint();
    TextView tvDescription();
    View btnStartTrip();
}
