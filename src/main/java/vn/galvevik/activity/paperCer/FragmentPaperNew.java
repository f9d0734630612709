/*
 * Fetches the driver's certificate list from the server, shows it as rows in a RecyclerView, and
 * opens a FragmentPicture for the row that is tapped. onCreateView must create dataStore and the
 * progress dialog before getCertificate runs, because the request reads the driver id and its
 * callbacks drive the dialog. One response is parsed twice: by hand into CertificateModel rows for
 * the adapter, and with Gson into CertificateObj, whose items fill mapCer by code only when the
 * error code is "1000". A tap goes through handleDetailClick, onClickDetail and gotoPicture, and
 * opens something only if mapCer holds that row's code. Failed or rejected responses offer a
 * retry, and a successful upload in FragmentPicture also reloads the list.
 */
package vn.galvevik.activity.paperCer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.ixlero.core.MyProgressDialog;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.adapter.CertificateAdapter;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.object.CertificateItem;
import vn.galvevik.common.object.CertificateObj;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.CertificateModel;
import vn.galvevik.utils.Config;

public class FragmentPaperNew extends BaseFragment {
    public static String TAG = "FragmentPaperNew";
    @BindView(R.id.rcvDocument)
    public RecyclerView rcvDocument;
    /**
     * Rows shown in rcvDocument, in response order. The list is cleared and refilled in place on
     * each successful reply, and onClickDetail indexes it by adapter position.
     */
    public ArrayList<CertificateModel> certificateModels = new ArrayList<>();
    public MyProgressDialog progressDialog5;
    public DataStoreApp dataStore;
    public CertificateAdapter certificateAdapter;
    /**
     * Certificate items keyed by code, which gotoPicture looks up on a tap. It is replaced only
     * when a response carries error code "1000"; otherwise it keeps its previous contents.
     */
    public HashMap<String, CertificateItem> mapCer = new HashMap<>();

    public static ArrayList<CertificateModel> getCertificateModels(FragmentPaperNew fragmentPaperNew) {
        return fragmentPaperNew.certificateModels;
    }

    public static CertificateAdapter getCertificateAdapter(FragmentPaperNew fragmentPaperNew) {
        return fragmentPaperNew.certificateAdapter;
    }

    /**
     * The three context getters here return the same fragment context and differ only in which
     * callback uses them.
     */
    public static Context getLayoutContext(FragmentPaperNew fragmentPaperNew) {
        return fragmentPaperNew.context;
    }

    public static Context getDialogContext(FragmentPaperNew fragmentPaperNew) {
        return fragmentPaperNew.context;
    }

    /**
     * Sends the whole certificate request again; the retry dialogs and the upload callback use it.
     */
    public static void reloadCertificate(FragmentPaperNew fragmentPaperNew) {
        fragmentPaperNew.getCertificate();
    }

    public static Context getFinishDialogContext(FragmentPaperNew fragmentPaperNew) {
        return fragmentPaperNew.context;
    }

    public FragmentPaperNew() {
    }

