package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;

/**
 * The push-register reply as PushRegisterHandler2 receives it: handled exactly like
 * PushRegisterTask (the handler argument is not kept by either).
 */
public class PushRegisterTask2 extends PushRegisterTask {

    public PushRegisterTask2(PushRegisterHandler2 handler, JsonPacket response, MilatroClient client) {
        super(null, response, client);
    }
}
