/*
 * Shows the driver's wallet balance with an optional note, and opens the related wallet screens.
 * onCreate inflates the layout, binds the views with ButterKnife, sets up the toolbar and loads
 * the balance with getWithDraw. It then attaches click listeners for refresh, transaction history,
 * bank account and waiting-approval screens. getWithDraw posts a JSON request and fills tvAmount
 * and tvDescription from the asynchronous reply. The views must be bound before getWithDraw or any
 * listener setup runs, because each of them reads the bound fields.
 */
package vn.galvevik.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.ixlero.core.MyProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.accBank.ActivityAccBank;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.WithDrawDataResponse;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.MyTextUtils;

public class WithDrawActivity extends BaseActivity {

    /**
     * These fields are public because the view binder assigns them directly from outside the
     * class.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.withDraw_tv_amount)
    public TextView tvAmount;
    @BindView(R.id.with_draw_layout_account)
    public RelativeLayout layoutAccount;
    @BindView(R.id.with_draw_layout_history_transaction)
    public RelativeLayout layoutHistoryTransaction;
    @BindView(R.id.toolbar_btn_refresh)
    public AppCompatImageView btnRefresh;
    @BindView(R.id.header_balanceAccount_tv_description)
    public TextView tvDescription;
    @BindView(R.id.with_draw_layout_waiting_approved)
    public RelativeLayout layoutWaitingApproved;

    /**
     * Sent as pageIndex; the field default and the refresh handler are the only places that set
     * it, and both use 0.
     */
    public int page = 0;

    private void init() {
        MyProgressDialog dialog = new MyProgressDialog(this);
    }

    private void onHistoryTransaction() {
        // Only registers the listener; the history screen opens on a later tap through an explicit
        // intent.
        layoutHistoryTransaction.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, HistoryTransactionActivity.class);
            startActivity(intent);
        });
    }

    private void onRefresh() {
        btnRefresh.setVisibility(View.VISIBLE);
        // Refresh goes back to the first page and repeats the same request that onCreate made,
        // which reloads the balance and note.
        btnRefresh.setOnClickListener(v -> {
            page = 0;
            getWithDraw(page);
        });
    }

    private void onWaitApproved() {
        layoutWaitingApproved.setOnClickListener(v -> {
            Intent intent = new Intent(WithDrawActivity.this, WaitApprovedActivity.class);
            startActivity(intent);
        });
    }

    private void onWithDrawAccount() {
        layoutAccount.setOnClickListener(v -> {
            Intent intent = new Intent(WithDrawActivity.this, ActivityAccBank.class);
            startActivity(intent);
        });
    }

    /**
     * Builds a JSON body from the stored driver id, the stored language (with "vi" passed to
     * getMyLanguage), the given page index and a fixed page size of 20. It posts that body to the
     * endpoint resolved for the withdraw-history key. The call is asynchronous, so the views
     * update only after this method has returned.
     */
    public void getWithDraw(int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            jsonObject.put("lang", DataStoreApp.getInstance(this).getMyLanguage("vi"));
            jsonObject.put("pageIndex", page);
            jsonObject.put("pageSize", 20);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar.
                    getEndPointkey("sytario-on-premise-api.withdraw-history"), requestBody)
                    .enqueue(new CallbackResApi(this, true) {
                        @Override
                        public void onSuccess(JsonElement result) {
                            // The JSON result is mapped onto WithDrawDataResponse, and the total
                            // balance is turned into a string and formatted as money before it is
                            // shown.
                            WithDrawDataResponse response =
                                    new Gson().fromJson(result, WithDrawDataResponse.class);
                            tvAmount.setText(MyTextUtils.getFormatMoney(WithDrawActivity.this,
                                    String.valueOf(response.getTotalBalance())));
                            // A null or empty note hides the description line completely instead
                            // of leaving a blank gap; any other note is shown as it is.
                            if(TextUtils.isEmpty(response.getNote())){
                                tvDescription.setVisibility(View.GONE);
                            }else{
                                tvDescription.setVisibility(View.VISIBLE);
                                tvDescription.setText(response.getNote());
                            }
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            // On error the server message appears in a long toast, and whatever
                            // balance text was already on screen stays unchanged.
                            Toast.makeText(WithDrawActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            // Building the JSONObject can throw; in that case no request is sent and the exception
            // is only printed.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        // Binding has to come before any step below, because each one uses view fields that are
        // still null until bind runs.
        ButterKnife.bind(this);
        init();
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.wallet_cash));
        // The first load is started before the listeners are attached; they only react to later
        // taps.
        getWithDraw(page);
        onRefresh();
        onHistoryTransaction();
        onWithDrawAccount();
        onWaitApproved();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
