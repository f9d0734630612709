/*
 * Lists a driver's certificate types with a status label each and opens an upload screen for the
 * row tapped. On view creation it binds the layout, then posts a request carrying the driver id; a
 * response with error code 1000 refills certificateItems, keyed by certificate code, and shows one
 * row per code received. Tapping a row looks its code up in certificateItems and pushes a picture
 * fragment with that item; a successful upload there sends the same request again. Server errors
 * and network failures each offer a retry dialog that reissues the request.
 */
package vn.galvevik.activity.paperCer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.ixlero.core.MyProgressDialog;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.HashMap;

import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.object.CertificateItem;
import vn.galvevik.common.object.CertificateObj;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.utils.Config;

public class FragmentPaper extends BaseFragment {
    /**
     * Also used by ActivityPaper as the tag of the fragment it places in the container.
     */
    public static String TAG = "FragmentPaper";

    /**
     * Shown when the request starts and hidden on both success and failure.
     */
    public MyProgressDialog progressDialog4;

    public DataStoreApp dataStore;

    @BindView(R.id.tv_status_lylich)
    public TextView tvStatusLylich;
    @BindView(R.id.tv_status_banglai)
    public TextView tvStatusBangLai;
    @BindView(R.id.tv_status_cmt)
    public TextView tvStatusCmt;
    @BindView(R.id.tv_status_anh_ca_nhan)
    public TextView tvStatusAnhNguoi;
    @BindView(R.id.tv_status_dang_ky_xe)
    public TextView tvStatusDkXe;
    @BindView(R.id.tv_status_bh_tnds)
    public TextView tvStatusBhTnds;
    @BindView(R.id.tv_status_anh_xe)
    public TextView tvStatusAnhXe;

    @BindView(R.id.v_ly_lich_tu_phap)
    public View vLyLich;
    @BindView(R.id.v_bang_lai_xe)
    public View vBangLai;
    @BindView(R.id.v_cmt)
    public View vCmt;
    @BindView(R.id.v_anh_chup_ca_nhan)
    public View vAnhCaNhan;
    @BindView(R.id.v_dang_ky_xe)
    public View vDangKy;
    @BindView(R.id.v_bh_tnds)
    public View vBhTnds;
    @BindView(R.id.v_anh_xe)
    public View vAnhXe;

    /**
     * Holds the last successful response's items by code; starts empty, so taps before the first
     * response do nothing.
     */
    public HashMap<String, CertificateItem> certificateItems;

    /**
     * The arguments Bundle is empty; no settings are passed in.
     */
    public static FragmentPaper newInstance() {
        Bundle args = new Bundle();
        FragmentPaper fragment = new FragmentPaper();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_paper, container, false);
        // Must run before anything touches the bound views, which getCertificate's callbacks below
        // do.
        ButterKnife.bind(this, rootView);

