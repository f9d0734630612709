/*
 * Shows long toasts near the top of the screen by posting the text to a Handler, which cancels any
 * earlier toast before showing the new one, so only the latest is visible. The Handler is created
 * together with the ToastUtil and is bound to that thread's Looper, so the object must be built on
 * a thread that has one, usually the main thread.
 */
package com.ixlero.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    public Context context;
    public Toast toast;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Only what 1, the code that showToast sends, is handled; other messages are
                // ignored.
                if (msg.what == 1) {
                    String str = (String) msg.obj;
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
                    // The toast is top-centred, 250 pixels down from the top edge.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
                    // This expects the toast view, when present, to be a LinearLayout with the
                    // TextView first; with no view the centring is skipped.
                    LinearLayout linearLayout = (LinearLayout) toast.getView();
                    if (linearLayout != null && linearLayout.getChildCount() > 0) {
                        TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                        messageTextView.setGravity(Gravity.CENTER);
                    }
                    toast.show();
                }
            } catch (Exception err) {
                System.err.println(err.getMessage());
            }
        }
    };

    public ToastUtil(Context context) {
        this.context = context;
    }

    public void showToast(String msg) {
        // Null or empty text posts nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Message m = handler.obtainMessage(1, msg);
        handler.sendMessage(m);
    }
}
