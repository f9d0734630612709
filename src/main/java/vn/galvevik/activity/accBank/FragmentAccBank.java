/*
 * Shows the driver's bank accounts and lets the driver make one of them active. On creation it
 * binds views, builds helpers from context and posts a DRIVER_LIST_BANK_ACCOUNT request; a reply
 * with error code "1000" fills the adapter, with the first used account moved to the top, or else
 * shows the empty view. Tapping an account posts DRIVER_ACTIVE_BANK_ACCOUNT, and on success sends
 * the local broadcast CHANGE_BANK_ACCOUNT_DEFAULT and reloads the list. The continue button pushes
 * FragmentCreateAccBank, whose success callback also reloads. Network failures and other codes
 * open a dialog whose retry repeats the same request.
 */
package vn.galvevik.activity.accBank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.adapter.BankAdapter;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.json.BankAccObj;
import vn.galvevik.common.json.BankAccRoot;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.utils.BbUtils;
import vn.galvevik.utils.Config;

/**
 * Receives account taps from BankAdapter through clickSelectBank.
 */
public class FragmentAccBank extends BaseFragment implements BankAdapter.IClickItemChild {

    public String logTag = FragmentAccBank.class.getSimpleName();
    @BindView(R.id.rcv_content)
    public RecyclerView rcvContent;
    @BindView(R.id.v_empty)
    public View vEmpty;
    public BankAdapter adapter;
    /**
     * Starts empty and is handed to the adapter at setup; server results go to adapter.swapItems,
     * not into this list.
     */
    public ArrayList<BankAccObj> bankAccounts;

