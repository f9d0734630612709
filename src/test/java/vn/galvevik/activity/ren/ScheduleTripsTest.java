package vn.galvevik.activity.ren;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.firebase.MyFirebaseMessagingService;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.ren.AcceptedScheduleTripFragment;
import vn.galvevik.fragment.ren.BroadcastingScheduleTripFragment;
import vn.galvevik.fragment.ren.ConfirmAcceptScheduleFragment;
import vn.galvevik.fragment.ren.ListScheduleFragment;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.utils.ScheduleManager;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scheduled and rent trips on the Schedule tab, the reminder and the trip screen, from the start after login, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so that every offered trip is laid out at once.
@Config(shadows = ScheduleTripsTest.FrameworkSpinner.class, qualifiers = "w411dp-h2400dp")
public class ScheduleTripsTest {
    /**
     * The framework's own Spinner selection. Robolectric's spinner calls onItemSelected from inside every
     * setSelection, even for the selected item; on a device it fires at layout, and only when the selection
     * changes (the filter's listener calls loadData, which calls setSelection with the same item).
     */
    @Implements(AbsSpinner.class)
    public static class FrameworkSpinner extends ShadowAdapterView<SpinnerAdapter> {
    }

    Application app;
    static String port;

    /** Its own shadow gives this class a sandbox of its own, so a backend of its own: on the next port, gone when the class ends. */
    @BeforeClass
    public static void ownPort() {
        port = System.getProperty("backend.port");
        System.setProperty("backend.port", String.valueOf(Integer.getInteger("backend.port", vn.galvevik.utils.BuildConfig.DEFAULT_PORT) + 1));
    }

    @AfterClass
    public static void freePort() {
        if (AppRun.backend != null) AppRun.backend.stop();
        AppRun.backend = null;
        if (port == null) System.clearProperty("backend.port"); else System.setProperty("backend.port", port);
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.backend();
    }

    @After
    public void endProcess() {
        DataStoreApp.instance = null;
        // The home screen's poller goes with the process.
        ScheduleManager.getInstance().stop();
        ScheduleManager.sInstance = null;
        // The next test starts from the seed again.
        AppRun.backend.stop();
        AppRun.backend = null;
    }

    /** From the start: the logged-in driver's Schedule tab, accept, the Accepted tab, pick-up; a push's reminder, cancel. */
    @Test
    public void broadcastTripIsAcceptedPickedUpAndAnotherCancelled() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        home.findViewById(R.id.footer_button_schedule).performClick();
        AppRun.until(() -> schedule(home) != null && schedule(home).pagerAdapter.broadcastingFragment != null
                && schedule(home).pagerAdapter.broadcastingFragment.getView() != null);
        ListScheduleFragment tab = schedule(home);
        BroadcastingScheduleTripFragment broadcasting = tab.pagerAdapter.broadcastingFragment;
        RecyclerView offered = broadcasting.getView().findViewById(R.id.my_recycler_view);
        AppRun.until(() -> row(offered, "Vincom Ba Trieu") != null && row(offered, "45 Lang Ha, Dong Da") != null);
        int count = offered.getChildCount();
        String shown = AppRun.texts(offered);
        assertTrue(shown, shown.contains("12 Trang Tien, Hoan Kiem") && shown.contains("Vincom Ba Trieu"));
        // The login's token is this area's driver 4711 (sytarioIds).
        String driver = AppRun.backend.state.getAsJsonObject("sytarioIds").get("50001").getAsString();

        // Skipping the rent request: the server no longer offers it to this driver.
        row(offered, "Vincom Ba Trieu").findViewById(R.id.btnSkip).performClick();
        AppRun.until(() -> offered.getChildCount() == count - 1 && row(offered, "Vincom Ba Trieu") == null);
        assertEquals(driver, request("RENT-2001").getAsJsonArray("skippedBy").get(0).getAsString());

        // Accepting the first through the confirmation: the Accepted tab shows it.
        accept(broadcasting, row(offered, "12 Trang Tien, Hoan Kiem"));
        AppRun.until(() -> tab.viewPager.getCurrentItem() == 1);
        assertEquals("ACCEPTED", request("SCH-1001").get("status").getAsString());
        assertEquals(driver, request("SCH-1001").get("driverId").getAsString());
        RecyclerView accepted = tab.pagerAdapter.acceptedFragment.getView().findViewById(R.id.my_recycler_view);
        AppRun.until(() -> accepted.getChildCount() == 1);
        assertTrue(AppRun.texts(accepted).contains("Noi Bai International Airport"));

        // A tap opens the trip; picking the passenger up reaches the server and closes the screen.
        accepted.getChildAt(0).performClick();
        OnRenActivity trip = AppRun.follow(OnRenActivity.class);
        assertEquals("SCH-1001", ((ScheduleTripModel) trip.getIntent().getSerializableExtra("schedule_trip_model")).getRequestKey());
        trip.findViewById(R.id.btnStartScheduledTrip).performClick();
        AppRun.until(trip::isFinishing);
        assertEquals("PICKED_UP", request("SCH-1001").get("status").getAsString());

