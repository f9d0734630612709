/*
 * Shows a long toast at the top centre of the screen: showToast posts the text as a message, and
 * the Handler displays it after cancelling the previous toast so only the newest one is visible.
 */
package vn.alrotro.mposqr;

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
    public ToastUtil(Context context){
        this.context = context;
    }

    /**
     * Created with no Looper argument, so messages run on the thread that constructed this
     * ToastUtil, and that thread must have a Looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (msg.what == 1) {
                    String message = (String) msg.obj;
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 250);
                    // Centres the text only when the toast's default view is a LinearLayout with a
                    // child; any other view type fails the cast, and the exception is caught
                    // below.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    if (toastLayout != null && toastLayout.getChildCount() > 0) {
                        TextView tvText = (TextView) toastLayout.getChildAt(0);
                        tvText.setGravity(Gravity.CENTER);
                    }
                    toast.show();

                }


            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }

        }
    };

    public void showToast(String strMsg) {

        // Null or empty text is dropped without posting anything.
        if (!TextUtils.isEmpty(strMsg)) {
            Message msg = handler.obtainMessage(1, strMsg);
            handler.sendMessage(msg);
        }
    }
}
