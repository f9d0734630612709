/*
 * Links the driver's account to a Facebook account. initView registers a Facebook login callback,
 * and the update button triggers the LoginButton. On login success the token is saved and a Graph
 * profile request is sent; handlerProfileFace then saves the name and id and calls
 * sendDataToServer. sendDataToServer posts the driver id, Facebook id and token, then shows a
 * success dialog that finishes the host with RESULT_OK, an error dialog, or a retry dialog on
 * network failure. Values pass between these steps through DataStoreApp rather than parameters.
 */
package vn.galvevik.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.LibErrorCodeML;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.json.BaseObjJson;
import vn.galvevik.common.object.FaceUser;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.utils.Config;

public class FragmentLinkFace extends BaseFragment {

    @BindView(R.id.login_face_button)
    public LoginButton loginButton;
    /**
     * Set in initView; onActivityResult forwards Facebook login results through it, and the
     * registered callback fires only for results passed this way.
     */
    public CallbackManager callbackManager;
    public DataStoreApp dataStore;
    public String tag = "FragmentLinkFace";

    public static FragmentLinkFace newInstance() {

        Bundle args = new Bundle();

        FragmentLinkFace fragment = new FragmentLinkFace();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the root view
        View mContentView = inflater.inflate(R.layout.fragment_link_face, container, false);
        ButterKnife.bind(this, mContentView);

        // Created before initView, because the login and request callbacks all read and write
        // through it.
        dataStore = new DataStoreApp(context);

        initView();
        return mContentView;
    }

    @OnClick({R.id.btn_update_account, R.id.tv_later})
    public void onClickView(View v) {
        Utils.LOGD(tag, "onClickView: -----");
        if (v.getId() == R.id.btn_update_account) {
            // Starts the Facebook login flow by clicking the LoginButton from this fragment's own
            // update button.
            loginButton.performClick();
        } else if (v.getId() == R.id.tv_later) {
            closeActivity();
        }
    }

    private void closeActivity() {
        ((Activity) context).finish();
    }