        // The second is accepted too; the pick-up reminder the push brings opens it over the home screen, and the driver cancels.
        tab.viewPager.setCurrentItem(0);
        broadcasting.setUserVisibleHint(true);
        AppRun.until(() -> offered.getChildCount() == count - 2 && row(offered, "45 Lang Ha, Dong Da") != null);
        accept(broadcasting, row(offered, "45 Lang Ha, Dong Da"));
        AppRun.until(() -> "ACCEPTED".equals(request("SCH-1002").get("status").getAsString()));
        // The device plays any sound it is given (Robolectric's player knows no media until told).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName())
                .putExtra("category", "DRIVER_PICKUP_TIME").putExtra("requestKey", "SCH-1002")
                .putExtra("pickupTime", String.valueOf(request("SCH-1002").get("pickUpDateTime").getAsLong()));
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        ReminderScheduleActivity reminder = AppRun.follow(ReminderScheduleActivity.class);
        assertTrue(reminder.getMediaPlayer() != null);
        reminder.findViewById(R.id.btnScheduleDetail).performClick();
        OnRenActivity second = AppRun.follow(OnRenActivity.class);
        assertTrue(reminder.isFinishing());
        second.findViewById(R.id.btn_more).performClick();
        AppRun.until(() -> second.getSupportFragmentManager().findFragmentByTag("SeeMoreFragment") != null
                && second.getSupportFragmentManager().findFragmentByTag("SeeMoreFragment").getView() != null);
        DialogFragment more = (DialogFragment) second.getSupportFragmentManager().findFragmentByTag("SeeMoreFragment");
        more.getView().findViewById(R.id.btn_cancel).performClick();
        AppRun.until(second::isFinishing);
        assertEquals("BROADCASTING", request("SCH-1002").get("status").getAsString());
        assertFalse(request("SCH-1002").has("driverId"));

