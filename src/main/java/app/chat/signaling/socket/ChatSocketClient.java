package app.chat.signaling.socket;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Outgoing side of the chat connection: send() queues a packet and this thread writes the queue
 * in order on the current socket. Packets queued before the login completes wait until the client
 * is ready (the login packet itself goes straight to the socket).
 */
public class ChatSocketClient extends Thread {

    public final MilatroClient client;
    public final LinkedBlockingQueue<JsonPacket> queue = new LinkedBlockingQueue<>();
    public volatile ChatSocket socket;
    public volatile boolean running;

    public ChatSocketClient(MilatroClient client) {
        super("milatro-chat-sender");
        this.client = client;
        setDaemon(true);
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    public void send(JsonPacket packet) {
        if (packet != null) {
            queue.offer(packet);
        }
    }

    @Override
    public void run() {
        JsonPacket pending = null;
        while (running) {
            try {
                if (pending == null) {
                    pending = queue.poll(500, TimeUnit.MILLISECONDS);
                    if (pending == null) {
                        continue;
                    }
                }
                ChatSocket s = socket;
                if (s != null && s.isActive() && MilatroClient.accessReady(client) && s.send(pending)) {
                    pending = null;
                } else {
                    // not connected yet (or reconnecting): keep the packet and try again shortly
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
