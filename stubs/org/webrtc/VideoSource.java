// Stand-in for WebRTC's org.webrtc.VideoSource (WebRTC builds carry Android native libraries only):
// its capturer observer records whether a capturer is running into it.
package org.webrtc;

public class VideoSource extends MediaSource {
    private final boolean screencast;
    private boolean capturing;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }
    };

    public VideoSource(boolean screencast) {
        this.screencast = screencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public boolean isScreencast() {
        return screencast;
    }

    public boolean isCapturing() {
        return capturing;
    }
}
