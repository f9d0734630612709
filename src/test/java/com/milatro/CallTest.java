package com.milatro;

import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.milatro.MilatroServer;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A one-to-one call between two clients through the signaling server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS (the JDK's) shares this JVM
public class CallTest {
    @AfterClass
    public static void stopServer() {
        SdkRun.stop();
    }


    static class Heard implements MilatroCall.MilatroCallListener {
        final List<String> states = new CopyOnWriteArrayList<>();

        @Override
        public void onCallInfo(MilatroCall call, JSONObject jsonObject) {
        }

        @Override
        public void onError(MilatroCall call, int code, String message) {
            states.add("error " + code);
        }

        @Override
        public void onHandledOnAnotherDevice(MilatroCall call, MilatroCall.SignalingState state, String reason) {
        }

        @Override
        public void onMediaStateChange(MilatroCall call, MilatroCall.MediaState state) {
        }

        @Override
        public void onLocalStream(MilatroCall call) {
        }

        @Override
        public void onRemoteStream(MilatroCall call) {
        }

        @Override
        public void onSignalingStateChange(MilatroCall call, MilatroCall.SignalingState state, String reason, int code, String message) {
            states.add(state.name());
        }
    }

    static final StatusListener IGNORE = new StatusListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(MilatroError error) {
        }
    };

    static MilatroCall ring(SdkRun.Events driver, SdkRun.Events passenger, Heard callerHeard, Heard calleeHeard) throws Exception {
        AppRun.until(() -> driver.client.isConnected() && passenger.client.isConnected());
        MilatroCall call = new MilatroCall(driver.client, driver.client.getUserId(), passenger.client.getUserId());
        call.setCallListener(callerHeard);
        call.makeCall();
        AppRun.until(() -> !passenger.incoming.isEmpty());
        MilatroCall incoming = passenger.incoming.get(0);
        assertEquals(driver.client.getUserId(), incoming.getFrom());
        incoming.setCallListener(calleeHeard);
        incoming.ringing(IGNORE);
        AppRun.until(() -> callerHeard.states.contains("RINGING"));
        return incoming;
    }

    @Test
    public void callRingsIsAnsweredWithSdpRelayedAndHungUp() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-10");
        SdkRun.Events passenger = SdkRun.connect("passenger-10");
        Heard callerHeard = new Heard(), calleeHeard = new Heard();
        MilatroCall incoming = ring(driver, passenger, callerHeard, calleeHeard);

        incoming.answer();
        AppRun.until(() -> callerHeard.states.contains("ANSWERED"));
        MilatroServer.Call onServer = SdkRun.server.calls.get(incoming.getCallId());
        // The caller's offer reached the callee, and the callee's answer the caller.
        AppRun.until(() -> onServer.relayed.contains("sdp") && incoming.hasRemoteSdp());
        assertEquals(200, (int) onServer.codes.get(onServer.codes.size() - 1));

        AppCallHangup.hangUp(driver.client, incoming.getCallId());
        AppRun.until(() -> calleeHeard.states.contains("ENDED"));
        assertTrue(onServer.ended);
    }

    @Test
    public void rejectingGives486ToTheCaller() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-11");
        SdkRun.Events passenger = SdkRun.connect("passenger-11");
        Heard callerHeard = new Heard(), calleeHeard = new Heard();
        MilatroCall incoming = ring(driver, passenger, callerHeard, calleeHeard);

        incoming.reject();
        AppRun.until(() -> callerHeard.states.contains("BUSY"));
        AppRun.until(() -> callerHeard.states.contains("ENDED"));
        MilatroServer.Call onServer = SdkRun.server.calls.get(incoming.getCallId());
        assertTrue(onServer.codes.contains(486));
        assertTrue(onServer.ended);
    }

    /** The caller's own call object, found by its id, hangs up. */
    static class AppCallHangup {
        static void hangUp(MilatroClient client, String callId) {
            client.getCallsByCallId().get(callId).hangup();
        }
    }
}
