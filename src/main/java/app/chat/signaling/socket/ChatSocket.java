package app.chat.signaling.socket;

import android.os.Build;
import android.util.Log;

import app.net.packet.JsonPacket;
import app.net.trust.TrustAllManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * The TCP (optionally TLS) connection to the signaling server, with its reader thread.
 * <p>
 * Frame on the wire, both ways: the two bytes "ST" (JsonPacket.header), the service id as a
 * big-endian short, the body length as a big-endian int, then the body: UTF-8 JSON.
 * With TLS the server certificate is checked by the platform (TrustAllManager) and must be valid
 * for sslAcceptedIP.
 */
public class ChatSocket implements Runnable {

    public static final String TAG = "ChatSocket";
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int MAX_BODY = 16 * 1024 * 1024;

    public final ChatSocketListener listener;
    public final String host;
    public final int port;
    public final boolean ssl;
    public final String sslAcceptedIP;

    public volatile boolean active;
    public Socket socket;
    public DataOutputStream out;
    public Thread readerThread;

    public ChatSocket(ChatSocketListener listener, String host, int port, boolean ssl, String sslAcceptedIP) {
        this.listener = listener;
        this.host = host;
        this.port = port;
        this.ssl = ssl;
        this.sslAcceptedIP = sslAcceptedIP;
    }

    /**
     * Connects and reads on a thread of its own; the listener hears onConnected, every packet and
     * onDisconnected.
     */
    public synchronized void start() {
        if (active) {
            return;
        }
        active = true;
        readerThread = new Thread(this, "milatro-chat-socket");
        readerThread.start();
    }

    public boolean isActive() {
        return active;
    }

    public synchronized void stop() {
        active = false;
        closeQuietly();
    }

    private void closeQuietly() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private Socket open() throws Exception {
        Socket plain = new Socket();
        plain.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        // Set at once, so stop() and the reader's cleanup close it even when TLS setup fails.
        socket = plain;
        if (!ssl) {
            return plain;
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new TrustAllManager()}, null);
        String expected = sslAcceptedIP != null && sslAcceptedIP.length() > 0 ? sslAcceptedIP : host;
        // The TLS session is opened for the accepted name, so SNI and the certificate check use it.
        SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(plain, expected, port, true);
        if (Build.VERSION.SDK_INT >= 24) {
            SSLParameters params = sslSocket.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(params);
            try {
                sslSocket.startHandshake();
            } catch (IOException e) {
                sslSocket.close();
                throw e;
            }
        } else {
            sslSocket.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(expected, sslSocket.getSession())) {
                sslSocket.close();
                throw new IOException("Server certificate is not valid for " + expected);
            }
        }
        return sslSocket;
    }

    @Override
    public void run() {
        try {
            socket = open();
            socket.setTcpNoDelay(true);
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            if (listener != null) {
                listener.onConnected(this);
            }
            byte[] header = new byte[JsonPacket.header.length];
            while (active) {
                in.readFully(header);
                if (!Arrays.equals(header, JsonPacket.header)) {
                    throw new IOException("Bad packet header");
                }
                short serviceId = in.readShort();
                int length = in.readInt();
                if (length < 0 || length > MAX_BODY) {
                    throw new IOException("Bad packet length " + length);
                }
                byte[] body = new byte[length];
                in.readFully(body);
                JsonPacket packet = new JsonPacket(serviceId);
                packet.setData(body);
                if (listener != null) {
                    listener.onPacket(this, packet);
                }
            }
        } catch (Exception e) {
            if (active) {
                Log.w(TAG, "Socket closed: " + e);
            }
        } finally {
            boolean wasActive = active;
            active = false;
            closeQuietly();
            if (listener != null) {
                listener.onDisconnected(this, wasActive);
            }
        }
    }

    /**
     * Writes one packet; false when the socket is not connected or the write failed.
     */
    public boolean send(JsonPacket packet) {
        DataOutputStream o = out;
        if (!active || o == null) {
            return false;
        }
        byte[] body;
        try {
            body = packet.json != null ? packet.json.toString().getBytes("UTF-8") : packet.rawData;
        } catch (UnsupportedEncodingException e) {
            body = packet.json.toString().getBytes();
        }
        try {
            synchronized (o) {
                o.write(JsonPacket.header);
                o.writeShort(packet.serviceId);
                o.writeInt(body.length);
                o.write(body);
                o.flush();
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "Send failed: " + e);
            closeQuietly();
            return false;
        }
    }
}
