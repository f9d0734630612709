/*
 * Shows the driver's notification list. onCreateView binds the views, creates the settings store
 * and posts a JSON request with the driver id, city and transport type. The asynchronous callback
 * parses the returned data into NewsResponse items, and handleData either fills the RecyclerView
 * or shows a message in the empty-state view. The reload button repeats the same request. Tapping
 * a list item reaches onListItemNotifyInteraction through the adapter's callback, which opens
 * RegisterActivity with that item attached.
 */
package vn.galvevik.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.adapter.NotifyRecyclerViewAdapter;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MyApplication;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.NewsResponse;

public class FragmentNotify extends BaseFragment implements NotifyRecyclerViewAdapter.OnListNotifyListener {
    @BindView(R.id.loading)
    public ProgressBar progress;
    @BindView(R.id.rcv_content)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.reload)
    public LinearLayout vEmpty;

    /**
     * Created in onCreateView and read by getHomeNewsInfo for the city and transport type, so the
     * request must not start before this exists.
     */
    public DataStoreApp dataStoreApp;
    public AppCompatActivity appCompatActivity;
    /**
     * Holds the last parsed result and survives between requests, so an unsuccessful response
     * redraws whatever was loaded before.
     */
    public List<NewsResponse> listNewsResponse = null;

    /**
     * Builds the body from the stored driver info and dataStoreApp, then enqueues the call. Any
     * exception while building, such as a JSONException or a missing store value, is printed and
     * no request is sent, which leaves the screen unchanged.
     */
    private void getHomeNewsInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            jsonObject.put("cityId", dataStoreApp.getCityId());
            jsonObject.put("transportType", dataStoreApp.getTransportType());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            // The request path is looked up from a key through EndpointFastCar.
            ApiClientFastCar.getApiService().getHomeNewsInfoDriver(EndpointFastCar.getEndPointkey("cfcb.npd.get-driver-info"), body)
                    .enqueue(new Callback<CloudResponseBody>() {
                        @Override
                        public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                            // Only a successful HTTP status replaces the list. Otherwise
                            // handleData still runs with the previous value, so a failure on the
                            // first load ends with null and the no-notification message.
                            if (response.isSuccessful()) {
                                if (listNewsResponse != null) {
                                    // The old list object is emptied before its reference is
                                    // replaced by the newly parsed one.
                                    listNewsResponse.clear();
                                }
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds NewsResponse objects rather than maps.
                                Type listType = new TypeToken<List<NewsResponse>>() {
                                }.getType();
                                listNewsResponse = MyApplication.getInstance().getGSon().fromJson(response.body().getData(), listType);
                            }
                            handleData(listNewsResponse);
                        }

                        @Override
                        public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                            // Network and conversion failures arrive here; HTTP error codes go to
                            // onResponse instead.
                            showErrorMsg(context.getString(R.string.check_internet));
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null or empty list shows the no-notification message. Any other list hides that message
     * and installs a fresh adapter.
     */
    private void handleData(List<NewsResponse> listNewsResponse) {
        if (listNewsResponse != null && listNewsResponse.size() != 0) {
            showViewError(false);
            setAdapter(listNewsResponse);
        } else {
            showErrorMsg(context.getString(R.string.warning_no_notify));
        }
    }

    /**
     * A new adapter and layout manager are installed on every non-empty load, so the list is
     * rebuilt rather than updated in place.
     */
    private void setAdapter(List<NewsResponse> listNewsResponse) {
        NotifyRecyclerViewAdapter adapter = new NotifyRecyclerViewAdapter(listNewsResponse, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the message text and makes the vEmpty container visible; the list itself is left as it
     * is.
     */
    private void showErrorMsg(String msg) {
        tvEmpty.setText(msg);
        showViewError(true);
    }

    private void showLoading(boolean isLoading) {
        progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void showViewError(boolean isError) {
        vEmpty.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        appCompatActivity = (AppCompatActivity) activity;
    }

    @OnClick({R.id.btn_reload})
    public void onClickView(View view) {
        // Only btn_reload is wired by the binder, so any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btn_reload:
                getHomeNewsInfo();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notify, container, false);
        // Binding must come before the request because the response callback writes to the bound
        // views.
        ButterKnife.bind(this, rootView);
        dataStoreApp = new DataStoreApp(context);
        getHomeNewsInfo();
        return rootView;
    }

    @Override
    public void onListItemNotifyInteraction(NewsResponse newsResponse) {
        // Called by NotifyRecyclerViewAdapter with the tapped item;
        // RegisterActivity.newIntentWithNotify builds the intent that carries it.
        startActivity(RegisterActivity.newIntentWithNotify(context, newsResponse));
    }

}
