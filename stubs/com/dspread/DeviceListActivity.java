// Stand-in for the dspread card-reader SDK's com.dspread.DeviceListActivity (not served by any
// registry): the vendor's screen that lists Bluetooth readers to connect to. This plain stand-in
// lists the paired Bluetooth devices and returns the tapped one's address as the result extra
// "device_address".
package com.dspread;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends Activity {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private final List<String> addresses = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null) {
            try {
                for (BluetoothDevice device : bluetooth.getBondedDevices()) {
                    adapter.add(device.getName() + "\n" + device.getAddress());
                    addresses.add(device.getAddress());
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