    private void initView() {
        callbackManager = CallbackManager.Factory.create();
        // Binding the button to this fragment sends the login result to this fragment's
        // onActivityResult.
        loginButton.setFragment(this);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Utils.LOGD(tag, "onSuccess: -----");
                // Only success continues the flow; onCancel and onError just log, so the user sees
                // nothing and can tap update again.
                createRequestProfile(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                Utils.LOGD(tag, "onCancel: -------");
            }

            @Override
            public void onError(FacebookException error) {
                final String mssg = error.toString();
                Utils.LOGD(tag, "onError: -------" + mssg);
            }
        });
    }

    private void createRequestProfile(final AccessToken accessToken) {
        // The token is saved first, because sendDataToServer reads it back from the store rather
        // than taking it as an argument.
        dataStore.saveAccessTokenFace(accessToken.getToken());
        // Metting requesting profile
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, final GraphResponse response) {
                        Utils.LOGD(tag, "onCompleted: --->" + (object == null ? "null" : object.toString()) + " ---" + response.toString());
                        handlerProfileFace(object, response);
                    }
                });

        Bundle parameters = new Bundle();
        // Lists the profile fields the request returns; FaceUser is later parsed from this
        // response.
        parameters.putString("fields", "id,first_name,last_name,middle_name,name,name_format,picture");
        request.setParameters(parameters);
        // Returns immediately; the profile arrives later in onCompleted.
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.LOGD(tag, "onActivityResult Default");
        //Call back event from face book login
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void sendDataToServer() {
        StringEntity entity = null;
        JSONObject object = null;
        try {
            // The body combines the service name with the driver id and the Facebook id and token
            // saved by the earlier steps, encoded as UTF-8 JSON.
            object = new JSONObject();
            object.put("serviceName", "LINK_TO_FACEBOOK");
            object.put("driverId", dataStore.getDriverId());
            object.put("facebookId", dataStore.getFaceId());
            object.put("facebookToken", dataStore.getAccessTokenFace());
            Utils.LOGD(tag, "sendDataToServer");
            entity = new StringEntity(object.toString(), "UTF-8");
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        MposRestClient.getInstance(context)
                .post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator shown here is hidden in both onSuccessOk and
                        // onFailure.
                        FragmentLinkFace.this.showLoading2(null);
                    }

                    @Override
                    public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                        FragmentLinkFace.this.hideLoading();
                        Utils.LOGD(tag, "-maps--onSuccess sendDataToServer---" + new String(responseBody));
                        try {
                            String content = new String(responseBody, "UTF-8");
                            JsonParser parser = new JsonParser();
                            JSONObject object = new JSONObject(content);
                            final BaseObjJson baseUser = new BaseObjJson();
                            parser.checkHaveError(object, baseUser);
                            // checkHaveError fills baseUser.code and message from the response.
                            // Only code "1000" takes the success branch; any other code is looked
                            // up for a mapped message.
                            if ("1000".equals(baseUser.code)) {
                                MyDialogShow.showDialogRetryAndClick(context.getString(R.string.alert_success_facebook),
                                        context.getString(R.string.btn_ok), FragmentLinkFace.this.context,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ((Activity) FragmentLinkFace.this.context).setResult(Activity.RESULT_OK);
                                                closeActivity();
                                            }
                                        }, false);
                                //Save avatar url
                                String avartarUrlStr = JsonParser.getDataJson(object, "avatarUrl");
                                // Runs right after the dialog is shown, without waiting for the
                                // user to tap OK.
                                if (!TextUtils.isEmpty(avartarUrlStr)) {
                                    dataStore.createAvatarUrl(avartarUrlStr);
                                }
                            } else {
                                // Check error by Application
                                String messageErr = LibErrorCodeML.getMessageByErrorCode(Integer.parseInt(baseUser.code), FragmentLinkFace.this.context);
                                if (!TextUtils.isEmpty(messageErr)) {
                                    MyDialogShow.showDialogError(messageErr, FragmentLinkFace.this.context);
                                } else {
                                    // Used when the code has no mapped message; shows the server
                                    // message followed by the code, e.g. "message(1005)".
                                    MyDialogShow.showDialogError(baseUser.message + "(" + baseUser.code + ")", FragmentLinkFace.this.context);
                                }
                            }

                        } catch (UnsupportedEncodingException | JSONException e) {
                            // Both an undecodable body and malformed JSON end in the generic
                            // support message.
                            MyDialogShow.showDialogError(context.getString(R.string.error_default_call_support),
                                    FragmentLinkFace.this.context);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Utils.LOGD(tag, "---onFailure sendDataToServer---");
                        error.printStackTrace();
                        FragmentLinkFace.this.hideLoading();
                        MyDialogShow.showDialogRetryCancel(context.getString(R.string.error_connect_server_please_retry),
                                FragmentLinkFace.this.context, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry rebuilds the whole request from the values
                                        // currently stored.
                                        sendDataToServer();
                                    }
                                }, true);
                    }

                });
    }

    /**
     * Saves the name and id from the Graph profile, then sends the link request. On a Graph error
     * it shows the Graph error code; otherwise it shows a generic message.
     */
    private void handlerProfileFace(final JSONObject object, final GraphResponse response) {
        // Both conditions must hold; a null profile without a Graph error falls to the generic
        // message.
        if (response.getError() == null && object != null) {
            Gson gson = new GsonBuilder().create();
            // Gson maps the profile JSON text onto FaceUser, whose name and id are then stored for
            // sendDataToServer.
            FaceUser faceUser = gson.fromJson(object.toString(), FaceUser.class);
            dataStore.saveFaceNameAccount(faceUser.getName());
            dataStore.saveFaceId(faceUser.getId());
            sendDataToServer();
        } else {
            //show message error.
            MyDialogShow.showDialogError(response.getError() != null
                    ? context.getString(R.string.error_login_face, response.getError().getErrorCode())
                    : context.getString(R.string.error_default_call_support), context);
        }
    }
}
