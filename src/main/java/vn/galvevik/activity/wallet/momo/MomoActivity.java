/*
 * Runs a payment through an external wallet app and shows the order's status when the user comes
 * back. start opens this screen for a result with orderId, deeplink and payUrl extras. On a fresh
 * launch getStartData reads those extras and at once opens the wallet app or the payment page. On
 * recreation it restores the values from the saved bundle and does not open payment again.
 * onResume skips its first call; each later resume queries the order status and writes the reply
 * into MomoActivityViewModel, which the data-bound layout observes.
 */
package vn.galvevik.activity.wallet.momo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.databinding.ActivityMomoBinding;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.Utils;

public class MomoActivity extends BaseActivity {

    public static final String TAG = "MomoActivity";

    /**
     * Request code that the caller gets back in onActivityResult for this screen.
     */
    public static final int REQUEST_CODE = 5684;

    public MomoActivityViewModel mViewModel;
    public String mOrderId;
    public String mDeeplink;
    public String mPayUrl;

    /**
     * Stays false until the first onResume, so the resume that follows the launch does not query
     * the status.
     */
    public boolean needCheckOrderId = false;

    /**
     * Passed to the binding as clickHandle so the layout can call onClickClose; closing goes
     * through the overridden finish and so returns RESULT_OK.
     */
    public class ClickHandle {
        public void onClickClose(View view) {
            finish();
        }
    }

    /**
     * Posts the stored order id to the query-status endpoint. On success it writes both the status
     * string and the whole OrderInfo into the view model's observable fields. On error a null
     * message is replaced by the timeout text in the toast.
     */
    private void getOrderStatus() {
        try {
            JSONObject data = new JSONObject();
            data.put("orderId", mOrderId);
            RequestBody body = RequestBody.create(
                    data.toString(), MediaType.parse("application/json"));
            ApiClientFastCar.getApiService()
                    .post(EndpointFastCar.getEndPointkey("sytario-on-premise-core.query-status-order"), body)
                    .enqueue(new CallbackResApi(this, false) {
                        @Override
                        public void onSuccess(JsonElement result) {
                            OrderInfo orderInfo = new Gson().fromJson(result, OrderInfo.class);
                            mViewModel.getStatus().set(orderInfo.getStatus());
                            mViewModel.getOrderInfo().set(orderInfo);
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            Toast.makeText(
                                    MomoActivity.this,
                                    message != null ? message : getString(R.string.error_timeout_api),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getStartData(Bundle bundle){
        if(bundle != null){
            mOrderId = bundle.getString("orderId");
            mDeeplink = bundle.getString("deeplink");
            mPayUrl = bundle.getString("payUrl");
        } else {
            final Intent intent = getIntent();
            mOrderId = intent.getStringExtra("orderId");
            mDeeplink = intent.getStringExtra("deeplink");
            mPayUrl = intent.getStringExtra("payUrl");

            // Payment opens only on a fresh launch; a saved bundle means this step already ran, so
            // it is not repeated.
            requestMOMO();
        }
    }

    // Opens the MoMo app through the deeplink when installed, otherwise the payment web page.
    private void requestMOMO(){
        final Intent momo = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the external app run in its own task rather than on top of this screen.
        momo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If either package is installed the deeplink is used; if neither is, mPayUrl is opened by
        // whatever app handles that URL.
        if(Utils.isAppInstalled(getApplicationContext(), "com.mservice")
                || Utils.isAppInstalled(getApplicationContext(), "com.mservice.momotransfer")){
            momo.setData(Uri.parse(mDeeplink));
        } else {
            momo.setData(Uri.parse(mPayUrl));
        }
        startActivity(momo);
    }

    public static void start(BaseActivity activity, String orderId, String deeplink, String payUrl){
        final Intent intent = new Intent();
        intent.setClass(activity, MomoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("deeplink", deeplink);
        intent.putExtra("payUrl", payUrl);
        // Starting for a result lets the caller react when this screen closes with RESULT_OK.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStartData runs before the view model and binding exist; it only reads values and
        // starts another app, so it does not need them.
        getStartData(savedInstanceState);

        // A new instance also starts with needCheckOrderId false, so after recreation the status
        // stays empty until the second resume triggers a query.
        mViewModel = new MomoActivityViewModel();

        ActivityMomoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_momo);
        binding.setViewModel(mViewModel);
        binding.setClickHandle(new ClickHandle());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String msg = "onNewIntent: " + intent.toString();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume follows the launch; later ones mean the user came back from payment.
        if(needCheckOrderId){
            getOrderStatus();
        }
        // Set after the check, so only the first resume is skipped; every later resume queries
        // again, including returns from unrelated screens.
        needCheckOrderId = true;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the three launch values so a recreated activity restores them in getStartData.
        outState.putString("orderId", mOrderId);
        outState.putString("deeplink", mDeeplink);
        outState.putString("payUrl", mPayUrl);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Saves the same three values as the one-argument overload, for the variant that also
        // takes a PersistableBundle.
        outState.putString("orderId", mOrderId);
        outState.putString("deeplink", mDeeplink);
        outState.putString("payUrl", mPayUrl);

        super.onSaveInstanceState(outState, outPersistentState);
    }
}
