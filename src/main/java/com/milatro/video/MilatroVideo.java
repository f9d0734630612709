/*
 * Static entry points that start a call, join a room and clean up afterwards. startVideoCall
 * builds a local track, hands it to the call and its listener, then joins a room through connect
 * with a CallRoomListener. connect registers the new room in MilatroClient.rooms under a fresh
 * request id before sending the join packet. release frees the room's tracks and then the
 * WebRtcManager instance for the client's context.
 */
package com.milatro.video;

import app.call.webrtc.IceServer;
import app.upload.CallbackRegistry;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.call.video.CallRoomListener;
import app.call.video.WebRtcManager;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.listener.MilatroRoomListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MilatroVideo {
    public static LinkedList<IceServer> iceServers;

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    public static void startVideoCall(MilatroClient milatroClient, MilatroCall2 milatroCall2) {
        // Audio is always requested, video only for a video call, and screen sharing never.
        MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
        options.audio(true);
        options.video(milatroCall2.isVideoCall());
        options.screen(false);
        MilatroVideoTrack createLocalVideoTrack = createLocalVideoTrack(milatroClient.getContext(), options);
        milatroCall2.setLocalVideoTrack(createLocalVideoTrack);
        MilatroCall2.MilatroCallListener callListener = milatroCall2.getCallListener();
        // The listener hears about the local stream before the room join is sent.
        if (callListener != null) {
            callListener.onLocalStream(milatroCall2);
        }
        String customerNumber = milatroCall2.getCustomerNumber();
        CallRoomListener callRoomListener = new CallRoomListener(milatroClient, createLocalVideoTrack, callListener, milatroCall2);
        // The customer number serves as the room token in the join packet.
        milatroCall2.setRoom(connect(milatroClient, customerNumber, callRoomListener));
    }

    public static MilatroRoom connect(MilatroClient milatroClient, String str, MilatroRoomListener milatroRoomListener) {
        MilatroRoom milatroRoom = new MilatroRoom(milatroClient);
        milatroRoom.setListener(milatroRoomListener);
        milatroRoom.setState(MilatroRoom.State.CONNECTING);
        // Reserve a new request id and keep the room until the server answers the join
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = CallbackRegistry.requestCounter + 1;
            CallbackRegistry.requestCounter = requestId;
        }
        // The room is stored before the packet is sent; if there is no socket, it stays registered
        // here and is still returned in CONNECTING state.
        MilatroClient.rooms.put(requestId, milatroRoom);
        JsonPacket jsonPacket = new JsonPacket(PacketType.VIDEO_ENDPOINT_JOIN_ROOM);
        jsonPacket.put("requestId", (Object) Integer.valueOf(requestId));
        jsonPacket.put("roomToken", (Object) str);
        if (milatroClient.getSocket() != null) {
            milatroClient.getSocket().send(jsonPacket);
        }
        return milatroRoom;
    }

    public static MilatroVideoTrack createLocalVideoTrack(Context context, MilatroVideoTrack.Options options) {
        MilatroVideoTrack milatroVideoTrack = new MilatroVideoTrack();
        milatroVideoTrack.setLocal(true);
        // With null options the track's flags keep their defaults, and null is still passed on to
        // create.
        if (options != null) {
            milatroVideoTrack.setAudio(options.audioEnabled());
            milatroVideoTrack.setVideo(options.videoEnabled());
            milatroVideoTrack.setScreen(options.screenEnabled());
        }
        milatroVideoTrack.create(context, options);
        return milatroVideoTrack;
    }

    public static void release(MilatroRoom milatroRoom) {
        if (milatroRoom != null) {
            // Releases each track from a copy of the values, then clears the map so the room holds
            // no tracks afterwards; a null room does nothing.
            List<MilatroVideoTrack> arrayList = new ArrayList<>(milatroRoom.getVideoTrackMap().values());
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).release();
            }
            milatroRoom.getVideoTrackMap().clear();
            WebRtcManager.getInstance(milatroRoom.getClient().getContext()).release();
        }
    }
}
