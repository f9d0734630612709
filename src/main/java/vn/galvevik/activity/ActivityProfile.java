/*
 * Shows the driver's stored name, phone and avatar, and lets the driver replace the avatar.
 * Tapping the change-avatar text starts an ImageInDevice chooser, which is driven through
 * onActivityResult and onRequestPermissionsResult. Once the chooser hands back an encoded image,
 * runUploadAvatar posts it. A returned avatarUrl is saved in DataStoreApp and redisplayed.
 * avatarChanged records a successful upload so finish can return RESULT_OK to the caller.
 */
package vn.galvevik.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.common.ImageInDevice;
import vn.galvevik.common.JsonCommon;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.json.BaseObjJson;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.MLUtils;

public class ActivityProfile extends BaseActivity {

    // View & Widget
    public TextView userNameView, phoneView, changeAvatarView;
    public Button cancelButton, saveButton;
    public ImageView avatarView;
    /**
     * A platform ProgressDialog shown by showLoading and closed by hideLoading around the upload.
     */
    public ProgressDialog progressDialog;

    // Data
    public DataStoreApp dataStore;

    /**
     * Set only after an upload returns a non-empty avatarUrl; finish turns it into RESULT_OK.
     */
    public boolean avatarChanged = false;

    /**
     * Cleared when each pick starts; the chooser callback fills it and passes it straight to
     * runUploadAvatar.
     */
    public String encodedImage;

    // Luu su thay doi kich thuoc man hinh
    public boolean myDeviceIsTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tablet flag comes from a resource boolean and is passed to MLUtils to set
        // orientation before the layout is inflated.
        myDeviceIsTablet = getResources ().getBoolean (R.bool.isTablet);
        MLUtils.setOrientationDevice (myDeviceIsTablet, this);

