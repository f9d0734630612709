/*
 * Drops clicks that arrive within minClickInterval milliseconds (800 by default) of the previous
 * click.
 */
package com.ps.mpos.lib.util;

import android.view.View;

public class MyOnClickListenerView implements View.OnClickListener {
    public long lastClickTime = 0;
    public MyOnclickListener listener;
    public long minClickInterval = 800;

    public MyOnClickListenerView(MyOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClickTime >= minClickInterval) {
            if (listener != null) {
                listener.myOnClick(v);
            }
        }
        // Updated even for dropped clicks, so taps at 0, 500 and 1000 ms forward only the first,
        // because each gap is measured from the last tap.
        lastClickTime = System.currentTimeMillis();
    }

    public void setTimeMinAccept(long time) {
        this.minClickInterval = time;
    }

    public interface MyOnclickListener {
        void myOnClick(View view);
    }
}
