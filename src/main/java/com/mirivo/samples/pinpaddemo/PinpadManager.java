package com.mirivo.samples.pinpaddemo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.mirivo.pinpad.Pinpad;
import com.ps.mpos.lib.util.Utils;

import java.io.IOException;
import java.util.UUID;

/**
 * Holds the one Bluetooth connection to a PIN pad for the whole app: connect opens a serial
 * (SPP) link to the paired device and wraps it in a Pinpad; listeners hear when the link is
 * established and when it closes.
 */
public class PinpadManager {

	public static final String TAG = "PinpadManager";

	/** Serial Port Profile service id. */
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public interface OnConnectionEstablishedListener {
		void OnConnectionEstablished();
	}

	public interface OnConnectionClosedListener {
		void OnConnectionClosed();
	}

	private static PinpadManager instance;

	private BluetoothSocket socket;
	private Pinpad pinpad;
	private String bluetoothName;
	private String bluetoothAddress;
	private OnConnectionEstablishedListener establishedListener;
	private OnConnectionClosedListener closedListener;

	private PinpadManager() {
	}

	/**
	 * The one manager of the app (the context is not kept).
	 */
	public static synchronized PinpadManager getInstance(Context context) {
		if (instance == null) {
			instance = new PinpadManager();
		}
		return instance;
	}

	public void setOnConnectionEstablishedListener(OnConnectionEstablishedListener listener) {
		this.establishedListener = listener;
	}

	public void setOnConnectionClosedListener(OnConnectionClosedListener listener) {
		this.closedListener = listener;
	}

	/**
	 * Connects to the paired PIN pad with this Bluetooth address, closing any earlier link first.
	 * Blocks until connected, so call it off the UI thread.
	 */
	public void connect(String address) throws IOException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			throw new IOException("Bluetooth is not supported");
		}
		if (!BluetoothAdapter.checkBluetoothAddress(address)) {
			throw new IOException("Invalid Bluetooth address: " + address);
		}
		closeLink();
		BluetoothSocket newSocket;
		String name;
		try {
			BluetoothDevice device = adapter.getRemoteDevice(address);
			name = device.getName();
			adapter.cancelDiscovery();
			newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			try {
				newSocket.connect();
			} catch (IOException | SecurityException e) {
				try {
					newSocket.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				throw e;
			}
		} catch (SecurityException e) {
			throw new IOException("No Bluetooth permission", e);
		}
		Pinpad newPinpad;
		try {
			newPinpad = new Pinpad(newSocket.getInputStream(), newSocket.getOutputStream(), address.replace(":", ""));
		} catch (IOException e) {
			newSocket.close();
			throw e;
		}
		synchronized (this) {
			socket = newSocket;
			pinpad = newPinpad;
			bluetoothAddress = address;
			bluetoothName = name;
		}
		Utils.LOGD(TAG, "connected to " + name + " " + address);
		OnConnectionEstablishedListener listener = establishedListener;
		if (listener != null) {
			listener.OnConnectionEstablished();
		}
	}

	public synchronized boolean isConnected() {
		return pinpad != null && !pinpad.isClosed();
	}

	/**
	 * The connected PIN pad, or null when there is no connection.
	 */
	public synchronized Pinpad getPinpad() {
		return pinpad;
	}

	public synchronized String getBluetoothName() throws IOException {
		if (!isConnected()) {
			throw new IOException("PIN pad is not connected");
		}
		return bluetoothName;
	}

	public synchronized String getBluetoothAddress() throws IOException {
		if (!isConnected()) {
			throw new IOException("PIN pad is not connected");
		}
		return bluetoothAddress;
	}

	/**
	 * Closes the link; the closed listener hears of it when a link was open.
	 */
	public void disconnect() {
		boolean wasConnected = closeLink();
		OnConnectionClosedListener listener = closedListener;
		if (wasConnected && listener != null) {
			listener.OnConnectionClosed();
		}
	}

	private synchronized boolean closeLink() {
		boolean wasConnected = pinpad != null;
		if (pinpad != null) {
			pinpad.close();
			pinpad = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
		return wasConnected;
	}
}
