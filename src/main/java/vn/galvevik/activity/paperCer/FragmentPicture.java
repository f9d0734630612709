/*
 * Shows the picture slots of one certificate item in a two-column grid, lets the user fill a slot
 * from the device image chooser, and uploads the result. newInstance puts the item in the
 * arguments, onCreate reads it back, and onCreateView binds the views and builds one PictureItem
 * per slot from the item's code. Tapping a slot records clickedPosition, asks for storage and
 * camera permissions and opens the chooser, whose callbacks write the encoded image into that slot
 * and remember the picked file per slot. The upload button then sends the files as multipart
 * followed by updateDocuments, or posts the encoded images through updateImageCamera; a server
 * code "1000" shows the success dialog, which goes back and calls successCallback.
 */
package vn.galvevik.activity.paperCer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ScreenUtils;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.adapter.PictureItemAdapter;
import vn.galvevik.common.ImageInDeviceNonCrop;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.object.CertificateItem;
import vn.galvevik.common.object.CertificateObj;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.ImageUploadResponse;
import vn.galvevik.network.ApiClient;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.RealPathUtil;

public class FragmentPicture extends BaseFragment implements PictureItemAdapter.IClickItemChild {

    public String logTag = FragmentPicture.class.getSimpleName();

    @BindView(R.id.rcv_content)
    public RecyclerView rcvContent;

    /**
     * Set in onCreate from the "item" argument. initView reads its code and photo getters, so it
     * must be set before onCreateView runs.
     */
    public CertificateItem certificateItem;

    public MyProgressDialog progressDialog6;
    public ToastUtil toastUtil2;
    public PictureItemAdapter pictureAdapter;
    /**
     * One entry per grid cell, in adapter order; an index here is the slot number used by
     * clickedPosition, slotFiles and both upload payloads.
     */
    public ArrayList<PictureItem> pictureItems;
    /**
     * Slot index of the last tapped cell. The chooser callbacks and setSlotFile write to this
     * slot, so it must be set before the chooser opens.
     */
    public int clickedPosition;
    /**
     * Request code handed to the image chooser and matched again in onRequestPermissionsResult.
     */
    private final static int REQUEST_PICK_IMAGE_CL = 111;
    public String pathImageBank;

    public ImageInDeviceNonCrop imageChooser;
    public DataStoreApp dataStore;

    /**
     * Becomes true once any slot receives an encoded image; until then the upload button only
     * shows a warning toast.
     */
    public boolean hasSelectedImage = false;

    /**
     * Server paths from the last multipart upload, one entry per slot, handed to updateDocuments.
     */
    public ArrayList<String> listPath = new ArrayList<>();

    public File currentFile;


    /**
     * Values of slotFiles in slot order, rebuilt by setSlotFile; this is the list uploadImage
     * sends.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();

    /**
     * Picked file per slot index. A TreeMap makes values() come out in ascending slot order, and
     * putting a slot again replaces its earlier file.
     */
    private final TreeMap<Integer, File> slotFiles = new TreeMap<>();


    public FragmentPicture() {
    }

