package app.chat;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroConnectionListener;

/**
 * Sets the client's connection listener on the client's executor, after the tasks queued before.
 */
public class SetConnectionListenerTask implements Runnable {

    public final MilatroClient client;
    public final MilatroConnectionListener listener;

    public SetConnectionListenerTask(MilatroClient client, MilatroConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        MilatroClient.assignConnectionListener(client, listener);
    }
}
