package vn.galvevik.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // vô hiệu hóa họat động swipe 
    // true  => không chuyển trang
    // false => chuyển trang
    public boolean swipeLocked;

    /**
     * While swipeLocked is set, this view reports no horizontal scroll and leaves touches
     * unintercepted and unconsumed, so parents and children get the gestures. setCurrentItem is
     * not affected.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return !swipeLocked && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !swipeLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeLocked && super.onTouchEvent(ev);
    }

    /**
     * Set if the pages can be swiped.
     * If set to true than paging by swiping no longer works.
     *
     * @param swipeLocked if <code>true</code> paging by swiping is not possible.
     *                    if <code>false</code> paging works again...
     */
    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    /**
     * @return <code>true</code> if paging by swiping is disabled,
     * <code>false</code> otherwise
     */
    public boolean getSwipeLocked() {
        return swipeLocked;
    }
}
