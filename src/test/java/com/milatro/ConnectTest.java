package com.milatro;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.milatro.MilatroServer;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MilatroClient connects over TLS to the signaling server, logs in with its token and registers and unregisters a push token. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS (the JDK's) shares this JVM
public class ConnectTest {
    @AfterClass
    public static void stopServer() {
        SdkRun.stop();
    }


    @Test
    public void twoClientsConnectAndRegisterPush() throws Exception {
        SdkRun.Events driver = SdkRun.connect("driver-1");
        SdkRun.Events passenger = SdkRun.connect("passenger-1");
        AppRun.until(() -> driver.seen.contains("connected") && passenger.seen.contains("connected"));
        assertEquals("driver-1", driver.client.getUserId());
        assertEquals("passenger-1", passenger.client.getUserId());
        assertTrue(driver.client.isConnected());
        assertEquals(1, SdkRun.server.online.get("passenger-1").size());

        List<String> result = new CopyOnWriteArrayList<>();
        StatusListener push = new StatusListener() {
            @Override
            public void onSuccess() {
                result.add("ok");
            }

            @Override
            public void onError(MilatroError error) {
                result.add("error");
            }
        };
        driver.client.registerPushToken("fcm-token-1", push);
        AppRun.until(() -> !result.isEmpty());
        assertEquals("ok", result.get(0));
        assertTrue(SdkRun.server.pushTokens.get("driver-1").contains("fcm-token-1"));

        driver.client.unregisterPushToken("fcm-token-1", push);
        AppRun.until(() -> result.size() == 2);
        assertEquals("ok", result.get(1));
        assertFalse(SdkRun.server.pushTokens.get("driver-1").contains("fcm-token-1"));

        driver.client.disconnect();
        AppRun.until(() -> SdkRun.server.online.get("driver-1").isEmpty() && !driver.client.isConnected());
    }

    @Test
    public void expiredTokenIsRefusedAndAsksForANewOne() throws Exception {
        SdkRun.server();
        SdkRun.Events events = new SdkRun.Events();
        events.client = new MilatroClient(org.robolectric.RuntimeEnvironment.getApplication());
        events.client.setConnectionListener(events);
        events.client.connect(MilatroServer.token("driver-2", -1000));
        AppRun.until(() -> events.seen.contains("new token"));
        assertTrue(events.seen.contains("error 6"));
        assertFalse(events.client.isConnected());
    }
}
