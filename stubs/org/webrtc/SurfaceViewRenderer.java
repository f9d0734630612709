// Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer (WebRTC builds carry Android native libraries only):
// a SurfaceView that keeps its renderer state (initialised, scaling, the track drawing into it);
// nothing is drawn.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context eglContext;
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    VideoTrack attachedTrack;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (eglContext != null) {
            throw new IllegalStateException("SurfaceViewRenderer: already initialized.");
        }
        this.eglContext = sharedContext;
        this.rendererEvents = rendererEvents;
    }

    /**
     * Unlike WebRTC's release, which leaves the track's sinks alone, this also detaches the
     * renderer from the track drawing into it.
     */
    public void release() {
        if (attachedTrack != null) {
            attachedTrack.removeSink(this);
        }
        eglContext = null;
        rendererEvents = null;
    }

    public boolean isInitialized() {
        return eglContext != null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    public VideoTrack getAttachedTrack() {
        return attachedTrack;
    }
}
