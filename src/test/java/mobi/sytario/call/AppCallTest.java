/*
 * Tests in-app voice calls between the driver app and a passenger client connected through SdkRun
 * under Robolectric. Call control comes up when the test builds SCCOConnectionService from the
 * Intent the app started and polls AppCallManager until its client is connected. That Intent comes
 * from AppCall, TripRun or GetCallTokenWorker. Outgoing calls start from CallConfirmationDialog
 * and incoming ones from a passenger MilatroCall. Both are followed through the InCallActivity the
 * app launches and the server's record of each call's codes and end state. After each test,
 * forgetCalls ends any trip and clears the AppCallManager and DataStoreApp singletons; the server
 * is stopped after the last test.
 */
package mobi.sytario.call;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.milatro.SdkRun;
import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;

import mobi.sytario.call.service.AppCallManager;
import mobi.sytario.call.service.SCCOConnectionService;
import mobi.sytario.call.ui.InCallActivity;
import standin.milatro.MilatroServer;
import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.OnTripActivity;
import vn.galvevik.activity.booking.TripRun;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.workers.GetCallTokenWorker;
import vn.galvevik.dialog.CallConfirmationDialog;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver calls the passenger from CallConfirmationDialog in a trip reached from the start; an incoming call shows InCallActivity. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS (the JDK's) shares this JVM
public class AppCallTest {
    /**
     * Runs once after all tests in the class, stopping the SDK server that the tests start through
     * SdkRun.server().
     */
    @AfterClass
    public static void stopServer() {
        com.milatro.SdkRun.stop();
    }


    /** The call control connects as the app starts it (GetCallTokenWorker's call), through SCCOConnectionService. */
    static void connectCallControl(String userId) throws Exception {
        // The server is started before the token is made and the service connects, so the
        // connection has a server to reach.
        SdkRun.server();
        Application app = RuntimeEnvironment.getApplication();
        // The push token is "fcm-" plus the user id, e.g. "fcm-driver-31". The server's pushTokens
        // map is then checked by the user id itself.
        AppCall.initConnectionToCallControl(app, MilatroServer.token(userId, 60000), "fcm-" + userId);
        // Robolectric does not run started services by itself. The test takes the next
        // started-service Intent, checks that it targets SCCOConnectionService, and builds that
        // service with the same Intent so the service gets its extras.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SCCOConnectionService.class.getName(), started.getComponent().getClassName());
        // Create, then one start command with flags 0 and startId 1, as Android would deliver for
        // a first start.
        Robolectric.buildService(SCCOConnectionService.class, started).create().startCommand(0, 1);
        AppRun.until(() -> AppCallManager.getInstance().isClientConnected());
        // Once connected the service registers the push token.
        AppRun.until(() -> SdkRun.server.pushTokens.containsKey(userId));
    }

    /** The call screen the app started (from the SDK's thread too, so the main looper runs until it is asked for). */
    static InCallActivity openStartedCallScreen() throws Exception {
        // A one-slot array lets the lambda hand the Intent out. Every started activity that is not
        // InCallActivity is taken off the queue and dropped while polling.
        Intent[] intent = new Intent[1];
        AppRun.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && InCallActivity.class.getName().equals(next.getComponent().getClassName())) intent[0] = next;
            return intent[0] != null;
        });
        // Builds the screen from the started Intent so it reads the same extras; setup runs its
        // lifecycle through to visible.
        return Robolectric.buildActivity(InCallActivity.class, intent[0]).setup().get();
    }

    @After
    public void forgetCalls() throws Exception {
        // A trip is ended only when TripRun reached home, so tests that never opened a trip skip
        // this step.
        if (TripRun.home != null) TripRun.endProcess();
        // The manager is a singleton, so it is reset to keep one test's connection or call from
        // showing up in the next test's isClientConnected or isInComingCall.
        AppCallManager.getInstance().reset();
        // Each test is a fresh process with fresh preferences: the app's store singleton goes with the old one.
        DataStoreApp.instance = null;
    }

    @Test
    public void driverCallsPassengerFromTheTripStartedFromTheStart() throws Exception {
        SdkRun.server();
        // The passenger connects through SdkRun; calls made to it are collected in
        // passenger.incoming.
        SdkRun.Events passenger = SdkRun.connect("passenger-3303");
        // A passenger with in-app calling: the trip screen's call button offers the free call.
        OnTripActivity onTrip = TripRun.fromStart("RQ-1003");
        // The login's call-token job started the call control; Android runs the service.
        Robolectric.buildService(SCCOConnectionService.class, TripRun.service(SCCOConnectionService.class)).create().startCommand(0, 1);
        AppRun.until(() -> AppCallManager.getInstance().isClientConnected());
        // The connected client's id is the driver's "50001" from the login, not the passenger's.
        assertEquals("50001", AppCallManager.getInstance().mClient.getUserId());
        // Both ends are connected before the call button is pressed.
        AppRun.until(passenger.client::isConnected);

        onTrip.btn_call.performClick();
        AppRun.until(() -> onTrip.getSupportFragmentManager().findFragmentByTag(CallConfirmationDialog.TAG) != null);
        CallConfirmationDialog dialog = (CallConfirmationDialog) onTrip.getSupportFragmentManager().findFragmentByTag(CallConfirmationDialog.TAG);
        // The fragment can be found by its tag before its Dialog exists or shows, and the button
        // lookup below needs getDialog() to be non-null.
        AppRun.until(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        ((Button) dialog.getDialog().findViewById(R.id.btnCallFree)).performClick();
        InCallActivity screen = openStartedCallScreen();
        // The screen shows the passenger's name from the trip.
        assertEquals("Pham Thu Ha", screen.tvName.getText().toString());

        AppRun.until(() -> !passenger.incoming.isEmpty());
        MilatroCall incoming = passenger.incoming.get(0);
        // The passenger reports ringing. The listener ignores both outcomes; the test instead
        // waits for the driver's screen to show "Ringing...".
        incoming.ringing(new StatusListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(MilatroError error) {
            }
        });
        AppRun.until(() -> "Ringing...".equals(screen.tvStatus.getText().toString()));
        incoming.answer();
        // Hang-up waits until the passenger holds the remote SDP, so it comes after the answer's
        // negotiation. The driver's screen is then expected to finish on the remote hang-up.
        AppRun.until(() -> incoming.hasRemoteSdp());
        incoming.hangup();
        AppRun.until(screen::isFinishing);
        // The server's record of the call is marked ended.
        assertTrue(SdkRun.server.calls.get(incoming.getCallId()).ended);
    }

    @Test
    public void incomingCallShowsTheScreenAndRejectGives486() throws Exception {
        AppRun.launch();
        SdkRun.Events passenger = SdkRun.connect("passenger-31");
        connectCallControl("driver-31");
        AppRun.until(passenger.client::isConnected);

        // The passenger calls driver-31 directly, so the app receives it as an incoming call.
        MilatroCall call = new MilatroCall(passenger.client, "passenger-31", "driver-31");
        call.makeCall();
        AppRun.until(() -> AppCallManager.getInstance().isInComingCall());
        InCallActivity screen = openStartedCallScreen();
        assertEquals("Incoming call", screen.tvStatus.getText().toString());
        // The server records the codes each call gets. Code 180 is awaited before End is pressed
        // and 486 after, so the 486 can only come from the reject.
        AppRun.until(() -> SdkRun.server.calls.get(call.getCallId()).codes.contains(180));

        screen.btnEnd.performClick();
        AppRun.until(() -> SdkRun.server.calls.get(call.getCallId()).codes.contains(486));
        // On the passenger's side the call's signaling must reach ENDED as well.
        AppRun.until(() -> call.getState() == MilatroCall.SignalingState.ENDED);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callByPhoneOpensTheDialer() throws Exception {
        Activity host = AppRun.launch();
        // The number is given with spaces, "0912 345 678", and is expected at the dialer as
        // "tel:0912345678".
        CallConfirmationDialog dialog = CallConfirmationDialog.newInstance("0912 345 678", "passenger-32", "Lan", null);
        dialog.show(((FragmentActivity) host).getSupportFragmentManager());
        AppRun.until(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        ((Button) dialog.getDialog().findViewById(R.id.btnCallByPhone)).performClick();
        Intent[] dial = new Intent[1];
        // As in openStartedCallScreen, activities other than the dial Intent are taken off the
        // queue and dropped.
        AppRun.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_DIAL.equals(next.getAction())) dial[0] = next;
            return dial[0] != null;
        });
        assertEquals("tel:0912345678", dial[0].getData().toString());
        // The dialog is expected to remove itself once the dialer has been opened.
        AppRun.until(() -> !dialog.isAdded());
    }

    /** The worker as WorkManager would run it, for a driver whose login stored this voice id and endpoint map. */
    static ListenableWorker.Result runTokenWorker(String voiceId, long sytarioId) throws Exception {
        // Stores the voice id, the numeric id and an endpoint map in DataStoreApp. The map is JSON
        // naming the gen-token key and the backend's URL for it. The worker then runs
        // synchronously on the test thread.
        Application app = RuntimeEnvironment.getApplication();
        DataStoreApp store = DataStoreApp.getInstance(app);
        store.createVoiceId(voiceId);
        store.createSytarioId(sytarioId);
        store.setAppEndPointApp("{\"fmm.mur.stge.gen-token\": \"" + AppRun.backend().base + "fmm/mur/stge/gen-token\"}");
        // Random id, empty input data, no tags, run attempt 0 and Runnable::run as executor, so
        // nothing the worker schedules is deferred; the other dependencies are null.
        WorkerParameters params = new WorkerParameters(java.util.UUID.randomUUID(), Data.EMPTY, java.util.Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new GetCallTokenWorker(app, params).doWork();
    }

    @Test
    public void callTokenWorkerConnectsTheCallControl() throws Exception {
        SdkRun.server();
        // With id 7001 the backend issues a token for "driver-voice-1", and the worker reports
        // success.
        assertEquals(ListenableWorker.Result.success(), runTokenWorker("driver-voice-1", 7001));
        String token = DataStoreApp.getInstance(RuntimeEnvironment.getApplication()).getCallToken();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The worker starts the connection service with the stored call token under
        // "call_access_token".
        assertEquals(token, started.getStringExtra("call_access_token"));
        Robolectric.buildService(SCCOConnectionService.class, started).create().startCommand(0, 1);
        AppRun.until(() -> AppCallManager.getInstance().isClientConnected());
        // The connected client's id is the voice id given to the worker.
        assertEquals("driver-voice-1", AppCallManager.getInstance().mClient.getUserId());
    }

    @Test
    public void noTokenForAnotherDriversVoiceId() throws Exception {
        // With id 9999 the backend gives no token for this voice id. The worker fails, stores an
        // empty token and leaves the client disconnected.
        assertEquals(ListenableWorker.Result.failure(), runTokenWorker("driver-voice-1", 9999));
        assertTrue(DataStoreApp.getInstance(RuntimeEnvironment.getApplication()).getCallToken().isEmpty());
        assertFalse(AppCallManager.getInstance().isClientConnected());
    }
}
