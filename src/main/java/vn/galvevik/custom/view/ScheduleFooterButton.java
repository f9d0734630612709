/*
 * Adds a count badge to the footer tab. Each constructor builds the badge in code right after the
 * parent is set up, so the badge exists before any setTripCount call. setTripCount clamps the
 * count and either hides the badge or sets its text and shows it.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The schedule tab of the home footer: a FooterButton with a red badge that shows how many
 * scheduled trips wait for the driver. The badge is hidden at 0 and shows "99+" above 99.
 */
public class ScheduleFooterButton extends FooterButton {
    public TextView tvBadge;
    public int tripCount;

    public ScheduleFooterButton(Context context) {
        super(context);
        initBadge(context);
    }

    public ScheduleFooterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadge(context);
    }

    public ScheduleFooterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBadge(context);
    }

    /**
     * Sizes are given in dp and turned into pixels with the screen density. At density 2 the side
     * padding is 8 px and the corner radius 16 px. The badge is added after the button's own
     * children.
     */
    private void initBadge(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        tvBadge = new TextView(context);
        tvBadge.setTextColor(Color.WHITE);
        tvBadge.setTextSize(10);
        tvBadge.setGravity(Gravity.CENTER);
        int padding = Math.round(4 * density);
        tvBadge.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        tvBadge.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        tvBadge.setLayoutParams(params);
        // Starts hidden so that a fresh button matches tripCount 0.
        tvBadge.setVisibility(View.GONE);
        addView(tvBadge);
    }

    /**
     * Negative input clamps to 0 and hides the badge. 7 shows "7" and 150 shows "99+", but
     * tripCount keeps 150.
     */
    public void setTripCount(int count) {
        tripCount = Math.max(0, count);
        if (tripCount == 0) {
            tvBadge.setVisibility(View.GONE);
        } else {
            tvBadge.setText(tripCount > 99 ? "99+" : String.valueOf(tripCount));
            tvBadge.setVisibility(View.VISIBLE);
        }
    }

    public int getTripCount() {
        return tripCount;
    }
}
