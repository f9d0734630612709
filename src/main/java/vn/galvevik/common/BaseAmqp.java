/*
 * Keeps one process-wide RabbitMQ connection for a vehicle client: it publishes queued messages to
 * a server exchange and consumes messages from a queue named for the vehicle. initAmqp stores the
 * identifiers, configures the factory and derives the queue and exchange names, then opens the
 * connection on a background thread; once that succeeds it starts the publish thread and the
 * subscribe thread and sends one location update. publishMessage feeds a deque that the publish
 * thread drains in order, putting a message back at the head when publishing or confirmation fails
 * and rebuilding the channel after a pause. Incoming message text reaches the caller's Handler
 * under "content", and connection state changes go to an optional listener. The channel, consumer
 * and static connection are shared by these threads without locking, and killConnection tears them
 * all down and clears the singleton.
 */
package vn.galvevik.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ps.mpos.lib.core.control.GetData;
import com.ps.mpos.lib.util.Utils;
import com.rabbitmq.client.AlreadyClosedException;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.ConsumerCancelledException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeoutException;

import vn.galvevik.common.rabit.MessageRabbit;
import vn.galvevik.common.rabit.MyConsumer;
import vn.galvevik.custom.view.StringUtil;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.utils.BuildConfig;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.ConfigRabit;

public class BaseAmqp {
    public String tag = "BaseAmqpTag";
    /**
     * Credentials are copied from char arrays held in config classes when the instance is built,
     * before setupConnectionFactory hands them to the factory.
     */
    public String username = String.copyValueOf(ConfigRabit.aun);
    public String password = String.copyValueOf(BuildConfig.ap);
    /**
     * Both names stay empty until setupConnectionFactory derives them from vehicleId and
     * androidId, so subscribe, which declares and binds with them, must run after initAmqp.
     */
    public String QUEUE_NAME = "";
    public String EXCHANGE_RECEI_NAME = "";

    public String androidId = "";
    public String vehicleId = "";
    public String companyId = "";
    public String mobile = "";
    public String statusVehicle = "";
    public String typeVehicle = "";
    public String carNo = "";
    public String vehicleNumber = "";
    public String driverNumber = "";
    public String driverId = "";

    public ConnectionFactory factory = null;
    public Channel channel = null;
    public MyConsumer consumer = null;
    /**
     * Static, so the connection outlives any one instance until killConnection clears it; mAmqp
     * holds the singleton returned by getInstance.
     */
    public static Connection connection;
    public static BaseAmqp mAmqp;

    /**
     * Each item is a pair of routing key and message body. publishMessage adds at the tail and the
     * publish thread takes from the head, so messages go out in the order they were queued.
     */
    public BlockingDeque<String[]> queue = new LinkedBlockingDeque<>();
    /**
     * Overwritten with a new array on every publishMessage call; the queue keeps its own reference
     * to each array it receives.
     */
    public String[] tempItemQueue = new String[2];

    public String data = "";
    public String currLat = "";
    public String currLng = "";
    public String prevLat = "";
    public String prevLng = "";

    public Context context;
    public Thread publishThread;
    public Thread subscribeThread;
    public Thread updateLocation;
    private Handler subscribeHandler;

    /**
     * Callbacks arrive on background threads, not the main thread, so implementations must post to
     * the UI themselves.
     */
    public interface ItfHandlerConnectionRabbit {
        void connectedRabbit(); //connected

        void disconnectRabbit(); //disconnect

        void reConnectedRabbit(); //reconnected

        void finishInitConnection(); //finish connection rabbit
    }

    public final int TIME_DELAY_UPDATE_LOCATION;
    /**
     * Static, so it is shared by every instance; it is added to the location payload only when
     * non-empty.
     */
    public static String passengerId = "";
    public DataStoreApp dataStore;
    /**
     * Rebuilt from scratch on each getDataUpdateLocation call.
     */
    public Map<String, String> maps;

    public ItfHandlerConnectionRabbit itfHandlerConnectionRabbit;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPassengerId(String id) {
        passengerId = id;
    }

