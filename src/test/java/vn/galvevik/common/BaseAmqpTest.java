/*
 * Exercises the app's RabbitMQ vehicle channel end to end against a real broker. Before each test,
 * a separate connection declares the durable topic exchange TAXI_SERVER_EXCHANGE and binds a
 * server-named queue to the location-update and pickup keys, so app publishes can be pulled back.
 * After each test, the app's BaseAmqp connection (if any) and this connection are closed. The test
 * goes online from the home screen and starts the location service. It then checks the location
 * sent on connect, a server message becoming a broadcast, a publish reaching the server, and the
 * consumer going away once the connection is killed.
 */
package vn.galvevik.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.services.MyServiceLocation;
import vn.galvevik.utils.BuildConfig;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.ConfigRabit;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The RabbitMQ vehicle channel against the broker .ci/run starts on loopback. The server's side
 * (its TAXI_SERVER_EXCHANGE and a queue on it) is played here with the same client library.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BaseAmqpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Server-side connection, opened before and closed after each test. The test also opens
     * short-lived channels on it for queue checks.
     */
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
        // queueDeclare with no arguments creates a server-named, exclusive, auto-delete queue, so
        // each run gets its own queue and it goes away with the connection.
        serverQueue = serverChannel.queueDeclare().getQueue();
        // In a topic binding, # matches zero or more dot-separated words, so the
        // DRIVER_PICKUP.city:HANOI publish later matches the second binding.
        serverChannel.queueBind(serverQueue, "TAXI_SERVER_EXCHANGE", "VEHICLE_UPDATE_LOCATION.#");
        serverChannel.queueBind(serverQueue, "TAXI_SERVER_EXCHANGE", "DRIVER_PICKUP.#");
    }

    @After
    public void close() throws Exception {
        // The null check covers a test that stopped before the app's channel was created.
        if (BaseAmqp.getBaseAmqp() != null) BaseAmqp.getBaseAmqp().killConnection();
        server.close();
    }

    /**
     * Polls basicGet with auto-ack until a message is there, then returns its body decoded as
     * UTF-8. basicGet returns null on an empty queue, which keeps the loop going.
     */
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
        // From the start to online: the location service opens the vehicle channel.
        HomeActivity home = AppRun.loginToHome();
        home.findViewById(R.id.wbFreeBusy).performClick();
        AppRun.until(() -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric does not run a started service on its own, so the service is created from
        // the recorded intent and then listed as running in the shadow ActivityManager.
        Robolectric.buildService(MyServiceLocation.class, shadowOf(app).getNextStartedService()).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyServiceLocation.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        String vehicleId = new DataStoreApp(app).getVehicleId();

        // On connecting, the channel sends the vehicle's position once: the device's fix.
        JSONObject location = new JSONObject(nextOnServerQueue());
        assertEquals("VEHICLE_UPDATE_LOCATION", location.getString("serviceName"));
        assertEquals(vehicleId, location.getString("vehicleId"));
        assertEquals(AppRun.backend.state.getAsJsonObject("location").get("latitude").getAsString(), location.getString("latitude"));
        assertEquals(AppRun.backend.state.getAsJsonObject("location").get("longitude").getAsString(), location.getString("longitude"));

        // A message the server sends to the vehicle's exchange reaches the service, which passes it on.
        String queue = BaseAmqp.getBaseAmqp().QUEUE_NAME;
        // Waits until the app's vehicle queue has exactly one consumer, so the message below is
        // not published before the app is listening.
        AppRun.until(() -> {
            // A passive look at a queue not there yet closes its channel: one channel per look.
            try (Channel look = server.createChannel()) {
                return look.consumerCount(queue) == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // Sent with an empty routing key to the exchange named VEHICLE plus the vehicle id plus
        // _EX. The broadcast awaited below can only appear if the app's queue receives from that
        // exchange.
        serverChannel.basicPublish("VEHICLE" + vehicleId + "_EX", "", null, "{\"serviceName\":\"NEW_REQUEST\"}".getBytes(StandardCharsets.UTF_8));
        // The app passes the message on as a broadcast with ACT_HANDLER_MSG in the op.it.action
        // extra and the raw body in op.it.content.
        AppRun.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACT_HANDLER_MSG".equals(i.getStringExtra("op.it.action"))
                && "{\"serviceName\":\"NEW_REQUEST\"}".equals(i.getStringExtra("op.it.content"))));
        BaseAmqp amqp = BaseAmqp.getBaseAmqp();

        // And what the app publishes reaches the server's queue.
        amqp.publishMessage("DRIVER_PICKUP.city:HANOI", "{\"serviceName\":\"DRIVER_PICKUP\"}");
        assertEquals("{\"serviceName\":\"DRIVER_PICKUP\"}", nextOnServerQueue());

        // Logging out kills the connection: the vehicle queue loses its consumer.
        amqp.killConnection();
        // Waiting for the singleton to become null makes sure the kill has finished before the
        // consumer count is read.
        AppRun.until(() -> BaseAmqp.getBaseAmqp() == null);
        try (Channel look = server.createChannel()) {
            assertEquals(0, look.consumerCount(queue));
        }
    }
}
