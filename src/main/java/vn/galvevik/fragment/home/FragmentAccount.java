/*
 * Shows a driver's account screen: name, mobile, car number, avatar and a linked face-account
 * label, plus a menu whose items depend on DataStoreApp flags, the device manufacturer and the
 * system language. onCreateView binds views with ButterKnife, builds the menu in initDataItem and
 * fills the views in initView; menu taps reach clickItemHome, which switches on each item's
 * drawable id to open other activities or pass an action to the host through ItfHandlerActionMenu.
 * Changing the avatar runs through permission checks, a camera-or-gallery chooser and
 * onActivityResult, then uploadImage sends the file and runUploadAvatar registers the returned
 * path, stores the new avatar URL and reloads the image.
 */
package vn.galvevik.fragment.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.ActivityFeedback;
import vn.galvevik.activity.ActivityProfile;
import vn.galvevik.activity.R;
import vn.galvevik.activity.accBank.ActivityAccBank;
import vn.galvevik.activity.booking.SettingGetRouteActivity;
import vn.galvevik.activity.guide.ActivityGuide;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.activity.paperCer.ActivityPaper;
import vn.galvevik.activity.payment.ActivityPayment;
import vn.galvevik.activity.profile.ProfileActivity;
import vn.galvevik.adapter.AccountMenuAdapter;
import vn.galvevik.common.ImageInDevice;
import vn.galvevik.common.JsonCommon;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.json.BaseObjJson;
import vn.galvevik.common.myinterface.ItfHandlerActionMenu;
import vn.galvevik.common.object.ItemHome;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MyApplication;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.ImageUploadResponse;
import vn.galvevik.network.ApiClient;
import vn.galvevik.responses.VehicleResponse;
import vn.galvevik.utils.CameraUtils;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.RealPathUtil;

public class FragmentAccount extends BaseFragment implements AccountMenuAdapter.IClickItemChild {
    /**
     * Request code used by requestPermission; onRequestPermissionsResult opens the image chooser
     * when it is granted.
     */
    public static final int REQUEST_READ_PERMISSION = 786;
    /**
     * Passed with the camera intent; onActivityResult sends a RESULT_OK under this code to
     * previewCapturedImage.
     */
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Sampling factor handed to CameraUtils.optimizeBitmap for both the camera and the gallery
     * image.
     */
    public static final int BITMAP_SAMPLE_SIZE = 8;
    /**
     * Set just before the camera intent starts and read in previewCapturedImage when the result
     * comes back; being static, it is shared by every instance of this fragment.
     */
    private static String imageStoragePath;
    /**
     * Set by getImagePath to the picked file and then overwritten by saveImage with the path of
     * the saved copy.
     */
    private static String imageStorage;
    /**
     * Output URI for the camera intent; saveImage also overwrites it with the URI of each saved
     * copy.
     */
    private Uri mImageCaptureUri;
    /**
     * The annotated view fields are assigned by FragmentAccount$$ViewBinder during
     * ButterKnife.bind and nulled by its unbind, which is why they are not private.
     */
    @BindView(R.id.rcv_content)
    RecyclerView rcvContent;
    @BindView(R.id.tv_title)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvMobile;
    @BindView(R.id.tv_desc)
    TextView tvCar;
    @BindView(R.id.imv_thumb)
    CircleImageView imvThumb;
    @BindView(R.id.tv_warning_link_face)
    TextView tvWarningFace;
    @BindView(R.id.tv_name_face)
    TextView tvNameFace;
    @BindView(R.id.btn_change_avatar)
    AppCompatTextView btnChangeAvatar;
    @BindView(R.id.facebookLayout)
    ConstraintLayout facebookLayout;
    @BindView(R.id.auto_insurance)
    View buyInsurance;
    @BindView(R.id.deli_heyu_history)
    View deliHeyu;
    private String logTag = "FragmentAccount";
    private AccountMenuAdapter menuAdapter;
    /**
     * Non-null only when the attached context implements ItfHandlerActionMenu; otherwise
     * callbackToMain does nothing.
     */
    private ItfHandlerActionMenu actionMenuHandler;
    private VehicleResponse vehicleResponse = null;
    /**
     * Set in onAttach(Activity); initDataItem reads every menu label through it, so it must be set
     * before onCreateView runs.
     */
    private AppCompatActivity appCompatActivity;
    /**
     * Filled in display order by initDataItem and handed to menuAdapter; entries are only ever
     * added.
     */
    private ArrayList<ItemHome> menuItems = new ArrayList<>();