    public void setItfHandlerConnectionRabbit(ItfHandlerConnectionRabbit itfHandlerConnectionRabbit) {
        this.itfHandlerConnectionRabbit = itfHandlerConnectionRabbit;
    }

    public BaseAmqp(Context context) {
        this.context = context;
        dataStore = new DataStoreApp(this.context);
        // Stored intervals below 5000 are replaced with 10000, e.g. 3000 becomes 10000 while 7000
        // stays 7000.
        TIME_DELAY_UPDATE_LOCATION = dataStore.getTimeUpdateLocation() < 5000 ? 10000 : dataStore.getTimeUpdateLocation();
        Utils.LOGD("TIME AMPQ", TIME_DELAY_UPDATE_LOCATION + "");
    }

    /**
     * Creates the instance on first use; later calls keep the existing instance, its connection
     * and its queue, and only swap in the new context.
     */
    public static BaseAmqp getInstance(Context context) {
        if (mAmqp == null) {
            mAmqp = new BaseAmqp(context);
        } else {
            mAmqp.setContext(context);
        }
        return mAmqp;
    }

    /**
     * Returns null before the first getInstance call and after killConnection has run.
     */
    public static BaseAmqp getBaseAmqp() {
        return mAmqp;
    }

    /**
     * Returns at once; the connection work runs on a new thread. The listener is told it is
     * disconnected before any attempt is made.
     */
    public void initAmqp(final Handler handler, String vehicleId,
                         String typeVehicle, String androidId, String companyId, String mobile) {
        this.androidId = androidId;
        this.vehicleId = vehicleId;
        this.companyId = companyId;
        this.mobile = mobile;
        this.typeVehicle = typeVehicle;
        setupConnectionFactory();
        handlerConnRabbit(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connectionOk = false;
                // If a connection is already open the loop breaks with connectionOk still false,
                // so no second set of threads is started. IOException and TimeoutException retry
                // every 5 seconds, and only the IOException path reports the disconnect. An
                // interrupt during the sleep ends the loop with no connection.
                while (true) {
                    try {
                        if (!checkConnectionIsAlive()) {
                            createNewConnection("new");
                            connectionOk = true;
                        }
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        handlerConnRabbit(false);
                        Utils.LOGD(tag, "--create connection false-IOException- wait for retry-22---");
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e1) {
                            break;
                        }
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                        Utils.LOGD(tag, "--create connection false-TimeoutException- wait for retry-22---");
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e1) {
                            break;
                        }
                    }
                }
                Utils.LOGD(tag, "--amqp-connectionOk:" + connectionOk);
                // Only a newly made connection starts publishing, subscribing and a single
                // location update (updateLocation sends one message per call) and then fires
                // finishInitConnection.
                if (connectionOk) {
                    publishToAMQP();
                    subscribe(handler);
                    updateLocation();
                    if (itfHandlerConnectionRabbit != null)
                        itfHandlerConnectionRabbit.finishInitConnection();
                }
            }
        }).start();
    }

    /**
     * The content extra is added only for non-empty data, and any failure while sending the
     * broadcast is logged and swallowed.
     */
    public void sendMessageToMain(String data) {
        try {
            Intent i = new Intent("vn.galvevik.fgd.map.to.main")
                    .putExtra("op.it.action", "ACT_HANDLER_ACT_RABBIT");
            if (!TextUtils.isEmpty(data)) {
                i.putExtra("op.it.content", data);
            }
            context.sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the pair unless an equal pair (same key and same body, compared with Arrays.equals)
     * is still waiting. A message the publish thread has already taken is no longer in the deque,
     * so the same pair can be queued again after that.
     */
    public void publishMessage(String key, String message) {
        try {
            tempItemQueue = new String[2];
            tempItemQueue[0] = key;
            tempItemQueue[1] = message;
            Utils.LOGD(tag, "publishMessage, queue: " + queue);
            Utils.LOGD(tag, "publishMessage, queue size: " + queue.size());
            Utils.LOGD(tag, "publishMessage, queue message: " + message);
            if (!containsItem(tempItemQueue)) {
                queue.putLast(tempItemQueue);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over the deque's current contents, run once per publishMessage call.
     */
    private boolean containsItem(String[] item) {
        for (String[] queued : queue) {
            if (Arrays.equals(queued, item)) return true;
        }
        return false;
    }

    /**
     * The previous publish thread is only sent an interrupt; it stops when it next blocks or
     * sleeps.
     */
    private void publishToAMQP() {
        if (publishThread != null) {
            publishThread.interrupt();
            publishThread = null;
        }
        publishThread = new Thread(new Runnable() {
            String[] item;

            @Override
            public void run() {
                boolean reConnect = false;
                while (true) {
                    try {
                        Utils.LOGD(tag, "----start run publishThread---------111-" + reConnect);
                        // After a failure, the old channel is replaced on the existing connection,
                        // the consumer is set up again with the last Handler given to subscribe,
                        // and the listener is told about the reconnect.
                        if (reConnect) {
                            closeChannel();
                            channel = null;
                            createNewChannel();
                            subscribe(subscribeHandler);
                            if (itfHandlerConnectionRabbit != null)
                                itfHandlerConnectionRabbit.reConnectedRabbit();
                        }
                        Utils.LOGD(tag, "---1----");
                        // Puts the channel in publisher-confirm mode, which waitForConfirmsOrDie
                        // below requires. It is called again after each rebuild because a new
                        // channel starts without it.
                        channel.confirmSelect();
                        Utils.LOGD(tag, "---2----");
                        while (true) {
                            // Blocks until an item is queued; an interrupt here ends the thread
                            // through the InterruptedException handler.
                            item = queue.takeFirst();
                            try {
                                if (item != null && !TextUtils.isEmpty(item[0])
                                        && !TextUtils.isEmpty(item[1])) {
                                    Utils.LOGD(tag, "[s] key:" + item[0] + " content:" + item[1]);
                                    // Sends to the fixed exchange with the item's key as routing
                                    // key. getBytes uses the platform default charset.
                                    channel.basicPublish("TAXI_SERVER_EXCHANGE", item[0], null, item[1].getBytes());
                                } else {
                                    Utils.LOGD(tag, "[e] error content");
                                }
                                // Blocks until the broker confirms all outstanding publishes. It
                                // throws if any is negatively acknowledged or if the wait is
                                // interrupted.
                                channel.waitForConfirmsOrDie();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.LOGD(tag, "[f] " + Arrays.toString(item));
                                // Putting the failed item back at the head keeps it first in line
                                // for the rebuilt channel. If the failure was an interrupt, the
                                // rethrow reaches the outer InterruptedException handler and the
                                // thread stops with the item still queued.
                                queue.putFirst(item);
                                throw e;
                            }
                        }
                    } catch (InterruptedException e) {
                        Utils.LOGD(tag, "--Interrupted: publish");
                        handlerConnRabbit(false);
                        e.printStackTrace();
                        break;
                    } catch (Exception e) {
                        Utils.LOGD(tag, "2- Connection broken: " + e.getClass().getName());
                        e.printStackTrace();
                        handlerConnRabbit(false);
                        try {
                            Thread.sleep(5000); //sleep and then try again
                            reConnect = true;
                        } catch (InterruptedException e1) {
                            break;
                        }

                    }
                }
                Utils.LOGD(tag, "---end publish-------");

            }
        });
        publishThread.start();
    }

    /**
     * A null Handler leaves the existing subscription and the stored Handler unchanged. The stored
     * Handler is what the publish thread reuses when it reconnects.
     */
    public void subscribe(final Handler handler) {
        if (handler == null) {
            Utils.LOGD(tag, "not handler listener subscribe");
            return;
        }
        subscribeHandler = handler;
        final MyConsumer.ItfReceiMessage itf = new MyConsumer.ItfReceiMessage() {
            @Override
            public void handleMessage(MessageRabbit messageRabbit) {
                // Messages with empty text are dropped; each delivered message also reports the
                // connection as connected.
                if (messageRabbit != null && !TextUtils.isEmpty(messageRabbit.msg)) {
                    handlerConnRabbit(true);
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", messageRabbit.msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    Utils.LOGD(tag, "handleMessage, msg: " + messageRabbit.msg);
                }
            }
        };
        if (subscribeThread != null) {
            subscribeThread.interrupt();
            subscribeThread = null;
        }
        subscribeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.LOGD(tag, "--start run receiver------" + QUEUE_NAME);
                Utils.LOGD(tag, "--run receiver----:" + QUEUE_NAME);
                try {
                    // A new channel is made when there is none, or when the connection is open but
                    // the channel has closed, and the old consumer reference is dropped.
                    if (channel == null || (connection != null && connection.isOpen() && !channel.isOpen())) {
                        Utils.LOGD(tag, "---create chanel---");
                        closeChannel();
                        createNewChannel();
                        consumer = null;
                    }
                    // Fanout exchange, not durable and not auto-deleted. The queue is not durable,
                    // exclusive or auto-deleted, and the binding uses an empty key because fanout
                    // routing ignores it.
                    channel.exchangeDeclare(EXCHANGE_RECEI_NAME, "fanout", false, false, null);
                    channel.queueDeclare(QUEUE_NAME, false, false, false, initArgumentForQueue());
                    channel.queueBind(QUEUE_NAME, EXCHANGE_RECEI_NAME, "");
                    Utils.LOGD(tag, "---new consumber----");
                    consumer = new MyConsumer(channel, itf);
                    // With autoAck true, messages count as acknowledged on delivery. basicConsume
                    // returns after registering the consumer and deliveries run on the client's
                    // dispatch threads, so this thread finishes right after.
                    channel.basicConsume(QUEUE_NAME, true, consumer);
                    Utils.LOGD(tag, "---receive 1-----");
                } catch (ConsumerCancelledException e) {
                    consumer = null;
                    Utils.LOGD(tag, "--Interrupted: ConsumerCancelledException");
                    handlerConnRabbit(false);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                    }
                } catch (Exception e) {
                    Utils.LOGD(tag, "1- Connection broken: " + e.getClass().getName());
                    handlerConnRabbit(false);
                    e.printStackTrace();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                    }
                }
                Utils.LOGD(tag, "---end subscribe-------");
            }
        });
        subscribeThread.start();
    }

    /**
     * Reuses an existing factory. The port is set only when Config.PORT_AMQP is positive,
     * otherwise the client default applies. Automatic connection and topology recovery are on,
     * with a 10 second heartbeat and at most 10 channels.
     */
    private void setupConnectionFactory() {
        try {
            if (factory == null)
                factory = new ConnectionFactory();
            factory.setHost(BuildConfig.HOST_AMQP);
            if (Config.PORT_AMQP > 0) {
                factory.setPort(Config.PORT_AMQP);
            }
            factory.setUsername(username);
            factory.setPassword(password);
            factory.setAutomaticRecoveryEnabled(true);  // RecoveryEnabled=true
            factory.setRequestedHeartbeat(10);
            factory.setRequestedChannelMax(10);
            factory.setTopologyRecoveryEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Names are computed even if factory setup threw. For example, vehicleId "12" and
        // androidId "ab" give queue "VEHICLE_12_ab_QUEUE_v2" and exchange "VEHICLE12_EX".
        QUEUE_NAME = String.format("VEHICLE_%s_%s_QUEUE_v2", vehicleId, androidId);
        EXCHANGE_RECEI_NAME = String.format("VEHICLE%s_EX", vehicleId);
        Utils.LOGD(tag, "[amqp]---EXCHANGE_RECEI_NAME:" + EXCHANGE_RECEI_NAME + " QUEUE_NAME:" + QUEUE_NAME);
    }

    private boolean checkConnectionIsAlive() {
        Utils.LOGD(tag, "checkConnectionIsAlive: " + (connection == null ? "null" : "not null isOpen=" + connection.isOpen()));
        return connection != null && connection.isOpen();
    }

    /**
     * Replaces the static connection and immediately opens its channel; errors propagate to the
     * retry loop in initAmqp.
     */
    private void createNewConnection(String type) throws IOException, TimeoutException {
        Utils.LOGD(tag, "---create new connection----type:" + type);
        connection = factory.newConnection();
        createNewChannel();
    }

    private void createNewChannel() throws IOException {
        // Always asks for channel number 1, so the previous channel 1 must be closed first; the
        // client returns null when that number is still in use.
        channel = connection.createChannel(1);
    }

    private void closeConnection() {
        Utils.LOGD(tag, "closeConnection: isOpen=" + (connection != null ? connection.isOpen() : "null"));
        try {
            if (connection != null && connection.isOpen()) {
                connection.close();
                Utils.LOGD(tag, "closeConnection: ------call success");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the channel field set; callers null it themselves. Close errors, including a channel
     * that is already closed, are logged and ignored.
     */
    private void closeChannel() {
        Utils.LOGD(tag, "closeChannel: ");
        try {
            if (channel != null)
                channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (AlreadyClosedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on its own thread and returns at once. It interrupts the three worker threads, closes
     * the channel and connection, and clears the singleton, so the next getInstance builds a fresh
     * instance with an empty queue.
     */
    public void killConnection() {
        Utils.LOGD(tag, "---killConnection---");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (updateLocation != null)
                        updateLocation.interrupt();
                    if (publishThread != null)
                        publishThread.interrupt();
                    if (subscribeThread != null)
                        subscribeThread.interrupt();
                    closeChannel();
                    closeConnection();
                    consumer = null;
                    channel = null;
                    connection = null;
                    mAmqp = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private Map<String, Object> initArgumentForQueue() {
        Map<String, Object> arg = new HashMap<>();
        arg.put("createTime", System.currentTimeMillis());
        arg.put("vehicleId", vehicleId);
        // x-max-length makes the broker hold at most 10 ready messages in this queue; the other
        // two entries are plain custom queue arguments.
        arg.put("x-max-length", 10);
        return arg;
    }


    /**
     * Only interrupts a live thread; a consumer already registered on the channel stays
     * registered.
     */
    public void clearSubscribe() {
        if (subscribeThread != null && subscribeThread.isAlive()) {
            subscribeThread.interrupt();
        }
    }

    public void setStatusVehicle(String status) {
        this.statusVehicle = status;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Example: 180 degrees gives about 3.1416 radians.
     */
    private float degreesToRadians(float degrees) {
        return (float) (degrees * Math.PI / 180.0f);
    }

    /**
     * Initial great-circle bearing from point 1 to point 2, returned in radians from atan2 rather
     * than degrees. Any coordinate that fails to parse counts as 0. Example: from (0,0) to (0,1),
     * dLn is 0.01745, so y = 0.01745 and x = 0, giving about 1.5708, which points due east.
     */
    private float getRotate(String latitude1, String longitude1, String latitude2, String longitude2) {
        float lat1 = 0;
        try {
            lat1 = Float.parseFloat(latitude1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float lng1 = 0;
        try {
            lng1 = Float.parseFloat(longitude1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float lat2 = 0;
        try {
            lat2 = Float.parseFloat(latitude2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float lng2 = 0;
        try {
            lng2 = Float.parseFloat(longitude2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float La1 = degreesToRadians(lat1);
        float Ln1 = degreesToRadians(lng1);
        float La2 = degreesToRadians(lat2);
        float Ln2 = degreesToRadians(lng2);
        float dLn = Ln2 - Ln1;
        double y = Math.sin(dLn) * Math.cos(La2);
        double x = Math.cos(La1) * Math.sin(La2) - Math.sin(La1) * Math.cos(La2) * Math.cos(dLn);
        float brng = (float) Math.atan2(y, x);
        return brng;
    }

    /**
     * Only vehicleId is required; coordinate checks happen later in getDataUpdateLocation.
     */
    private boolean checkDataUpdateLocation() {
        boolean ok = false;
        if (!TextUtils.isEmpty(vehicleId))
            ok = true;
        return ok;
    }

    /**
     * Builds one payload and queues it under the location routing key. When the internet check
     * fails it reports a disconnect instead and queues nothing. Any exception is logged and
     * swallowed.
     */
    public void updateLocation() {
        try {
            if (!checkDataUpdateLocation()) return;
            data = getDataUpdateLocation();
            if (dataStore == null)
                dataStore = new DataStoreApp(context);
            if (!GetData.CheckInternet(context)) {
                handlerConnRabbit(false);
            } else {
                if (!TextUtils.isEmpty(data)) {
                    publishMessage("VEHICLE_UPDATE_LOCATION.city:HANOI", data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void handlerConnRabbit(boolean isSuccess) {
        if (itfHandlerConnectionRabbit == null)
            return;
        if (isSuccess) {
            itfHandlerConnectionRabbit.connectedRabbit();
        } else {
            itfHandlerConnectionRabbit.disconnectRabbit();
        }
    }

    /**
     * Synchronized on the instance, and it resets data first, so a missing coordinate or a failed
     * JSON conversion returns an empty string and updateLocation then queues nothing.
     */
    private synchronized String getDataUpdateLocation() {
        data = "";
        if (dataStore != null) {
            prevLat = dataStore.getPrevLat();
            prevLng = dataStore.getPrevLng();
            currLat = dataStore.getLatGlobalStore();
            currLng = dataStore.getLngGlobalStore();
        }
        Utils.LOGD(tag, "22--getDataUpdateLocation: lat=" + currLat + " lng=" + currLng + " statusVehicle=" + statusVehicle);
        // Both current coordinates must be non-empty; the previous ones may be empty and then
        // count as 0 in the bearing.
        if (!(TextUtils.isEmpty(currLat)) && !(TextUtils.isEmpty(currLng))) {
            maps = new HashMap<>();
            maps.put("serviceName", "VEHICLE_UPDATE_LOCATION");
            maps.put("vehicleId", vehicleId);
            if (!StringUtil.isEmpty(passengerId)) {
                maps.put("passengerId", passengerId);
            }
            maps.put("latitude", currLat);
            maps.put("longitude", currLng);
            // Only the exact stored value "BUSY" is sent as BUSY; every other status is sent as
            // FREE.
            maps.put("status", dataStore.getDriverStatus().equals("BUSY") ? "BUSY" : "FREE");
            maps.put("type", typeVehicle);
            maps.put("carNo", carNo);
            maps.put("vehicleNumber", vehicleNumber);
            maps.put("driverNumber", driverNumber);
            maps.put("driverId", driverId);
            maps.put("deviceIdentifier", dataStore.getRegisterId());
            // A fresh timestamp makes each payload differ, so the duplicate check in
            // publishMessage does not merge location updates queued at different times.
            maps.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            maps.put("companyId", companyId);
            maps.put("fullName", dataStore.getName());
            maps.put("rating", dataStore.getRating());
            maps.put("mobile", mobile);
            maps.put("brand", dataStore.getVehicleBrand());
            maps.put("avatarUrl", dataStore.getAvatarUrl());
            maps.put("vehicleGroup", dataStore.getVerhicleGroup());
            maps.put("requestRadius", String.valueOf(dataStore.getRequestRadius()));
            maps.put("scheduleRadius", String.valueOf(dataStore.getScheduleRadius()));
            maps.put("city", dataStore.getCity());
            maps.put("taxiBrandId", dataStore.getTaxiBrandId());
            maps.put("fareMethod", dataStore.getFareMethod());
            // Bearing from the stored previous point to the current point, in radians, as computed
            // by getRotate.
            maps.put("rotate", String.valueOf(getRotate(prevLat, prevLng, currLat, currLng)));
            try {
                data = JsonCommon.createJsonSend(maps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.LOGE(tag, "getDataUpdateLocation: ----->>> missing data");
        }
        Utils.LOGD(tag, "getDataUpdateLocation, data: " + data);
        return data;
    }

}