    public static FragmentPaperNew newInstance() {
        // The argument bundle stays empty, because the fragment takes all its data from the server
        // request.
        Bundle args = new Bundle();

        FragmentPaperNew fragment = new FragmentPaperNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paper_new, container, false);
        ButterKnife.bind(this, rootView);
        // Both objects must exist before getCertificate below, which reads the driver id from
        // dataStore and shows or hides this dialog in the request callbacks.
        progressDialog5 = new MyProgressDialog(context);
        dataStore = new DataStoreApp(context);

        ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView);
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.title_activity_paper));
        // The list is fetched again each time the view is created.
        getCertificate();

        return rootView;
    }

    /**
     * Posts a JSON body with serviceName and driverId, encoded as UTF-8, and handles the reply in
     * an anonymous handler. If building the body throws, entity stays null and the post is still
     * sent.
     */
    private void getCertificate() {
        StringEntity entity = null;
        try {
            JSONObject jsonCard = new JSONObject();
            jsonCard.put("serviceName", "DRIVER_LIST_CERFITICATE_TYPE");

            jsonCard.put("driverId", dataStore.getDriverId());
            Utils.LOGD(TAG, "getCertificate body: " + jsonCard.toString());
            entity = new StringEntity(jsonCard.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MposRestClient.getInstance(context).post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE,
                new MyAsyncHttpResponseHandler(context) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // The loading dialog is hidden before the attachment check, so it is
                        // closed even when the fragment has already been detached.
                        progressDialog5.hideLoading();
                        Utils.LOGD(TAG, "---onFailure getCertificate---");
                        error.printStackTrace();
                        // getString and the dialogs need an attached fragment. Once it is
                        // detached, the failure is only logged.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // Retry resends the same request through reloadCertificate.
                        MyDialogShow.showDialogRetryCancelOrFinish(null,
                                getString(R.string.error_connect_server_please_retry),
                                getFinishDialogContext(FragmentPaperNew.this), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        reloadCertificate(FragmentPaperNew.this);
                                    }
                                });
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // This pairs with the hideLoading calls in both outcome callbacks.
                        progressDialog5.showLoading();
                    }

                    @Override
                    public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                        progressDialog5.hideLoading();
                        Utils.LOGD(TAG, "getCertificate, response: " + new String(responseBody));
                        try {
                            // Clearing first makes a reload replace the rows instead of appending
                            // to them.
                            getCertificateModels(FragmentPaperNew.this).clear();
                            JSONObject result = new JSONObject(new String(responseBody));
                            // A missing "lstDriverCertificate" throws JSONException, which is
                            // caught below. The list is then left empty, the old adapter is
                            // notified and a retry dialog is shown.
                            JSONArray dataArray = result.getJSONArray("lstDriverCertificate");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject objData = dataArray.getJSONObject(i);
                                CertificateModel certificateModel = new CertificateModel();
                                // getString throws JSONException when "name" or "code" is missing.
                                // That ends the loop and keeps only the rows added before that
                                // element.
                                certificateModel.setName(objData.getString("name"));
                                certificateModel.setCode(objData.getString("code"));
                                // Status comes from the first of these keys present, checked in
                                // this order, and is true only when its value is exactly
                                // "APPROVED". For example,
                                // {"pdvlPhotoStatus":"APPROVED","cvStatus":"REJECTED"} gives true
                                // because pdvl is checked first, while
                                // {"licensePhotoStatus":"PENDING"} gives false. If no key matches,
                                // setStatus is never called.
                                if (objData.has("pdvlPhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("pdvlPhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("vehicleLogCardPhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("vehicleLogCardPhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("profilePictureStatus")) {
                                    certificateModel.setStatus(objData.getString("profilePictureStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("carRegistrationStatus")) {
                                    certificateModel.setStatus(objData.getString("carRegistrationStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("licensePhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("licensePhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("pidPhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("pidPhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("vehicleDecalPhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("vehicleDecalPhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("carPictureStatus")) {
                                    certificateModel.setStatus(objData.getString("carPictureStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("rentalAgreementPhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("rentalAgreementPhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("insuranceStatus")) {
                                    certificateModel.setStatus(objData.getString("insuranceStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("profilePictureStatus")) {
                                    certificateModel.setStatus(objData.getString("profilePictureStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("licensePhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("licensePhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("licensePhotoStatus")) {
                                    certificateModel.setStatus(objData.getString("licensePhotoStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("profilePictureStatus")) {
                                    certificateModel.setStatus(objData.getString("profilePictureStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("insuranceStatus")) {
                                    certificateModel.setStatus(objData.getString("insuranceStatus").equals("APPROVED") ? true : false);
                                } else if (objData.has("carPictureStatus")) {
                                    certificateModel.setStatus(objData.getString("carPictureStatus").equals("APPROVED") ? true : false);
                                }else if(objData.has("cvStatus")){
                                    certificateModel.setStatus(objData.getString("cvStatus").equals("APPROVED") ? true : false);
                                }
                                // Each element is added whatever its status, so every array
                                // element that parses becomes a row.
                                getCertificateModels(FragmentPaperNew.this).add(certificateModel);
                            }

                            // Each successful parse builds a new adapter and layout manager, which
                            // replace those from an earlier load. The click listener therefore has
                            // to be attached again to every new adapter.
                            setCertificateAdapter(FragmentPaperNew.this, new CertificateAdapter(getActivity(), getCertificateModels(FragmentPaperNew.this)));
                            rcvDocument.setLayoutManager(new LinearLayoutManager(getLayoutContext(FragmentPaperNew.this), LinearLayoutManager.VERTICAL, false));
                            rcvDocument.setAdapter(getCertificateAdapter(FragmentPaperNew.this));
                            getCertificateAdapter(FragmentPaperNew.this).setOnClickListener(new CertificateAdapter.OnClickListener() {
                                @Override
                                public void onClick(int position) {
                                    handleDetailClick(FragmentPaperNew.this, position);
                                }
                            });

                            // The same body is parsed a second time, with Gson. mapCer is built
                            // from this result while the visible rows come from the manual parse
                            // above, so the two are matched only by code.
                            final CertificateObj certificateObj = new GsonBuilder().create().fromJson(new String(responseBody), CertificateObj.class);
                            // A missing error object, or any error code other than "1000", counts
                            // as a failure. The rows stay on screen but mapCer is not rebuilt, and
                            // the dialog shows the server message or the default text when that
                            // message is empty.
                            if (certificateObj.getError() == null || !"1000".equals(certificateObj.getError().code)) {
                                if (getActivity() == null || !isAdded()) {
                                    return;
                                }
                                MyDialogShow.showDialogRetryCancel((certificateObj.getError() != null && !TextUtils.isEmpty(certificateObj.getError().message)) ? certificateObj.getError().message : getString(R.string.error_default),
                                        getDialogContext(FragmentPaperNew.this), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                reloadCertificate(FragmentPaperNew.this);
                                            }
                                        }, true);
                            } else {
                                if (getActivity() == null || !isAdded()){
                                    return;
                                }
                                // mapCer is filled only on this path, so a row's tap can open a
                                // picture only after a "1000" response.
                                handleServerResult(FragmentPaperNew.this, certificateObj);
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The adapter is null when no parse has finished yet, for example when
                            // the very first response fails.
                            if (getCertificateAdapter(FragmentPaperNew.this) != null) {
                                getCertificateAdapter(FragmentPaperNew.this).notifyDataSetChanged();
                            }
                            if (getActivity() != null && isAdded()) {
                                MyDialogShow.showDialogRetryCancel(getString(R.string.error_default),
                                        getDialogContext(FragmentPaperNew.this), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                reloadCertificate(FragmentPaperNew.this);
                                            }
                                        }, true);
                            }
                        }
                    }
                });
    }

    private void onClickDetail(int position) {
        // position indexes certificateModels, the list the adapter was built from. The row's code
        // selects both the mapCer entry and the title.
        gotoPicture(getCertificateModels(FragmentPaperNew.this).get(position).getCode(), getTitle(getCertificateModels(FragmentPaperNew.this).get(position).getCode()));
    }

    /**
     * Maps a certificate code to a display string. Several codes share one string, and any unknown
     * code falls back to the screen title; for example, "DRV_LICENSE" and "BANG_LAI_XE" both give
     * R.string.bang_lai_xe. A null code makes the String switch throw NullPointerException.
     */
    private String getTitle(String title) {
        switch (title) {
            case "PDVL_TDVL":
                return getString(R.string.PDVL);
            case "LOG_CARD":
                return getString(R.string.log_card);
            case "MM_PROFILE_PICTURE":
            case "PROFILE_PICTURE":
            case "ANH_CA_NHAN":
                return context.getString(R.string.anh_ca_nhan);
            case "MM_DRV_REGISTRATION":
            case "DANG_KY_XE":
                return context.getString(R.string.giay_dang_ky_xe);
            case "MM_DRV_LICENSE":
            case "DRV_LICENSE":
            case "BANG_LAI_XE":
                return context.getString(R.string.bang_lai_xe);
            case "MM_NRC":
            case "NRIC_FIN":
            case "CMTND":
                return context.getString(R.string.cmt_or_can_cuoc_cd);
            case "VEHICLE_DECAL":
                return context.getString(R.string.vehicle_decal);
            case "VEHICLE_IMAGE":
            case "ANH_XE":
                return context.getString(R.string.anh_xe);
            case "RENTAL_AGREEMENT":
                return context.getString(R.string.rental_agreement);
            case "COMMERCIAL_INSURANCE":
            case "BH_TNDS":
                return context.getString(R.string.bh_tnds);
            case "LY_LICH":
            	return context.getString(R.string.ly_lich_tu_phap);
            default:
                return getString(R.string.title_activity_paper);

        }
    }

    private void gotoPicture(String code, String title) {
        Utils.LOGD(TAG, "gotoPicture: code=" + code + " size=" + mapCer.size());

        // A code missing from mapCer makes the tap do nothing. This happens when the last response
        // lacked error code "1000" or had no item with that code.
        if (mapCer.containsKey(code)) {
            // The title is written onto the shared item in mapCer, so FragmentPicture receives it
            // through that same object.
            mapCer.get(code).setTitleShow(title);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            FragmentPicture fragVisitLine = FragmentPicture.newInstance(mapCer.get(code));
            // After a successful upload the whole list is fetched again, so status changes show
            // here.
            fragVisitLine.setCallback(new FragmentPicture.ItfCallbackSuccessUpload() {
                @Override
                public void onSuccessUpload() {
                    reloadCertificate(FragmentPaperNew.this);
                }
            });
            // add keeps this fragment underneath instead of replacing it. The back stack entry
            // lets Back remove only the picture screen.
            ft.add(R.id.container, fragVisitLine, "FragmentPicture");
            ft.addToBackStack("FragmentPicture");
            ft.commit();
        }
    }

    private void handlerResultFromServer(CertificateObj certificateObj) {
        // A fresh map replaces the old one, so codes absent from this response disappear. If two
        // items share a code, the later one wins.
        mapCer = new HashMap<>();
        for (CertificateItem item : certificateObj.getLstDriverCertificate()) {
            mapCer.put(item.getCode(), item);
            Utils.LOGD(TAG, "handlerResultFromServer: code=" + item.getCode());
        }
        Utils.LOGD(TAG, "handlerResultFromServer: size=" + mapCer.size());
    }

    /**
     * Returns the adapter it stored so the caller can use it directly.
     */
    public static CertificateAdapter setCertificateAdapter(FragmentPaperNew fragmentPaperNew, CertificateAdapter certificateAdapter) {
        fragmentPaperNew.certificateAdapter = certificateAdapter;
        return certificateAdapter;
    }

    /**
     * This static bridge lets the adapter's click listener reach the private onClickDetail.
     */
    public static void handleDetailClick(FragmentPaperNew fragmentPaperNew, int position) {
        fragmentPaperNew.onClickDetail(position);
    }

    /**
     * This static bridge lets the response handler reach the private handlerResultFromServer.
     */
    public static void handleServerResult(FragmentPaperNew fragmentPaperNew, CertificateObj certificateObj) {
        fragmentPaperNew.handlerResultFromServer(certificateObj);
    }

}
