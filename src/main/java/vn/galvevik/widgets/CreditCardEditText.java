package vn.galvevik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CreditCardEditText extends AppCompatEditText {

    public Context context;

    public CreditCardEditText(Context context) {
        super(context);
        this.context = context;
    }

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CreditCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public interface BackButtonListener {
        void onBackClick();
    }

    public BackButtonListener backButtonListener;

    /**
     * Runs before the IME sees the key. Only the release of Back is handled here; the press and
     * all other keys return false and continue normally.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Return true if you have consumed the event, false if you haven't.
        // The default implementation may send the event to the view's parent
        // and then call onKeyDown or onKeyUp depending on the event's action.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (backButtonListener != null) {
                    backButtonListener.onBackClick();
                }
                // Back is consumed even with no listener set, so its release never goes on to the
                // IME or the activity from this view.
                return true;
            }
        }
        return false;
    }

    public void setOnBackButtonListener(BackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }
}
