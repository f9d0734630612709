/*
 * Holds the state of one voice or video call and passes its signaling actions to tasks run on the
 * client's executor. Those actions are make, answer, reject, cancel, hang up, ringing and stats,
 * so each returns before the work is done, and results come back through the listener interfaces
 * declared at the end. Media controls act at once on the local and remote video tracks, and each
 * does nothing while its track is unset. The tracks, room, signaling state and status are supplied
 * from outside through the public fields and setters, and resumeVideo works only after a room has
 * been set.
 */
package com.milatro.call;

import app.sdk.webrtc.AnswerTask;
import app.sdk.webrtc.CallObserver;
import app.sdk.webrtc.CallStatsTask;
import app.sdk.webrtc.CancelTask;
import app.sdk.webrtc.HangupTask;
import app.sdk.webrtc.MakeCallTask;
import app.sdk.webrtc.PublishCallback;
import app.sdk.webrtc.RejectTask;
import app.sdk.webrtc.RingingTask;
import app.sdk.webrtc.UnpublishCallback;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideo;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

public class MilatroCall2 {
    public String callId;
    public String from;
    public String fromAlias;
    public String to;
    public String toAlias;
    public String customerNumber;
    public String customDataFromYourServer;

    /**
     * Stored and returned as given; this class attaches no meaning to any value, and it stays 0
     * until setCallStatus is called.
     */
    public int callStatus;
    public String custom;
    public boolean videoCall;
    public boolean muted;

    public Context context;
    public MilatroVideoTrack localVideoTrack;
    public MilatroVideoTrack remoteVideoTrack;
    public MilatroRoom room;
    public MilatroClient milatroClient;

    /**
     * Null until setSignalingState runs, so getState returns null for a call whose state has not
     * yet been reported.
     */
    public SignalingState signalingState;
    public boolean hasStarted;
    public boolean active;
    public MilatroCallListener callListener;

    /**
     * Leaves callId null until setCallId is called. This is the only constructor that sets active
     * to true; the other two leave it false.
     */
    public MilatroCall2(MilatroClient milatroClient, String from, String to) {
        // Each constructor builds a CallObserver with this call before anything else is set, and
        // keeps no reference to it in a field.
        new CallObserver(this);
        this.context = milatroClient.getContext();
        this.milatroClient = milatroClient;
        this.from = from;
        this.to = to;
        this.active = true;
    }

    /**
     * Registers this call in the client's by-id table under the given callId, which the other
     * constructors do not do, so only calls built this way can be looked up by id there.
     */
    public MilatroCall2(MilatroClient milatroClient, String callId, String from, String to) {
        new CallObserver(this);
        this.context = milatroClient.getContext();
        this.callId = callId;
        this.milatroClient = milatroClient;
        this.from = from;
        this.to = to;
        milatroClient.getCalls2ByCallId().put(callId, this);
    }

