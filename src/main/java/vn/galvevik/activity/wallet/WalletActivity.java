/*
 * Shows the driver's wallet: the total balance, three sub-balances and an auto-withdraw switch.
 * getWallet posts the driver id to the balance-summary endpoint, and a successful reply is stored
 * in walletResponse and drawn by initUI; it runs on create, on the refresh button and after
 * returning from the deposit screen. Toggling the switch sends the new setting to the server and
 * reverts the switch if that fails, with skipUpdateAutoWithdraw keeping programmatic changes from
 * sending requests. The click handlers open the balance detail, waiting-transfer, withdraw, guide
 * and deposit screens.
 */
package vn.galvevik.activity.wallet;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.WalletResponse;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.MyTextUtils;

/**
 * Màn hin thị Ví tiền
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.wallet_tv_balanceWithdraw)
    public TextView tvbalanceWithdraw;
    @BindView(R.id.wallet_tv_balanceRoute)
    public TextView tvbalanceRoute;
    @BindView(R.id.wallet_tv_balanceAccount)
    public TextView tvbalanceAccount;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.wallet_layout_balanceWithdraw)
    public RelativeLayout layoutBalanceWithDraw;
    @BindView(R.id.wallet_layout_balanceRoute)
    public RelativeLayout layoutBalanceRoute;
    @BindView(R.id.wallet_layout_balanceAccount)
    public RelativeLayout layoutBalanceAccount;
    @BindView(R.id.wallet_btn_guide_recharge)
    public Button btnGuideRecharge;
    @BindView(R.id.wallet_btn_recharge)
    public Button btnRecharge;
    @BindView(R.id.toolbar_btn_refresh)
    public AppCompatImageView btnRefresh;
    @BindView(R.id.switch_auto_withdraw)
    public SwitchButton switchAutoWithdraw;

    public DataStoreApp dataStore;
    /**
     * Set just before the code changes the switch itself; the switch listener reads it to skip the
     * server update for that change and then clears it.
     */
    public boolean skipUpdateAutoWithdraw;
    /**
     * Last parsed balance summary; the account and route balance rows ignore clicks while it is
     * null.
     */
    public WalletResponse walletResponse;
    /**
     * Original text colors per balance view, recorded the first time each view is colored.
     */
    private final Map<TextView, ColorStateList> defaultBalanceColors = new HashMap<>();

    /**
     * Stores the view's color before the first change, so the cached value is never red. Example:
     * a total of -5000 turns it red, and a later refresh showing 2000 restores the stored original
     * color.
     */
    private void setBalanceColor(TextView view, boolean negative) {
        if (!defaultBalanceColors.containsKey(view)) {
            defaultBalanceColors.put(view, view.getTextColors());
        }
        if (negative) {
            view.setTextColor(getResources().getColor(R.color.red));
        } else {
            view.setTextColor(defaultBalanceColors.get(view));
        }
    }

    /**
     * Request code for the deposit screen; onActivityResult reloads the wallet when it comes back.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.statistic_wallet_sytario));
        dataStore = new DataStoreApp(this);
        getWallet();
        onBalanceWithDraw();
        onBalanceRoute();
        onBalanceAccount();
        onGuideRecharge();
        onRecharge();
        onRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null response leaves every view as it was, including the switch and the recharge button.
     */
    private void initUI(WalletResponse response) {
        if (response != null) {
            setBalanceColor(tvAmount, response.getTotalBalance() < 0);
            setBalanceColor(tvbalanceWithdraw, response.getBalanceWithdraw() < 0);
            setBalanceColor(tvbalanceAccount, response.getBalanceAccount() < 0);
            setBalanceColor(tvbalanceRoute, response.getBalanceRoute() < 0);
            // Each amount is converted to a string and passed to the shared money formatter.
            tvAmount.setText(MyTextUtils.getFormatMoney(this, String.valueOf(response.getTotalBalance())));
            tvbalanceWithdraw
                    .setText(MyTextUtils.getFormatMoney(this, String.valueOf(response.getBalanceWithdraw())));
            tvbalanceAccount
                    .setText(MyTextUtils.getFormatMoney(this, String.valueOf(response.getBalanceAccount())));
            tvbalanceRoute
                    .setText(MyTextUtils.getFormatMoney(this, String.valueOf(response.getBalanceRoute())));
            // The listener is installed again on every successful load, replacing the previous
            // one.
            switchAutoWithdraw.setOnCheckedChangeListener((view, isChecked) -> {
                if (!skipUpdateAutoWithdraw) {
                    updateAutoWithdraw(isChecked);
                }
                skipUpdateAutoWithdraw = false;
            });
            // Skip the listener call caused by setting the initial state
            boolean isWithdraw = response.getIsWithdraw() == 1;
            // Only a value of 1 turns the switch on. The skip flag is raised only when the switch
            // will actually change, because the listener clears it on each call; raising it
            // otherwise would leave it set and swallow the user's next toggle.
            skipUpdateAutoWithdraw = switchAutoWithdraw.isChecked() != isWithdraw;
            switchAutoWithdraw.setChecked(isWithdraw);
            // The recharge button is visible only when the stored deposit setting is enabled.
            btnRecharge.setVisibility(DataStoreApp.getInstance(this)
                    .getDepositeMOMO() ? View.VISIBLE : View.GONE);
        }
    }

    private void onBalanceAccount() {
        layoutBalanceAccount.setOnClickListener(view -> {
            if (walletResponse == null) {
                return;
            }
            Intent i = new Intent();
            i.setClass(this, BalanceAccountActivity.class);
            startActivity(i);
        });
    }

    private void onBalanceRoute() {
        layoutBalanceRoute.setOnClickListener(view -> {
            if (walletResponse == null) {
                return;
            }
            Intent i = new Intent();
            i.setClass(this, WaitingTransferActivity.class);
            startActivity(i);
        });
    }

    private void onBalanceWithDraw() {
        // Unlike the two rows above, this row opens its screen even before the wallet has loaded.
        layoutBalanceWithDraw.setOnClickListener(view -> {
            Intent i = new Intent();
            i.setClass(this, WithDrawActivity.class);
            startActivity(i);
        });
    }

    private void onGuideRecharge() {
        btnGuideRecharge.setOnClickListener(view -> {
            Intent i = new Intent();
            i.setClass(this, GuideRechargeActivity.class);
            startActivity(i);
        });
    }

    private void onRecharge() {
        btnRecharge.setOnClickListener(view -> {
            Intent i = new Intent(this, DepositActivity.class);
            // Started for a result so that the balances are reloaded on return.
            startActivityForResult(i, REQUEST_CODE);
        });
    }

    private void onRefresh() {
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWallet();
            }
        });
    }

    private void updateAutoWithdraw(boolean autoWithdraw) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            // The server expects the setting as 1 for on and 0 for off.
            jsonObject.put("isWithdraw", autoWithdraw ? 1 : 0);
            okhttp3.RequestBody body = okhttp3.RequestBody
                    .create(String.valueOf(jsonObject), okhttp3.MediaType.parse("application/json"));
            ApiClientFastCar.getApiService().post(EndpointFastCar
                    .getEndPointkey("sytario-on-premise-api.driver-config-create-order"), body)
                    .enqueue(new CallbackResApi(this, true) {
                        // On success nothing changes locally; the switch already shows the new
                        // state.
                        @Override
                        public void onSuccess(JsonElement result) {

                        }

                        @Override
                        public void onError(String code, String message) {
                            // Revert the switch without sending another update
                            skipUpdateAutoWithdraw = true;
                            switchAutoWithdraw.setChecked(!autoWithdraw);
                            Toast.makeText(WalletActivity.this, message, Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request reverts the switch the same way an error reply
            // does, but shows no message.
            skipUpdateAutoWithdraw = true;
            switchAutoWithdraw.setChecked(!autoWithdraw);
        }
    }

    public void getWallet() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            okhttp3.RequestBody body = okhttp3.RequestBody
                    .create(String.valueOf(jsonObject), okhttp3.MediaType.parse("application/json"));
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar
                    .getEndPointkey("sytario-on-premise-api.balance-summary"), body)
                    .enqueue(new CallbackResApi(this, true) {
                        @Override
                        public void onSuccess(JsonElement result) {
                            // Gson may yield null here, and initUI then does nothing; the previous
                            // values stay on screen.
                            walletResponse = new Gson().fromJson(result, WalletResponse.class);
                            initUI(walletResponse);
                        }

                        @Override
                        public void onError(String code, String mess) {
                            // On error, walletResponse keeps its earlier value, so navigation
                            // still works if a wallet was loaded before.
                            Toast.makeText(WalletActivity.this, mess, Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the wallet is reloaded whenever the deposit screen
        // closes.
        if (requestCode == REQUEST_CODE) {
            getWallet();
        }
    }
}
