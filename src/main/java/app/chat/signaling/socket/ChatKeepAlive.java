package app.chat.signaling.socket;

import app.net.packet.JsonPacket;
import app.net.packet.PacketType;

/**
 * Sends a PING packet on the socket every INTERVAL ms while running, so the server and any NAT
 * keep the connection open; the server answers with a PING of its own.
 */
public class ChatKeepAlive extends Thread {

    public static final long INTERVAL = 25000;

    public volatile ChatSocket socket;
    public volatile boolean running;

    public ChatKeepAlive() {
        super("milatro-chat-keepalive");
        setDaemon(true);
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                break;
            }
            ChatSocket s = socket;
            if (running && s != null && s.isActive()) {
                JsonPacket ping = new JsonPacket(PacketType.PING);
                ping.put("time", (Object) System.currentTimeMillis());
                s.send(ping);
            }
        }
    }
}
