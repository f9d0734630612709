/*
 * Takes a deposit amount and starts a wallet payment for the driver. Data binding connects the
 * layout to mClickHandler and mViewModel. The Next click calls payMOMO, which posts driverId and
 * amount to the capture endpoint. On success it opens MomoActivity with the returned orderId,
 * deeplink and payUrl. The screen closes when a result with request code 5684 comes back as
 * RESULT_OK.
 */
package vn.galvevik.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.databinding.ActivityDepositBinding;
import vn.galvevik.activity.wallet.momo.MomoActivity;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.Converter;
import vn.galvevik.utils.NumberTextWatcher;

public class DepositActivity extends BaseActivity {

    /**
     * Handed to the binding in onCreate; its method receives clicks from the layout.
     */
    public final ClickHandler mClickHandler = new ClickHandler();
    /**
     * payMOMO reads the entered amount from this model.
     */
    public final DepositActivityViewModel mViewModel = new DepositActivityViewModel();

    public class ClickHandler {
        /**
         * The clicked view is ignored; the click only starts the payment request.
         */
        public void onClickNext(View view){
            payMOMO();
        }
    }

    private void payMOMO() {
        try {
            // Null or empty text sends nothing and shows no message.
            if (TextUtils.isEmpty(mViewModel.getAmount().get())) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(getApplicationContext()).getDriverId());
            // The amount is sent as the number that Converter.stringToLong returns, not as the
            // entered text.
            jsonObject.put("amount", Converter.stringToLong(mViewModel.getAmount().get()));
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            ApiClientFastCar.getApiService().post(EndpointFastCar.getEndPointkey("sytario-on-premise-core.driver-capture-momo-wallet"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement element) {
                    // The response must carry orderId, deeplink and payUrl as strings; get returns
                    // null for a missing key, and getAsString then throws.
                    final JsonObject result = element.getAsJsonObject();
                    MomoActivity.start(DepositActivity.this
                            , result.get("orderId").getAsString()
                            , result.get("deeplink").getAsString()
                            , result.get("payUrl").getAsString());
                }

                @Override
                public void onError(String code, String message) {
                    // A null message falls back to the timeout text.
                    Toast.makeText(DepositActivity.this, message == null ? getString(R.string.error_timeout_api) : message, Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            // Covers building the request; failures are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the deposit screen open.
        if (requestCode == 5684 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDepositBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_deposit);
        binding.setClickHandler(mClickHandler);
        binding.setViewModel(mViewModel);
        // The watcher reformats the input as the user types, which is why the amount goes through
        // Converter before it is sent.
        binding.editText.addTextChangedListener(new NumberTextWatcher(binding.editText));
        // Wraps the root view to show the back button and the deposit title.
        ViewToolBar viewTitle = new ViewToolBar(this, binding.getRoot());
        viewTitle.showButtonBack(true);
        viewTitle.updateViewAndSetSwitchStatus(true);
        viewTitle.showTextTitle(getString(R.string.deposit_vnd));
    }
}