    /**
     * Built lazily by initOptionsImage; the requestCode 1 branch of onActivityResult uses it
     * directly, relying on initView having built it.
     */
    private DisplayImageOptions imageOptions;



    private DataStoreApp appStore;

    /**
     * Starts true; setAccountFace sets it false, after which the three face-link views no longer
     * open gotoLinkFacebook, and no shown code sets it back.
     */
    private boolean faceLinkEnabled = true;

    /**
     * Requested together under code 1234 by checkPermissionAvata.
     */
    public final String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void clickItemHome(ItemHome itemEntity) {
        // Dispatch keys on the item's icon id, not its position, so each case must match the
        // drawable used in initDataItem; an id with no case is ignored, and tapping the logout
        // item, for example, hands type 2 to the host through callbackToMain.
        switch (itemEntity.idImage) {
            case R.drawable.ic_avatar_default:
                showActivityProfile();
                break;
            case R.drawable.ic_profile:
                startActivity(new Intent(context, ProfileActivity.class));
                break;
            case R.drawable.ic_card_cash_back:
                gotoCard();
                break;
            case R.drawable.ic_policy:
                gotoActivityWeb("policy");
                break;
            case R.drawable.ic_callsupport:
                gotoSupport();
                break;
            case R.drawable.ic_logout:
                callbackToMain(2);
                break;
            case R.drawable.ic_setting:
                gotoSetting();
                break;
            case R.drawable.ic_document:
                gotoCertificate();
                break;
            case R.drawable.ic_bankcardaccount:
                gotoBankAccount();
                break;
            case R.drawable.ic_auto_start:
                addAutoStartup();
                break;
            case R.drawable.ic_userguide:
                gotoGuide();
                break;
            case R.drawable.ic_sotay:
                gotoActivityWeb("sotay");
                break;
            case R.drawable.ic_quickloan:
                gotoActivityWeb("QUICK");
                break;
            case R.drawable.ic_feed_back:
                gotoFeedback();
                break;

            case R.drawable.ic_language:
                gotoChangeLanguage();
                break;
        }

    }

    private void gotoChangeLanguage() {
        startActivity(ActivityPayment.newIntentToLanguage(context));
    }

    /**
     * ActivityPayment is told what to show by the "op.it.action" extra: this method sends 3,
     * gotoChangePass 1 and gotoLinkFacebook 2.
     */
    private void gotoSupport() {
        Intent intent = new Intent(context, ActivityPayment.class);
        intent.putExtra("op.it.action", 3);
        startActivity(intent);
    }

    private void gotoCard() {
        Intent intent = new Intent(context, ActivityAccBank.class);
        startActivity(intent);

    }

    private void gotoCertificate() {
        Intent intent = new Intent(context, ActivityPaper.class);
        startActivity(intent);
    }

    private void gotoFeedback() {
            Intent intent = new Intent(context, ActivityFeedback.class);
            startActivity(intent);

    }

    /**
     * RegisterActivity reads the screen type from "op.it.type_screen"; callers pass "policy",
     * "sotay", "QUICK", "buy_insurance" or "BIKE_DELI_HEYU_HISTORY".
     */
    private void gotoActivityWeb(String type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("op.it.type_screen", type);
        startActivity(intent);
    }

    private void gotoSetting() {
        Intent intent = new Intent(context, SettingGetRouteActivity.class);
        startActivity(intent);
    }

    private void gotoBankAccount() {
        Intent intent = new Intent(context, ActivityAccBank.class);
        startActivity(intent);
    }

