/*
 * Shows the vehicles from a login response in a frameless list dialog and reports which row the
 * user picks. newInstance keeps the response in a field. onViewCreated reads the driver info and
 * vehicle list from it, and initView builds the RecyclerView around that list. A row tap reaches
 * listDriverListener, which passes the position to the CallbackListener given to
 * setOnCallbackListener and then closes the dialog. A tap on the listdriverdialog layout closes
 * the dialog without a callback.
 */
package vn.galvevik.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.adapter.ListDriverAdapter;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.LoginFastCarResponse;
import vn.galvevik.responses.VehicleResponse;

public class ListDriverDialog extends DialogFragment {

    /**
     * Receives the adapter position of the chosen row, which indexes the list that getVehicles
     * returned.
     */
    public interface CallbackListener {
        void onCallBack(int position);
    }

    public static final String TAG = "ListDriverDialog";


    public RecyclerView recyclerView_list_driver;
    public ListDriverAdapter adapter;

    /**
     * Set only by newInstance and never put into the arguments Bundle, so a re-created instance
     * has null here.
     */
    public LoginFastCarResponse loginFastCarResponse = null;
    /**
     * Handed to ListDriverAdapter in initView; stays null until onViewCreated reads it from the
     * login response.
     */
    public List<VehicleResponse> listDrivers = null;

    public TextView tv_title;
    public DriverInfoResponse driverInfo;

    /**
     * Null until setOnCallbackListener runs. listDriverListener calls it without a check, so it
     * must be set before any row can be tapped.
     */
    public CallbackListener callbackListener = null;

    public LinearLayout listdriverdialog;

    public static ListDriverDialog newInstance(LoginFastCarResponse loginFastCarResponse) {
        ListDriverDialog listDriverDialog = new ListDriverDialog();
        listDriverDialog.loginFastCarResponse = loginFastCarResponse;
        Bundle args = new Bundle();
        // The Bundle stays empty, so nothing from the login response can be read back from the
        // arguments.
        listDriverDialog.setArguments(args);
        return listDriverDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it sits in onCreate for the frameless
        // style and theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FragmentDialogTheme);
        // A dialog the system re-created (a rotation, a restored process) has no login response: it
        // closes before it starts, and the host asks again with its next login.
        if (loginFastCarResponse == null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list_driver, container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // listdriverdialog was looked up in initView during onViewCreated, which runs before
        // onStart.
        listdriverdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values must be read before initView, because the adapter is built from listDrivers.
        // Without loginFastCarResponse the dialog was dismissed in onCreate and shows nothing.
        if (loginFastCarResponse == null) return;
        driverInfo = loginFastCarResponse.getDriverInfo();
        listDrivers = loginFastCarResponse.getVehicles();
        initView(view);
    }

    /**
     * Looks up the views, then sets up the list: a vertical LinearLayoutManager, a fixed
     * RecyclerView size (item changes do not resize the view itself), default item animations and
     * a divider between rows. The adapter gets listDrivers and listDriverListener, so row taps
     * come back through that listener.
     */
    private void initView(View view) {
        listdriverdialog = view.findViewById(R.id.listdriverdialog);
        tv_title = view.findViewById(R.id.tv_title);
        recyclerView_list_driver = view.findViewById(R.id.recyclerView_list_driver);
        adapter = new ListDriverAdapter(listDrivers, getActivity(), listDriverListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView_list_driver.setLayoutManager(mLayoutManager);
        recyclerView_list_driver.setHasFixedSize(true);
        recyclerView_list_driver.setItemAnimator(new DefaultItemAnimator());
        recyclerView_list_driver.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView_list_driver.setAdapter(adapter);
        //Set text title
        tv_title.setText(getResources().getString(R.string.title_driver));
    }

    private void loginOkCar(int position) {

        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("driverId", driverInfo.getDriverId());
            jsObject.put("vehicleId", listDrivers.get(position).getVehicleId());


        } catch (Exception e) {

            e.printStackTrace();

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsObject.toString());

        ApiClientFastCar.getApiService().loginOk(EndpointFastCar.getEndPointkey("cfcb.drm.set-driver-login"), body).enqueue(
                new Callback<CloudResponseBody>() {
                    @Override
                    public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                        try {
                            if (response != null) {
                                String messageCode;
                                String messageBody;
                                String code = "response login car" + response.code();
                                messageCode = "response login car" + response.body().getCode();
                                messageBody = "response login car" + response.body().getMessage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<CloudResponseBody> call, Throwable t) {

                    }
                }
        );
    }

    // safety way
    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the add go through even after the host has saved its state.
        // An IllegalStateException from the manager is printed, and the dialog is then not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public void setOnCallbackListener(CallbackListener listener) {
        callbackListener = listener;
    }

    //Lisenner Trong adapter
    public ListDriverAdapter.Interator listDriverListener = new ListDriverAdapter.Interator() {
        // Tells the host first and dismisses second, so the callback runs while the dialog is
        // still attached.
        @Override
        public void onItemClick(int position) {
            //Goi tu call back tu Activity
            callbackListener.onCallBack(position);
            dismiss();
        }

    };


}