    /**
     * Shows the success dialog only while the activity can still show one; its OK button leaves
     * the screen first and then notifies successCallback when one is set.
     */
    private void handlerResultFromServer() {
        if (!ScreenUtils.canShowDialog(getActivity()) || getActivity() == null) return;
        MyDialogShow.showDialogRetryAndClick(null, context.getString(R.string.success_upload_picture), getActivity().getString(R.string.btn_ok), context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
                if (successCallback != null)
                    successCallback.onSuccessUpload();
            }
        }, false);

    }

    private void initView() {
        // Uses a generic title when no item was passed.
        String title = certificateItem == null ? context.getString(R.string.title_activity_paper) : certificateItem.getTitleShow();
        ViewToolBar viewToolBar = new ViewToolBar(getActivity(), rootView);
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(title);
        pictureItems = new ArrayList<>();
        // Maps the item's code string to a local number that picks the slot layout below. A code
        // not listed keeps -1, matches no case, and leaves the grid empty.
        byte codeType = -1;
        String type = certificateItem.getCode();
        switch (type) {
            case "LOG_CARD":
                codeType = 1;
                break;
            case "VEHICLE_DECAL":
                codeType = 2;
                break;
            case "VEHICLE_IMAGE":
                codeType = 3;
                break;
            case "COMMERCIAL_INSURANCE":
                codeType = 5;
                break;
            case "PROFILE_PICTURE":
                codeType = 6;
                break;
            case "NRIC_FIN":
                codeType = 7;
                break;
            case "DRV_LICENSE":
                codeType = 8;
                break;
            case "MM_PROFILE_PICTURE":
                codeType = 9;
                break;
            case "MM_DRV_REGISTRATION":
                codeType = 10;
                break;
            case "MM_DRV_LICENSE":
                codeType = 11;
                break;
            case "MM_NRC":
                codeType = 12;
                break;
            case "RENTAL_AGREEMENT":
                codeType = 4;
                break;
            case "LY_LICH":
                codeType = 13;
                break;
            case "BANG_LAI_XE":
                codeType = 14;
                break;
            case "CMTND":
                codeType = 15;
                break;
            case "ANH_CA_NHAN":
                codeType = 16;
                break;
            case "DANG_KY_XE":
                codeType = 17;
                break;
            case "BH_TNDS":
                codeType = 18;
                break;
            case "ANH_XE":
                codeType = 19;
                break;
            case "PDVL_TDVL":
                codeType = 0;
                break;
        }
        // Each case adds slots in a fixed order, and both upload payloads follow that order; for
        // example "DRV_LICENSE" gives 8, which puts the license front at index 0 and the back at
        // index 1. Each PictureItem starts with the url already stored on the item.
        switch (codeType) {
            case 0: {
                PictureItem pictureItem;
                pictureItem = new PictureItem(certificateItem.getPdvlPhotoFront());
                pictureItems.add(pictureItem);
                break;
            }
            case 1:
                pictureItems.add(new PictureItem(certificateItem.getVehicleLogCardPhoto()));
                break;
            case 2:
                pictureItems.add(new PictureItem(certificateItem.getVehicleDecalPhoto()));
                break;
            case 3:
                pictureItems.add(new PictureItem(certificateItem.getCarPicture()));
                pictureItems.add(new PictureItem(certificateItem.getCarPicture2()));
                break;
            case 4:
                pictureItems.add(new PictureItem(certificateItem.getRentalAgreementPhoto()));
                break;
            case 5:
                pictureItems.add(new PictureItem(certificateItem.getInsuranceFront()));
                break;
            case 6:
                pictureItems.add(new PictureItem(certificateItem.getProfilePicture()));
                break;
            case 9:
                pictureItems.add(new PictureItem(certificateItem.getProfilePicture()));
                break;
            case 16:
                pictureItems.add(new PictureItem(certificateItem.getProfilePicture()));
                break;
            case 7:
            case 12:
            case 15:
                pictureItems.add(new PictureItem(certificateItem.getPidPhotoFront()));
                pictureItems.add(new PictureItem(certificateItem.getPidPhotoEnd()));
                break;
            case 8:
            case 11:
                pictureItems.add(new PictureItem(certificateItem.getLicensePhotoFront()));
                pictureItems.add(new PictureItem(certificateItem.getLicensePhotoEnd()));
                break;
            case 13:
                pictureItems.add(new PictureItem(certificateItem.getCv1()));
                pictureItems.add(new PictureItem(certificateItem.getCv2()));
                pictureItems.add(new PictureItem(certificateItem.getCv3()));
                pictureItems.add(new PictureItem(certificateItem.getCv4()));
                break;
            case 14: {
                PictureItem pictureItem = new PictureItem(certificateItem.getLicensePhotoFront());
                pictureItems.add(pictureItem);
                pictureItem = new PictureItem(certificateItem.getLicensePhotoEnd());
                pictureItems.add(pictureItem);
                break;
            }

            case 10: {
                PictureItem pictureItem = new PictureItem(certificateItem.getCarRegistrationFront());
                pictureItems.add(pictureItem);
                pictureItem = new PictureItem(certificateItem.getCarRegistrationEnd());
                pictureItems.add(pictureItem);
                break;
            }
            case 17:
                pictureItems.add(new PictureItem(certificateItem.getCarRegistrationFront()));
                pictureItems.add(new PictureItem(certificateItem.getCarRegistrationEnd()));
                break;
            case 19:
                pictureItems.add(new PictureItem(certificateItem.getCarPicture()));
                pictureItems.add(new PictureItem(certificateItem.getCarPicture2()));
                break;
            case 18:
                pictureItems.add(new PictureItem(certificateItem.getInsuranceFront()));
                pictureItems.add(new PictureItem(certificateItem.getInsuranceEnd()));
                break;
        }
        // The adapter reports taps back through clickItem, with this fragment as the listener; the
        // grid has two columns.
        pictureAdapter = new PictureItemAdapter(context, pictureItems, this);
        rcvContent.setLayoutManager(new GridLayoutManager(context, 2));
        rcvContent.setAdapter(pictureAdapter);
    }

    /**
     * Stores the item under "item", the key onCreate reads back.
     */
    public static FragmentPicture newInstance(CertificateItem certificateItem) {
        Utils.LOGD("FragmentPicture", "newInstance: " + certificateItem.getCode());
        Bundle args = new Bundle();
        args.putSerializable("item", certificateItem);

        FragmentPicture fragment = new FragmentPicture();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests read and write storage plus camera permission through Dexter. The chooser opens
     * only when all three are granted, and a rationale prompt is answered by continuing the
     * request at once. A request error only shows a toast.
     */
    private void requestStoragePermisssion() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {


                        if (report.areAllPermissionsGranted()) {

                            startChangeImage();
                        }

                        report.isAnyPermissionPermanentlyDenied();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getActivity(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    /**
     * Creates the chooser once and reuses it. Its callbacks have this fragment start the picker
     * activity, so the result comes back to onActivityResult, and a picked image is written into
     * the slot at clickedPosition.
     */
    private void startChangeImage() {
        if (imageChooser == null) {
            imageChooser = new ImageInDeviceNonCrop(context, resultUriListener, new ImageInDeviceNonCrop.ResultGetImageDevice() {
                @Override
                public void callStartActivityForResult(Intent intent, int requestCodeIntentChooser) {
                    startActivityForResult(intent, requestCodeIntentChooser);
                }

                @Override
                public void onSuccessGetImage(ResultImage imageResult) {
                    Utils.LOGD(logTag, "onSuccessGetImage: pos-->" + clickedPosition);
                    // Stores the encoded string, which updateImageCamera sends, and the bitmap for
                    // display, then redraws only that cell.
                    pictureItems.get(clickedPosition).encodedImage = imageResult.imgEncode;
                    pictureItems.get(clickedPosition).bitmap = imageResult.bitmap;

                    pictureAdapter.notifyItemChanged(clickedPosition);
                    // Enables the upload path of the upload button.
                    hasSelectedImage = true;
                }
            }, REQUEST_PICK_IMAGE_CL);
        }
        // The size 500 is set again before every pick.
        imageChooser.setSizeImageCrop(500);

        imageChooser.onStartChoseImage();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, certificateItem stays null.
        if (getArguments() != null)
            certificateItem = (CertificateItem) getArguments().getSerializable("item");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers and the ButterKnife binding are set up before initView, which needs
        // rcvContent to be bound.
        rootView = inflater.inflate(R.layout.fragment_picture, container, false);
        toastUtil2 = new ToastUtil(context);
        progressDialog6 = new MyProgressDialog(context);
        dataStore = new DataStoreApp(context);
        ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    /**
     * Sends the server paths from a multipart upload as arrEncodedAttachment, with the same
     * service name, driver id and item code as the direct post. A failure while building the JSON
     * is only printed. A retry from either dialog goes to updateImageCamera, which posts the
     * encoded images instead of these paths.
     */
    private void updateDocuments(ArrayList<String> listPath) {
        StringEntity entity = null;

        try {
            JSONObject object = new JSONObject();
            object.put("serviceName", "DRIVER_UPLOAD_INFO");
            object.put("driverId", dataStore.getDriverId());
            object.put("uploadType", certificateItem.getCode());
            JSONArray arrEncodedAttachment = new JSONArray(listPath);
            object.putOpt("arrEncodedAttachment", arrEncodedAttachment);
            Utils.LOGD(logTag, "updateDocuments, data request: " + object.toString());
            entity = new StringEntity(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MposRestClient mposRestClient = MposRestClient.getInstance(context);

        // Posts to Config.API_ML_2. The progress dialog shows on start and is hidden in both the
        // success and the failure callback.
        mposRestClient.post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog6.showLoading();

            }

            @Override
            public void onSuccessOk(int statusCode, Header[] headers, byte[] response) {
                progressDialog6.hideLoading();
                Utils.LOGD(logTag, "updateDocuments, onSuccess: " + new String(response));
                CertificateObj obj = new GsonBuilder()
                        .create()
                        .fromJson(new String(response), CertificateObj.class);
                // Only error code "1000" counts as success. A missing error or any other code
                // shows the server message, or the default text when that message is empty.
                if (obj.getError() != null && "1000".equals(obj.getError().code)) {
                    handlerResultFromServer();

                } else {
                    MyDialogShow.showDialogRetryCancel(obj.getError() != null && !TextUtils.isEmpty(obj.getError().message) ? obj.getError().message : context.getString(R.string.error_default),
                            context, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateImageCamera();
                                }
                            }, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog6.hideLoading();
                Utils.LOGD(logTag, "updateDocuments onFailure: " + error.getMessage());
                error.printStackTrace();
                MyDialogShow.showDialogRetryCancelOrFinish(null,
                        context.getString(R.string.error_connect_server_please_retry),
                        FragmentPicture.this.context, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateImageCamera();
                            }
                        });

            }
        });
    }

    /**
     * Posts one JSON request with the encoded image of each slot. arrEncodedAttachment has one
     * entry per pictureItems slot, in order, with "" for a slot not picked; with three slots where
     * only slot 1 was picked, it is ["", img1, ""].
     */
    private void updateImageCamera() {
        try {
            JSONObject object = new JSONObject();
            object.put("serviceName", "DRIVER_UPLOAD_INFO");
            object.put("driverId", dataStore.getDriverId());
            object.put("uploadType", certificateItem.getCode());
            JSONArray arrEncodedAttachment = new JSONArray();
            for (int i = 0; i < pictureItems.size(); i++) {
                if (TextUtils.isEmpty(pictureItems.get(i).encodedImage)) {
                    arrEncodedAttachment.put("");
                } else {
                    arrEncodedAttachment.put(pictureItems.get(i).encodedImage);
                }
            }

            object.putOpt("arrEncodedAttachment", arrEncodedAttachment);
            Utils.LOGD(logTag, "updateDocuments--->: " + object.toString());
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            MposRestClient mposRestClient = MposRestClient.getInstance(context);
            mposRestClient.post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {

                @Override
                public void onStart() {
                    super.onStart();
                    progressDialog6.showLoading();
                }

                @Override
                public void onSuccessOk(int statusCode, Header[] headers, byte[] response) {
                    // If parsing or showing the dialog throws, the default error dialog with retry
                    // is shown instead, provided a dialog can still be shown.
                    try {
                        progressDialog6.hideLoading();
                        Utils.LOGD(logTag, "-maps--onSuccess getCertificate---" + new String(response));
                        CertificateObj obj = new GsonBuilder()
                                .create()
                                .fromJson(new String(response), CertificateObj.class);

                        if (obj.getError() != null && "1000".equals(obj.getError().code))
                            handlerResultFromServer();
                        else {
                            MyDialogShow.showDialogRetryCancel(obj.getError() != null && !TextUtils.isEmpty(obj.getError().message) ? obj.getError().message : context.getString(R.string.error_default),
                                    context, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateImageCamera();
                                        }
                                    }, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ScreenUtils.canShowDialog(getActivity())) {
                            MyDialogShow.showDialogRetryCancel(context.getString(R.string.error_default),
                                    context, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateImageCamera();
                                        }
                                    }, true);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, final Throwable error) {
                    try {
                        progressDialog6.hideLoading();
                        Utils.LOGD(logTag, "---onFailure getCertificate---");
                        error.printStackTrace();
                        MyDialogShow.showDialogRetryCancelOrFinish(null,
                                context.getString(R.string.error_connect_server_please_retry),
                                context, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateImageCamera();
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(context, context.getString(R.string.OutOfMemoryError), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * Called by the adapter when a cell is tapped. The position is stored first because the
     * chooser callbacks read it later.
     */
    @Override
    public void clickItem(PictureItem pictureItem, int position) {
        this.clickedPosition = position;
        requestStoragePermisssion();

    }

    /**
     * data is null when the picker is cancelled. Path resolution failures are only logged. Each
     * result replaces the file kept for the clicked slot.
     */
    public void getImagePath(Intent data) {
        if (null != data) {
            try {
                Uri selectedImage = data.getData();
                currentFile = new File(RealPathUtil.getRealPath(getActivity(), selectedImage));
                setSlotFile(currentFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces the file for clickedPosition and rebuilds selectedFiles from the map, so the list
     * holds at most one file per slot, in slot order; picking slot 1, then slot 0, then slot 1
     * again leaves [file0, file1b].
     */
    private void setSlotFile(File file) {
        slotFiles.put(clickedPosition, file);
        selectedFiles.clear();
        selectedFiles.addAll(slotFiles.values());
    }

    /**
     * Hands the result to the chooser first, which can report through its listeners, and then also
     * resolves the intent's URI here. Both this path and onUri call setSlotFile for the same slot,
     * so the later call decides the stored file. Nothing happens before the chooser exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.LOGD(logTag, "onActivityResult FragmentPicture: rq=" + requestCode + " rs=" + resultCode);
        if (imageChooser != null) {
            imageChooser.onPickImageResult(requestCode, resultCode, data);
            getImagePath(data);
        }
    }

    /**
     * Chooser listener for a picked URI; it resolves the real file path and stores that file for
     * the clicked slot.
     */
    public ImageInDeviceNonCrop.ResultUri resultUriListener = new ImageInDeviceNonCrop.ResultUri() {
        @Override
        public void onUri(Uri uri) {
            Utils.LOGD(logTag, "onClick: path=" + uri.getPath());
            File file = new File(RealPathUtil.getRealPath(context, uri));
            Utils.LOGD(logTag, "onClick: file=" + file.getPath());
            setSlotFile(file);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Utils.LOGD(logTag, "onRequestPermissionsResult: ------>>>");
        // Handles only REQUEST_PICK_IMAGE_CL, and only when exactly one permission came back
        // granted; in that case the chooser is started again.
        switch (requestCode) {
            case REQUEST_PICK_IMAGE_CL:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageChooser.onStartChoseImage();

                }

                return;
        }
    }

    @OnClick({R.id.btn_upload})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                // Starts one request. The multipart file upload, which on success chains into
                // updateDocuments, is used when the file of every picked slot is known. Otherwise
                // the encoded images are posted directly. Both use the same service name.
                if (hasSelectedImage) {
                    // filesKnown starts true only if at least one file was picked. It turns false
                    // when any slot with an encoded image has no file in slotFiles; for example,
                    // encoded images in slots 0 and 1 with a file only for slot 0 fall back to
                    // updateImageCamera.
                    boolean filesKnown = !selectedFiles.isEmpty();
                    for (int i = 0; i < pictureItems.size(); i++) {
                        if (!TextUtils.isEmpty(pictureItems.get(i).encodedImage) && !slotFiles.containsKey(i))
                            filesKnown = false;
                    }
                    if (filesKnown)
                        uploadImage(selectedFiles);
                    else
                        updateImageCamera();
                } else {
                    toastUtil2.showToast(context.getString(R.string.warning_not_select_img));
                }
                break;
        }

    }

    private void uploadImage(ArrayList<File> arrayFiles) {
        ArrayList<MultipartBody.Part> arrayUrl = new ArrayList<>();
        for (File file : arrayFiles) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            arrayUrl.add(MultipartBody.Part.createFormData("files", file.getName(), requestBody));
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("driverId", dataStore.getDriverId());
        headers.put("serviceName", "DRIVER_UPLOAD_INFO");

        Call<ImageUploadResponse> call = ApiClient.getApiService().uploadImageWithBody(Config.API_UPLOAD, headers, arrayUrl);
        call.enqueue(new Callback<ImageUploadResponse>() {
            @Override
            public void onFailure(@NonNull Call<ImageUploadResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (!ScreenUtils.canShowDialog(getActivity())) return;
                MyDialogShow.showDialogRetryCancelOrFinish(null,
                        context.getString(R.string.error_connect_server_please_retry),
                        context, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadImage(selectedFiles);
                            }
                        });
            }

            @Override
            public void onResponse(@NonNull Call<ImageUploadResponse> call, @NonNull Response<ImageUploadResponse> response) {
                // Only HTTP 200 moves on to updateDocuments. When the body code is not 1000 or no
                // data came back, listPath stays empty and updateDocuments still runs, with an
                // empty array.
                if (response.code() == 200) {
                    ImageUploadResponse re = response.body();
                    listPath.clear();
                    // Returned paths are taken in order and given to the slots that have a file,
                    // in ascending slot order, which matches the order in which selectedFiles was
                    // sent; with three slots, files for slots 0 and 2, and data [p0, p2], the
                    // result is [p0, "", p2].
                    if (re.getCode() == 1000 && re.getData() != null && re.getData().size() > 0) {
                        int k = 0;
                        for (int i = 0; i < pictureItems.size(); i++) {
                            // listPath is a field and is cleared above, so only this upload's
                            // paths are sent, each at its slot ("" for a slot not picked).
                            listPath.add(slotFiles.containsKey(i) && k < re.getData().size() ? re.getData().get(k++) : "");
                        }
                    }
                    updateDocuments(listPath);
                }


            }
        });
    }

    /**
     * One grid cell. url is the photo already on the item; bitmap and encodedImage are filled when
     * the user picks a new image. As a non-static inner class, each instance keeps a reference to
     * this fragment.
     */
    public class PictureItem {
        public PictureItem() {
        }

        public PictureItem(String url) {
            this.url = url;
        }

        public String url;
        public Bitmap bitmap;
        public String encodedImage;
    }

    /**
     * Set by the host through setCallback and called, when not null, after the OK button of the
     * success dialog.
     */
    public ItfCallbackSuccessUpload successCallback;

    public interface ItfCallbackSuccessUpload {
        void onSuccessUpload();
    }

    public void setCallback(ItfCallbackSuccessUpload callback) {
        this.successCallback = callback;
    }
}
