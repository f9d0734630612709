/*
 * Asks the guide endpoint for the deposit accounts of the stored driver, in the stored language,
 * as soon as the screen is created. A successful reply goes to showGuide, which builds one text of
 * account blocks and shows it, or shows the no-data view when no account is found. A failed reply
 * shows the no-data view with a toast of the server's message or a generic load error.
 */
package vn.galvevik.activity.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.common.json.BankAccObj;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;

/**
 * How to top up the wallet by bank transfer: the accounts the driver can transfer to and the
 * content the transfer must carry so the money reaches this driver's wallet, both read from the
 * deposit-account endpoint. The data is an object with "transferContent" and "accounts" (bank
 * accounts as in BankAccObj: bankName, agentName, pan, cardHolder); a bare array is read as the
 * accounts.
 */
public class GuideRechargeActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView tvContent;
    public TextView tvNoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_recharge);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvContent = (TextView) findViewById(R.id.guide_recharge_tv_content);
        tvNoData = (TextView) findViewById(R.id.guide_recharge_tv_no_data);
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.guide_recharge));
        // The request runs on every creation of the screen; nothing is cached.
        getDepositAccount();
    }

    private void getDepositAccount() {
        try {
            JSONObject param = new JSONObject();
            param.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            param.put("lang", DataStoreApp.getInstance(this).getMyLanguage("vi"));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            ApiClientFastCar.getApiService().post(EndpointFastCar.getEndPointkey(EndpointFastCar.FCB_ENDPOINT_GUIDE_RECHARGE), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement data) {
                    showGuide(data);
                }

                @Override
                public void onError(String code, String message) {
                    // Only tvNoData is changed here; tvContent keeps whatever visibility the
                    // layout gave it.
                    tvNoData.setVisibility(View.VISIBLE);
                    Toast.makeText(GuideRechargeActivity.this,
                            TextUtils.isEmpty(message) ? getString(R.string.error_load_fail) : message,
                            Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // A failure while building the request is only logged, so the driver sees neither the
            // guide nor an error.
            e.printStackTrace();
        }
    }

    private void showGuide(JsonElement data) {
        String transferContent = null;
        JsonArray accountsJson = null;
        // A null, primitive or JSON null reply leaves accountsJson null, which ends in the no-data
        // view below.
        if (data != null && data.isJsonArray()) {
            accountsJson = data.getAsJsonArray();
        } else if (data != null && data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            // A JSON null is skipped because getAsString on it throws instead of returning null.
            if (object.has("transferContent") && !object.get("transferContent").isJsonNull()) {
                transferContent = object.get("transferContent").getAsString();
            }
            // An "accounts" member that is not an array is ignored, the same as a missing one.
            if (object.has("accounts") && object.get("accounts").isJsonArray()) {
                accountsJson = object.getAsJsonArray("accounts");
            }
        }
        // An empty "accounts" array parses to an empty list, so it ends in the no-data view like a
        // missing one.
        List<BankAccObj> accounts = accountsJson == null ? new ArrayList<BankAccObj>()
                : new Gson().<List<BankAccObj>>fromJson(accountsJson, new TypeToken<List<BankAccObj>>(){}.getType());

        if (accounts.isEmpty()) {
            tvContent.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        // One block per account, then the transfer content the driver must type.
        StringBuilder builder = new StringBuilder();
        for (BankAccObj account : accounts) {
            // The blank line goes between blocks, never before the first, so two accounts give
            // "A\n...\n\nB\n...".
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            builder.append(account.getBankName());
            // The agent name joins the bank name with " - " only when present, e.g. "BankA -
            // AgentX"; otherwise the bank name stands alone.
            if (!TextUtils.isEmpty(account.getAgentName())) {
                builder.append(" - ").append(account.getAgentName());
            }
            builder.append('\n').append(getString(R.string.guide_recharge_account_number, account.getPan()));
            builder.append('\n').append(getString(R.string.guide_recharge_account_holder, account.getCardHolder()));
        }
        // The transfer content comes once, after all accounts, and only when the reply gave a
        // non-empty one.
        if (!TextUtils.isEmpty(transferContent)) {
            builder.append("\n\n").append(getString(R.string.guide_recharge_transfer_content, transferContent));
        }
        tvContent.setText(builder.toString());
        // Both views are set so that the result replaces any earlier no-data state.
        tvContent.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
    }
}
