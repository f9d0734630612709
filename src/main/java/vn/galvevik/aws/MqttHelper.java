/*
 * Opens an MQTT connection for the current driver and subscribes to that driver's own topic. The
 * constructor builds the client id and topic from the stored driver id, reads the broker URI and
 * login from the AppEndpoint JSON in DataStoreApp, and starts connect. subscribeToTopic runs only
 * from connect's success callback. Incoming messages go to whatever callback setCallback
 * registers, so the owner should set it soon after construction.
 */
package vn.galvevik.aws;

import android.content.Context;

import com.google.gson.Gson;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.AppEndpoint;

public class MqttHelper {
    public static final String TAG = "MqttHelper";
    public AppEndpoint endpoint;
    public MqttAndroidClient mqttAndroidClient;
    public static DataStoreApp dataStoreApp;

    public String clientId = "";
    public String topic = "";

    public MqttHelper(Context context) {
        try {

            dataStoreApp = new DataStoreApp(context);

            // The client id and topic are the same string; for example, driver id 42 gives
            // DRIVER_42 for both.
            clientId = "DRIVER_" + dataStoreApp.getDriverId();
            topic = "DRIVER_" + dataStoreApp.getDriverId();
            String connectMessage = "connect, clientId: " + clientId;

            Gson gson = new Gson();
            endpoint = gson.fromJson(dataStoreApp.getAppEndPointApp(), AppEndpoint.class);

            // If anything here throws, such as when no endpoint is stored, the exception is caught
            // and mqttAndroidClient stays null. setCallback and disconect then fail inside their
            // own try blocks and only print the error.
            mqttAndroidClient = new MqttAndroidClient(context, endpoint.getEndPoint().getActiveMq().getUri(), clientId);
            connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connect() {
        try {
            MqttConnectOptions connectOptions = new MqttConnectOptions();
            // With cleanSession false, the broker keeps this client id's subscriptions and queued
            // QoS 1 and 2 messages across reconnects. Automatic reconnect restores the link
            // without calling connect again.
            connectOptions.setAutomaticReconnect(true);
            connectOptions.setCleanSession(false);
            connectOptions.setUserName(endpoint.getEndPoint().getActiveMq().getUserName());
            connectOptions.setPassword(endpoint.getEndPoint().getActiveMq().getPassword().toCharArray());
            mqttAndroidClient.connect(connectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    String successMessage = "connect onSuccess: " + asyncActionToken.toString();
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                    e.printStackTrace();
                    String failureText = "connect onFailure Failed toString: " + e.toString();
                    String failureMessage = "connect onFailure Failed message:" + e.getMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subscribeToTopic() {
        try {
            // QoS 2 asks the broker to deliver each message exactly once.
            mqttAndroidClient.subscribe(topic, 2, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void disconect() {
        try {
            mqttAndroidClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(MqttCallbackExtended callbackExtended) {
        try {
            mqttAndroidClient.setCallback(callbackExtended);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