        // Picking up a trip that is no longer this driver's: the server refuses (5006) and the screen closes once the error is read.
        OnRenActivity stale = Robolectric.buildActivity(OnRenActivity.class, second.getIntent()).setup().get();
        stale.findViewById(R.id.btnStartScheduledTrip).performClick();
        AppRun.until(() -> stale.getFragmentManager().findFragmentByTag(OnRenActivity.TAG) != null);
        DialogError error = (DialogError) stale.getFragmentManager().findFragmentByTag(OnRenActivity.TAG);
        assertEquals("5006", error.title);
        assertFalse(stale.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) error.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(stale::isFinishing);
        assertEquals("BROADCASTING", request("SCH-1002").get("status").getAsString());
    }

    /** A pick-up reminder for next month's same day shows that date, not "today". */
    @Test
    public void reminderForNextMonthShowsItsDate() {
        java.util.Calendar pickup = java.util.Calendar.getInstance();
        pickup.add(java.util.Calendar.MONTH, 1);
        Intent intent = new Intent(app, ReminderScheduleActivity.class).putExtra("category", "DRIVER_PICKUP_TIME")
                .putExtra("requestKey", "SCH-1002").putExtra("pickupTime", String.valueOf(pickup.getTimeInMillis()));
        ReminderScheduleActivity reminder = Robolectric.buildActivity(ReminderScheduleActivity.class, intent).setup().get();
        assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy").format(pickup.getTime()), reminder.mTextViewScheduleDay.getText().toString());
    }

    /** With no trip on offer, the Schedule tab says so. */
    @Test
    public void noOfferShowsTheNoTripText() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        for (com.google.gson.JsonElement e : AppRun.backend.state.getAsJsonArray("scheduleRequests")) {
            e.getAsJsonObject().addProperty("status", "CANCELLED_BY_PASSENGER");
        }
        home.findViewById(R.id.footer_button_schedule).performClick();
        AppRun.until(() -> schedule(home) != null && schedule(home).pagerAdapter.broadcastingFragment != null
                && schedule(home).pagerAdapter.broadcastingFragment.getView() != null);
        View noTrip = schedule(home).pagerAdapter.broadcastingFragment.getView().findViewById(R.id.containerNoContent);
        AppRun.until(() -> noTrip.getVisibility() == View.VISIBLE);
    }

    /** The rent list fails after the scheduled list came back: the accepted trip stays listed beside the error. */
    @Test
    public void acceptedTripStaysListedWhenTheRentListFails() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        request("SCH-1001").addProperty("status", "ACCEPTED");
        request("SCH-1001").addProperty("driverId", AppRun.backend.state.getAsJsonObject("sytarioIds").get("50001").getAsString());
        AppRun.backend.route("/cfcb/rent/driver-get-accepted-request", call -> {
            throw new IllegalStateException("rent list unavailable");
        });
        // One request at a time: the scheduled list, asked first, answers first.
        okhttp3.Dispatcher network = ((okhttp3.OkHttpClient) vn.galvevik.networkfastcar.ApiClientFastCar.getClient().callFactory()).dispatcher();
        int perHost = network.getMaxRequestsPerHost();
        network.setMaxRequestsPerHost(1);
        try {
            home.findViewById(R.id.footer_button_schedule).performClick();
            AppRun.until(() -> schedule(home) != null && schedule(home).pagerAdapter.acceptedFragment != null
                    && schedule(home).pagerAdapter.acceptedFragment.getView() != null);
            AcceptedScheduleTripFragment acceptedTab = schedule(home).pagerAdapter.acceptedFragment;
            RecyclerView accepted = acceptedTab.getView().findViewById(R.id.my_recycler_view);
            AppRun.until(() -> home.getFragmentManager().findFragmentByTag(AcceptedScheduleTripFragment.TAG) != null);
            assertEquals(1, accepted.getAdapter().getItemCount());
            assertEquals(View.INVISIBLE, acceptedTab.mContainerNoContent.getVisibility());
        } finally {
            network.setMaxRequestsPerHost(perHost);
        }
    }

    /** From the start: the home screen's poller shows the offers on the Schedule tab's badge and notifies them; the driver takes a new one, the passenger cancels it. */
    @Test
    public void pollerBadgeAndNotificationAndPassengerCancel() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        ScheduleManager poller = ScheduleManager.getInstance();
        // Every timeUpdateScheduleMinute minutes of the login's driver config (shortened here), the badge follows the server's offers.
        assertEquals(5 * 60 * 1000, poller.mDelay);
        poller.stop();
        poller.mDelay = 100;
        poller.poke();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.until(() -> "3".equals(home.footerBtnSchedule.tvBadge.getText().toString())
                && shadowOf(notifications).getNotification(ScheduleManager.NOTIFY_ID) != null);
        // A passenger books a new scheduled ride: the next poll counts it.
        JsonObject booked = request("SCH-1002").deepCopy();
        booked.addProperty("requestKey", "SCH-1003");
        booked.addProperty("startLocation", "8 Ly Thuong Kiet, Hoan Kiem");
        synchronized (AppRun.backend.state) {
            AppRun.backend.state.getAsJsonArray("scheduleRequests").add(booked);
        }
        AppRun.until(() -> "4".equals(home.footerBtnSchedule.tvBadge.getText().toString()));
        poller.stop();
        assertNull(shadowOf(notifications).getNotification(ScheduleManager.NOTIFY_ID));

        // The driver takes it on the Schedule tab; the passenger cancels it and the push forwards that: the Accepted list drops it.
        home.findViewById(R.id.footer_button_schedule).performClick();
        AppRun.until(() -> schedule(home) != null && schedule(home).pagerAdapter.broadcastingFragment != null
                && schedule(home).pagerAdapter.broadcastingFragment.getView() != null);
        ListScheduleFragment tab = schedule(home);
        RecyclerView offered = tab.pagerAdapter.broadcastingFragment.getView().findViewById(R.id.my_recycler_view);
        AppRun.until(() -> row(offered, "8 Ly Thuong Kiet, Hoan Kiem") != null);
        accept(tab.pagerAdapter.broadcastingFragment, row(offered, "8 Ly Thuong Kiet, Hoan Kiem"));
        AppRun.until(() -> tab.viewPager.getCurrentItem() == 1);
        RecyclerView accepted = tab.pagerAdapter.acceptedFragment.getView().findViewById(R.id.my_recycler_view);
        AppRun.until(() -> accepted.getAdapter().getItemCount() == 1);
        request("SCH-1003").addProperty("status", "CANCELLED_BY_PASSENGER");
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName())
                .putExtra("category", "PASSENGER_CANCEL").putExtra("requestKey", "SCH-1003").putExtra("message", "The passenger cancelled");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        AppRun.until(() -> accepted.getAdapter().getItemCount() == 0
                && home.getFragmentManager().findFragmentByTag(AcceptedScheduleTripFragment.TAG) != null);
        // One cancel tells the driver once.
        assertEquals(1, home.getFragmentManager().getBackStackEntryCount());
    }

    private static ListScheduleFragment schedule(HomeActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListScheduleFragment) return (ListScheduleFragment) f;
        }
        return null;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static void accept(BroadcastingScheduleTripFragment broadcasting, View row) throws InterruptedException {
        row.findViewById(R.id.btnPick).performClick();
        AppRun.until(() -> confirm(broadcasting) != null && confirm(broadcasting).getView() != null);
        confirm(broadcasting).getView().findViewById(R.id.btnAccept).performClick();
    }

    private static ConfirmAcceptScheduleFragment confirm(BroadcastingScheduleTripFragment broadcasting) {
        return (ConfirmAcceptScheduleFragment) broadcasting.getFragmentManager().findFragmentByTag(ConfirmAcceptScheduleFragment.TAG);
    }

    private static JsonObject request(String key) {
        for (com.google.gson.JsonElement e : AppRun.backend.state.getAsJsonArray("scheduleRequests")) {
            if (e.getAsJsonObject().get("requestKey").getAsString().equals(key)) return e.getAsJsonObject();
        }
        throw new AssertionError("no request " + key);
    }
}
