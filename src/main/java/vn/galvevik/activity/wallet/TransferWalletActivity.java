/*
 * Screen for withdrawing money from a driver's wallet to a bank account. On start it shows the
 * amount passed in the intent and asks the server for the driver's bank accounts. Only the first
 * account in use is listed, and that decides whether the confirm or the add-account button is
 * shown. Confirming validates the typed amount, shows a confirmation dialog, and then sends a
 * withdraw order. When the success dialog is dismissed, the field is cleared and the balance is
 * fetched again. A local broadcast reloads the account list whenever the default account changes
 * elsewhere.
 */
package vn.galvevik.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.ps.mpos.lib.core.control.MposRestClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.accBank.ActivityAccBank;
import vn.galvevik.adapter.BankAdapter;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.json.BankAccObj;
import vn.galvevik.common.json.BankAccRoot;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.dialog.WithDrawDialog;
import vn.galvevik.dialog.WithDrawSuccessDialog;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.WalletResponse;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.MyTextUtils;

public class TransferWalletActivity extends BaseActivity implements BankAdapter.IClickItemChild {

    @BindView(R.id.transfer_wallet_btn_confirm) public Button btnConfirm;
    @BindView(R.id.transfer_wallet_tv_amount) public TextView tvAmount;
    @BindView(R.id.transfer_wallet_ed_amount) public EditText edAmount;
    @BindView(R.id.transfer_wallet_recycler_bank_account) public RecyclerView recyclerBank;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.toolbar_title) public AppCompatTextView toolbarTitle;
    @BindView(R.id.transfer_wallet_btn_add_bank_account) public Button btnAddBankAccount;

    public DataStoreApp dataStoreApp;
    public BankAdapter bankAdapter;
    public ArrayList<BankAccObj> bankList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_wallet);
        // Binding must run right after setContentView, because every later step touches the bound
        // views.
        ButterKnife.bind(this);
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.withdrawal));
        // The adapter and list must exist before loadListAccBank, whose success handler swaps
        // items into bankAdapter. init must also precede that call, because the request reads
        // driver data from dataStoreApp.
        setAdapterBank();
        init();
        loadListAccBank();
        // The listeners are attached once. orderByUsed later makes one of the two buttons visible,
        // depending on whether an account in use came back.
        addBankAccount();
        onConfirm();
    }

    private void setAdapterBank() {
        bankList = new ArrayList<>();
        bankAdapter = new BankAdapter(this, bankList, this, true);
        recyclerBank.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerBank.setAdapter(bankAdapter);
    }

    private void init() {
        // A missing extra falls back to 0, so the amount label then shows the formatted value of
        // "0".
        long extraData = getIntent().getLongExtra("EXTRA_DATA", 0L);
        tvAmount.setText(MyTextUtils.getFormatMoney(this, String.valueOf(extraData)));
        dataStoreApp = DataStoreApp.getInstance(this);

        // Registered here and unregistered in onDestroy. The two calls pair up one-to-one for the
        // activity's lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverReloadBankAccount, new IntentFilter("CHANGE_BANK_ACCOUNT_DEFAULT"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverReloadBankAccount);
    }

    public BroadcastReceiver receiverReloadBankAccount = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A change of default account re-runs the full request, which also re-decides which
            // button is visible.
            loadListAccBank();
        }
    };

    private void loadListAccBank() {
        StringEntity entityApi = null;
        try {
            JSONObject params = new JSONObject();
            // The request body is a JSON object naming the service, plus the driver id and country
            // code from the stored app data.
            params.put("serviceName", "DRIVER_LIST_BANK_ACCOUNT");
            params.put("driverId", dataStoreApp.getDriverId());
            params.put("countryCode", dataStoreApp.getCid());
            entityApi = new StringEntity(params.toString(), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This goes through MposRestClient with a StringEntity, unlike the other calls in this
        // screen, which use ApiClientFastCar with an OkHttp RequestBody.
        MposRestClient.getInstance(this).post(this, Config.API_ML_2, entityApi, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(this) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccessOk(int statusCode, Header[] headers, byte[] body) {
                hideLoading();
                Gson g = new GsonBuilder().create();
                BankAccRoot mBank = g.fromJson(new String(body), BankAccRoot.class);
                // Error code "1000" is the success case. Any other code, or a missing error
                // object, leads to the retry dialog below.
                if(mBank.getError() != null && "1000".equals(mBank.getError().code)) {
                    bankAdapter.swapItems(orderByUsed(mBank.getLstBank()));
                }
                else {
                    // The server's message is used when present and non-empty; otherwise the
                    // generic error string is shown. Retry calls this method again.
                    MyDialogShow.showDialogRetryCancel((mBank.getError() != null && !TextUtils.isEmpty(mBank.getError().message)) ? mBank.getError().message : getString(R.string.error_default),
                            TransferWalletActivity.this, v -> loadListAccBank(), true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                hideLoading();
                error.printStackTrace();
                // Network failure offers retry or leaving the screen, unlike the retry/cancel
                // dialog used for a server-side error.
                MyDialogShow.showDialogRetryCancelOrFinish(null, getString(R.string.error_connect_server_please_retry),
                        TransferWalletActivity.this, v -> loadListAccBank());
            }

        });
    }

    // Shows confirm or add-account button, and keeps only the first account in use
    private ArrayList<BankAccObj> orderByUsed(ArrayList<BankAccObj> lstBank) {
        // Confirm is shown only when an account flagged as used is kept; otherwise add-account
        // is shown and confirm is hidden.
        ArrayList<BankAccObj> mLst = new ArrayList<>();
        // Example: accounts [A used=false, B used=true, C used=true] give [B], because the loop
        // stops at the first match. A null list, or one with no used account, gives an empty list.
        if(lstBank != null) {
            for(BankAccObj obj: lstBank) {
                if(obj.getUsed()) {
                    mLst.add(obj);
                    break;
                }
            }
        }
        btnConfirm.setVisibility(mLst.size() != 0 ? View.VISIBLE : View.GONE);
        btnAddBankAccount.setVisibility(mLst.size() != 0 ? View.GONE : View.VISIBLE);
        return mLst;
    }

    private void addBankAccount() {
        btnAddBankAccount.setOnClickListener(v -> {
            gotoBankAccount();
        });
    }

    private void onConfirm() {
        btnConfirm.setOnClickListener(v -> {
            // Input is trimmed before the check, so text of only spaces counts as empty. The
            // amount is passed on as text and is not parsed as a number here.
            String amount = edAmount.getText().toString().trim();
            // An empty amount only marks the field with an error and returns, so no dialog opens
            // and no order is sent.
            if(TextUtils.isEmpty(amount)){
                edAmount.setError(getString(R.string.required_field));
                return;
            }

            // The dialog cannot be dismissed by back or an outside tap. The order is created from
            // its dismiss callback, with the amount captured at the moment of the click.
            WithDrawDialog withDrawDialog = WithDrawDialog.newInstance(TransferWalletActivity.this, amount);
            withDrawDialog.setCancelable(false);
            withDrawDialog.setOnDismissListener(()->{
                createOrder(amount);
            });
            withDrawDialog.show(getSupportFragmentManager());
        });
    }

    public void getWallet() {
        try {
            JSONObject param = new JSONObject();
            param.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json"), param.toString());
            // Posts the driver id to the balance-summary endpoint and, on success, replaces the
            // amount label.
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar.getEndPointkey("sytario-on-premise-api.balance-summary"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    WalletResponse walletItem = new Gson().fromJson(jsonElement, WalletResponse.class);
                    // The label shows the withdrawable balance from the response, formatted as
                    // money. It replaces the value first taken from the intent extra.
                    tvAmount.setText(MyTextUtils.getFormatMoney(TransferWalletActivity.this, String.valueOf(walletItem.getBalanceAccountWithdraw())));
                }

                @Override
                public void onError(String s, String s1) {
                    // Only the second error string is shown to the user.
                    Toast.makeText(TransferWalletActivity.this, s1, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void createOrder(String amount) {
        try {
            JSONObject params = new JSONObject();
            params.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            // The amount goes into the JSON as the string typed by the user.
            params.put("amount", amount);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
            EndpointFastCar.getEndPointkey("sytario-on-premise-api.driver-withdraw-balance-order");
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar.getEndPointkey("sytario-on-premise-api.driver-withdraw-balance-order"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement jsonElement) {

                    // The success dialog is also not cancelable, so the follow-up below runs only
                    // through its own dismissal.
                    WithDrawSuccessDialog withDrawSuccessDialog = WithDrawSuccessDialog.newInstance();
                    withDrawSuccessDialog.setCancelable(false);
                    withDrawSuccessDialog.setOnDismissListener(()->{
                        // Clearing the field and reloading the balance happen only after a
                        // successful order, once the user closes the dialog.
                        edAmount.setText("");
                        getWallet();
                    });
                    withDrawSuccessDialog.show(getSupportFragmentManager());
                }

                @Override
                public void onError(String s, String s1) {
                    Toast.makeText(TransferWalletActivity.this, s1, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoBankAccount() {
        Intent intent = new Intent(this, ActivityAccBank.class);
        startActivity(intent);
    }

    @Override
    public void clickSelectBank(BankAccObj obj) {
        // Tapping a listed bank account opens the same bank-account screen as the add-account
        // button.
        gotoBankAccount();
    }
}
