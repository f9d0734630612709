/*
 * Every local end path (reject, cancel, hangup) funnels through end. It drops the call's
 * bookkeeping and media before setting ENDED, so a repeated end is silent.
 */
package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideo;

/**
 * Ends a MilatroCall2 on this device: it leaves and releases the call's room, drops the call from
 * the client and tells the listener ENDED once.
 */
final class CallEnder {
    private CallEnder() {
    }

    static void end(MilatroCall2 call) {
        // This is read before ENDED is set below, so only the first end notifies the listener. A
        // second call sees ENDED and stays quiet.
        boolean wasActive = call.getState() != MilatroCall2.SignalingState.ENDED;
        if (call.getCallId() != null) {
            call.milatroClient.getCalls2ByCallId().remove(call.getCallId());
        }
        if (call.getRoom() != null) {
            // The leave outcome is ignored. The room is released and cleared right away, without
            // waiting for either callback.
            call.getRoom().leave(false, new StatusListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(MilatroError error) {
                }
            });
            MilatroVideo.release(call.getRoom());
            call.setRoom(null);
        }
        // With the remote track cleared, a later CallStatsTask finds no track and reports nothing.
        call.setLocalVideoTrack(null);
        call.setRemoteVideoTrack(null);
        call.setSignalingState(MilatroCall2.SignalingState.ENDED);
        if (wasActive && call.getCallListener() != null) {
            call.getCallListener().onSignalingStateChange(call, MilatroCall2.SignalingState.ENDED, "Ended", -1, "");
        }
    }
}
