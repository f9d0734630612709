/*
 * Lists the phone's bonded Bluetooth devices, lets the user pick one, and connects a pinpad to it
 * through PinpadManager. The activity's result starts as cancelled and is set to OK only when the
 * manager reports a connection. Connecting runs on a worker thread behind a progress dialog that
 * cannot be dismissed. An intent extra can supply an address to connect to at start-up. Returning
 * from the system Bluetooth settings reloads the list.
 */
package com.mirivo.samples.pinpaddemo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.util.Utils;
import com.ps.mpos.lib.util.UtilsSystem;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

public class DeviceActivity extends Activity {

	public PinpadManager mPinpadManager;
	
	public BluetoothDeviceAdapter mListAdapter;
	
	public ListView mListView;
	
	/**
	 * Set just before the Bluetooth settings screen opens, so onResume reloads the list only on
	 * return from there and not on every resume.
	 */
	public boolean bluetoothSettingsOpened = false; 
	public TextView bluetoothButton;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device);
		// Leaving with Back or Cancel reports RESULT_CANCELED; only the connection callback
		// replaces it with RESULT_OK.
		setResult(Activity.RESULT_CANCELED);
		
		String title = getIntent().getStringExtra("mp.it.V_TITLE");
		Utils.LOGD("DeviceActivity", "onCreate: title=" + title);
		if(!TextUtils.isEmpty(title)) {
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
			findViewById(R.id.imv_logo).setVisibility(View.GONE);
		}
		TextView tv_info_select_device = (TextView) findViewById(R.id.tv_select_device);
		tv_info_select_device.setText(getString(R.string.msg_please_select_device, getString(R.string.PR01)));
		
		mPinpadManager = PinpadManager.getInstance(this);
		mPinpadManager.setOnConnectionEstablishedListener(new PinpadManager.OnConnectionEstablishedListener() {
			@Override
			public void OnConnectionEstablished() {
				// The toast, setResult and finish are posted to the UI thread, whatever thread the
				// manager calls back on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showToastOn(DeviceActivity.this, getString(R.string.msg_pinpad_connected));

						setResult(Activity.RESULT_OK);
						finish();
					}
				});
				
			}
		});
		
		
		// Inside this class the name refers to the inner ArrayAdapter subclass below, which
		// shadows the top-level class of the same name, so items here are BluetootDevicePair.
		mListAdapter = new BluetoothDeviceAdapter(this);
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				BluetootDevicePair bluetooDevice = null;
				// A tapped row is cast to BluetootDevicePair, the only type this adapter holds,
				// and its address and name start the connection.
				if (getListAdapter(DeviceActivity.this) != null && getListAdapter(DeviceActivity.this).getItem(pos)!=null) {
					bluetooDevice =  (BluetootDevicePair) getListAdapter(DeviceActivity.this).getItem(pos);
				}
				
				if (bluetooDevice != null) {
					DeviceActivity.connectToDeviceOn(DeviceActivity.this, bluetooDevice.address, bluetooDevice.name);
				}
			}
		});
		
		mListView.setAdapter(mListAdapter);
		
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceActivity.this.finish();
			}
		});
		
		
		
		bluetoothButton = (TextView) findViewById(R.id.btn_bluetooth);
		bluetoothButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bluetoothSettingsOpened = true;
				UtilsSystem.gotoSettingBluetooth(DeviceActivity.this);
			}
		});
		
		updateDeviceList();
		
		// Runs after the list is filled, so a supplied address connects at once while the list
		// stays visible behind the dialog.
		checkAutoConnectToDevice();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	private void checkAutoConnectToDevice() {
		String bluetoothAddr = getIntent().getStringExtra("btAddress");
		String nameDevice = getIntent().getStringExtra("mp.it.v_name_bt");
		Utils.LOGD("DeviceActivity","auto connect to device:"+bluetoothAddr + " nameDevice:"+nameDevice);
		// Without a btAddress extra, or with an empty one, the activity just waits for the user to
		// tap a device.
		if (!TextUtils.isEmpty(bluetoothAddr)) {
			connectToDevice(bluetoothAddr, nameDevice);
		}
	}
	
	private void connectToDevice(final String address, final String name) {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(TextUtils.isEmpty(name) ? getString(R.string.msg_please_wait): getString(R.string.msg_connecting_device_please_wait, name));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Consuming every key, Back included, keeps the user from leaving while connect is in
		// progress.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		progressDialog.show();

		// connect runs off the UI thread and can throw IOException. On failure the message goes to
		// the user through showToast, which posts to the UI thread. The finally block closes the
		// dialog on both success and failure.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					getPinpadManager(DeviceActivity.this).connect(address);
				} catch (IOException ex) {
					ex.printStackTrace();
					showToastOn(DeviceActivity.this, getString(R.string.msg_failed_to_connect_to_pinpad, ex.getMessage()));

				} finally {
					progressDialog.dismiss();
				}
			}
		}).start();
	}
	
	
	/**
	 * Posting through runOnUiThread lets the worker thread show toasts.
	 */
	private void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (bluetoothSettingsOpened) {
			bluetoothSettingsOpened = false;
			// updateDeviceList only appends, so without this clear each return from settings would
			// list every bonded device a second time.
			mListAdapter.clear();
			mListAdapter.notifyDataSetChanged();
			updateDeviceList();
		}
	}
	
	private void updateDeviceList() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// With no Bluetooth adapter nothing is added, but the view is still notified.
		if (adapter != null) {
			
			Set<BluetoothDevice> deviceList = adapter.getBondedDevices();
			for (Iterator<BluetoothDevice> iterator = deviceList.iterator(); iterator.hasNext();) {
				BluetoothDevice bluetoothDevice = (BluetoothDevice) iterator.next();
				BluetootDevicePair device = new BluetootDevicePair();
				device.name = bluetoothDevice.getName();
				device.address = bluetoothDevice.getAddress();
				mListAdapter.add(device);
			}
			
		}

		mListAdapter.notifyDataSetChanged();

	}
	
	public class BluetootDevicePair {
		public String name;
		public String address;

		private BluetootDevicePair() {}
	}

	/**
	 * Each call inflates a fresh row and ignores convertView. Rows alternate backgrounds by
	 * position: position 0 gets the even selector, position 3 the odd one.
	 */
	public class BluetoothDeviceAdapter extends ArrayAdapter<BluetootDevicePair> {
		public BluetoothDeviceAdapter(Context context) {
			super(context, R.layout.item_bluetooth);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) DeviceActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.item_bluetooth, parent, false);

			TextView tvName = (TextView) view.findViewById(R.id.tvNameBluetooth);
			TextView tvAddress = (TextView) view.findViewById(R.id.tvAddrBluetooth);
			LinearLayout layoutParent = (LinearLayout) view.findViewById(R.id.layoutListItemParent);
			
			BluetootDevicePair item = (BluetootDevicePair) getItem(position);
			tvName.setText(item.name);
			tvAddress.setText(item.address);
			
			if (position % 2 != 0) {
				layoutParent.setBackgroundResource(R.drawable.listitem_odd_selector);
			} else {
				layoutParent.setBackgroundResource(R.drawable.listitem_even_selector);
			}
			
			return view;
		}
	}
	
	
	/**
	 * These static helpers let the anonymous listeners and the worker thread reach instance
	 * members through an explicit activity argument.
	 */
	public static void showToastOn(DeviceActivity activity, final String text) {
		activity.showToast(text);
	}
	
	public static PinpadManager getPinpadManager(DeviceActivity activity) {
		return activity.mPinpadManager;
	}
	
	public static void connectToDeviceOn(DeviceActivity activity, final String address, final String name){
		activity.connectToDevice(address, name);
	}
	
	
	public static BluetoothDeviceAdapter getListAdapter(DeviceActivity activity) {
		return activity.mListAdapter;
	}
}