    private void gotoChangePass() {
        Intent intent = new Intent(context, ActivityPayment.class);
        intent.putExtra("op.it.action", 1);
        startActivity(intent);
    }

    private void gotoGuide() {
        Intent intent = new Intent(context, ActivityGuide.class);
        intent.putExtra("op.it.start_from", true);
        startActivity(intent);
    }

    private void gotoLinkFacebook() {
        Intent intent = new Intent(context, ActivityPayment.class);
        intent.putExtra("op.it.action", 2);
        // Started for a result with code 112 so that a RESULT_OK reply can refresh the face label
        // and the avatar in onActivityResult.
        startActivityForResult(intent, 112);
    }

    private void callbackToMain(int type) {
        if (actionMenuHandler != null) {
            actionMenuHandler.handlerActionMenu(type);
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement ItfHandlerActionMenu are accepted, but the logout menu item
        // then has no effect.
        if (context instanceof ItfHandlerActionMenu) {
            //init interface
            actionMenuHandler = (ItfHandlerActionMenu) context;
        }
    }

    public static FragmentAccount newInstance() {
        Bundle args = new Bundle();
        FragmentAccount fragment = new FragmentAccount();
        // Arguments are an empty Bundle; the fragment reads all its data from DataStoreApp and
        // DataStoreFastCar instead.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account, container, false);
        // Binding must come before initDataItem and initView, which both touch bound views, and
        // appStore must be created before either of them reads it.
        ButterKnife.bind(this, rootView);
        appStore = new DataStoreApp(context);
        initDataItem();
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        appCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.LOGD(logTag, "onResume: -------");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    private void initDataItem() {
        // The avatar button and facebookLayout are shown or hidden purely from stored DataStoreApp
        // flags.
        if (appStore.getChangeAvatar()) {
            btnChangeAvatar.setVisibility(View.VISIBLE);
        } else {
            btnChangeAvatar.setVisibility(View.GONE);
        }
        if (appStore.getConnectFacebook()) {
            facebookLayout.setVisibility(View.VISIBLE);
        } else {
            facebookLayout.setVisibility(View.GONE);
        }

        buyInsurance.setVisibility(appStore.getShowBuyAutoInsurance() ? View.VISIBLE: View.GONE);
        // The string comparison is made on the literal, so a null delivery status hides deliHeyu
        // instead of throwing; only the exact value "ACTIVE" shows it.
        deliHeyu.setVisibility("ACTIVE".equals(DataStoreFastCar.getInstance().getDriverInfoStore().getOnOffDeliveryHeyU()) ? View.VISIBLE: View.GONE);

        // Menu order is fixed, with settings first and call support and logout always last; with
        // every optional flag false on an unlisted manufacturer, the list is settings, account
        // info, profile, document, language, call support, logout, for seven items.
        menuItems.add(new ItemHome(R.drawable.ic_setting, appCompatActivity.getString(R.string.txt_menu_type_pay)));
        // getManufacturer accepts the same five manufacturer names that addAutoStartup handles, so
        // the auto-start item only appears where a branch there matches.
        if (getManufacturer()) {
            menuItems.add(new ItemHome(R.drawable.ic_auto_start, appCompatActivity.getString(R.string.txt_menu_autoStart)));
        }
        menuItems.add(new ItemHome(R.drawable.ic_avatar_default, appCompatActivity.getString(R.string.txt_menu_account_info)));
        menuItems.add(new ItemHome(R.drawable.ic_profile, appCompatActivity.getString(R.string.txt_menu_profile)));
        menuItems.add(new ItemHome(R.drawable.ic_document, appCompatActivity.getString(R.string.txt_menu_document)));
        final boolean showAccBank = appStore.getShowBankAccount();
        if(showAccBank){
            menuItems.add(new ItemHome(R.drawable.ic_bankcardaccount, appCompatActivity.getString(R.string.txt_menu_acc_bank)));
        }
        menuItems.add(new ItemHome(R.drawable.ic_language, appCompatActivity.getString(R.string.language)));
        // check if quick Loan button should be shown
        if (appStore.getShowLoanAssistance()) {
            menuItems.add(new ItemHome(R.drawable.ic_quickloan, appCompatActivity.getString(R.string.txt_menu_quick_loan)));
        }
        // get language of device and check if show user manual in app or not
        String currentLang = Resources.getSystem().getConfiguration().locale.getLanguage();
        if(currentLang.equals("vi")){
            currentLang="vi";
        }
        // The guide item needs both the stored flag and a "vi" system language.
        if (appStore.getShowUserManual() && currentLang.equals("vi")) {
            menuItems.add(new ItemHome(R.drawable.ic_userguide, appCompatActivity.getString(R.string.txt_menu_guide)));
        }
        // check if drive hand book should be shown
        if (appStore.getShowDriveHandbook()) {
            menuItems.add(new ItemHome(R.drawable.ic_sotay, appCompatActivity.getString(R.string.txt_menu_sotay)));
        }
        //check if term of condition menu item should be shown
        if (appStore.getShowTermsOfService()) {
            menuItems.add(new ItemHome(R.drawable.ic_policy, appCompatActivity.getString(R.string.txt_menu_privacy)));
        }
        // show complain button
        if(appStore.getShowSupportComplain()) {
            menuItems.add(new ItemHome(R.drawable.ic_feed_back, appCompatActivity.getString(R.string.txt_menu_feed_back)));
        }
        menuItems.add(new ItemHome(R.drawable.ic_callsupport, appCompatActivity.getString(R.string.txt_menu_call_support)));
        menuItems.add(new ItemHome(R.drawable.ic_logout, appCompatActivity.getString(R.string.txt_menu_logout)));
    }

    private void initOptionsImage() {
        // Built once and reused; with memory and disk caching off, each display fetches the URL
        // again, and the default avatar covers loading, an empty URL and a failed load.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisc(false)
                    .showStubImage(R.drawable.ic_avatar_default)
                    .showImageForEmptyUri(R.drawable.ic_avatar_default)
                    .showImageOnFail(R.drawable.ic_avatar_default)
                    .build();
        }
    }

    private void initView() {
        // The stored vehicle may be null, in which case tvCar keeps its layout text.
        vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
        tvName.setText(appStore.getName());
        tvMobile.setText(appStore.getMobile());
        if (vehicleResponse != null) {
            tvCar.setText(vehicleResponse.getCarNo());
        }
        // The face label is filled only when both the face id and the face account name are
        // non-empty, and setAccountFace also turns face linking off.
        if (!TextUtils.isEmpty(appStore.getFaceId())) {
            if (!TextUtils.isEmpty(appStore.getFaceNameAccount())) {
                setAccountFace();
            }
        }
        initOptionsImage();
        ImageLoader.getInstance().displayImage(appStore.getAvatarUrl(),
                imvThumb, imageOptions);
        menuAdapter = new AccountMenuAdapter(context, menuItems, this);
        rcvContent.setAdapter(menuAdapter);
        // Fixed size and disabled nested scrolling let the menu list lay out once and scroll along
        // with its container.
        rcvContent.setHasFixedSize(true);
        rcvContent.setNestedScrollingEnabled(false);
        rcvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @OnClick(R.id.auto_insurance)
    public void onClickBuyInsurance() {
        gotoActivityWeb("buy_insurance");
    }

    @OnClick(R.id.deli_heyu_history)
    public void onClickDeliHeyu() {
        gotoActivityWeb("BIKE_DELI_HEYU_HISTORY");
    }

    @OnClick({R.id.btn_change_avatar, R.id.btn_change_pin, R.id.tv_name_face, R.id.tv_bg_link_face, R.id.facebookLayout})
    public void onClickView(View v){
        Utils.LOGD(logTag, "onClickView: ------");
        if (v.getId() == R.id.btn_change_avatar){
            checkPermissionAvata();
        }else if(v.getId() == R.id.btn_change_pin){
            gotoChangePass();
        }else if(v.getId() == R.id.tv_bg_link_face){
            if (faceLinkEnabled) {
                gotoLinkFacebook();
            }

        }else if(v.getId() == R.id.tv_name_face){
            if (faceLinkEnabled) {
                gotoLinkFacebook();
            }

        }else if(v.getId() == R.id.facebookLayout){
            if (faceLinkEnabled) {
                gotoLinkFacebook();
            }
        }
    }

    private void checkPermissionAvata() {
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum
        // equals PERMISSION_GRANTED only when both are granted; for example, camera 0 plus storage
        // -1 gives -1 and triggers the request.
        int resultCemera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int resultSdcard = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int PERMISSION_ALL = 1234;
        if (resultCemera + resultSdcard != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, PERMISSION_ALL);
        } else {

            // With both already granted, Dexter checks read, write and camera together and opens
            // the chooser only if all three are granted.
            requestStoragePermisssion();
        }
    }

    private void requestStoragePermisssion() {
        // onSameThread delivers Dexter's callbacks on the calling thread; a Dexter error is shown
        // as a toast.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            onStartChoseImage();
                        }
                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                        // The request continues without showing any rationale to the user.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getActivity(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * From API 23 up, only the permission is requested and a grant under 786 opens the chooser, so
     * file is used only below API 23, where it is uploaded directly.
     */
    private void requestPermission(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_READ_PERMISSION);
        } else {
            uploadImage(file);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, or a denied first entry ends
        // here; for code 1234 the first entry is CAMERA, so only the camera result decides.
        if (grantResults.length == 0
                || grantResults[0] == PackageManager.PERMISSION_DENIED) {
            return;
        }
        // After code 1234 is granted the gallery opens with request code 1234, which
        // onActivityResult handles like 3456.
        if (requestCode == 1234) {
            doChangeAvatar();

        }

        switch (requestCode) {
            case REQUEST_READ_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStartChoseImage();
                }
                break;

        }
    }

    private void doChangeAvatar() {
        // Opens a plain GET_CONTENT picker for images under code 1234; onActivityResult sends its
        // result to getImagePath.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1234);
    }

    private void showActivityProfile() {
        // Code 1 makes onActivityResult redisplay the stored avatar URL on RESULT_OK.
        startActivityForResult(new Intent(context, ActivityProfile.class), 1);
    }

    /**
     * Request codes: 112 face link, 1 profile, 3456 and 1234 gallery pick, 100 camera capture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The code-specific branch runs first, and then any RESULT_OK is also offered to
        // imagePicker when one is set, with its exceptions printed and dropped.
        super.onActivityResult(requestCode, resultCode, data);
        Utils.LOGD(logTag, "onActivityResult MainActivity: rq=" + requestCode + " rs=" + resultCode);
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                setAccountFace();
                reloadAvatar();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //reload avatar
                ImageLoader.getInstance().displayImage(appStore.getAvatarUrl(),
                        imvThumb, imageOptions);
            }
        }
        else if (requestCode == 3456 || requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK){
                getImagePath(data);
            }
        }
        else if (requestCode==CAMERA_CAPTURE_IMAGE_REQUEST_CODE){
            if (resultCode == Activity.RESULT_OK){
                previewCapturedImage();
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (null != imagePicker) {

                try {
                    imagePicker.onPickImageResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    System.err.println(e.getMessage());
                }
            }
        }


    }

    /**
     * Both ImageLoader caches are cleared so the URL is fetched again; a Glide load of the same
     * URL into the same view is then issued, tied to the application context rather than to this
     * fragment.
     */
    private void reloadAvatar() {
        initOptionsImage();
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().displayImage(appStore.getAvatarUrl(),
                imvThumb, imageOptions);

        Glide.with(MyApplication.getInstance().getApplicationContext())
                .load(appStore.getAvatarUrl())
                .into(this.imvThumb);
    }

    private void setAccountFace() {
        // Once called, the three face-link views stop opening the link screen, the warning hides,
        // and the linked account name is shown.
        faceLinkEnabled = false;
        tvWarningFace.setVisibility(View.GONE);
        tvNameFace.setText(appStore.getFaceNameAccount());
    }
    /**
     * Below API 23 it always returns true; from 23 up it reports whether the app may draw
     * overlays.
     */
    private boolean isShowBubble() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Case-insensitive match against five fixed manufacturer names; any other value, including an
     * empty one, gives false.
     */
    private boolean getManufacturer() {
        String manufacturer = android.os.Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if ("oppo".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if ("Letv".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if ("Honor".equalsIgnoreCase(manufacturer)) {
            return true;
        } else
            return false;
    }


    /*
   IMPLEMENT START AUTO
    */
    private void addAutoStartup() {

        // Builds an explicit intent for the matched manufacturer's auto-start settings screen and
        // starts it only if PackageManager resolves at least one activity for it; any exception,
        // such as a refused launch, is caught and ignored.
        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            List<ResolveInfo> list = appCompatActivity.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            String.valueOf(e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startSettingBubble() {

    }

    /*
      IMPLEMENT START AUTO END
       */
    private void runUploadAvatar(final String image) {
        // image is the server path returned by uploadImage, sent as "encodedAttachment" in a JSON
        // body posted to Config.API_ML_2.
        Map<String, Object> jsonSend = new HashMap<>();

        jsonSend.put("encodedAttachment", image);
        jsonSend.put("serviceName", "TAXI_PAYMENT_AVATAR_UPLOAD");
        jsonSend.put("driverId", appStore.getDriverId());
        jsonSend.put("userRole", "DRIVER");
        StringEntity entity = null;
        // A failure while building the entity is only printed, and the post below is still issued.
        try {
            entity = new StringEntity(JsonCommon.createJsonSend(jsonSend));
            Utils.LOGD(logTag, "runUploadAvata, data upload: " + jsonSend.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MposRestClient.getInstance(context).post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccessOk(int statusCode, Header[] headers, byte[] response) {
                hideLoading();
                Utils.LOGD(logTag, "-maps--onSuccess runUploadAvatar---" + new String(response));
                try {
                    String responseString = new String(response, "UTF-8");
                    JsonParser jsonParser = new JsonParser();
                    JSONObject json = new JSONObject(responseString);
                    BaseObjJson baseObjJson = new BaseObjJson();
                    // checkHaveError is given baseObjJson, whose code and message are read below
                    // when no avatar URL comes back.
                    jsonParser.checkHaveError(json, baseObjJson);
                    String avatarUrl = JsonParser.getDataJson(json, "avatarUrl");
                    // A non-empty avatarUrl is stored, passed to resultListener, confirmed with a
                    // success message and reloaded; otherwise the server message is shown unless
                    // the code is "1000".
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        appStore.createAvatarUrl(avatarUrl);
                        if (resultListener != null) {
                            resultListener.onImage(avatarUrl);
                        }
                        showError2(appCompatActivity.getString(R.string.txt_success_default));
                        reloadAvatar();
                    } else {
                        if (!"1000".equals(baseObjJson.code)) {
                            showError2(baseObjJson.message);
                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    // Decoding or JSON errors show an empty error message.
                    showError2("");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Utils.LOGD(logTag, "---onFailure runUploadAvatar---");
                e.printStackTrace();
                hideLoading();
                // Any transport failure shows the generic connection error.
                showError2(appCompatActivity.getString(R.string.error_connect_server_please_retry));
            }
        });
    }
    private ImageInDevice imagePicker;
    /**
     * Receives the new avatar URL after a successful upload; when null, nobody outside this
     * fragment is told.
     */
    protected ResultImage resultListener;
    /**
     * Holds the first path the upload endpoint returned; it is then passed to runUploadAvatar.
     */
    private String pathImageBank;

    /**
     * Listen avatar result
     */
    public interface ResultImage {
        /**
         * Called with the stored avatar URL once runUploadAvatar succeeds.
         */
        void onImage(String avatarUrl);
    }

    public void onStartChoseImage() {
        // Dialog item 0 is the camera and item 1 is the gallery; each checks its own permission
        // again and does nothing if it is missing.
        CharSequence[] items = {appCompatActivity.getString(R.string.avatar_lua_chon_camera), appCompatActivity.getString(R.string.avatar_lua_chon_sdcard)};
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appCompatActivity.getString(R.string.avatar_lua_chon));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0: {
                        // Cam
                        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                        } else {
                            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                            // Without mounted external storage the camera choice does nothing.
                            if (isSDPresent) {
                                String f = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                                File mFileTemp = new File(f);
                                if (!mFileTemp.exists()) {
                                    mFileTemp.getParentFile().mkdirs();

                                }
                                // Each capture target is a new DCIM file named tmp_avatar_ plus
                                // the current time in milliseconds and ".jpg", so earlier captures
                                // are not overwritten.
                                mImageCaptureUri = Uri.fromFile(new File(mFileTemp, "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                                // The file path is resolved before the camera starts so
                                // previewCapturedImage can read the file the camera writes to
                                // mImageCaptureUri.
                                File fileCompress = new File(RealPathUtil.getRealPath(context, mImageCaptureUri));
                                imageStoragePath = fileCompress.getAbsolutePath();
                                Intent intentCa = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intentCa.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                intentCa.putExtra("return-data", true);
                                // The read grant lets the camera app use the output URI passed in
                                // EXTRA_OUTPUT.
                                intentCa.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(intentCa, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                            }
                        }
                    }
                    break;
                    case 1: {
                        // Thu Vien
                        int hasReadContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {

                        } else {
                            // The gallery result comes back under code 3456 and is handled by
                            // getImagePath.
                            startIntentPickImage();
                        }
                    }
                    break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void previewCapturedImage() {
        // The captured file is uploaded and then shown as a sampled bitmap; only a
        // NullPointerException, such as one from a null imageStoragePath, is caught and printed.
        try {
            Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, imageStoragePath);
            final File file = new File(imageStoragePath);
            final String logMessage = "onActivityResult camera path: "
                    + file.getPath();
            uploadImage(file);
            imvThumb.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // True only when the storage state is MEDIA_MOUNTED.
        return (Environment.MEDIA_MOUNTED.equals(state)) ? true : false;
    }

    private void getImagePath(Intent data) {

        // Resolves the picked URI to a file, saves a sampled copy, shows the picture and uploads
        // the original; any failure along the way ends in a toast.
        try {
            Uri uriPath = data.getData();
            final String logMessage = "onActivityResult uri path: "
                    + uriPath.getPath();

            // RealPathUtil turns the picked content URI into a file path. The outer catch reports
            // a null URI or an unresolved path.
            File file = new File(RealPathUtil.getRealPath(this.getActivity(), uriPath));

            final String message = "onActivityResult file path: "
                    + file.getPath();
            imageStorage = file.getAbsolutePath();
            Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, imageStorage);
            // saveImage repoints imageStorage to the new copy, so the Glide load below reads the
            // saved copy rather than the picked file.
            saveTempBitmap(bitmap);
            Glide.with(getActivity())
                    .load(Uri.fromFile(new File(imageStorage)))
                    .into(imvThumb);
            Bitmap bitmap1 = null;
            // A failure to decode the full bitmap is caught here so the upload below still runs.
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), uriPath);
                imvThumb.setImageBitmap(bitmap1);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // The picked file itself is uploaded, not the saved copy.
            uploadImage(file);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error occurred! " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage(Bitmap finalBitmap) {

        File myDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath());

        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        String fname = "tmp_avatar_" + String.valueOf(System.currentTimeMillis())
                + ".jpg";
        // Like the camera path, the copy gets a new DCIM name based on the current time, and both
        // mImageCaptureUri and imageStorage are repointed to it.
        mImageCaptureUri = Uri.fromFile(new File(myDir, fname));
        File fileCompress = new File(RealPathUtil.getRealPath(this.getActivity(), mImageCaptureUri));
        imageStorage = fileCompress.getAbsolutePath();
        Glide.with(getActivity())
                .load(Uri.fromFile(new File(imageStorage)))
                .into(imvThumb);
        File file = fileCompress;
        // Any existing file with the same name is deleted first, then the bitmap is written as
        // JPEG at quality 100.
        if (file.exists())
            file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when compress or flush
            // throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveTempBitmap(Bitmap bitmap) {
        // When storage is not mounted, nothing is saved and imageStorage keeps the picked file's
        // path.
        if (isExternalStorageWritable()) {
            saveImage(bitmap);
        }
    }

    /**
     * Reads the DATA column of the first row for uri; getColumnIndexOrThrow throws
     * IllegalArgumentException when that column is absent.
     */
    public String convertMediaUriToPath(Uri uri) {
        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, proj,  null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Reads the file into an array sized from file.length() and returns it as Base64.DEFAULT text,
     * which wraps lines; it returns null on any exception.
     */
    private String getStringImage(File file) {
        try {
            FileInputStream inputStream = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes, 0, bytes.length);
            inputStream.close();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            return null;
        }
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio; for example, 2000x1000
     * with maxSize 500 gives a ratio of 4.0 and a 500x250 result, while a bitmap already within
     * bounds is returned as the same instance.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap.getWidth() <= maxSize && bitmap.getHeight() <= maxSize) {
            // Already
            return bitmap;
        }
        int largeSize = bitmap.getWidth() > (bitmap.getHeight()) ? bitmap.getWidth() : bitmap.getHeight();
        float ratio = (float) largeSize / maxSize;
        int newWidth = (int) (bitmap.getWidth() / ratio);
        int newHeight = (int) (bitmap.getHeight() / ratio);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }

    private void startIntentPickImage() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // URI read and write grant flags are added only on API 21 and below.
        if (Build.VERSION.SDK_INT <= 21) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The chooser result returns under code 3456 and goes to getImagePath.
        startActivityForResult(Intent.createChooser(intent,
                "Select Picture"), 3456);
    }

    private void uploadImage(final File fileImage) {


        String logMessage = "uploadImage, file path: "
                + fileImage.getPath();

        ArrayList<MultipartBody.Part> files = new ArrayList<MultipartBody.Part>();

        // image file
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fileImage);

        // MultipartBody.Part is used to send also the actual file name
        files.add(MultipartBody.Part.createFormData("files", fileImage.getName(),
                requestBody));

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("driverId", appStore.getDriverId());
        map.put("serviceName", "TAXI_PAYMENT_AVATAR_UPLOAD");
        map.put("userRole", "DRIVER");
        Call<ImageUploadResponse> call = ApiClient.getApiService().uploadImageWithBody(Config.API_UPLOAD, map, files);
        call.enqueue(new Callback<ImageUploadResponse>() {
            @Override
            public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {

                String resCodeMsg = "uploadImage onResponse code: "
                        + response.code();

                String resBodyMsg = "uploadImage onResponse body: "
                        + response.body();

                // Only HTTP 200 goes further; any other status shows the connection error, while a
                // 200 whose body fails the check below ends without any message.
                if (response.code() == 200) {
                    ImageUploadResponse imgResponse = response.body();

                    // pathImageBank is updated and runUploadAvatar runs only for code 1000 with
                    // non-empty data.
                    if (imgResponse.getCode() == 1000 && imgResponse.getData() != null && imgResponse.getData().size() > 0) {
                        pathImageBank = response.body().getData().get(0);
                        runUploadAvatar(pathImageBank);
                    }
                } else {
                    showError2(appCompatActivity.getString(R.string.error_connect_server_please_retry));
                }

            }

            @Override
            public void onFailure(Call<ImageUploadResponse> call, Throwable t) {

                String failMsg = "uploadImage onFailure: "
                        + t.getMessage();
                // Network or conversion failures show the same connection error as a non-200
                // reply.
                showError2(appCompatActivity.getString(R.string.error_connect_server_please_retry));
            }


        });
    }

}
