/*
 * Shows a form for adding a bank account: it loads the bank list, lets the user choose a bank in a
 * searchable dialog, optionally uploads a statement image, and posts the account. onCreateView
 * binds views, initView builds bankList and its adapter, and loadListBank fills them via
 * handlerListBank, which also wires the bank picker. The create button runs validateFields, which
 * stores the inputs and bankId in fields, and then createAccBank, which sends those fields. The
 * image path runs from addBankImage through permission requests to a camera or gallery intent,
 * then onActivityResult and uploadImage, which stores the returned URL in pathImageBank.
 */
package vn.galvevik.activity.accBank;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ixlero.core.DataUtils;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.json.BankObj;
import vn.galvevik.common.json.BankRoot;
import vn.galvevik.custom.view.SearchableListDialog;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.ImageUploadResponse;
import vn.galvevik.network.ApiClient;
import vn.galvevik.utils.CameraUtils;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.RealPathUtil;

public class FragmentCreateAccBank extends BaseFragment {


    @BindView(R.id.edt_branch)
    public EditText edtBranch;
    @BindView(R.id.tvBankName)
    public TextView tvBankName;
    @BindView(R.id.edt_pan)
    public EditText edtPan;
    @BindView(R.id.edt_card_holder)
    public EditText edtCardHolder;

    /**
     * Filled by validateFields from the inputs and read by createAccBank, including when a retry
     * reruns createAccBank without validating again.
     */
    public String branchName;
    public String cardPan;
    public String cardHolderName;
    public DataStoreApp dataStoreApp;
    public MyProgressDialog progressDialog3;
    public static String TAG = FragmentCreateAccBank.class.getSimpleName();
    /**
     * URL returned by the last successful uploadImage, or null until then; createAccBank sends it
     * only when it is non-empty.
     */
    public String pathImageBank;

    /**
     * Shared with bankListAdapter: it is the list the adapter starts with, it is refilled in place
     * by handlerListBank, and selectedBankIndex indexes into it.
     */
    public ArrayList<BankObj> bankList;
    public CustomListAdapter bankListAdapter;
    /**
     * Server id of the chosen bank, copied from bankList by validateFields only when a bank has
     * been selected.
     */
    public int bankId = 0;
    /**
     * Called after a successful create, once the user taps OK in the success dialog; it may be
     * null, and the call is then skipped.
     */
    public ItfCallbackSuccessAddAccBank successCallback;


    /**
     * Passed to CameraUtils.optimizeBitmap when a captured photo is previewed.
     */
    public static final int BITMAP_SAMPLE_SIZE = 8;
    // Bien link image de tra ve
    public static String imageStoragePath;
    // request code for the camera capture activity
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    @BindView(R.id.tvBankStatement)
    public TextView tvBankStatement;
    @BindView(R.id.imgBank)
    public ImageView imgBank;

    @BindView(R.id.bankImageLayout)
    public RelativeLayout bankImageLayout;

    @BindView(R.id.tvDes)
    public TextView tvDes;

    public Uri mImageCaptureUri;

    /**
     * Created in handlerListBank, so it stays null until the bank list has loaded; the tvBankName
     * listener that shows it is also set there.
     */
    public SearchableListDialog searchableListDialog;
    /**
     * Index into bankList of the chosen bank, or -1 while none is chosen; validateFields rejects
     * -1.
     */
    public int selectedBankIndex = -1;


