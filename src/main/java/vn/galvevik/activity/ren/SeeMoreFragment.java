/*
 * Shows the details of one scheduled trip in a full-screen dialog and lets the driver go back,
 * call the passenger, call the hotline or cancel the trip. getInstance puts the trip model in the
 * arguments. onCreate reads it back and rejects a missing one, then onCreateView binds the views,
 * fills them through updateData and sends every click to onClick. Cancelling posts a JSON request
 * whose endpoint key depends on the trip's package name. A success stops chat, dismisses the
 * dialog and finishes the host activity; a server error opens an error dialog and a transport
 * failure shows a toast.
 */
package vn.galvevik.activity.ren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.dialog.CallConfirmationDialog;
import vn.galvevik.sytario.chat.ChatServiceHelper;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.LoggerObject;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.PassengerInfo;
import vn.galvevik.utils.BbUtils;
import vn.galvevik.utils.MLUtils;

public class SeeMoreFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Key that getInstance writes the trip model under and onCreate reads it from, so both must
     * keep using this same constant.
     */
    public static final String EXTRA_SCHEDULE_TRIP_MODEL = "schedule_trip_model";
    /**
     * Also used as the fragment tag when showErrorDialog shows the error dialog.
     */
    public static final String TAG = "SeeMoreFragment";

    /**
     * Created in onCreate and read later for the driver id, the hotline number and the flag that
     * decides between an in-app call and a phone call.
     */
    public DataStoreApp dataStore;

    public TextView tvFrom;
    public TextView tvTo;
    public TextView tvPickupTime;
    public TextView tv_have_promotion_code;
    public TextView tv_type_pay;
    public TextView tv_insurance_pti;

    public ScheduleTripModel mScheduleTripModel;
    /**
     * Taken from the trip model in onCreate and may be null, which is why doCall checks it before
     * use.
     */
    public PassengerInfo mPassengerInfo;

    /**
     * The model goes into the arguments bundle as a Serializable, so the framework hands it back
     * to onCreate when it recreates the fragment.
     */
    public static SeeMoreFragment getInstance(ScheduleTripModel mScheduleTripModel) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(EXTRA_SCHEDULE_TRIP_MODEL, mScheduleTripModel);
        SeeMoreFragment mSeeMoreFragment = new SeeMoreFragment();
        mSeeMoreFragment.setArguments(mBundle);
        return mSeeMoreFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = new DataStoreApp(getContext());
        // Every later method reads mScheduleTripModel without a null check, so a missing model
        // fails here with an IllegalArgumentException.
        mScheduleTripModel = (ScheduleTripModel) getArguments().getSerializable(EXTRA_SCHEDULE_TRIP_MODEL);
        if (mScheduleTripModel == null) {
            throw new IllegalArgumentException("schedule trip model must be not NULL");
        }
        mPassengerInfo = mScheduleTripModel.getPassengerInfo();
        // The style is set in onCreate because a DialogFragment applies it when it builds its
        // dialog, which comes after onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_see_more_in_shedule, container, false);
        // Most ids come from the vn.galvevik.sytario.driver R class, but tv_pick_up_time comes from
        // vn.galvevik.activity.R. If an id is absent from the layout, the lookup returns null and
        // updateData throws.
        tvFrom = (TextView) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.tvFrom);
        tvTo = (TextView) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.tvTo);
        tv_have_promotion_code = (TextView) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.tv_have_promotion_code);
        tv_type_pay = (TextView) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.tv_type_pay);
        tv_insurance_pti = (TextView) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.tv_insurance_pti);
        tvPickupTime = (TextView) mRoot.findViewById(R.id.tv_pick_up_time);
        ImageView mBack = (ImageView) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.imgBack);
        mBack.setOnClickListener(this);
        Button mBtnCancel = (Button) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        Button btnCall = (Button) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.btn_call);
        btnCall.setOnClickListener(this);

        Button btnHotline = (Button) mRoot.findViewById(vn.galvevik.sytario.driver.R.id.btnHotline);//Driver liên hệ hotline
        btnHotline.setOnClickListener(this);
        // Runs only after every view field above is assigned, because updateData writes into all
        // of them.
        updateData();
        return mRoot;
    }

    private void updateData() {
        tvPickupTime.setText(mScheduleTripModel.getPickupTimeAsString());
        // An empty or null pickup or end location shows the pin_address placeholder text instead.
        tvFrom.setText(TextUtils.isEmpty(mScheduleTripModel.getPickupLocation()) ? getString(R.string.pin_address) : mScheduleTripModel.getPickupLocation());
        tvTo.setText(TextUtils.isEmpty(mScheduleTripModel.getEndLocation()) ? getString(R.string.pin_address) : mScheduleTripModel.getEndLocation());
        // The promotion label only signals that a code exists: it is visible for any non-empty
        // code, and the code text is never shown.
        if (TextUtils.isEmpty(mScheduleTripModel.getPromotionCode())) {
            tv_have_promotion_code.setVisibility(View.GONE);
        } else {
            tv_have_promotion_code.setVisibility(View.VISIBLE);
        }

        // The payment label is hidden only when the stored setting equals "INACTIVE"; any other
        // value, null included, shows the payment name that MLUtils gives for the trip's
        // transaction type.
        if ("INACTIVE".equals(DataStoreFastCar.getInstance().getDriverInfoStore().getShowPaymentMethod())) {
            tv_type_pay.setVisibility(View.GONE);
        } else {
            tv_type_pay.setText(MLUtils.getNamePayByType(getContext(), mScheduleTripModel.getTransactionType()));
        }
        // Only the exact value 1 shows the insurance label; 0 or any other number hides it.
        if ((mScheduleTripModel.getIsPtiInsurance() == 1)) {
            tv_insurance_pti.setVisibility(View.VISIBLE);
        } else {
            tv_insurance_pti.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case uses ids from the driver R class, and a click on any other view is ignored.
        switch (v.getId()) {
            case vn.galvevik.sytario.driver.R.id.imgBack:
                dismiss();
                break;

            case vn.galvevik.sytario.driver.R.id.btn_call:
                doCall();
                break;

            case vn.galvevik.sytario.driver.R.id.btn_cancel:
                doCancel();
                break;

            case vn.galvevik.sytario.driver.R.id.btnHotline:
                doCallHotLine();
                break;

            default:
                break;
        }
    }

    /// Driver gọi đến hotline điện thoại
    private void doCallHotLine(){
        // Dials the country hotline number held in the data store, passing the host activity to
        // BbUtils.
        BbUtils.callToPhone(getActivity(),dataStore.getHotlineCountry());
    }

    /**
     * Does nothing unless passenger info is present and has a non-empty mobile. The number to dial
     * is picked by MLUtils from the short and the full mobile. The confirmation dialog, which also
     * receives the voice id, name and avatar, is used only when three things hold together: the
     * store flag is 1, the passenger's flag is 1 and the voice id is non-empty. If any one of them
     * fails, the phone is called directly.
     */
    private void doCall() {
        if (mPassengerInfo != null) {
            if (!TextUtils.isEmpty(mPassengerInfo.getMobile())) {
                String mPersonalVoiceId = mPassengerInfo.getVoiceId();
                String mobile = MLUtils.getMobile(mPassengerInfo.getMobile(), mPassengerInfo.getMobileFull());
                //check milatro
                boolean isUsingMilatro = dataStore.getStringEEnabled() == 1 && mPassengerInfo.getMilatroEnabled() ==1 && !TextUtils.isEmpty(mPersonalVoiceId);
                if (!isUsingMilatro) {
                    BbUtils.callToPhone(getContext(), mobile);
                } else {
                    CallConfirmationDialog.newInstance(mobile,mPersonalVoiceId, mPassengerInfo.getName(), mPassengerInfo.getAvatarUrl()).show(getFragmentManager());
                }
            }
        }
    }

    private void doCancel(){
        String mDriverId = dataStore.getDriverId();
        String mRequestKey = mScheduleTripModel.getRequestKey();
        // The body always has the same three keys, with an empty reason. A JSONException is only
        // printed, and the request is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("driverId", mDriverId);
            obj.put("requestKey", mRequestKey);
            obj.put("reason", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mKeyName;
        // A trip with a non-empty package name cancels through the rent endpoint key; an empty or
        // null package name uses the schedule endpoint key.
        if(!TextUtils.isEmpty(mScheduleTripModel.getPackageName())){
            mKeyName = EndpointFastCar.getEndPointkey("cfcb.rent.driver-cancel");
        }else {
            mKeyName = EndpointFastCar.getEndPointkey("cfcb.sche.driver-cancel");
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        // The call is asynchronous, and Retrofit delivers its callbacks on the Android main
        // thread, so they can touch views directly.
        ApiClientFastCar.getApiService().cancelRequestCar(mKeyName,body).enqueue(new Callback<CloudResponseBody>() {
            @Override
            public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                // The response can arrive after the dialog was dismissed or detached. Without this
                // check, getContext, dismiss and getActivity would fail.
                if (!isAdded()) {
                    return;
                }
                //add log lịch sử gọi API hủy
                String textNote = "";
                // Every response is logged with the endpoint key, success or not. The note holds
                // the data's toString, or the literal "null" when the body or its data is missing.
                if(response.body() != null && response.body().getData()!= null){
                    textNote = response.body().getData().toString();
                }else {
                    textNote = "null";
                }
                Singleton.getInstance().addListLogger(new LoggerObject("Đặt lịch : hủy chuyến",mKeyName,textNote));
                // The cancel counts as done only when a body came back and its result flag is
                // true; everything else falls through to the error dialog.
                if (response.body() != null && response.body().isResult()) {
                    ChatServiceHelper.getInstance().stopChat(getContext());
                    dismiss();
                    Objects.requireNonNull(getActivity()).finish();
                    return;
                }
                // The code and message come from the server body when one was parsed, or else from
                // the HTTP status. For example, a 500 reply with no body gives code 500 and the
                // HTTP status message.
                int code = response.body() != null ? response.body().getCode() : response.code();
                String mErrorMessage = response.body() != null ? response.body().getMessage() : response.message();
                showErrorFor(SeeMoreFragment.this, code, mErrorMessage);
            }

            @Override
            public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Reached on transport errors, for example no connection, and only shows the
                // check_internet toast.
                showToastErrorFor(SeeMoreFragment.this);
            }
        });

    }

    /**
     * Show error message from server
     */
    public static void showErrorFor(SeeMoreFragment mFragmentLookingForChicken, int code, String errorMessage) {
        mFragmentLookingForChicken.showErrorDialog(code, errorMessage);
    }

    /**
     * Show error dialog
     */
    private void showErrorDialog(int code, String errorMessage) {
        // Shown through the activity's framework FragmentManager. requireNonNull throws if the
        // fragment has no activity, which the isAdded check in the callback rules out.
        DialogError.newInstance(getContext(), code, errorMessage).show(Objects.requireNonNull(getActivity()).getFragmentManager(), TAG);
    }


    /**
     * Show toast khi request lỗi
     */
    public static void showToastErrorFor(SeeMoreFragment mFragmentLookingForChicken) {
        mFragmentLookingForChicken.showToastError();
    }

    /**
     * Show network error toast
     */
    private void showToastError() {
        Toast.makeText(getContext(), getString(R.string.check_internet), Toast.LENGTH_LONG).show();
    }
}
