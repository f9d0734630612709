/*
 * Wraps a stream's identity and a lazily built WebRTC SurfaceViewRenderer for display. Both
 * constructors build the stream's id from the shared CallbackRegistry counter, so stream ids and
 * request ids come from one sequence. The nested listener and stats types describe a media
 * callback, a stats callback and a stats record.
 */
package com.milatro.video;

import app.upload.CallbackRegistry;

import android.content.Context;

import org.json.JSONObject;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class MilatroStream {
    public Context context;
    public SurfaceViewRenderer view;
    /**
     * Assigned once by a constructor and read through getId.
     */
    public String id;
    public String userId;
    public String customId;
    public MilatroRoom room;

    public interface MilatroStreamListener {
        void onStreamMediaAvailable(MilatroStream milatroStream);
    }

    public interface MilatroStreamStatsListener {
        void onCallStats(MilatroStreamStats milatroStreamStats);
    }

    /**
     * A plain holder of counters and a timestamp for one stats report; every field starts at zero.
     */
    public static class MilatroStreamStats {
        public int bytesReceived;
        public int packetsLost;
        public int packetsReceived;
        public double timeStamp;
    }

    public enum StreamState {
        UNKNOWN,
        OPENING,
        ACTIVE,
        CLOSING,
        DESTROYED,
        LOCAL,
        BLOCKED
    }

    public MilatroStream(Context context) {
        new JSONObject();
        StreamState streamState = StreamState.UNKNOWN;
        // Incrementing under the registry lock keeps ids distinct across threads; with the counter
        // at 9, the id becomes LOCAL_STREAM_ID10 and the counter is left at 10.
        synchronized (CallbackRegistry.lock) {
            this.id = "LOCAL_STREAM_ID" + String.valueOf(++CallbackRegistry.requestCounter);
        }
        this.context = context;
    }

    public void setCustomId(String str) {
        this.customId = str;
    }

    public String getCustomId() {
        return this.customId;
    }

    public String getId() {
        return this.id;
    }

    public MilatroRoom getRoom() {
        return this.room;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Builds the renderer from the stored context on the first call and sets it to fit the aspect
     * ratio; later calls return that same renderer.
     */
    public SurfaceViewRenderer getView() {
        if (this.view == null) {
            this.view = new SurfaceViewRenderer(this.context);
            this.view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }
        return this.view;
    }

    public MilatroStream(Context context, MilatroStreamConfig milatroStreamConfig) {
        new JSONObject();
        StreamState streamState = StreamState.UNKNOWN;
        // Uses the same counter-based id rule as the single-argument constructor.
        synchronized (CallbackRegistry.lock) {
            this.id = "LOCAL_STREAM_ID" + String.valueOf(++CallbackRegistry.requestCounter);
        }
        this.context = context;
        boolean z = milatroStreamConfig.audio;
        boolean z2 = milatroStreamConfig.video;
    }

    public void enableVideo(boolean z) {
    }

    public void getStats(MilatroStreamStatsListener milatroStreamStatsListener) {
    }

    public void mute(boolean z) {
    }

    public void renderView(boolean z) {
    }

    public void setStreamListener(MilatroStreamListener milatroStreamListener) {
    }

    public void switchCamera() {
    }
}