        progressDialog4 = new MyProgressDialog(context);
        // Created before getCertificate, which reads the driver id from it.
        dataStore = new DataStoreApp(context);
        certificateItems = new HashMap<>();

        ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView);
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.title_activity_paper));

        getCertificate();
        return rootView;
    }

    /**
     * Only "PENDING" produces a label; any other status, including null, clears the text, so an
     * approved certificate shows no label. Visibility is left as it was.
     */
    private void checkStatus(String status, TextView textView) {
        if ("PENDING".equals(status)) {
            textView.setText(getString(R.string.status_pending));
        } else {
            textView.setText("");
        }
    }

    /**
     * Builds a JSON body with the service name and driver id, posts it, and on a code-1000 reply
     * hands the parsed CertificateObj to handlerResultFromServer.
     */
    private void getCertificate() {
        StringEntity stringEntity = null;
        try {
            JSONObject params = new JSONObject();
            params.put("serviceName", "DRIVER_LIST_CERFITICATE_TYPE");
            params.put("driverId", dataStore.getDriverId());
            Utils.LOGD(TAG, "getCertificate--->: " + params.toString());
            stringEntity = new StringEntity(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MposRestClient.getInstance(context).post(context, Config.API_ML_2, stringEntity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog4.hideLoading();
                Utils.LOGD(TAG, "-maps--onSuccess getCertificate---" + new String(responseBody));
                CertificateObj response = new GsonBuilder().create().fromJson(new String(responseBody), CertificateObj.class);
                // Error code "1000" is the success case; a reply with no error object falls to the
                // else branch.
                if (response.getError() != null && "1000".equals(response.getError().code)) {
                    // The reply can arrive after the fragment was detached; returning here avoids
                    // calling getString or touching views without a host.
                    if (getActivity() == null || !isAdded())
                        return;

                    handlerResultFromServer(response);
                } else {
                    if (getActivity() == null || !isAdded())
                        return;
                    // Uses the server's message when it is non-empty, otherwise the generic error
                    // string; the retry button sends the request again.
                    MyDialogShow.showDialogRetryCancel(response.getError() != null && !TextUtils.isEmpty(response.getError().message) ? response.getError().message : getString(R.string.error_default), getResultDialogContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshCertificate();
                        }
                    }, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog4.hideLoading();
                Utils.LOGD(TAG, "---onFailure getCertificate---");
                error.printStackTrace();
                if (getActivity() == null || !isAdded())
                    return;
                // Transport failures get a separate dialog that offers retry or closing.
                MyDialogShow.showDialogRetryCancelOrFinish(null, getString(R.string.error_connect_server_please_retry), getFailureDialogContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshCertificate();
                    }
                });
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent, so the loading dialog covers the whole
                // round trip.
                progressDialog4.showLoading();
            }

        });

    }

    private void refreshCertificate() {
        getCertificate();
    }

    /**
     * Does nothing when key has no item, which is the case before the first response or when the
     * server did not list that code.
     */
    private void gotoPicture(final String key, final String title) {
        Utils.LOGD(TAG, "gotoPicture: code=" + key + " size=" + certificateItems.size());
        if (certificateItems.containsKey(key)) {
            // Sets the title on the stored item itself, so the picture fragment receives it
            // together with the certificate data.
            certificateItems.get(key).setTitleShow(title);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            FragmentPicture fragmentPicture = FragmentPicture.newInstance(certificateItems.get(key));

            // After an upload succeeds the list is fetched again, so this screen's labels reflect
            // the new status.
            fragmentPicture.setCallback(new FragmentPicture.ItfCallbackSuccessUpload() {
                @Override
                public void onSuccessUpload() {
                    refreshCertificate();
                }
            });
            // add rather than replace keeps this fragment under the picture screen, and the back
            // stack entry lets Back return to it.
            transaction.add(R.id.container, fragmentPicture, "FragmentPicture");
            transaction.addToBackStack("FragmentPicture");
            transaction.commit();
        }
    }

    private void handlerResultFromServer(CertificateObj obj) {
        // A new map replaces the old one on each response, so codes missing from the latest reply
        // can no longer be opened; a repeated code keeps only its last item.
        certificateItems = new HashMap<>();
        for (CertificateItem item : obj.getLstDriverCertificate()) {
            certificateItems.put(item.getCode(), item);

            String code = item.getCode();
            // Each known code shows its row, then labels it empty if any required photo is
            // missing, otherwise by its own status field; unknown codes are stored in the map but
            // shown nowhere.
            switch (code) {
                case "LY_LICH":
                    vLyLich.setVisibility(View.VISIBLE);
                    // For example, with cv1 to cv3 set but cv4 empty, haveEmptyData returns true
                    // and the row reads as empty whatever cvStatus says.
                    if (haveEmptyData(item.getCv1(), item.getCv2(), item.getCv3(), item.getCv4())) {
                        setTextEmptyForView(tvStatusLylich);
                    } else {
                        checkStatus(item.getCvStatus(), tvStatusLylich);
                    }
                    break;
                case "BANG_LAI_XE":
                    vBangLai.setVisibility(View.VISIBLE);
                    if (haveEmptyData(item.getLicensePhotoFront(), item.getLicensePhotoEnd())) {
                        setTextEmptyForView(tvStatusBangLai);
                    } else {
                        checkStatus(item.getLicensePhotoStatus(), tvStatusBangLai);
                    }
                    break;
                case "CMTND":
                    vCmt.setVisibility(View.VISIBLE);
                    if (haveEmptyData(item.getPidPhotoEnd(), item.getPidPhotoFront())) {
                        setTextEmptyForView(tvStatusCmt);
                    } else {
                        checkStatus(item.getPidPhotoStatus(), tvStatusCmt);
                    }
                    break;
                case "ANH_CA_NHAN":
                    vAnhCaNhan.setVisibility(View.VISIBLE);
                    if (haveEmptyData(item.getProfilePicture())) {
                        setTextEmptyForView(tvStatusAnhNguoi);
                    } else {
                        checkStatus(item.getProfilePictureStatus(), tvStatusAnhNguoi);
                    }
                    break;
                case "DANG_KY_XE":
                    vDangKy.setVisibility(View.VISIBLE);
                    if (haveEmptyData(item.getCarRegistrationEnd(), item.getCarRegistrationFront())) {
                        setTextEmptyForView(tvStatusDkXe);
                    } else {
                        checkStatus(item.getCarRegistrationStatus(), tvStatusDkXe);
                    }
                    break;
                case "BH_TNDS":
                    vBhTnds.setVisibility(View.VISIBLE);
                    if (haveEmptyData(item.getInsuranceEnd(), item.getInsuranceFront())) {
                        setTextEmptyForView(tvStatusBhTnds);
                    } else {
                        checkStatus(item.getInsuranceStatus(), tvStatusBhTnds);
                    }
                    break;
                case "ANH_XE":
                    vAnhXe.setVisibility(View.VISIBLE);
                    if (haveEmptyData(item.getCarPicture(), item.getCarPicture2())) {
                        setTextEmptyForView(tvStatusAnhXe);
                    } else {
                        checkStatus(item.getCarPictureStatus(), tvStatusAnhXe);
                    }
                    break;
                default:
                    break;
            }
            Utils.LOGD(TAG, "handlerResultFromServer: code=" + code);
        }
        Utils.LOGD(TAG, "handlerResultFromServer: size=" + certificateItems.size());
        // Runs after the loop so it overrides the visibility the switch just set.
        updateCurriculumVitaeVisibility();
    }

    /**
     * Returns true as soon as one value is null or "", and false when all are non-empty or no
     * values are passed.
     */
    private boolean haveEmptyData(String... args) {
        for (String item : args) {
            if (TextUtils.isEmpty(item)) {
                return true;
            }
        }
        return false;
    }

    private void setTextEmptyForView(TextView textView) {
        // Unlike checkStatus, this also forces the label visible.
        textView.setText(getString(R.string.status_empty));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Both dialog helpers return the fragment's context.
     */
    private Context getResultDialogContext() {
        return context;
    }

    private Context getFailureDialogContext() {
        return context;
    }

    // Customer "MM" does not use these certificate types
    private void updateCurriculumVitaeVisibility() {
        // toUpperCase makes the match case-insensitive, so "mm" also hides these four rows.
        if (dataStore.getCid().toUpperCase().equals("MM")) {
            vLyLich.setVisibility(View.GONE);
            vAnhCaNhan.setVisibility(View.GONE);
            vBhTnds.setVisibility(View.GONE);
            vAnhXe.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.v_ly_lich_tu_phap, R.id.v_bang_lai_xe, R.id.v_cmt,
                    R.id.v_anh_chup_ca_nhan, R.id.v_dang_ky_xe, R.id.v_bh_tnds, R.id.v_anh_xe})
    public void onClickView(View view) {
        // Each row id maps to the same code string handlerResultFromServer switches on, plus a
        // title; a code that differs between the two switches can never be opened.
        switch (view.getId()) {
            case R.id.v_ly_lich_tu_phap:
                gotoPicture("LY_LICH", getString(R.string.ly_lich_tu_phap));
                break;
            case R.id.v_bang_lai_xe:
                gotoPicture("BANG_LAI_XE", getString(R.string.bang_lai_xe));
                break;
            case R.id.v_cmt:
                gotoPicture("CMTND", getString(R.string.cmt_or_can_cuoc_cd));
                break;
            case R.id.v_anh_chup_ca_nhan:
                gotoPicture("ANH_CA_NHAN", getString(R.string.anh_ca_nhan));
                break;
            case R.id.v_dang_ky_xe:
                gotoPicture("DANG_KY_XE", getString(R.string.giay_dang_ky_xe));
                break;
            case R.id.v_bh_tnds:
                gotoPicture("BH_TNDS", getString(R.string.bh_tnds));
                break;
            case R.id.v_anh_xe:
                gotoPicture("ANH_XE", getString(R.string.anh_xe));
                break;
            default:
                break;
        }
    }
}
