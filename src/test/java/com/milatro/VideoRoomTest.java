/*
 * Drives two SDK clients, made by SdkRun, against the loopback signaling server and checks video
 * rooms both through SDK calls and through the server's own room state. Each test connects its
 * clients under fresh user ids and waits with AppRun.until for callbacks that Heard records as
 * strings. It then reads SdkRun.server.rooms to compare tracks and peer connections with what the
 * clients did. Clients that use the same room token end up in the same room. The server and all
 * clients are shared by the whole class and are stopped once, after the last test.
 */
package com.milatro;

import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideo;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.call.video.CallTrackListener;
import standin.milatro.MilatroServer;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video room is joined, a track published and subscribed by the other client, and left. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS (the JDK's) shares this JVM
public class VideoRoomTest {
    /**
     * Runs once after all tests in this class, so clients from earlier tests stay connected while
     * later tests run; each test uses its own user ids and room name.
     */
    @AfterClass
    public static void stopServer() {
        SdkRun.stop();
    }


    /**
     * Serves as the completion callback of publish, subscribe and leave (onSuccess/onError) and
     * also as the room listener given to MilatroVideo.connect; each event a test waits for becomes
     * a string in got, so a test polls got.contains instead of blocking.
     */
    static class Heard extends StatusListener implements MilatroRoomListener {
        /**
         * Copy-on-write because callbacks may append from other threads while the test thread
         * reads it inside AppRun.until.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess() {
            got.add("ok");
        }

        @Override
        public void onError(MilatroError error) {
            // Prefixed differently from the room-level error below, so a test can tell which path
            // reported: room code 1 gives "room error 1", a status failure with code 1 gives
            // "error 1".
            got.add("error " + error.getCode());
        }

        @Override
        public void onConnected(MilatroRoom room) {
            got.add("connected");
        }

        @Override
        public void onDisconnected(MilatroRoom room) {
        }

        @Override
        public void onError(MilatroRoom room, MilatroError error) {
            got.add("room error " + error.getCode());
        }

        @Override
        public void onMessage(MilatroRoom room, JSONObject message, RemoteParticipant participant) {
        }

        @Override
        public void onParticipantConnected(MilatroRoom room, RemoteParticipant participant) {
        }

        @Override
        public void onParticipantDisconnected(MilatroRoom room, RemoteParticipant participant) {
        }

        @Override
        public void onVideoTrackAdded(MilatroRoom room, MilatroVideoTrack track) {
        }

        @Override
        public void onVideoTrackRemoved(MilatroRoom room, MilatroVideoTrack track) {
            // Records the removed track's id so the passenger can wait for the driver's camera
            // track to disappear after the driver leaves.
            got.add("removed " + track.getId());
        }
    }

    /**
     * The driver publishes before the passenger joins, so the passenger finds the track in the
     * participant list right after connecting rather than through onVideoTrackAdded, which Heard
     * ignores.
     */
    @Test
    public void roomJoinedTrackPublishedSubscribedAndLeft() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-50");
        SdkRun.Events passenger = SdkRun.connect("passenger-50");
        // Both connections finish asynchronously, so the test waits for both before touching
        // rooms.
        AppRun.until(() -> driver.client.isConnected() && passenger.client.isConnected());
        // Both clients join with this same token, which is why the ids of the two room objects
        // match further down.
        String roomToken = MilatroServer.token("trip-50", 60000);

        Heard driverRoom = new Heard();
        // connect returns the room object at once; the test waits for the "connected" event before
        // publishing on it.
        MilatroRoom room = MilatroVideo.connect(driver.client, roomToken, driverRoom);
        AppRun.until(() -> driverRoom.got.contains("connected"));
        MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
        options.audio(true);
        options.video(true);
        MilatroVideoTrack camera = MilatroVideo.createLocalVideoTrack(RuntimeEnvironment.getApplication(), options);
        Heard published = new Heard();
        room.publish(camera, published);
        AppRun.until(() -> published.got.contains("ok"));
        // Reads the server's own view of the room: exactly one track has been published in it.
        MilatroServer.Room onServer = SdkRun.server.rooms.get(room.getId());
        assertEquals(1, onServer.tracks.size());
        // The track's offer was answered and set on its peer connection.
        AppRun.until(() -> camera.remoteSDPSet);

        Heard passengerRoom = new Heard();
        MilatroRoom seen = MilatroVideo.connect(passenger.client, roomToken, passengerRoom);
        AppRun.until(() -> passengerRoom.got.contains("connected"));
        assertEquals(room.getId(), seen.getId());
        // The driver's user id is the key the passenger uses to look up the participant.
        RemoteParticipant driverThere = seen.getRemoteParticipant("driver-50");
        MilatroVideoTrack remote = driverThere.getVideoTracks().get(0);
        assertEquals(camera.getId(), remote.getId());
        Heard subscribed = new Heard();
        seen.subscribe(remote, options, subscribed);
        AppRun.until(() -> subscribed.got.contains("ok"));
        AppRun.until(() -> remote.remoteSDPSet);
        assertEquals(2, onServer.pcs.size()); // the driver's publishing and the passenger's receiving connection

        Heard left = new Heard();
        // The driver leaves first, so the passenger must still get onVideoTrackRemoved for the
        // camera track before it leaves in turn.
        room.leave(false, left);
        AppRun.until(() -> left.got.contains("ok"));
        AppRun.until(() -> passengerRoom.got.contains("removed " + camera.getId()));
        Heard passengerLeft = new Heard();
        seen.leave(false, passengerLeft);
        AppRun.until(() -> passengerLeft.got.contains("ok"));
        // With both members gone, the server's room map must be empty.
        assertTrue(SdkRun.server.rooms.isEmpty());
    }

    /** In a video call the caller hears the callee join and publish; its room listener subscribes that track. */
    @Test
    public void videoCallSidesSubscribeEachOthersTrack() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-52");
        SdkRun.Events passenger = SdkRun.connect("passenger-52");
        // Waits for isReady, not only isConnected, before placing a call.
        AppRun.until(() -> driver.client.isReady() && passenger.client.isReady());
        String roomToken = MilatroServer.token("trip-52", 60000);
        MilatroCall2 call = new MilatroCall2(driver.client, "driver-52", "passenger-52", true);
        // Both sides pass the room token through setCustomerNumber, so caller and callee join the
        // same room once the call is answered.
        call.setCustomerNumber(roomToken);
        call.makeCall();
        AppRun.until(() -> !passenger.incoming.isEmpty());
        MilatroCall incoming = passenger.incoming.get(0);
        // The callee builds its own call object from the incoming call's id, from and to, and
        // answers through that object rather than through the received MilatroCall.
        MilatroCall2 answered = new MilatroCall2(passenger.client, incoming.getCallId(), incoming.getFrom(), incoming.getTo());
        answered.setVideoCall(true);
        answered.setCustomerNumber(roomToken);
        answered.answer();

        // The room is used only after signaling reaches ANSWERED; the test then waits for the
        // callee to appear in the room with a published track.
        AppRun.until(() -> call.getState() == MilatroCall2.SignalingState.ANSWERED);
        AppRun.until(() -> call.getRoom().getRemoteParticipant("passenger-52") != null
                && !call.getRoom().getRemoteParticipant("passenger-52").getVideoTracks().isEmpty());
        MilatroVideoTrack theirs = call.getRoom().getRemoteParticipant("passenger-52").getVideoTracks().get(0);
        AppRun.until(() -> theirs.remoteSDPSet);
        assertTrue(theirs.getListener() instanceof CallTrackListener); // set by TrackSubscribeTask
        // The callee subscribed the caller's track too: each side publishes one and receives one, all answered.
        MilatroServer.Room onServer = SdkRun.server.rooms.get(call.getRoom().getId());
        // Four peer connections, one publishing and one receiving on each side, and every one of
        // them negotiated, so this wait also covers the callee's subscription.
        AppRun.until(() -> onServer.pcs.size() == 4 && onServer.pcs.values().stream().allMatch(pc -> pc.negotiated));
    }

    @Test
    public void forgedRoomTokenIsRefused() throws Exception {
        // The token passed below was not produced by MilatroServer.token, so the refusal arrives
        // through the room listener as "room error 1", not through a status callback.
        SdkRun.Events driver = SdkRun.connect("driver-51");
        AppRun.until(driver.client::isConnected);
        Heard heard = new Heard();
        MilatroVideo.connect(driver.client, "trip-51.9999999999999.forged", heard);
        AppRun.until(() -> !heard.got.isEmpty());
        assertEquals("room error 1", heard.got.get(0));
    }
}
