/*
 * A NestedScrollView that stops intercepting a touch gesture once the gesture's total horizontal
 * movement exceeds its total vertical movement. Sideways drags then reach the children, and other
 * drags go through the normal intercept logic.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MamaNestedScrollView extends NestedScrollView {
    /**
     * These fields are shared across the events of one gesture, and every ACTION_DOWN resets them.
     */
    public float xDistance, yDistance, lastX, lastY;

    public MamaNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MamaNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MamaNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals restart at each new gesture and add up absolute per-event movement. A
                // drag of (3,1) then (2,4) gives x 5 and y 5, and a tie falls through to super.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // mostly horizontal drag: let the child handle it
                if (xDistance > yDistance) {
                    return false;
                }
        }
        computeScroll();
        return super.onInterceptTouchEvent(ev);
    }
}
