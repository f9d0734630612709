package app.upload;

import com.milatro.common.SocketAddress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signaling servers the chat socket may use, first entry first. Shared by every client of the
 * process (MilatroClient.setHost replaces it).
 */
public final class ServerAddressList {

    public static final List<SocketAddress> addresses = new CopyOnWriteArrayList<>();

    private ServerAddressList() {
    }
}