    /**
     * Sets videoCall at construction, but neither registers the call by id nor marks it active.
     */
    public MilatroCall2(MilatroClient milatroClient, String from, String to, boolean videoCall) {
        new CallObserver(this);
        this.context = milatroClient.getContext();
        this.milatroClient = milatroClient;
        this.from = from;
        this.to = to;
        this.videoCall = videoCall;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Queued on the executor, so the answer goes out after this method returns.
     */
    public void answer() {
        milatroClient.getExecutor().execute(new AnswerTask(this));
    }

    public void ignore(String msg) {

    }

    public String getCustom() {
        return custom;
    }

    public void setFromAlias(String fromAlias) {
        this.fromAlias = fromAlias;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void enableVideo(boolean enable) {
        if (localVideoTrack != null) {
            localVideoTrack.enableVideo(enable);
        }
    }

    public void setToAlias(String toAlias) {
        this.toAlias = toAlias;
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCustomDataFromYourServer(String customDataFromYourServer) {
        this.customDataFromYourServer = customDataFromYourServer;
    }

    public String getCustomDataFromYourServer() {
        return customDataFromYourServer;
    }

    public String getFrom() {
        return from;
    }

    public String getFromAlias() {
        return fromAlias;
    }

    /**
     * Returns null while no local track exists; otherwise it asks the track for a view built with
     * the call's stored context.
     */
    public SurfaceViewRenderer getLocalView() {
        if (localVideoTrack == null) {
            return null;
        }
        return localVideoTrack.getView(context);
    }

    public SurfaceViewRenderer getRemoteView() {
        if (remoteVideoTrack == null) {
            return null;
        }
        return remoteVideoTrack.getView(context);
    }

    public SignalingState getState() {
        return signalingState;
    }

    /**
     * The statistics arrive later, through onCallStats on the given listener, once the queued task
     * runs.
     */
    public void getStats(CallStatsListener callStatsListener) {
        milatroClient.getExecutor().execute(new CallStatsTask(this, callStatsListener));
    }

    public String getTo() {
        return to;
    }

    public String getToAlias() {
        return toAlias;
    }

    /**
     * Fails at once with a MilatroException when no client is set, rather than inside the queued
     * task.
     */
    public void hangup() {
        if (milatroClient == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        milatroClient.getExecutor().execute(new HangupTask(this));
    }

    public boolean isMute() {
        return muted;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void makeCall() {
        // Same early check as hangup, so a missing client is reported on the caller's thread.
        if (milatroClient == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        milatroClient.getExecutor().execute(new MakeCallTask(this));
    }

    /**
     * The flag is stored even when no track exists, so resumeVideo can apply it to the next local
     * track it creates.
     */
    public void mute(boolean mute) {
        this.muted = mute;
        if (this.localVideoTrack != null) {
            localVideoTrack.mute(mute);
        }
    }

    public void reject() {
        if (milatroClient == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        milatroClient.getExecutor().execute(new RejectTask(this));
    }

    public void renderLocalView(boolean render) {
        if (localVideoTrack != null) {
            localVideoTrack.renderView(render);
        }
    }

    public void renderRemoteView(boolean render) {
        if (remoteVideoTrack != null) {
            remoteVideoTrack.renderView(render);
        }
    }

    /**
     * Replaces the local track only when a room is set. It unpublishes any old track, creates an
     * audio-and-video track with screen sharing off, reapplies the mute flag and tells the
     * listener of the new local stream. Only after those steps does it publish the new track.
     */
    public void resumeVideo() {
        if (room != null) {
            if (localVideoTrack != null) {
                room.unpublish(localVideoTrack, new UnpublishCallback(this));
            }

            MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
            options.audio(true);
            options.video(true);
            options.screen(false);
            localVideoTrack = MilatroVideo.createLocalVideoTrack(milatroClient.getContext(), options);
            // Without this, a call muted earlier would come back unmuted on the fresh track.
            localVideoTrack.mute(muted);
            if (callListener != null) {
                callListener.onLocalStream(this);
            }
            room.publish(localVideoTrack, new PublishCallback(this));
        }
    }

    /**
     * The callback receives the outcome from the queued ringing task, not from this method.
     */
    public void ringing(StatusListener callback) {
        milatroClient.getExecutor().execute(new RingingTask(this, callback));
    }

    public void setCallListener(MilatroCallListener milatroCallListener) {
        this.callListener = milatroCallListener;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * With no local track the callback is never called, so a caller waiting on it will not hear
     * back.
     */
    public void switchCamera(StatusListener callback) {
        if (localVideoTrack != null) {
            localVideoTrack.switchCamera(callback);
        }
    }

    public void setSignalingState(SignalingState signalingState) {
        this.signalingState = signalingState;
    }

    public MilatroRoom getRoom() {
        return room;
    }

    public boolean isActive() {
        return active;
    }

    public void cancel() {
        if (milatroClient == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        milatroClient.getExecutor().execute(new CancelTask(this));
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setRemoteVideoTrack(MilatroVideoTrack videoTrack) {
        this.remoteVideoTrack = videoTrack;
    }

    /**
     * Same as renderLocalView(boolean), but also passes the scaling type to the track.
     */
    public void renderLocalView(boolean on, MilatroVideo.ScalingType scalingType) {
        if (localVideoTrack != null) {
            localVideoTrack.renderView(on, scalingType);
        }
    }

    public void renderRemoteView(boolean on, MilatroVideo.ScalingType scalingType) {
        if (remoteVideoTrack != null) {
            remoteVideoTrack.renderView(on, scalingType);
        }
    }

    public MilatroCallListener getCallListener() {
        return callListener;
    }

    public void setRoom(MilatroRoom room) {
        this.room = room;
    }

    public void setLocalVideoTrack(MilatroVideoTrack videoTrack) {
        this.localVideoTrack = videoTrack;
    }

    public void setHasStarted(boolean hasStarted) {
        this.hasStarted = hasStarted;
    }

    /**
     * Plain holder handed to onCallStats; it keeps no state of its own.
     */
    public static class MilatroCallStats {
        public int callPacketsReceived;
        public int callPacketsLost;
        public int callBytesReceived;
        public long timeStamp;
    }

    public interface CallStatsListener {
        void onCallStats(MilatroCallStats callStats);
    }

    public interface MilatroCallListener {

        void onCallInfo(MilatroCall2 call, JSONObject jsonObject);

        void onError(MilatroCall2 call, int code, String message);

        void onHandledOnAnotherDevice(MilatroCall2 call, SignalingState state, String reason);

        void onMediaStateChange(MilatroCall2 call, MediaState state);

        void onLocalStream(MilatroCall2 call);

        void onRemoteStream(MilatroCall2 call);

        void onSignalingStateChange(MilatroCall2 call, SignalingState state, String reason, int sipResponseCode, String sipResponseMessage);
    }

    /**
     * Each constant keeps its code as a short: CONNECTED is 0 and DISCONNECTED is 1.
     */
    public enum MediaState {
        CONNECTED(0),
        DISCONNECTED(1);

        public final short value;

        MediaState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return this.value;
        }
    }

    /**
     * Codes run from 0 to 4 in declaration order, so each value equals the constant's ordinal; for
     * example, ANSWERED has value 2 and ordinal 2.
     */
    public enum SignalingState {
        CALLING(0),
        RINGING(1),
        ANSWERED(2),
        BUSY(3),
        ENDED(4);

        public final short value;

        SignalingState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return this.value;
        }
    }
}
