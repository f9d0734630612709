/*
 * Checks two background paths under Robolectric. The ACTION_BOOT_COMPLETED broadcast leaves a
 * repeating RTC_WAKEUP alarm whose pending intent names MyService, which then stores the device's
 * last fix through PrefLibTV. After login and the overlay permission, stopping HomeActivity starts
 * BubbleService, whose chat head is added to the window manager, opens LoginNewActivity on a tap
 * and leaves the window once the service is destroyed. Robolectric only records alarms and service
 * starts, so each service is built by hand from the recorded intent.
 */
package vn.galvevik.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ps.mpos.lib.core.control.get.location.MyService;
import com.ps.mpos.lib.core.model.PrefLibTV;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.dialog.AlertDialog;
import vn.ixbevo.activity.AppRun;
import vn.ixbevo.activity.LoginNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boot receiver's repeating alarm and the floating bubble. */
@RunWith(RobolectricTestRunner.class)
public class BootAndBubbleTest {
    /**
     * JUnit makes a new instance for each test method, so each test reads the application
     * Robolectric set up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootSchedulesTheLocationService() {
        // The permission and the last known fix are set before the broadcast, so the service built
        // later has a GPS position to read.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates come back from PrefLibTV as the strings "21.0285" and "105.8542" in
        // the asserts below.
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // sendBroadcast only queues delivery on the main looper; idle() runs the receiver so the
        // alarm exists before it is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // getNextScheduledAlarm gives null when nothing was scheduled, which the assertNotNull
        // turns into a readable failure.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("the boot broadcast set an alarm", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm's PendingIntent keeps the Intent it wraps; its component must be MyService,
        // the class built from that same intent next.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());

        // The alarm goes off: the service stores the device's position for the mPOS requests.
        Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
        // Robolectric never fires the alarm, so the service was created and given start command
        // flags 0 and start id 1 by hand before these reads.
        assertEquals("21.0285", PrefLibTV.getLatitude(app));
        assertEquals("105.8542", PrefLibTV.getLongtitude(app));
    }

    @Test
    public void bootAlarmRepeatsAtMostOnceAMinute() {
        // The same boot path without a location fix; only the repeat interval is checked.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 60_000 ms is one minute, so a repeat interval of, say, 30_000 fails here.
        assertTrue(alarm.getIntervalMs() >= 60_000);
    }

    @Test
    public void bubbleShowsAndATapOpensTheApp() throws Exception {
        // Going online offers the bubble; its button opens the overlay setting, where the driver allows it.
        HomeActivity home = AppRun.loginToHome();
        // wbFreeBusy is the online switch; the dialog it leads to is found by the tag
        // "AlertDialog" once it is added.
        home.findViewById(R.id.wbFreeBusy).performClick();
        AppRun.until(() -> home.getSupportFragmentManager().findFragmentByTag("AlertDialog") != null);
        ((AlertDialog) home.getSupportFragmentManager().findFragmentByTag("AlertDialog")).btnOk.performClick();
        // The shadow records the started-for-result intent instead of opening the settings screen.
        ShadowActivity.IntentForResult overlay = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The overlay is granted before the result is delivered, so the result handler finds it
        // allowed even though the result code is RESULT_CANCELED.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        // By now the result handler has stored the bubble permission flag in DataStoreFastCar.
        assertTrue(DataStoreFastCar.getInstance().getCheckPermissionBubble());
        // The driver leaves the app: the bubble starts.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        Intent started;
        // The loop body is empty: the condition pops each recorded service start and stops at the
        // first one naming BubbleService, skipping any other service the app started.
        while (!(started = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(BubbleService.class.getName())) { }
        // The controller is kept so the service can be destroyed by hand at the end.
        ServiceController<BubbleService> controller = Robolectric.buildService(BubbleService.class, started).create().startCommand(0, 1);
        BubbleService bubble = controller.get();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // ShadowWindowManagerImpl lists the views added through WindowManager.addView, so
        // containment shows the chat head was attached.
        assertTrue("the bubble is on screen", ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(bubble.mChatHeadView));

        // The touch goes to the profile image inside the chat head: a DOWN and an UP at the same
        // point (10, 10), 50 ms apart, with no move between them.
        View head = bubble.mChatHeadView.findViewById(R.id.chat_head_profile_iv);
        long now = SystemClock.uptimeMillis();
        head.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        // The tap both starts LoginNewActivity and makes the service call stopSelf, which the
        // shadow records without destroying the service.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(shadowOf(bubble).isStoppedBySelf());
        // Only onDestroy, run here by hand, takes the chat head off the window manager's views.
        controller.destroy();
        assertTrue("the bubble left the screen", !((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(bubble.mChatHeadView));
    }
}
