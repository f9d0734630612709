/*
 * Runs the driver's on-trip screen for a school journey: it reads the schedule from the launching
 * intent, fetches the journey detail, and uses the journey status and the pending check-in or
 * check-out pairs to choose the pager cards and the visible action button. Each server action
 * (start, check-in, check-out, code verification) posts a JSON body through ApiClientFastCar and,
 * on success, fetches the detail again so bindView redraws the screen. That loop ends when no
 * check-out pair is pending, and gotoPayment then hands off to MLXacNhanTT. Pager listeners write
 * indexStudent and the button handlers read listCheckPairResponses at that index, so bindView must
 * have run before a button is used.
 */
package vn.galvevik.schools;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.SeeMoreActivity;
import vn.galvevik.activity.payment.MLXacNhanTT;
import vn.galvevik.common.LibErrorCodeML;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.dialog.StudentInputCodeDialog;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.responses.PassengerInfo;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.responses.school.CheckPairResponse;
import vn.galvevik.responses.school.DetailJourneyResponse;
import vn.galvevik.responses.school.SchoolScheduleResponse;
import vn.galvevik.responses.school.StudentsResponse;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class OnTripSchoolActivity  extends BaseActivity {
    public static final String TAG = OnTripSchoolActivity.class.getSimpleName();
    @BindView(R.id.ontrip_school_tv_paid_by) public TextView tv_paid_by;
    @BindView(R.id.ontrip_school_tv_tip) public TextView tv_tip;
    @BindView(R.id.ontrip_school_tvPhoneNumber) public TextView tvPhoneNumber;
    @BindView(R.id.ontrip_school_btn_more) public Button btn_more;
    @BindView(R.id.ontrip_school_btn_chat) public Button btn_chat;
    @BindView(R.id.ontrip_school_btn_call) public Button btn_call;
    @BindView(R.id.ontrip_school_btnComeTo) public Button btnComeTo;
    @BindView(R.id.ontrip_school_btn_pickup) public Button btnPickup;
    @BindView(R.id.ontrip_school_btn_start_journey) public Button btnStartJourney;
    @BindView(R.id.ontrip_school_btn_input_code) public Button btnInputCode;
    @BindView(R.id.ontrip_school_btn_end_journey) public Button btnEndJourney;

    @BindView(R.id.ontrip_school_imv_notify_chat) public ImageView imvNotifyChat;
    @BindView(R.id.ontrip_school_layout_root) public View viewRoot;
    @BindView(R.id.ontrip_school_card_view_pager) public ViewPager cardViewPager;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.ontrip_school_progress) public ProgressBar progressBar;
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;

    /**
     * Holds the most recently parsed detail and is replaced on every successful getJourneyDetail.
     * It stays null until the first response, which is why doStartJourney checks it.
     */
    public DetailJourneyResponse detailJourneyResponse;
    public DataStoreApp dataStore;
    /**
     * Holds the list the pager currently shows; the setAdapter and initViewPager methods replace
     * it. The button handlers index it without a null check, so they rely on bindView having
     * already run.
     */
    public List<CheckPairResponse> listCheckPairResponses;

    public CurrentStatusOnTripResponse currentStatusOnTripResponse = null;
    public PassengerInfo passengerInfo = null;
    /**
     * Position of the selected pager page within listCheckPairResponses. Across a refresh,
     * setAdapterCheckIn and setAdapterStudent keep it (check-in clamps it to the list), while the
     * check-out pager resets it to 0.
     */
    public int indexStudent = 0;
    /**
     * Set once from the intent in init; setAdapterStudent reads its operation code for the toolbar
     * title.
     */
    public SchoolScheduleResponse schoolScheduleResponse = null;


    /**
     * Chooses the screen mode. PLANNING shows the start button and every check-in pair. TRAVELING
     * with pending check-ins shows the check-in pager. Otherwise, pending check-outs show the end
     * button and the check-out pager, and with none left it goes to payment. For example,
     * TRAVELING with every check-in pair passed and verified, and one of two check-out pairs
     * unverified, gives an empty checkInList and a check-out list of size 1, so btnEndJourney is
     * shown.
     */
    private void bindView(DetailJourneyResponse pDetailJorney) {
        if (pDetailJorney == null) {
            return;
        }

        // A journey with no students closes the screen at once; the return skips every view update
        // below.
        if (pDetailJorney.getStudentsResponses() == null || pDetailJorney.getStudentsResponses().size() == 0) {
            Toast.makeText(this, getString(R.string.SCHOOL_empty_student),Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Computed before the status test but used only by the TRAVELING branch.
        List<CheckPairResponse> checkInList = verifyCheckIn(pDetailJorney); // danh sach XN OTP
        if ("PLANNING".equals(pDetailJorney.getStatus())) {

            btnComeTo.setVisibility(View.GONE);
            btnStartJourney.setVisibility(View.VISIBLE);
            btnEndJourney.setVisibility(View.GONE);
            btnPickup.setVisibility(View.GONE);
            btnInputCode.setVisibility(View.GONE);
            // While planning, the pager lists all check-in pairs, not only the pending ones.
            setAdapterStudent(pDetailJorney, pDetailJorney.getCheckInPair());
        } else if ("TRAVELING".equals(pDetailJorney.getStatus()) && checkInList.size() > 0){  // dang phuc vu check-in

            // No button visibility is set here; setupUiCheckIn sets it from the selected pair
            // inside setAdapterCheckIn.
            setAdapterCheckIn(pDetailJorney, checkInList);
        } else {
            List<CheckPairResponse> pCheckOutList = verifyCheckOut(pDetailJorney);
            if (pCheckOutList != null && pCheckOutList.size() > 0) {

                btnComeTo.setVisibility(View.GONE);
                btnStartJourney.setVisibility(View.GONE);
                btnEndJourney.setVisibility(View.VISIBLE);
                btnPickup.setVisibility(View.GONE);
                btnInputCode.setVisibility(View.GONE);

                initViewPagerCheckOutPair(pDetailJorney, pCheckOutList);
            } else {
                // gotoPayment calls finish, but the two lines after this block still run and
                // update the views.
                gotoPayment(pDetailJorney);
            }
        }

        // Reached on every path except the empty-student return, so the revenue text and the
        // hidden progress bar follow each refresh.
        tv_paid_by.setText(MyTextUtils.textSpanMoneySchedule(this, pDetailJorney.getRevenue()));
        progressBar.setVisibility(View.GONE);
    }

    private void doComeTo() {
        // A tap swaps ComeTo for InputCode right away. The notify callbacks in onToCome are empty,
        // so this swap does not wait for the server or depend on its reply.
        btnComeTo.setOnClickListener(v -> {
            btnComeTo.setVisibility(View.GONE);
            btnInputCode.setVisibility(View.VISIBLE);
            onToCome(listCheckPairResponses.get(indexStudent));
        });
    }

    private void doEndJourney() {
        btnEndJourney.setOnClickListener(v -> {
            // Already-verified pairs are checked out directly. Unverified ones first need a code,
            // and verifyCheckOut with that code calls checkOutStudent on success.
            CheckPairResponse currentCheckPairResponse = listCheckPairResponses.get(indexStudent);

            if (currentCheckPairResponse.isIs_verified()) {
                checkOutStudent(currentCheckPairResponse);
            } else {
                StudentInputCodeDialog dialog = StudentInputCodeDialog.newInstance(
                        getString(R.string.SCHOOL_title_checkout_student_code), getString(R.string.SCHOOL_msg_checkout_student_code)
                );
                dialog.setOnDismissListener(value -> {
                    // The pair is looked up again when the dialog closes, using indexStudent at
                    // that moment. The code is upper-cased before it is sent.
                    verifyCheckOut(listCheckPairResponses.get(indexStudent), value.toUpperCase());
                });
                dialog.show(getSupportFragmentManager(), TAG);
            }
        });
    }

    private void doInputCode() {

        // Calls the public verifyCheckIn overload, the one that takes a code, with the upper-cased
        // input; its success triggers a refetch.
        btnInputCode.setOnClickListener(v -> {
            StudentInputCodeDialog dialog = StudentInputCodeDialog.newInstance(
                    getString(R.string.SCHOOL_title_student_code), getString(R.string.SCHOOL_msg_student_code)
            );

            dialog.setOnDismissListener(value -> {
                verifyCheckIn(listCheckPairResponses.get(indexStudent), value.toUpperCase());
            });
            dialog.show(getSupportFragmentManager(), TAG);
        });
    }

    private void doPickup() {
        btnPickup.setOnClickListener(v -> {
            // Pickup checks the student in without asking for a code.
            checkInStudent(listCheckPairResponses.get(indexStudent));
        });
    }

    private void doStartJourney() {
        btnStartJourney.setOnClickListener(v -> {
            // Needed because the detail arrives asynchronously after onCreate has already wired
            // this listener.
            if (detailJourneyResponse != null) {
                startJourney(detailJourneyResponse.getJourney_id());
            }
        });
    }

    /**
     * Builds the payment hand-off from the journey revenue, the first check-out pair, the first
     * request and the fare method. If either list is null or empty, get(0) throws, the catch
     * prints it, and the screen stays open without navigating.
     */
    private void gotoPayment(DetailJourneyResponse pDetailJorney) {
        try {

            RequestCarInfoResponse dispatch = new RequestCarInfoResponse();
            dispatch.setDriverRevenue(pDetailJorney.getRevenue());
            dispatch.setCheckPairResponse(pDetailJorney.getCheckOutPair().get(0));
            dispatch.setRequestKey(pDetailJorney.getRequestResponse().get(0).getRequest_id());
            dispatch.setTransactionType(pDetailJorney.getFare_method());
            Intent in = new Intent(OnTripSchoolActivity.this, MLXacNhanTT.class);
            in.putExtra("EXTRA_DATA", dispatch);
            // finish follows startActivity so that pressing back on the payment screen does not
            // return to this trip.
            OnTripSchoolActivity.this.startActivity(in);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        // Reads the same "EXTRA_DATA" key that start() writes. With no extra, no fetch is made and
        // bindView never runs.
        schoolScheduleResponse = (SchoolScheduleResponse) getIntent().getSerializableExtra("EXTRA_DATA");

        if (schoolScheduleResponse != null) {
            getJourneyDetail(schoolScheduleResponse.getJourney_id());
        }
    }

    private void initViewPagerCheckOutPair(DetailJourneyResponse pDetailJourney, List<CheckPairResponse> pCheckPairResponses) {
        // The counter shows completed over total. For example, 4 check-out pairs with 1 pending
        // give "(3/4)".
        String titleCheckout = getString(R.string.title_return_passenger)
                + " (" + (pDetailJourney.getCheckOutPair().size() - pCheckPairResponses.size()) + "/" + pDetailJourney.getCheckOutPair().size() + ")";

        toolbarTitle.setText(titleCheckout);
        this.listCheckPairResponses = pCheckPairResponses;
        // Reset so the end-journey handler targets the first pending pair after each refresh.
        indexStudent = 0;
        CheckPairAdapter adapter = new CheckPairAdapter(this, pCheckPairResponses, false, true);
        // Clearing first stops listeners from earlier refreshes from piling up on the pager.
        cardViewPager.clearOnPageChangeListeners();
        cardViewPager.setAdapter(adapter);
        // Padding is given in raw pixels, not dp.
        cardViewPager.setPadding(80, 0, 80, 0);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onPageSelected(int position) {
                // Only the index changes, because the check-out mode shows the same end-journey
                // button for every page.
                indexStudent = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Requires a non-empty checkInList; bindView calls this only when its size is above 0. The
     * title divides pending check-ins by the total number of check-out pairs; for example, 2
     * pending of 5 gives "(2/5)". For the clamp below, a kept index of 3 with 2 pending pairs
     * becomes 1.
     */
    private void setAdapterCheckIn(DetailJourneyResponse pDetailJorney, List<CheckPairResponse> checkInList) {
        String titleCheckin = getString(R.string.title_picking_passenger)
                + " (" + checkInList.size() + "/" + pDetailJorney.getCheckOutPair().size() + ")";
        toolbarTitle.setText(titleCheckin);
        this.listCheckPairResponses = checkInList;

        // Buttons are set for the pair at the kept index, clamped to the list, before the pager
        // exists. Later page changes update them in onPageSelected.
        indexStudent = Math.min(indexStudent, checkInList.size() - 1);
        setupUiCheckIn(checkInList.get(indexStudent));

        CheckPairAdapter adapter = new CheckPairAdapter(this, checkInList, true, true);
        cardViewPager.clearOnPageChangeListeners();
        cardViewPager.setAdapter(adapter);
        cardViewPager.setPadding(80, 0, 80, 0);

        // The page listener is added after this call, so the initial selection does not reach
        // onPageSelected; that is why setupUiCheckIn is called directly above.
        cardViewPager.setCurrentItem(indexStudent);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onPageSelected(int position) {
                indexStudent = position;
                // The visible button follows the selected pair's verification state on each page
                // change.
                setupUiCheckIn(checkInList.get(position));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }


    /**
     * Reached only in the PLANNING state. schoolScheduleResponse is non-null here, because init
     * fetches the journey only when it is present.
     */
    private void setAdapterStudent(DetailJourneyResponse pDetailJorney, List<CheckPairResponse> pCheckPairResponses) {

        String startChar = getString(R.string.title_picking) + " - " + schoolScheduleResponse.getOperation_code();

        toolbarTitle.setText(startChar);
        this.listCheckPairResponses = pCheckPairResponses;
        // Each mode builds the adapter with different flags: (true, false) here, (true, true) for
        // check-in and (false, true) for check-out.
        CheckPairAdapter adapter = new CheckPairAdapter(this, pCheckPairResponses, true, false);
        cardViewPager.setAdapter(adapter);
        cardViewPager.setPadding(80, 0, 80, 0);

        // The kept indexStudent is reused without clamping to the new list's size.
        cardViewPager.setCurrentItem(indexStudent);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onPageSelected(int position) {
                indexStudent = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * From API 27 on, this uses the Activity methods and asks the keyguard to dismiss. Older
     * versions use window flags instead, and only that branch also adds FLAG_KEEP_SCREEN_ON.
     */
    private void settingsActivity() {
        // Turn on the screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(OnTripSchoolActivity.this, null);
            }
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * A null pair leaves the buttons as they are. A pair with user_info that is not check-in
     * verified shows only ComeTo; any other pair, including one with no user_info, shows only
     * Pickup.
     */
    private void setupUiCheckIn(CheckPairResponse pCheckPairResponse) {
        if (pCheckPairResponse != null ) {
            if (pCheckPairResponse.getUser_info() != null && !pCheckPairResponse.getUser_info().isCheckin_verified()) {
                btnComeTo.setVisibility(View.VISIBLE);
                btnStartJourney.setVisibility(View.GONE);
                btnEndJourney.setVisibility(View.GONE);
                btnPickup.setVisibility(View.GONE);
                btnInputCode.setVisibility(View.GONE);
            } else {
                btnComeTo.setVisibility(View.GONE);
                btnPickup.setVisibility(View.VISIBLE);
                btnStartJourney.setVisibility(View.GONE);
                btnEndJourney.setVisibility(View.GONE);
                btnInputCode.setVisibility(View.GONE);
            }
        }
    }

    private void showError(String title, String error) {
        // Uses the platform getFragmentManager, whereas the code dialogs use
        // getSupportFragmentManager.
        DialogError.newInstance(OnTripSchoolActivity.this, title, error).show(getFragmentManager(), TAG);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity Context.
     */
    public static void start(Context context, SchoolScheduleResponse schoolScheduleResponse) {
        Intent starter = new Intent(context, OnTripSchoolActivity.class);
        starter.putExtra("EXTRA_DATA", schoolScheduleResponse);

        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(starter);
    }

    /**
     * Sends the pair's journey, stop and student ids with nearby_required set to false. Success
     * refetches the detail so bindView recomputes the pending lists; a JSON or request-building
     * exception is only printed.
     */
    public void checkInStudent(CheckPairResponse pCheckPairResponse) {
        try {
            JSONObject param = new JSONObject();

            param.put("journey_id", pCheckPairResponse.getJourney_id());
            param.put("stop_id", pCheckPairResponse.getStop_id());
            param.put("student_id", pCheckPairResponse.getStudent_id());
            param.put("nearby_required", false);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().fs4JourneyOfDriver(EndpointFastCar.getEndPointkey("cf4s.prxy.checkin-student"), body);
            call.enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement response) {
                    getJourneyDetail(pCheckPairResponse.getJourney_id());
                }

                @Override
                public void onError(String errorCode, String msg) {
                    showError(errorCode, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same body as checkInStudent but a different endpoint key. It is also reached after a
     * successful pass-code check in verifyCheckOut.
     */
    public void checkOutStudent(CheckPairResponse pCheckPairResponse) {
        try {
            JSONObject param = new JSONObject();

            param.put("journey_id", pCheckPairResponse.getJourney_id());
            param.put("stop_id", pCheckPairResponse.getStop_id());
            param.put("student_id", pCheckPairResponse.getStudent_id());
            param.put("nearby_required", false);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().fs4JourneyOfDriver(EndpointFastCar.getEndPointkey("cf4s.prxy.checkout-student"), body);
            call.enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement response) {
                    getJourneyDetail(pCheckPairResponse.getJourney_id());
                }

                @Override
                public void onError(String errorCode, String msg) {
                    showError(errorCode, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches the selected pair's student_id against each student's user id, then passes the
     * pickup person's phone, twice, to MLUtils.checkMobile. Only NullPointerException is caught,
     * which covers missing nested objects or a null list or detail.
     */
    @OnClick(R.id.ontrip_school_btn_call)
    public void doCall(View view) {
        try {
            CheckPairResponse _checkPairResponse = listCheckPairResponses.get(indexStudent);
            List<StudentsResponse> listStudent = detailJourneyResponse.getStudentsResponses();
            StudentsResponse currentStudent = null;

            for (Iterator<StudentsResponse> itr = listStudent.iterator(); itr.hasNext(); ) {
                StudentsResponse studentsResponse = itr.next();
                // A null user id on a student throws here, and the catch below handles it.
                if (studentsResponse.getUser_id().equals(_checkPairResponse.getStudent_id())) {
                    currentStudent = studentsResponse;
                    break;
                }
            }

            if (currentStudent != null) {
                MLUtils.checkMobile(currentStudent.getArrivalResponse().getPickupPersonResponse().getPhone(), currentStudent.getArrivalResponse().getPickupPersonResponse().getPhone(), this);
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    @OnClick(R.id.ontrip_school_btn_chat)
    public void doChat() {

        // Hides the chat badge before the toast.
        imvNotifyChat.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.features_developing), Toast.LENGTH_LONG).show();
    }

    /**
     * Every successful state change ends up here. The response is parsed into
     * DetailJourneyResponse, stored, and passed to bindView.
     */
    public void getJourneyDetail(String journey_id) {
        try {
            JSONObject param = new JSONObject();

            param.put("journey_id", journey_id);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().fs4JourneyOfDriver(EndpointFastCar.getEndPointkey("cf4s.prxy.get-journey-by-id"), body);
            call.enqueue(new CallbackResApi(this, false) {
                @Override
                public void onSuccess(JsonElement response) {

                    // After the toast and finish, execution continues. Gson returns null for a
                    // null element, so bindView receives null and returns early.
                    if (response == null) {
                        Toast.makeText(OnTripSchoolActivity.this, OnTripSchoolActivity.this.getString(R.string.SCHOOL_empty_student), Toast.LENGTH_LONG).show();
                        finish();
                    }
                    detailJourneyResponse = new Gson().fromJson(response, DetailJourneyResponse.class);
                    bindView(detailJourneyResponse);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    showError(errorCode, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request code 1234 with RESULT_OK: it broadcasts the cancel action with
        // the reason looked up for "PASSENGER_DRIVER_ASK", then closes.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            Intent intentPair = new Intent();
            intentPair.setAction("vn.galvevik.fast.car.cancel.request");
            intentPair.putExtra("READY_EXTRA_AUTO", false);
            intentPair.putExtra("EXTRA_DATA", LibErrorCodeML.getReasonCancelByType(this, "PASSENGER_DRIVER_ASK"));

            sendBroadcast(intentPair);

            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lock-screen and wake settings are applied once the window exists.
        settingsActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the details for SeeMoreActivity from the selected pair and the journey detail. A
     * missing departure or arrival gives "", and when user_info is null neither location is set.
     * The passenger mobile comes from the pair's location response, or "" when that is absent.
     */
    @OnClick(R.id.ontrip_school_btn_more)
    public void onClickMore() {
        CheckPairResponse _checkPairResponse = listCheckPairResponses.get(indexStudent);

        RequestCarInfoResponse dispatchTemp = new RequestCarInfoResponse();
        dispatchTemp.setFarePromotion(detailJourneyResponse.getPromotion_value());

        if (_checkPairResponse.getUser_info() != null) {
                dispatchTemp.setStartLocation(_checkPairResponse.getUser_info().getDepartureResponse() == null ? "" : _checkPairResponse.getUser_info().getDepartureResponse().getAddress());
                dispatchTemp.setEndLocation(_checkPairResponse.getUser_info().getArrivalResponse() == null ? "" : _checkPairResponse.getUser_info().getArrivalResponse().getAddress());
        }

        dispatchTemp.setTransactionType(detailJourneyResponse.getFare_method());
        dispatchTemp.setIsPtiInsurance((int) detailJourneyResponse.getPti_insurance());

        passengerInfo = new PassengerInfo();
        passengerInfo.setMobile(_checkPairResponse.getLocationResponse() != null ?  _checkPairResponse.getLocationResponse().getPhone() : "");

        // Status and service type are fixed values for this school on-trip mode.
        dispatchTemp.setStatus("ON_TRIP");
        dispatchTemp.setServiceType("REQUEST_CAR_SCHOOL");
        dispatchTemp.setPassengerInfo(passengerInfo);

        Intent intent = new Intent();
        intent.setClass(this, SeeMoreActivity.class);
        intent.putExtra("route_extra", dispatchTemp);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout is set before ButterKnife binds, binding comes before the
        // toolbar setup uses toolbar, and init starts the asynchronous fetch before the button
        // listeners are wired.
        setContentView(R.layout.activity_ontrip_school);

        ButterKnife.bind(this);

        setbackToolbar(toolbar);

        init();

        doStartJourney();
        doComeTo();
        doEndJourney();
        doInputCode();
        doPickup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stored under "dispath_extra"; init reads the journey from "EXTRA_DATA".
        outState.putSerializable("dispath_extra", currentStatusOnTripResponse);

        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Tells the server the driver has arrived. Both callbacks are empty, so neither success nor
     * failure refreshes the screen or shows an error.
     */
    public void onToCome(CheckPairResponse pCheckPairResponse) {
        try {
            JSONObject param = new JSONObject();

            param.put("journey_id", pCheckPairResponse.getJourney_id());
            param.put("student_id", pCheckPairResponse.getStudent_id());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

            String endpoit = EndpointFastCar.getEndPointkey("cf4s.fsjm.noti-driver-has-came");
            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().fs4JourneyOfDriver(endpoit, body);
            call.enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement response) {

                }

                @Override
                public void onError(String errorCode, String msg) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void setbackToolbar(Toolbar tbToolbar) {
        setSupportActionBar(tbToolbar);
        // requireNonNull throws if no action bar was set; the calls after it rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);
    }

    /**
     * On success the detail is fetched again, and the new status decides what bindView shows next.
     */
    public void startJourney(String pJourneyId) {
        try {
            JSONObject param = new JSONObject();

            param.put("journey_id", pJourneyId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().fs4JourneyOfDriver(EndpointFastCar.getEndPointkey("cf4s.prxy.start-journey-by-id"), body);
            call.enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement response) {
                    getJourneyDetail(pJourneyId);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    showError(errorCode, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The endpoint is a template, with {journey_id} replaced by the pair's journey id; the body
     * carries student_id and the code as password.
     */
    public void verifyCheckIn(CheckPairResponse pCheckPairResponse, String password) {
        try {
            JSONObject param = new JSONObject();

            param.put("student_id", pCheckPairResponse.getStudent_id());
            param.put("password", password);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            String endpoit = EndpointFastCar.getEndPointkey("cf4s.fsjm.atdn.verify-student");
            // If getJourney_id() is null, String.replace throws NullPointerException, which the
            // surrounding catch prints.
            endpoit = endpoit.replace("{journey_id}", pCheckPairResponse.getJourney_id());

            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().verifyCheckIn(endpoit, body);
            call.enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement response) {

                    getJourneyDetail(pCheckPairResponse.getJourney_id());
                }

                @Override
                public void onError(String errorCode, String msg) {
                    showError(errorCode, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Verifies the pass code against the pair; on success it calls checkOutStudent, whose own
     * success then triggers the refetch. That makes two requests in sequence.
     */
    public void verifyCheckOut(CheckPairResponse pCheckPairResponse, String password) {
        try {
            JSONObject param = new JSONObject();

            param.put("journey_id", pCheckPairResponse.getJourney_id());
            param.put("stop_id", pCheckPairResponse.getStop_id());
            param.put("student_id", pCheckPairResponse.getStudent_id());
            param.put("pass_code", password);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            String endpoint = EndpointFastCar.getEndPointkey("cf4s.prxy.verfication-pair");
            endpoint = endpoint.replace("{journey_id}", pCheckPairResponse.getJourney_id());

            Call<CloudResponseBody> call = ApiClientFastCar.getApiService().verifyCheckIn(endpoint, body);
            call.enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement response) {

                    checkOutStudent(pCheckPairResponse);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    showError(errorCode, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Because && binds tighter than ||, a pair is pending if it has user_info that is not check-in
     * verified, or if it is not passed. For example, a pair with null user_info that is passed is
     * excluded, while the same pair not passed is included.
     */
    private List<CheckPairResponse> verifyCheckIn(DetailJourneyResponse pResponse) {
        List<CheckPairResponse> checkInList = new ArrayList<>();

        if (pResponse.getCheckInPair() != null && pResponse.getCheckInPair().size() > 0) {
            for (CheckPairResponse siBean : pResponse.getCheckInPair()) {
                if (siBean.getUser_info() != null && !siBean.getUser_info().isCheckin_verified() || !siBean.isPassed()) {
                    checkInList.add(siBean);
                }
            }
        }
        return checkInList;
    }

    /**
     * The loop runs only when getCheckOutPair() is non-empty, and it then scans getCheckOutPair().
     * A pair is pending while it is not passed or not verified. An empty result sends bindView to
     * payment.
     */
    private List<CheckPairResponse> verifyCheckOut(DetailJourneyResponse pResponse) {
        List<CheckPairResponse> checkInList = new ArrayList<>();

        if (pResponse.getCheckOutPair() != null && pResponse.getCheckOutPair().size() > 0) {
            for (CheckPairResponse siBean : pResponse.getCheckOutPair()) {
                // For example, a pair that is passed but not verified stays pending, so it keeps
                // the end-journey mode and blocks payment.
                if (!siBean.isPassed() || !siBean.isIs_verified()) {
                    checkInList.add(siBean);
                }
            }
        }
        return checkInList;
    }
}
