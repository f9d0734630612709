package app.call.webrtc;

/**
 * One STUN/TURN server as the call start and incoming call packets list it.
 */
public class IceServer {
    public final String urls;
    public final String username;
    public final String credential;

    public IceServer(String urls, String username, String credential) {
        this.urls = urls;
        this.username = username;
        this.credential = credential;
    }
}