    /**
     * Builds the fragment with an empty argument bundle, so nothing is passed in.
     */
    public static FragmentCreateAccBank newInstance() {

        Bundle args = new Bundle();

        FragmentCreateAccBank fragment = new FragmentCreateAccBank();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_acc_bank_create, container, false);
        // Binding must come before initView, which sets visibility on the bound views.
        ButterKnife.bind(this, rootView);
        // The progress dialog and DataStoreApp are created before initView and loadListBank, since
        // initView reads the cid and the request reads the stored ids while its handler shows and
        // hides the dialog.
        progressDialog3 = new MyProgressDialog(context);
        new ToastUtil(context);
        dataStoreApp = new DataStoreApp(context);
        initView();
        loadListBank();
        return rootView;
    }

    /**
     * Shows the bank statement views unless the stored cid equals "MM" ignoring case: "mm" or "Mm"
     * hides them, while an empty cid shows them. It then sets up the toolbar and creates the empty
     * bankList with bankListAdapter built on that same list, so handlerListBank can refill it
     * later and notify the adapter.
     */
    private void initView() {


        // the bank statement image is hidden for cid "MM"
        if (TextUtils.isEmpty(dataStoreApp.getCid()) || !dataStoreApp.getCid().toUpperCase().equals("MM")) {
            tvBankStatement.setVisibility(View.VISIBLE);
            bankImageLayout.setVisibility(View.VISIBLE);
        } else {
            tvBankStatement.setVisibility(View.GONE);
            bankImageLayout.setVisibility(View.GONE);
        }
        ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView);
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.account_info));
        bankList = new ArrayList<>();
        bankListAdapter = new CustomListAdapter(context, R.layout.item_spinner, bankList);
        BankObj bankObjChoice = new BankObj("");
        bankObjChoice.setBankId(-1);

        new CustomListAdapter(context, R.layout.item_spinner, bankList);
    }

    /**
     * Posts a LIST_BANK request with the stored cid and driver id. The response either goes to
     * handlerListBank or shows a dialog whose retry calls this method again.
     */
    private void loadListBank() {
        StringEntity entity = null;
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("serviceName", "LIST_BANK");
            String lang = dataStoreApp.getCountryCode();
            // The countryCode key is filled from getCid().
            jsonRequest.put("countryCode", dataStoreApp.getCid());
            jsonRequest.put("driverId", dataStoreApp.getDriverId());

            Utils.LOGD(TAG, "loadListBank jsonrequest: " + jsonRequest.toString());
            entity = new StringEntity(jsonRequest.toString(), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        MposRestClient restClient = MposRestClient.getInstance(context);
        // The post is asynchronous; onStart shows the loading dialog, and both onFailure and
        // onSuccessOk hide it before acting.
        restClient.post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog3.hideLoading();
                Utils.LOGD(TAG, "---onFailure loadListBank---");
                error.printStackTrace();
                // A connection failure offers a retry that sends the same request again.
                MyDialogShow.showDialogRetryCancelOrFinish(null, getString(R.string.error_connect_server_please_retry), context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadListBank();
                    }
                });
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog3.showLoading();
            }

            @Override
            public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog3.hideLoading();
                Utils.LOGD(TAG, "-maps--onSuccess loadListBank---" + new String(responseBody));
                Gson gson = new GsonBuilder().create();
                BankRoot bankRoot = gson.fromJson(new String(responseBody), BankRoot.class);

                // Only an error object whose code is the string "1000" counts as success; a
                // missing error object falls to the else branch.
                if (bankRoot.getError() != null && "1000".equals(bankRoot.getError().code)) {
                    handlerListBank(bankRoot);
                } else {
                    // Falls back to R.string.error_default when the server sends no error object
                    // or an empty message.
                    String mess = bankRoot.getError() != null && !TextUtils.isEmpty(bankRoot.getError().message) ? bankRoot.getError().message : getString(R.string.error_default);
                    MyDialogShow.showDialogRetryCancel(mess, context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadListBank();
                        }
                    }, true);
                }
            }
        });
    }

    /**
     * Replaces bankList's contents in place and notifies the adapter, which reads this same list
     * until its filter first publishes results. It then creates the searchable dialog, gives it
     * bankListAdapter, and makes a tap on tvBankName open it.
     */
    private void handlerListBank(BankRoot bankRoot) {
        bankList.clear();
        bankList.addAll(bankRoot.getLstBank());
        Utils.LOGD(TAG, "handlerListBank: size=" + bankList.size());
        bankListAdapter.notifyDataSetChanged();
        searchableListDialog = SearchableListDialog.newInstance(new ArrayList<String>());
        searchableListDialog.setOnSearchableItemClickListener(new SearchableListDialog.SearchableItem() {
            @Override
            public void onSearchableItemClicked(Object item, int position) {
                // The position and item come from the dialog's adapter. validateFields later reads
                // bankList at the item's index in that list.
                BankObj bankObj = (BankObj) item;
                // indexOf compares with equals, so an item not found in bankList sets the index to
                // -1, which validateFields treats as no bank chosen.
                selectedBankIndex = bankList.indexOf(bankObj);
                tvBankName.setText(bankObj.getName());
            }
        });

        searchableListDialog.setListAdapter(bankListAdapter);

        tvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the same dialog instance through the activity's framework
                // FragmentManager.
                searchableListDialog.show(getActivity().getFragmentManager(), "searchableListDialog");
            }
        });
    }

    /**
     * Checks every field instead of stopping at the first error, so each invalid input gets its
     * own error mark, and focus ends on the last invalid field checked. It returns true only when
     * all checks pass, and on the way stores the inputs and the bank id in fields for
     * createAccBank.
     */
    private boolean validateFields() {
        branchName = DataUtils.getTextInEdt(edtBranch);
        // Spaces are removed from the PAN, so "1234 5678" is stored as "12345678".
        cardPan = DataUtils.getTextInEdt(edtPan).replace(" ", "");
        cardHolderName = DataUtils.getTextInEdt(edtCardHolder);

        boolean result = true;
        if (selectedBankIndex == -1) {
            tvBankName.setError(getString(R.string.please_select_bank));
            tvBankName.requestFocus();
            result = false;
        } else {
            bankId = bankList.get(selectedBankIndex).getBankId();
        }

        if (TextUtils.isEmpty(branchName)) {
            edtBranch.requestFocus();
            edtBranch.setError(getString(R.string.input_branch));
            result = false;
        } else if (Pattern.compile("\\W").matcher(branchName.replace(" ", "")).find()) {
            edtBranch.requestFocus();
            edtBranch.setError(getString(R.string.invalid_branch));
            result = false;
        }

        // The PAN is checked only for being empty.
        if (TextUtils.isEmpty(cardPan)) {
            edtPan.requestFocus();
            edtPan.setError(getString(R.string.input_pan));
            result = false;
        }

        if (TextUtils.isEmpty(cardHolderName)) {
            edtCardHolder.requestFocus();
            edtCardHolder.setError(getString(R.string.input_card_holdername));
            result = false;
        } else if (Pattern.compile("\\W").matcher(cardHolderName.replace(" ", "")).find()) {
            edtCardHolder.requestFocus();
            edtCardHolder.setError(getString(R.string.invalid_card_holdername));
            result = false;
        }
        return result;
    }

    /**
     * Posts DRIVER_CREATE_BANK_ACCOUNT built from the fields that validateFields last stored. It
     * reads no inputs itself, so a retry sends the same values again.
     */
    private void createAccBank() {
        StringEntity entity = null;
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("serviceName", "DRIVER_CREATE_BANK_ACCOUNT");
            jsonRequest.put("driverId", dataStoreApp.getDriverId());
            jsonRequest.put("bankId", bankId);
            jsonRequest.put("agentName", branchName);
            jsonRequest.put("cardHolder", cardHolderName);
            jsonRequest.put("pan", cardPan);
            // The statement URL is optional and present only after an upload has succeeded.
            // Because uploadImage is asynchronous, a create sent before the upload reply arrives
            // goes without it.
            if (!TextUtils.isEmpty(pathImageBank)) {
                jsonRequest.put("bankStatementUrl", pathImageBank);
            }

            Utils.LOGD(TAG, "createAccBank, data request: " + jsonRequest.toString());
            entity = new StringEntity(jsonRequest.toString(), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        MposRestClient restClient = MposRestClient.getInstance(context);
        restClient.post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog3.hideLoading();
                Utils.LOGD(TAG, "createAccBank, onFailure: " + error.getMessage());
                error.printStackTrace();
                MyDialogShow.showDialogRetryCancelOrFinish(null,
                        getString(R.string.error_connect_server_please_retry),
                        context, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createAccBank();
                            }
                        });
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog3.showLoading();
            }

            @Override
            public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog3.hideLoading();
                Utils.LOGD(TAG, "createAccBank, onResponse: " + new String(responseBody));
                Gson gson = new GsonBuilder().create();
                BankRoot bankRoot = gson.fromJson(new String(responseBody), BankRoot.class);

                // On code "1000", the dialog's OK button leaves the screen through goBack and then
                // notifies successCallback, if one is set.
                if (bankRoot.getError() != null && "1000".equals(bankRoot.getError().code)) {
                    MyDialogShow.showDialogRetryAndClick(getString(R.string.success_add_bank),
                            getString(R.string.btn_ok),
                            context, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goBack();
                                    if (successCallback != null) {
                                        successCallback.onSuccessAddAccBank();
                                    }
                                }
                            }, false);
                } else {
                    String message;
                    // Code "8000641" gets the local R.string.bank_not_exit text instead of the
                    // server message. Other errors use the server's message if it is non-empty,
                    // and otherwise R.string.error_default.
                    if (bankRoot.getError() != null && "8000641".equals(bankRoot.getError().code)) {
                        message = getString(R.string.bank_not_exit);

                    } else if (bankRoot.getError() != null && !TextUtils.isEmpty(bankRoot.getError().message)) {
                        message = bankRoot.getError().message;
                    } else {
                        message = getString(R.string.error_default);
                    }

                    // Retry calls createAccBank again with the same stored values.
                    MyDialogShow.showDialogRetryCancel(message,
                            context, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAccBank();
                                }
                            }, true);
                }
            }
        });
    }

    /**
     * Bound to btn_create by the view binder; the account is sent only when validateFields returns
     * true.
     */
    @OnClick(R.id.btn_create)
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                if (validateFields()) {
                    createAccBank();
                }
                break;
        }
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    public void setCallback(ItfCallbackSuccessAddAccBank callback) {
        this.successCallback = callback;
    }

    /**
     * Implemented by the host to react after an account has been added.
     */
    public interface ItfCallbackSuccessAddAccBank {
        void onSuccessAddAccBank();
    }

    /**
     * Handles the result of the request that addBankImage makes with code 9876. Index 0 is
     * READ_EXTERNAL_STORAGE and index 1 is WRITE_EXTERNAL_STORAGE, matching the order of that
     * request's array. The gallery picker opens only if both are granted, and this path skips the
     * camera-or-gallery choice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9876:
                if (grantResults.length > 0) {
                    boolean writeExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalStorage && readExternalStorage) {
                        startIntentPickImage();
                    }
                }
                break;
        }
    }

    /**
     * Opens a system chooser for any image type; the result comes back to onActivityResult under
     * code 3456.
     */
    private void startIntentPickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3456);
    }

    /**
     * Shows a two-item list in which item 0 takes a photo and any other item picks an image from
     * storage. Each branch returns without doing anything if its permission (CAMERA, or
     * READ_EXTERNAL_STORAGE) is not granted, so the requests in requestStoragePermisssion have to
     * run first.
     */
    public void onStartChoseImage() {

        // Array of choices
        String colors[] = {context.getString(R.string.avatar_lua_chon_camera), context.getString(R.string.avatar_lua_chon_sdcard)};

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.select_dialog_item, colors);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.avatar_lua_chon));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The camera branch goes on only when external storage is mounted; otherwise
                    // the tap does nothing.
                    Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                    if (isSDPresent) {
                        final File fileexample = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File dirExists = new File(fileexample.getAbsolutePath());
                        if (!dirExists.exists()) {
                            dirExists.getParentFile().mkdirs();
                        }

                        // The file name includes System.currentTimeMillis(), so each capture gets
                        // a new file in DCIM, named like tmp_avatar_<millis>.jpg.
                        mImageCaptureUri = Uri.fromFile(new File(fileexample, "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                        File f = new File(RealPathUtil.getRealPath(context, mImageCaptureUri));
                        // The path is stored in the static imageStoragePath before the camera
                        // starts, because the camera branch of onActivityResult reads the photo
                        // from that path, not from the result data.
                        imageStoragePath = f.getAbsolutePath();

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                        // start the image capture Intent
                        cameraIntent.putExtra("return-data", true);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startIntentPickImage();
                }
            }
        });
        builder.create().show();
    }


    /**
     * From Android M on, if READ_EXTERNAL_STORAGE or WRITE_EXTERNAL_STORAGE is missing, it asks
     * for both with code 9876, and onRequestPermissionsResult then opens the gallery directly. If
     * both are held, or on earlier versions, Dexter asks for both plus CAMERA, and the
     * camera-or-gallery choice appears only when all three are granted.
     */
    @OnClick(R.id.imgBank)
    public void addBankImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean persisstion = (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    &&
                    (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!persisstion) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9876);
            } else {
                requestStoragePermisssion();
            }
        } else {
            requestStoragePermisssion();
        }
    }

    /**
     * Runs the Dexter check on the calling thread. If any of the three permissions is denied, the
     * choice dialog does not appear and no message is shown, while Dexter errors are reported in a
     * short toast.
     */
    private void requestStoragePermisssion() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            onStartChoseImage();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system prompt appear without first showing
                        // a custom rationale.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getActivity(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * For the gallery code 3456, only a non-null data Intent is required before the picked Uri is
     * read. The camera code needs RESULT_OK, and the photo is then read from imageStoragePath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3456) {
            if (data == null) return;
            getImagePath(data);
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                previewCapturedImage();
            }
        }
    }

    /**
     * Turns the picked Uri into a file path with RealPathUtil, shows the image in imgBank, hides
     * the tvDes hint and uploads the file. An exception stops the remaining steps and is only
     * printed.
     */
    private void getImagePath(Intent data) {
        try {
            final Uri uri = data.getData();

            File fileUri = new File(RealPathUtil.getRealPath(getActivity(), uri));

            vn.galvevik.utils.Utils.displayImageFit(getActivity(), imgBank, fileUri.getPath());
            tvDes.setVisibility(View.GONE);
            uploadImage(fileUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the photo at imageStoragePath with sample size 8 and starts its upload before
     * setting the preview bitmap. A NullPointerException in any step is printed and stops the
     * steps after it.
     */
    private void previewCapturedImage() {
        try {
            Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, imageStoragePath);
            Toast.makeText(getActivity(), "file path = " + imageStoragePath, Toast.LENGTH_LONG).show();
            File fileUri = new File(imageStoragePath);
            uploadImage(fileUri);
            imgBank.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file as one multipart part named "files". The call is asynchronous, and a failure
     * shows a message, leaving pathImageBank as it was.
     */
    private void uploadImage(File fileUri) {
        ArrayList<MultipartBody.Part> pictures = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fileUri);

        MultipartBody.Part img = MultipartBody.Part.createFormData("files", fileUri.getName(), requestBody);

        //add the image to the list
        pictures.add(img);
        // enqueue runs the call in the background and delivers onFailure or onResponse later, so
        // pathImageBank is set only after this method has returned.
        ApiClient.getApiService().
                uploadImage(Config.API_UPLOAD, pictures)
                .enqueue(new Callback<ImageUploadResponse>() {
                    @Override
                    public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.error_connect_server_please_retry), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                        // The URL is kept only on HTTP 200, a body code of 1000 and a non-empty
                        // data list. The first entry is used, and a later successful upload
                        // overwrites it. Any other reply shows a message.
                        if (response.code() == 200) {
                            ImageUploadResponse imageUploadResponse = response.body();
                            if (imageUploadResponse.getCode() == 1000) {
                                if (imageUploadResponse.getData() != null && imageUploadResponse.getData().size() > 0) {
                                    pathImageBank = response.body().getData().get(0);
                                    return;
                                }
                            }
                        }
                        Toast.makeText(context, context.getString(R.string.error_default), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * ArrayAdapter over BankObj that reads from its own dataList instead of the superclass
     * storage, so getItem and getCount follow whatever list the filter last published. It starts
     * on the list it is given, which for bankListAdapter is bankList itself.
     */
    public class CustomListAdapter extends ArrayAdapter<BankObj> {

        /**
         * The same filter instance is reused for every search.
         */
        public ListFilter listFilter = new ListFilter();

        public List<BankObj> dataList;
        /**
         * Copy of the full list made the first time filtering runs. Later searches filter this
         * copy, so items added to dataList after that are not searched.
         */
        public List<BankObj> dataListAllItems;

        public CustomListAdapter(Context context, int resource, List<BankObj> objects) {
            super(context, resource, objects);
            dataList = objects;
        }

        @Override
        public BankObj getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        public List<BankObj> getDataList() {
            return dataList;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return listFilter;
        }

        /**
         * Reuses convertView when one is given and shows "name - shortName". An empty short name
         * leaves a trailing separator, as in "Bank A - ".
         */
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_spinner, parent, false);
            }

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            BankObj comboItem = getItem(position);
            if (comboItem == null) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(String.format("%s - %s", comboItem.getName(), TextUtils.isEmpty(comboItem.getShortName()) ? "" : comboItem.getShortName()));
            }
            return view;
        }

        public class ListFilter extends Filter {
            public Object lock = new Object();

            @Override
            public FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (dataListAllItems == null) {
                    // The lock guards creation of the copy, since performFiltering runs on the
                    // filter's worker thread.
                    synchronized (lock) {
                        dataListAllItems = new ArrayList<>(dataList);
                    }
                }

                Utils.LOGD(TAG, "performFiltering: key=" + prefix + " size=" + dataListAllItems.size());
                if (prefix == null || prefix.length() == 0) {
                    synchronized (lock) {
                        results.values = dataListAllItems;
                        results.count = dataListAllItems.size();
                    }
                } else {
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<BankObj> filterList = new ArrayList<>();
                    Utils.LOGD(TAG, "performFiltering: key=" + filterList);
                    for (BankObj item : dataListAllItems) {
                        Utils.LOGD(TAG, "performFiltering: item=" + item.getDataForSearch());
                        if (item.getDataForSearch().contains(prefixString)) {
                            filterList.add(item);
                        }
                    }

                    results.values = filterList;
                    results.count = filterList.size();
                }
                Utils.LOGD(TAG, "performFiltering: count=" + results.count);
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    dataList = (ArrayList<BankObj>) results.values;
                } else {
                    dataList = null;
                }

                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
