/*
 * Opens the chat socket connection for a client on whatever thread runs it. It returns at once if
 * a reconnect is under way or the client is already connected. Otherwise it picks the first server
 * address, resolves it, and chooses its IPv4 or IPv6 form by a guess about local IPv4 support. It
 * then wires the client's socket client and keep-alive to a new ChatSocket and starts them. If a
 * start fails, the reconnecting flag is cleared so a later run can retry.
 */
package app.chat;

import app.upload.ServerAddressList;
import app.chat.signaling.socket.ChatKeepAlive;
import app.chat.signaling.socket.ChatSocket;
import app.chat.signaling.socket.ChatSocketClient;
import app.chat.signaling.socket.ChatSocketListener;

import com.milatro.MilatroClient;
import com.milatro.common.SocketAddress;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class ConnectTask implements Runnable {

    public final MilatroClient client;
    public final String userId;


    public ConnectTask(final MilatroClient client, final String userId) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {

        if (client.isReconnecting() == true || MilatroClient.accessConnected(client) == true) {
            return;
        }

        // Set before any work so a run queued meanwhile returns at the guard above; within this
        // task it is cleared only if a start throws.
        MilatroClient.assignReconnecting(client, true);

        if (ServerAddressList.addresses.isEmpty()) {
            // Seeds the shared list with the build's host name on port 9879, so the get(0) below
            // never meets an empty list.
            ServerAddressList.addresses.add(new SocketAddress(vn.galvevik.utils.BuildConfig.HOST_NAME, 9879, vn.galvevik.utils.BuildConfig.HOST_NAME));
        }

        SocketAddress socketAddr = ServerAddressList.addresses.get(0);

        MilatroClient.assignReconnectAttempts(client, 0);
        // The userId passed in is what is stored as the client's access token.
        client.setAccessToken(userId);

        String serverAddr = socketAddr.getIp();
        String ipv4 = "";
        String ipv6 = "";

        try {
            // When the name resolves to several addresses of one family, the last one of each
            // family wins; a failed lookup leaves both empty and the host name is kept.
            InetAddress[] allByName = InetAddress.getAllByName(socketAddr.getIp());
            if (allByName != null) {
                for (InetAddress inetAddr : allByName) {
                    if (inetAddr != null) {
                        if (inetAddr instanceof Inet4Address) {
                            ipv4 = inetAddr.getHostAddress();
                        } else if (inetAddr instanceof Inet6Address) {
                            ipv6 = inetAddr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-loopback address shorter than 17 characters is taken as a local IPv4 address
        boolean isIPv4Support = false;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    Enumeration<InetAddress> nInetAddress = networkInterface.getInetAddresses();
                    if (nInetAddress != null) {
                        while (nInetAddress.hasMoreElements()) {
                            InetAddress inetAddress = nInetAddress.nextElement();
                            String host = inetAddress.getHostAddress();
                            if (host != null && !inetAddress.isLoopbackAddress()) {
                                if (host.length() < 17) {
                                    isIPv4Support = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isIPv4Support) {
            serverAddr = ipv4.length() > 0 ? ipv4 : serverAddr;
        } else {
            serverAddr = ipv6.length() > 0 ? ipv6 : serverAddr;
        }

        // The socket client and keep-alive are reused across runs and created only when absent;
        // ResetConnectionTask nulls them so the next run builds fresh ones.
        if (MilatroClient.accessSocket(client) == null) {
            MilatroClient.assignSocket(client, new ChatSocketClient(client));
        }

        if (MilatroClient.accessChatCache(client) == null) {
            MilatroClient.assignChatCache(client, new ChatKeepAlive());
        }

        ChatSocketListener socketEventListener = new ChatSocketListener(client);

        // A new ChatSocket and listener are built on every run, targeting the chosen address and
        // the list entry's port.
        MilatroClient.assignEventListener(client, new ChatSocket(socketEventListener, serverAddr, socketAddr.getPort(), true, socketAddr.getSslAcceptedIP()));

        // Both helpers must point at the new ChatSocket before starting, since they may have been
        // created for an earlier one.
        MilatroClient.accessSocket(client).socket = MilatroClient.accessEventListener(client);

        MilatroClient.accessChatCache(client).socket = MilatroClient.accessEventListener(client);

        try {
            // A socket client still running from an earlier run is not started a second time.
            if (!MilatroClient.accessSocket(client).running) {
                MilatroClient.accessSocket(client).start();
            }
        } catch (Exception ex) {
            MilatroClient.assignReconnecting(client, false);
            ex.printStackTrace();
        }

        try {
            MilatroClient.accessEventListener(client).start();
        } catch (Exception ex) {
            MilatroClient.assignReconnecting(client, false);
            ex.printStackTrace();
        }
    }
}
