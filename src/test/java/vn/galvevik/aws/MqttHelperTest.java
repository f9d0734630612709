/*
 * Checks that a message published on the topic DRIVER_ plus the stored driver id reaches the
 * callback set on MqttHelper. After login, MqttService is made bindable and a callback that
 * records the topic and payload is registered. A separate blocking MqttClient then connects to the
 * same broker and plays the publishing side. The helper subscribes in the background, so the
 * publisher repeats inside the poll loop until something arrives. The finally block closes both
 * clients and disconnects the helper whether the wait succeeds or throws.
 */
package vn.galvevik.aws;

import android.app.Application;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.BuildConfig;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;

/** After login, a message on the driver's topic reaches MqttHelper through the Paho Android service, from the Mosquitto .ci/run starts. */
@RunWith(RobolectricTestRunner.class)
public class MqttHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void driverTopicMessageReachesTheHelper() throws Exception {
        // After login the stored "fmm.endpoints" map names the broker (endPoint.activeMq) and the driver id is stored.
        AppRun.loginToHome();
        String driverId = new DataStoreApp(app).getDriverId();
        AppRun.bindable(MqttService.class);

        // The callback runs on a Paho thread, so a copy-on-write list lets the polling loop read
        // it without locking.
        List<String> arrived = new CopyOnWriteArrayList<>();
        MqttHelper helper = new MqttHelper(app);
        helper.setCallback(new MqttCallbackExtended() {
            public void connectComplete(boolean reconnect, String serverURI) { }
            public void connectionLost(Throwable cause) { }
            public void messageArrived(String topic, MqttMessage message) {
                arrived.add(topic + " " + new String(message.getPayload(), StandardCharsets.UTF_8));
            }
            public void deliveryComplete(IMqttDeliveryToken token) { }
        });

        // The server's side: it publishes (QoS 2) until the helper has subscribed and gets one.
        MqttClient server = new MqttClient(BuildConfig.HOST_MQTT, "server-" + driverId, new MemoryPersistence());
        server.connect();
        String body = "{\"serviceName\":\"NEW_REQUEST\",\"requestKey\":\"R-1\"}";
        // A one-element array lets the lambda count its own calls. Publishing only when the count
        // is a multiple of 25 (polls 0, 25, 50 and so on) spaces out the repeated copies while the
        // subscription is set up.
        int[] tick = {0};
        try {
            AppRun.until(() -> {
                if (tick[0]++ % 25 == 0) {
                    try {
                        server.publish("DRIVER_" + driverId, body.getBytes(StandardCharsets.UTF_8), 2, false);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return !arrived.isEmpty();
            });
        } finally {
            server.disconnect();
            server.close();
            helper.disconect();
        }
        // Only the first arrival is compared, since later repeated publishes may also have been
        // recorded.
        assertEquals("DRIVER_" + driverId + " " + body, arrived.get(0));
    }
}
