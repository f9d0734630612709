package vn.galvevik.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.BuildConfig;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.ConfigRabit;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;

/**
 * J27: the RabbitMQ vehicle channel against the broker .ci/run starts on loopback. The server's side
 * (its TAXI_SERVER_EXCHANGE and a queue on it) is played here with the same client library.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BaseAmqpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String vehicleId = "V" + System.nanoTime();
    private Connection server;
    private Channel serverChannel;
    private String serverQueue;

    @Before
    public void serverSide() throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(BuildConfig.HOST_AMQP);
        factory.setPort(Config.PORT_AMQP);
        factory.setUsername(String.valueOf(ConfigRabit.aun));
        factory.setPassword(String.valueOf(BuildConfig.ap));
        server = factory.newConnection();
        serverChannel = server.createChannel();
        serverChannel.exchangeDeclare("TAXI_SERVER_EXCHANGE", "topic", true);
        serverQueue = serverChannel.queueDeclare().getQueue();
        serverChannel.queueBind(serverQueue, "TAXI_SERVER_EXCHANGE", "VEHICLE_UPDATE_LOCATION.#");
        serverChannel.queueBind(serverQueue, "TAXI_SERVER_EXCHANGE", "DRIVER_PICKUP.#");
    }

    @After
    public void close() throws Exception {
        if (BaseAmqp.getBaseAmqp() != null) BaseAmqp.getBaseAmqp().killConnection();
        server.close();
    }

    private String nextOnServerQueue() throws Exception {
        AtomicReference<GetResponse> got = new AtomicReference<>();
        AppRun.until(() -> {
            try {
                got.set(serverChannel.basicGet(serverQueue, true));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return got.get() != null;
        });
        return new String(got.get().getBody(), StandardCharsets.UTF_8);
    }

    @Test
    public void vehicleChannelReceivesAndPublishes() throws Exception {
        // What login and the vehicle choice store.
        DataStoreApp store = new DataStoreApp(app);
        store.createDriverId("8812");
        store.createVehicleId(vehicleId);
        store.createCurrLat("21.0285");
        store.createCurrLng("105.8542");

        List<String> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.getData().getString("content"));
            }
        };
        BaseAmqp amqp = BaseAmqp.getInstance(app);
        amqp.setDriverId("8812");
        amqp.setPassengerId("P-5");
        amqp.initAmqp(handler, vehicleId, "CAR4", "android-1", "7", "0912000111");

        // On connecting, the channel sends the vehicle's position once.
        JSONObject location = new JSONObject(nextOnServerQueue());
        assertEquals("VEHICLE_UPDATE_LOCATION", location.getString("serviceName"));
        assertEquals(vehicleId, location.getString("vehicleId"));
        assertEquals("21.0285", location.getString("latitude"));
        assertEquals("8812", location.getString("driverId"));
        assertEquals("P-5", location.getString("passengerId"));

        // A message the server sends to the vehicle's exchange reaches the handler.
        String queue = String.format("VEHICLE_%s_%s_QUEUE_v2", vehicleId, "android-1");
        AppRun.until(() -> {
            // A passive look at a queue not there yet closes its channel: one channel per look.
            try (Channel look = server.createChannel()) {
                return look.consumerCount(queue) == 1;
            } catch (Exception e) {
                return false;
            }
        });
        serverChannel.basicPublish("VEHICLE" + vehicleId + "_EX", "", null, "{\"serviceName\":\"NEW_REQUEST\"}".getBytes(StandardCharsets.UTF_8));
        AppRun.until(() -> received.size() == 1);
        assertEquals("{\"serviceName\":\"NEW_REQUEST\"}", received.get(0));

        // And what the app publishes reaches the server's queue.
        amqp.publishMessage("DRIVER_PICKUP.city:HANOI", "{\"serviceName\":\"DRIVER_PICKUP\"}");
        assertEquals("{\"serviceName\":\"DRIVER_PICKUP\"}", nextOnServerQueue());

        // Logging out kills the connection: the vehicle queue loses its consumer.
        amqp.killConnection();
        AppRun.until(() -> BaseAmqp.getBaseAmqp() == null);
        try (Channel look = server.createChannel()) {
            assertEquals(0, look.consumerCount(queue));
        }
    }
}
