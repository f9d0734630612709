// Stand-in for WebRTC's org.webrtc.EglBase (WebRTC builds carry Android native libraries only):
// no EGL display is opened; the context is an identity token shared by renderers and codecs.
package org.webrtc;

public class EglBase {
    public interface Context {
        long getNativeEglContext();
    }

    private static long nextId = 1;

    private Context context;

    protected EglBase() {
        final long id;
        synchronized (EglBase.class) {
            id = nextId++;
        }
        this.context = new Context() {
            @Override
            public long getNativeEglContext() {
                return id;
            }
        };
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