        setContentView(R.layout.fragment_account_info);
        ViewToolBar viewToolBar = new ViewToolBar(this, findViewById(R.id.container));
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.txt_menu_account_info));

        dataStore = new DataStoreApp(this);
        progressDialog = new ProgressDialog(this);

        // Created before initView so every later toast path, including the upload and result
        // callbacks, has it.
        toastUtil = new ToastUtil(this);
        initView();
    }

    private void initView() {

        userNameView = findViewById(R.id.tv_user_name);
        phoneView = findViewById(R.id.tv_phone);
        // Uses the R class of the vn.galvevik.sytario.driver package rather than this package's R.
        cancelButton = findViewById(vn.galvevik.sytario.driver.R.id.btn_cancel);

        saveButton = findViewById(R.id.btn_save);
        // The save button is hidden; an upload starts straight after a pick, with no save step.
        saveButton.setVisibility(View.GONE);

        avatarView = findViewById(R.id.imv_thumb);
        changeAvatarView = findViewById(R.id.tv_change_avatar);
        changeAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChangeImage();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each field is set only when its stored value is non-empty; otherwise the layout's own
        // text stays.
        if(!TextUtils.isEmpty(dataStore.getName())){
            userNameView.setText(dataStore.getName());
        }

        if(!TextUtils.isEmpty(dataStore.getMobile())){
            phoneView.setText(dataStore.getMobile());
        }

        // Load anh` avatar
        reloadAvatar();
    }

    /**
     * Built lazily on the first reload and reused on every later one.
     */
    public DisplayImageOptions displayOptions;
    private void reloadAvatar(){
        if(displayOptions == null){
            // Memory and disc caching are both off, so a reload after upload fetches the new image
            // rather than a cached copy. The default avatar is shown while loading, for an empty
            // URL and on failure.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisc(false)
                    .showStubImage(R.drawable.ic_avatar_default)
                    .showImageForEmptyUri(R.drawable.ic_avatar_default)
                    .showImageOnFail(R.drawable.ic_avatar_default)
                    .build();
        }
        // The URL is read from DataStoreApp on each call, so after createAvatarUrl the new picture
        // is displayed.
        ImageLoader.getInstance().displayImage(dataStore.getAvatarUrl(), avatarView, displayOptions);
    }

    public String tag = ActivityProfile.class.getName();
    public ToastUtil toastUtil;

    private void runUploadAvatar(String encodedAttachment) {

        // The request body is built from this map by JsonCommon.createJsonSend, with the encoded
        // image sent under encodedAttachment.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("serviceName", "TAXI_PAYMENT_AVATAR_UPLOAD");
        hashMap.put("driverId", dataStore.getDriverId());
        hashMap.put("userRole", "DRIVER");
        hashMap.put("encodedAttachment", encodedAttachment);

        StringEntity se;
        try {
            // Any failure building the body leaves se null before the post.
            se = new StringEntity(JsonCommon.createJsonSend(hashMap));
        } catch (Exception e) {
            e.printStackTrace();
            se = null;
        }

        MposRestClient.getInstance(this).post(this, Config.API_ML_2, se, Config.CONTENT_TYPE,
                new MyAsyncHttpResponseHandler(this) {

                    @Override
                    public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {

                        // The spinner is hidden first, so every branch below, parse failures
                        // included, ends with it closed.
                        hideLoading();

                        Utils.LOGD(tag, "-maps--onSuccess runUploadAvatar---" + new String(responseBody));
                        try {
                            String data = new String(responseBody, "UTF-8");
                            JsonParser jsonParser = new JsonParser();

                            JSONObject jsonObject = new JSONObject(data);

                            BaseObjJson errorObj = new BaseObjJson();
                            jsonParser.checkHaveError(jsonObject, errorObj);

                            // A non-empty avatarUrl counts as success whatever errorObj.code is.
                            // The URL is persisted before reloadAvatar reads it back, and
                            // avatarChanged is set for finish.
                            String avatarStr = JsonParser.getDataJson(jsonObject, "avatarUrl");
                            if (!TextUtils.isEmpty(avatarStr)) {
                                dataStore.createAvatarUrl(avatarStr);

                                // Thay doi avatar
                                showToastMessage(getString(R.string.txt_success_default));
                                reloadAvatar();
                                avatarChanged = true;

                            }else{
                                // Lỗi không xác định dữ liệu
                                if (!"1000".equals(errorObj.code)) {

                                    // Without a URL, a code other than "1000" shows the server
                                    // message, or the fallback text if that message is empty; code
                                    // "1000" shows only the fallback text.
                                    showToastMessage(errorObj.message);
                                } else {
                                    showToastMessage("");
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Decoding and JSON errors both fall back to the generic load-fail
                            // toast through the empty-string rule in showToastMessage.
                            showToastMessage("");
                            e.printStackTrace();
                        }catch (JSONException e) {
                            showToastMessage("");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, byte[] responseBody,
                                          Throwable error) {

                        // A failed connection only logs, hides the spinner and asks the user to
                        // retry; nothing is resent automatically.
                        Utils.LOGD(tag, "---onFailure runUploadAvatar---");
                        error.printStackTrace();
                        hideLoading();

                        showToastMessage(getString(R.string.error_connect_server_please_retry));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The empty message makes showLoading use the txt_loading text.
                        showLoading("");
                    }
                });
    }



    private void startChangeImage() {
        encodedImage =  "";

        // The chooser is created once and reused, so its callback and request code 111 stay fixed
        // for the life of the activity.
        if(imageChooser == null){
            imageChooser = new ImageInDevice(ActivityProfile.this, new ImageInDevice.ResultGetImageDevice() {
                @Override
                public void onSuccessGetImage(ImageInDevice.ResultGetImageDevice.ResultImage resultImage) {
                    encodedImage = resultImage.imgEncode;
                    runUploadAvatar(ActivityProfile.this.encodedImage);
                }

                @Override
                public void callStartActivityForResult(Intent intent, int requestCode) {
                    // The chooser starts its pick intents through this activity, so their results
                    // come back to onActivityResult.
                    ActivityProfile.this.startActivityForResult (intent, requestCode);
                }
            }, 111);
        }

        imageChooser.onStartChoseImage ();
    }
    public ImageInDevice imageChooser;

    public void showLoading(String msg) {

        if (TextUtils.isEmpty(msg)) {
            // An empty or null message falls back to the txt_loading string.
            progressDialog.setMessage(getString(R.string.txt_loading));
        } else {
            progressDialog.setMessage(msg);
        }

        progressDialog.show();
        // Not cancelable, so the user cannot dismiss it while the upload runs.
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        // Guarded so a call when nothing is showing does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        Utils.LOGD(tag, "---finish----" + avatarChanged);
        // The result is set only after a successful avatar change; otherwise the caller gets the
        // default result.
        if(avatarChanged){
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through finish so the RESULT_OK logic applies.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void showToastMessage(String msg){
        // An empty or null msg becomes error_load_fail, which is how the calls with "" above show
        // a generic error.
        toastUtil.showToast(TextUtils.isEmpty(msg) ? getString(R.string.error_load_fail) : msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.LOGD(tag, "---onActivityResult: rsCode=" + resultCode + " rqCode=" + requestCode + ", data = [" + data + "]");
        // Only RESULT_OK results reach the chooser; cancelled picks are dropped without a message.
        if (resultCode == RESULT_OK) {
            if (imageChooser != null) {
                try {
                    // Exceptions from handling the picked image show the error_default toast
                    // instead of propagating.
                    imageChooser.onPickImageResult (requestCode, resultCode, data);
                } catch (Exception e) {
                    toastUtil.showToast (getString (R.string.error_default));
                    System.err.println (e.getMessage ());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult (requestCode, permissions, grantResults);
        // 111 is the request code given to ImageInDevice. Exactly one granted result reopens the
        // chooser, and any other outcome, denial or an empty result array, closes the screen.
        if (requestCode == 111) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageChooser.onStartChoseImage ();
            } else {
                finish ();
            }
        }
    }
}
