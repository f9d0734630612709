// Stand-in for WebRTC's org.webrtc.VideoSink (WebRTC builds carry Android native libraries only):
// something a video track draws into. The stand-in has no frames, so it only counts attachments.
package org.webrtc;

public interface VideoSink {
}
