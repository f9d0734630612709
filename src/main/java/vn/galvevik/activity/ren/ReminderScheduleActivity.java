/*
 * Shows a scheduled-trip reminder with the pickup hour and day, can loop an alarm sound, and on
 * request fetches the trip and opens OnRenActivity. onCreate must call initViews before bindData,
 * because bindData writes into the text views. The detail button stops the sound, shows the
 * progress bar and posts the request key to one of two endpoints chosen by category. A good reply
 * is parsed into a ScheduleTripModel and passed on, while failures show a toast or an error
 * dialog. The media player is released on close, detail, error OK and destroy, and back does
 * nothing.
 */
package vn.galvevik.activity.ren;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.Utils;

public class ReminderScheduleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also used as the tag of the error dialog fragment.
     */
    public static final String TAG = "ReminderScheduleActivity";
    /**
     * Null except while a reminder sound exists; releaseMedia sets it back to null.
     */
    public MediaPlayer mMediaPlayer;
    public TextView mTextViewScheduleHour;
    public TextView mTextViewScheduleDay;
    public View mProgressBar;
    public Button mBtnScheduleDetail;
    public String mRequestKey, category;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_reminder_schedule);
        initViews();
        bindData();
        checkPlaySound();
    }

    /**
     * Reads the reminder extras and fills the hour and day views. If pickupTime or requestKey is
     * missing, the screen closes at once. pickupTime must be epoch milliseconds as a decimal
     * string, or parseLong throws.
     */
    private void bindData() {
        Bundle bundle = getIntent().getExtras();
        mRequestKey = bundle.getString("requestKey");
        category = bundle.getString("category");
        String timeStamps = bundle.getString("pickupTime");
        if (TextUtils.isEmpty(timeStamps) || TextUtils.isEmpty(mRequestKey)) {
            // finish only schedules the close, so onCreate still goes on to checkPlaySound after
            // this return.
            finish();
            return;
        }

        Calendar calendarPickupTime = Calendar.getInstance();
        calendarPickupTime.setTimeInMillis(Long.parseLong(timeStamps));

        String time = Utils.getHourOfDay(calendarPickupTime.getTimeInMillis());
        mTextViewScheduleHour.setText(time);

        Calendar now = Calendar.getInstance();
        // Cloning keeps now unchanged so it can be tested against the pickup day. add rolls past
        // the year end: on the last day of a year, tomorrow becomes day 1 of the next year.
        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        String displayDays = "";
        // Whole calendar dates are compared. For example, now on the 14th with pickup on the
        // 14th gives "today", pickup on the 15th gives "tomorrow", and pickup on the 20th shows
        // the formatted date.
        if (isSameDay(now, calendarPickupTime)) {
            displayDays = getString(R.string.txt_today);
        } else if (isSameDay(tomorrow, calendarPickupTime)) {
            displayDays = getString(R.string.txt_tomorrow);
        } else {
            String pickUpTime = Utils.convertTimestampToDay(calendarPickupTime.getTimeInMillis());
            displayDays = pickUpTime;
        }
        mTextViewScheduleDay.setText(displayDays);
    }

    /**
     * Both Calendars come from getInstance in the default time zone, so equal year and day-of-year
     * means the same local date. The same day-of-year in different years does not match.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private void initViews() {
        mTextViewScheduleHour = (TextView) findViewById(R.id.tvScheduleHour);
        mTextViewScheduleDay = (TextView) findViewById(R.id.tvScheduleDay);
        mProgressBar = (View) findViewById(R.id.rlProgressBar);
        // The close button's id comes from another package's R class, and onClick matches the same
        // id.
        Button btnClose = (Button) findViewById(vn.galvevik.sytario.driver.R.id.btnClose);
        btnClose.setOnClickListener(this);

        mBtnScheduleDetail = (Button) findViewById(R.id.btnScheduleDetail);
        mBtnScheduleDetail.setOnClickListener(this);
    }

    private void checkPlaySound() {
        Bundle bundle = this.getIntent().getExtras();
        // Plays only when the launching intent set play_sound to true; otherwise the reminder is
        // silent.
        boolean isPlaySound = bundle.getBoolean("play_sound", false);
        if (isPlaySound) {
            mMediaPlayer = createMedia();
            // Starts once; the completion listener from createMedia keeps it repeating.
            mMediaPlayer.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons stop the sound first so it does not keep looping while the screen closes or
        // loads.
        switch (view.getId()) {
            case vn.galvevik.sytario.driver.R.id.btnClose:
                releaseMedia();
                finish();
                break;
            case R.id.btnScheduleDetail:
                releaseMedia();
                loadIncomingTrip();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a JSON body holding requestKey. On success the progress bar stays up because the next
     * screen replaces this one. Every other path hides it so the button can be tapped again.
     */
    private void loadIncomingTrip() {
        setProgressVisible(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestKey", mRequestKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        String urlBroadcastingDriverInfo = EndpointFastCar.getEndPointkey("cfcb.sche.driver-get-request-info");
        String urlSchedule = urlBroadcastingDriverInfo;

        // Only the rent pickup category uses the rent endpoint; any other category, including
        // null, keeps the schedule endpoint.
        if ("CATEGORY_DRIVER_PICKUP_TIME_RENT".equals(category)) {
            urlSchedule = EndpointFastCar.getEndPointkey("cfcb.rent.driver-get-request-info");
        }

        Call<CloudResponseBody> responseCall = ApiClientFastCar.getApiService()
                .getBroadcastingScheduleTrip(urlSchedule, body);
        // enqueue runs the call in the background, and Retrofit on Android delivers callbacks on
        // the main thread, so views can be updated directly.
        responseCall.enqueue(new Callback<CloudResponseBody>() {
            @Override
            public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                setProgressVisible(false);
                showToastError();
            }

            @Override
            public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                if (response == null) {
                    setProgressVisible(false);
                    showToastError();
                    return;
                }
                // Success needs an HTTP 2xx status, a body and a true result; getData is then
                // parsed into the trip model.
                if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                    try {
                        ScheduleTripModel scheduleTripModel = new Gson()
                                .fromJson(response.body().getData(), new TypeToken<ScheduleTripModel>() {
                                }.getType());
                        openRenActivity(scheduleTripModel);
                    } catch (Exception e) {
                        // A parse failure only hides the progress and leaves the reminder open for
                        // another try.
                        setProgressVisible(false);
                        e.printStackTrace();
                    }
                } else {
                    setProgressVisible(false);
                    int errorCode = 0;
                    String errorMessage = "";
                    // The body's own code and message come first. For a non-2xx reply Retrofit
                    // gives no body, so for example HTTP 500 shows error code 500 with the status
                    // reason.
                    if (response.body() != null) {
                        errorCode = response.body().getCode();
                        errorMessage = response.body().getMessage();
                    } else {
                        errorCode = response.code();
                        errorMessage = response.message();
                    }
                    displayError(errorCode, errorMessage);
                }
            }
        });
    }

    private void setProgressVisible(boolean isVisible) {
        showHideProgressBar(isVisible);
    }

    private void openRenActivity(ScheduleTripModel scheduleTripModel) {
        gotoRenActivity(scheduleTripModel);
    }

    private void displayError(int errorCode, String errorMessage) {
        showErrorDialog(errorCode, errorMessage);
    }

    /**
     * finish after startActivity takes the reminder out of the back stack once the trip screen
     * opens.
     */
    private void gotoRenActivity(ScheduleTripModel scheduleTripModel) {
        Intent intent = new Intent(this, OnRenActivity.class);
        intent.putExtra("schedule_trip_model", scheduleTripModel);
        startActivity(intent);
        finish();
    }

    /**
     * The detail button is disabled while loading so a second request cannot be queued.
     */
    private void showHideProgressBar(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
            mBtnScheduleDetail.setEnabled(false);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mBtnScheduleDetail.setEnabled(true);
        }
    }

    private void showErrorDialog(int errorCode, String errorMessage) {
        DialogError dialogError = DialogError.newInstance(this, errorCode, errorMessage);
        // Confirming the error ends the reminder, releasing the sound first.
        dialogError.setCallback(new DialogError.ItfActionAfterSuccess() {
            @Override
            public void actionClickOk(String code) {
                releaseMedia();
                finish();
            }
        });
        dialogError.show(getFragmentManager(), TAG);

    }

    /**
     * Creates the reminder sound, which restarts each time it completes.
     */
    private MediaPlayer createMedia() {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.driver_schedule);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarts through the field rather than the callback argument, so after
                // releaseMedia has set it to null a late completion does not start it again.
                if (getMediaPlayer() != null) {
                    getMediaPlayer().start();
                }
            }
        });
        return mediaPlayer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here covers exits that skip the button handlers.
        releaseMedia();
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Nulls the field after stopping and releasing it, so the several callers can each call this
     * safely in any order.
     */
    public void releaseMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    // Back is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    /**
     * Used for transport failures and for a null response.
     */
    public void showToastError() {
        Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_LONG).show();
    }
}
