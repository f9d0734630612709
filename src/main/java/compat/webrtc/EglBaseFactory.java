package compat.webrtc;

import org.webrtc.EglBase;

/**
 * Makes the one EGL base that WebRtcManager shares between codecs, capture and renderers.
 */
public final class EglBaseFactory {
    private EglBaseFactory() {
    }

    public static EglBase create() {
        return EglBase.create();
    }
}
