/*
 * Settings screen for changing the driver's password. Save copies the three input fields into
 * string fields and validates them; if they pass, changePassword sends the driver id, old password
 * and new password as JSON to the change-password endpoint. On success the new password is stored
 * locally and a success dialog is shown. On error a non-cancellable DialogError shows the server
 * message. The activity captured in onAttach is used by the API callback and to show the error
 * dialog.
 */
package vn.galvevik.fragment.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.R;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.networkfastcar.ApiClientFastCar;

public class FragmentChangePass extends BaseFragment {
    public String logTag = "MLFragmentChangePass";
    public View rootView5 = null;
    public EditText oldPassEdit, newPassEdit, reNewPassEdit;
    public Button cancelButton, saveButton;

    public String driverId, currentPass, newPass, reNewPass;
    public AppCompatActivity appCompatActivity = null;
    public DialogError dialogError = null;

    public static Fragment newInstance() {
        Bundle args = new Bundle();

        FragmentChangePass fragment = new FragmentChangePass();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, or this cast throws.
        appCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView5 = inflater.inflate(R.layout.fragment_change_pass, container, false);
        DataStoreApp dataStoreApp = new DataStoreApp(context);
        // The driver id is read each time the view is created and later sent in the request body.
        driverId = dataStoreApp.getDriverId();
        initView();
        return rootView5;
    }

    private void initView() {
        ViewToolBar toolBar = new ViewToolBar(getActivity(), rootView5);
        toolBar.showButtonBack(true);
        toolBar.showTextTitle(getString(R.string.txt_menu_change_pass));

        oldPassEdit = rootView5.findViewById(R.id.edt_old_pass);
        newPassEdit = rootView5.findViewById(R.id.edt_new_pass);
        reNewPassEdit = rootView5.findViewById(R.id.edt_re_new_pass);
        cancelButton = rootView5.findViewById(vn.galvevik.sytario.driver.R.id.btn_cancel);
        saveButton = rootView5.findViewById(R.id.btn_save);

        cancelButton.setOnClickListener(v -> {});
        // The texts are copied into fields first, because checkValue and changePassword read the
        // fields rather than the views.
        saveButton.setOnClickListener(v -> {
            currentPass = oldPassEdit.getText().toString();
            newPass = newPassEdit.getText().toString();
            reNewPass = reNewPassEdit.getText().toString();
            if (checkValue()) {
                changePassword();
            }


        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which focuses that field and sets
     * its error. The order is: each field empty, then each length from 6 to 20 inclusive, then new
     * equals re-entered, then new differs from old. Example: old "abc123", new "abcdef",
     * re-entered "abcdeg" all pass the length checks (6 each), then fail the match check, so the
     * error lands on the re-enter field.
     */
    private boolean checkValue() {

        if (TextUtils.isEmpty(currentPass)) {
            oldPassEdit.requestFocus();
            oldPassEdit.setError(getString(R.string.password_current_empty_error));
            return false;
        } else if (TextUtils.isEmpty(newPass)) {
            newPassEdit.requestFocus();

            newPassEdit.setError(getString(R.string.password_new_empty_error));
            return false;
        } else if (TextUtils.isEmpty(reNewPass)) {
            reNewPassEdit.requestFocus();
            reNewPassEdit.setError(getString(R.string.password_renew_empty_error));
            return false;
        } else if (oldPassEdit.length() < 6) {
            oldPassEdit.requestFocus();
            oldPassEdit.setError(getString(R.string.txt_re_pass));
            return false;
        } else if (oldPassEdit.length() > 20) {
            oldPassEdit.requestFocus();
            oldPassEdit.setError(getString(R.string.password_max_length_error));
            return false;
        } else if (newPass.length() < 6) {
            newPassEdit.requestFocus();
            newPassEdit.setError(getString(R.string.txt_re_pass));
            return false;
        } else if (newPass.length() > 20) {
            newPassEdit.requestFocus();
            newPassEdit.setError(getString(R.string.password_max_length_error));
            return false;
        } else if (reNewPass.length() < 6) {
            reNewPassEdit.requestFocus();
            reNewPassEdit.setError(getString(R.string.txt_re_pass));
            return false;
        } else if (reNewPass.length() > 20) {
            reNewPassEdit.requestFocus();
            reNewPassEdit.setError(getString(R.string.password_max_length_error));
            return false;
        } else if (!newPass.equals(reNewPass)) {
            reNewPassEdit.requestFocus();
            reNewPassEdit.setError(getString(R.string.error_pass_not_equal));
            return false;
        } else if (oldPassEdit.getText().toString().equals(newPassEdit.getText().toString())) {
            MyDialogShow.showDialogOk(getActivity(), getString(R.string.password_not_change), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            return false;
        } else {
            return true;
        }

    }

    /**
     * Builds the JSON body and sends it as application/json to the endpoint found by key. The call
     * runs asynchronously through CallbackResApi, which routes to onSuccess or onError.
     */
    public void changePassword() {
        JSONObject resultJSON = new JSONObject();
        try {
            resultJSON.put("driverId", driverId);
            resultJSON.put("password", currentPass);
            resultJSON.put("passwordNew", newPass);

            String logMessage = "changepass" + resultJSON.toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), resultJSON.toString());
            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().changePassword(EndpointFastCar.getEndPointkey("cfcb.drm.change-password"), body);
            call.enqueue(new CallbackResApi(appCompatActivity, true) {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    try {
                        DataStoreApp dataStoreApp = new DataStoreApp(FragmentChangePass.this.context);
                        // The new password is saved locally only after the server reports success.
                        dataStoreApp.createPass(newPass);
                        MyDialogShow.showDialogError(null, getString(R.string.txt_change_pass_success), FragmentChangePass.this.context, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String message) {
                    // Shows the server's message in a dialog through the activity's fragment
                    // manager. The dialog is made non-cancellable and its callback does nothing.
                    dialogError = DialogError.newInstance(FragmentChangePass.this.context, getString(R.string.error), message);
                    dialogError.show(appCompatActivity.getFragmentManager(), "dialogError");
                    dialogError.setCancelable(false);
                    dialogError.setCallback(result -> {

                    });
                }
            });
        } catch (Exception e) {
            // A failure while building the body or the call is only printed, and the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
