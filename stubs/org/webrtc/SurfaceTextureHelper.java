// Stand-in for WebRTC's org.webrtc.SurfaceTextureHelper (WebRTC builds carry Android native libraries only):
// names the capture thread and the EGL context; no texture is made.
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;
    private final EglBase.Context sharedContext;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.threadName = threadName;
        this.sharedContext = sharedContext;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    /** Ends the helper's capture thread; the stand-in has none. */
    public void dispose() {
    }

}
