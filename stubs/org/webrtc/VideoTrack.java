// Stand-in for WebRTC's org.webrtc.VideoTrack (WebRTC builds carry Android native libraries only):
// keeps its sinks; no frames are produced.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final VideoSource source;
    private final List<VideoSink> sinks = new ArrayList<>();

    public VideoTrack(String id, VideoSource source) {
        super(id);
        this.source = source;
    }

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }

    public synchronized void addSink(VideoSink sink) {
        // A null sink is silently ignored here, whereas WebRTC's addSink throws
        // IllegalArgumentException for null.
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
            if (sink instanceof SurfaceViewRenderer) {
                ((SurfaceViewRenderer) sink).attachedTrack = this;
            }
        }
    }

    public synchronized void removeSink(VideoSink sink) {
        sinks.remove(sink);
        if (sink instanceof SurfaceViewRenderer && ((SurfaceViewRenderer) sink).attachedTrack == this) {
            ((SurfaceViewRenderer) sink).attachedTrack = null;
        }
    }

    public synchronized List<VideoSink> getSinks() {
        return new ArrayList<>(sinks);
    }

    public VideoSource getSource() {
        return source;
    }
}
