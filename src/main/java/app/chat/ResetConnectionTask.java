/*
 * Tears down a client's connection state so the next ConnectTask starts from scratch. It empties
 * the client's call, request and room maps. Under CallbackRegistry.lock it then stops and detaches
 * the socket client, keep-alive and ChatSocket. Finally it clears the reconnecting and ready
 * flags.
 */
package app.chat;

import app.upload.CallbackRegistry;
import app.chat.signaling.socket.ChatKeepAlive;
import app.chat.signaling.socket.ChatSocket;
import app.chat.signaling.socket.ChatSocketClient;
import app.chat.signaling.socket.ChatSocketListener;

import com.milatro.MilatroClient;

public class ResetConnectionTask implements Runnable {

    public final MilatroClient client;



    public ResetConnectionTask(final MilatroClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        MilatroClient.accessCallsById(client).clear();
        MilatroClient.accessCalls2ByCallId(client).clear();
        MilatroClient.accessRequestsByKey(client).clear();
        MilatroClient.accessRoomsByName(client).clear();
        // rooms is reached through the class, not the client, so this empties it for every client.
        MilatroClient.rooms.clear();
        MilatroClient.accessCallsByCallId(client).clear();

        // The same lock guards request-id allocation in the conversation tasks, so no id is issued
        // while the socket objects are being torn down.
        synchronized (CallbackRegistry.lock) {
            if (MilatroClient.accessSocket(client) != null) {
                // Only the running flag is cleared before the reference is dropped; no thread is
                // joined or interrupted here.
                MilatroClient.accessSocket(client).running = false;
                MilatroClient.assignSocket(client, (ChatSocketClient) null);
            }
            if (MilatroClient.accessChatCache(client) != null) {
                MilatroClient.accessChatCache(client).running = false;
                MilatroClient.assignChatCache(client, (ChatKeepAlive) null);
            }
            if (MilatroClient.accessEventListener(client) != null) {
                ChatSocketListener socketListener = MilatroClient.accessEventListener(client).listener;
                if (socketListener != null) {
                    // The listener is marked inactive before the socket is stopped, and stop() is
                    // called only while the socket reports itself active.
                    socketListener.active = false;
                }
                if (MilatroClient.accessEventListener(client).isActive()) {
                    MilatroClient.accessEventListener(client).stop();
                }
                MilatroClient.assignEventListener(client, (ChatSocket) null);
            }
        }

        // Clearing reconnecting lets the next ConnectTask pass its guard instead of returning
        // early.
        MilatroClient.assignReconnecting(client, false);
        MilatroClient.assignReady(client, false);
    }
}