    /**
     * Supplies driver id, country code and hotline number; it is created in onCreateView, so no
     * request may start before that.
     */
    public DataStoreApp dataStore;
    public MyProgressDialog progressDialog2;
    public ToastUtil toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_acc_bank, container, false);
        // Binding must come before initView, which uses rcvContent straight away.
        ButterKnife.bind(this, rootView);
        // These helpers must exist before initView, because its loadListAccBank reads dataStore
        // and its handler uses progressDialog2.
        dataStore = new DataStoreApp(context);
        progressDialog2 = new MyProgressDialog(context);
        toast = new ToastUtil(context);
        initView();
        return rootView;
    }

    private void initView() {
        ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView);
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.account_bank));

        bankAccounts = new ArrayList<>();

        adapter = new BankAdapter(context, bankAccounts, this, false);
        rcvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rcvContent.setAdapter(adapter);

        // The list stays empty on screen until the first response arrives.
        loadListAccBank();
    }

    private void loadListAccBank() {
        StringEntity entity = null;
        try {
            // Body names the service and identifies the driver and country, e.g.
            // {"serviceName":"DRIVER_LIST_BANK_ACCOUNT","driverId":…,"countryCode":…}.
            JSONObject items = new JSONObject();
            items.put("serviceName", "DRIVER_LIST_BANK_ACCOUNT");
            items.put("driverId", dataStore.getDriverId());
            items.put("countryCode", dataStore.getCid());
            Utils.LOGD(logTag, "loadListAccBank--->: " + items.toString());
            entity = new StringEntity(items.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both requests in this class go to Config.API_ML_2; only the serviceName field and the
        // extra account id set them apart.
        MposRestClient.getInstance(context).post(context, Config.API_ML_2,
                entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
                    @Override
                    public void onStart() {
                        // The loading indicator shown here is hidden again in both onFailure and
                        // onSuccessOk.
                        super.onStart();
                        progressDialog2.showLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                        progressDialog2.hideLoading();
                        Utils.LOGD(logTag, "---onFailure loadListAccBank---");
                        e.printStackTrace();
                        // Retry calls loadListAccBank again, which sends a fresh request with a
                        // new handler.
                        MyDialogShow.showDialogRetryCancelOrFinish(null,
                                getString(R.string.error_connect_server_please_retry),
                                context, v -> loadListAccBank());
                    }

                    @Override
                    public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                        progressDialog2.hideLoading();
                        Utils.LOGD(logTag, "-maps--onSuccess loadListAccBank---" + new String(responseBody));
                        Gson gson = new GsonBuilder().create();
                        BankAccRoot bankAccRoot = gson.fromJson(new String(responseBody), BankAccRoot.class);
                        // Only error code "1000" counts as success; a reply with no error object
                        // falls to the else branch.
                        if (bankAccRoot.getError() != null
                                && "1000".equals(bankAccRoot.getError().code)) {
                            handlerListBank(bankAccRoot);
                        } else {
                            String message;
                            // The server's message is shown when it is non-empty, otherwise a
                            // generic one; retry repeats the load.
                            if (bankAccRoot.getError() != null && !TextUtils.isEmpty(bankAccRoot.getError().message))
                                message = bankAccRoot.getError().message;
                            else message = getString(R.string.error_default);

                            MyDialogShow.showDialogRetryCancel(message,
                                    context, v -> loadListAccBank(), true);
                        }
                    }
                });
    }

    /**
     * The arguments bundle is empty but set, so getArguments() returns a bundle rather than null.
     */
    public static FragmentAccBank newInstance() {
        Bundle args = new Bundle();
        FragmentAccBank fragment = new FragmentAccBank();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One method serves both bound views, so it branches on the view id; any other id does
     * nothing.
     */
    @OnClick({R.id.btn_continue, R.id.v_contact_support})
    public void onClickView(View view) {
        if (view.getId() == R.id.btn_continue) {
            gotoAddBank();
        } else if (view.getId() == R.id.v_contact_support) {
            BbUtils bbUtils = new BbUtils();
            // Dials the hotline stored for the driver's country.
            bbUtils.callToPhone(context, dataStore.getHotlineCountry());
        }
    }

    @Override
    public void clickSelectBank(BankAccObj bankAccObj) {
        // The list changes only after the server confirms and the following reload returns.
        runActiveBankAcc(bankAccObj.getDriverBankAccountId());
    }

    private void handlerListBank(BankAccRoot bankAccRoot) {
        // On a null or empty list the empty view is shown and the list hidden; the adapter keeps
        // whatever items it had.
        if (bankAccRoot.getLstBank() != null && bankAccRoot.getLstBank().size() > 0) {
            vEmpty.setVisibility(View.GONE);
            rcvContent.setVisibility(View.VISIBLE);
            adapter.swapItems(orderByUsed(bankAccRoot.getLstBank()));
        } else {
            vEmpty.setVisibility(View.VISIBLE);
            rcvContent.setVisibility(View.GONE);
        }
    }

    // Moves the first account marked as used to the front of the list
    private ArrayList<BankAccObj> orderByUsed(ArrayList<BankAccObj> lstBank) {
        // E.g. [A, B(used), C, D(used)] becomes [B, A, C, D]: only the first used account moves,
        // and with none used the order stays the same.
        ArrayList<BankAccObj> arraySorting = new ArrayList<>();
        // Removing from lstBank inside the for-each is directly followed by break, so the loop
        // never advances its iterator after the change.
        for (BankAccObj accObj : lstBank) {
            if (accObj.getUsed()) {
                arraySorting.add(accObj);
                lstBank.remove(accObj);
                break;
            }
        }

        // lstBank no longer holds the moved account, so appending it keeps the rest in order with
        // no duplicate; the response's own list is changed in place.
        arraySorting.addAll(lstBank);
        return arraySorting;
    }

    private void gotoAddBank() {
        // The create screen is added on top of this fragment rather than replacing it, and the
        // back stack entry lets back pop it off.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        FragmentCreateAccBank fragmentCreateAccBank = FragmentCreateAccBank.newInstance();
        // After a successful add the list is fetched again so it matches the server.
        fragmentCreateAccBank.setCallback(new FragmentCreateAccBank.ItfCallbackSuccessAddAccBank() {
            @Override
            public void onSuccessAddAccBank() {
                loadListAccBank();
            }
        });
        transaction.add(R.id.container, fragmentCreateAccBank, FragmentCreateAccBank.TAG);
        transaction.addToBackStack(FragmentCreateAccBank.TAG);
        transaction.commit();
    }

    /**
     * bankAccountId is captured by the handler and the retry lambdas, so every retry re-sends the
     * same account.
     */
    private void runActiveBankAcc(final int bankAccountId) {
        StringEntity entity = null;
        try {
            JSONObject items = new JSONObject();
            items.put("serviceName", "DRIVER_ACTIVE_BANK_ACCOUNT");
            items.put("driverId", dataStore.getDriverId());
            items.put("countryCode", dataStore.getCid());
            // Same body as the list request plus the id of the account to activate.
            items.put("driverBankAccountId", bankAccountId);
            Utils.LOGD(logTag, "runActiveBankAcc--->: " + items.toString());
            entity = new StringEntity(items.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MposRestClient.getInstance(context).post(context, Config.API_ML_2,
                entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressDialog2.showLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                        progressDialog2.hideLoading();
                        Utils.LOGD(logTag, "---onFailure runActiveBankAcc---");
                        e.printStackTrace();
                        MyDialogShow.showDialogRetryCancelOrFinish(null,
                                getString(R.string.error_connect_server_please_retry),
                                context, v -> runActiveBankAcc(bankAccountId));
                    }

                    @Override
                    public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                        progressDialog2.hideLoading();
                        Utils.LOGD(logTag, "-maps--onSuccess runActiveBankAcc---" + new String(responseBody));
                        Gson gson = new GsonBuilder().create();
                        BankAccRoot bankAccRoot = gson.fromJson(new String(responseBody), BankAccRoot.class);
                        if (bankAccRoot.getError() != null
                                && "1000".equals(bankAccRoot.getError().code)) {
                            // Local listeners of CHANGE_BANK_ACCOUNT_DEFAULT learn the default
                            // account changed; the reload then fetches the new state, and
                            // orderByUsed puts first whichever account the server marks used.
                            toast.showToast(getString(R.string.success_select_ac_payment));
                            Intent intentSelectBank = new Intent("CHANGE_BANK_ACCOUNT_DEFAULT");
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(intentSelectBank);
                            loadListAccBank();
                        } else {
                            String message;
                            if (bankAccRoot.getError() != null && !TextUtils.isEmpty(bankAccRoot.getError().message))
                                message = bankAccRoot.getError().message;
                            else message = getString(R.string.error_default);

                            // Retry sends the activation for the same account again.
                            MyDialogShow.showDialogRetryCancel(message,
                                    context, v -> runActiveBankAcc(bankAccountId),
                                    true);
                        }
                    }
                });
    }
}
