/*
 * Holds the observable payment state for the data-bound payment screen and maps a status string to
 * a display state and background color. MomoActivity fills status and orderInfo after each status
 * query, and the static helpers can be called from binding expressions. APPROVED maps to SUCCESS
 * and FAILED to FAILE; any other value, including empty or null, maps to LOADING.
 */
package vn.galvevik.activity.wallet.momo;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import vn.galvevik.activity.R;
import vn.galvevik.data.MyApplication;

public class MomoActivityViewModel {
    public final ObservableField<OrderInfo> orderInfo;
    public final ObservableField<String> status;

    public MomoActivityViewModel() {
        // status starts as an empty string, which getState treats as LOADING; orderInfo starts out
        // null.
        status = new ObservableField<>("");
        orderInfo = new ObservableField<>();
    }

    /**
     * Example: "FAILED" gives FAILE and red_2, while "WAIT_PAYMENT" gives LOADING, which no case
     * matches, so it falls through to app_bg_screen.
     */
    public static int backgroundColor(String specStatus){
        switch (getState(specStatus)){
            case SUCCESS:
                return ContextCompat.getColor(MyApplication.getContext(), R.color.app_bg);
            case FAILE:
                return ContextCompat.getColor(MyApplication.getContext(), R.color.red_2);
        }
        return ContextCompat.getColor(MyApplication.getContext(), R.color.app_bg_screen);
    }

    public static State getState(String specStatus){
        if(OrderInfo.STATUS_APPROVED.equals(specStatus)){
            return State.SUCCESS;
        }
        if(OrderInfo.STATUS_FAILED.equals(specStatus)){
            return State.FAILE;
        }
        return State.LOADING;
    }

    public enum State{
        LOADING, SUCCESS, FAILE
    }

    public ObservableField<OrderInfo> getOrderInfo() {
        return orderInfo;
    }

    public ObservableField<String> getStatus() {
        return status;
    }
}
