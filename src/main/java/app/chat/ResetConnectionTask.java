package app.chat;

import app.upload.CallbackRegistry;
import app.chat.signaling.socket.ChatKeepAlive;
import app.chat.signaling.socket.ChatSocket;
import app.chat.signaling.socket.ChatSocketClient;
import app.chat.signaling.socket.ChatSocketListener;

import com.milatro.MilatroClient;

/**
 * Tears down chat state: clears the client's collections, stops the helpers and the socket, then
 * resets two flags.
 */
public class ResetConnectionTask implements Runnable {

    public final MilatroClient client;



    public ResetConnectionTask(final MilatroClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        MilatroClient.k(client).clear();
        MilatroClient.l(client).clear();
        MilatroClient.m(client).clear();
        MilatroClient.b(client).clear();
        MilatroClient.a_4.clear();
        MilatroClient.c(client).clear();

        // Done under the shared lock, so code synchronized on CallbackRegistry.lock never sees a
        // partial teardown.
        synchronized (CallbackRegistry.lock) {
            if (MilatroClient.h(client) != null) {
                MilatroClient.h(client).running = false;
                MilatroClient.a(client, (ChatSocketClient) null);
            }
            if (MilatroClient.i(client) != null) {
                MilatroClient.i(client).running = false;
                MilatroClient.a(client, (ChatKeepAlive) null);
            }
            if (MilatroClient.j(client) != null) {
                ChatSocketListener socketListener = MilatroClient.j(client).listener;
                if (socketListener != null) {
                    // The listener is switched off before stop() is called on the socket.
                    socketListener.active = false;
                }
                if (MilatroClient.j(client).isActive()) {
                    MilatroClient.j(client).stop();
                }
                MilatroClient.a(client, (ChatSocket) null);
            }
        }

        // Runs after the lock is released, once every reference has been set to null.
        MilatroClient.a(client, false);
        MilatroClient.b(client, false);
    }
}
