/*
 * ScrollView that never intercepts touches from its children, so they keep receiving the whole
 * gesture, while still passing down and cancel events to its own touch handling so its scroll
 * state follows where gestures start and end.
 */
package vn.galvevik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Feeds the gesture start to the scroll view's own handling without taking the
                // event from the child.
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                break;
            default:
                String message = "onInterceptTouchEvent: " + action;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // Claims every event that reaches the view itself, whatever the parent class returned.
        return true;
    }
}
