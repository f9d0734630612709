/*
 * Sets up Robolectric's Bluetooth shadows with one enabled adapter and one bonded device, then
 * opens DeviceActivity and taps its only list row. The test checks that the activity finishes with
 * RESULT_OK and that PinpadManager reports a connection. The serial number that the connected
 * pinpad reports is the device address without its colons.
 */
package com.mirivo.samples.pinpaddemo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the paired PIN pad on the device screen connects to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceActivityTest {

    @Test
    public void pickedPinpadIsConnected() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice pinpad = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(pinpad).setName("PP-01");
        // The one bonded device is the single row the test waits for below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(pinpad));
        // Drops any connection left over from another test, so isConnected at the end reflects
        // this pick.
        PinpadManager.getInstance(null).disconnect();
        Intent intent = new Intent().putExtra("mp.it.V_TITLE", "Card reader");
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class, intent).setup();
        DeviceActivity activity = controller.get();
        ListView list = activity.mListView;
        AppRun.until(() -> list.getChildCount() == 1);
        AppRun.show(activity);
        // Position 0 and id 0 select the first and only row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRun.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(PinpadManager.getInstance(activity).isConnected());
        assertEquals("001122334455", PinpadManager.getInstance(activity).getPinpad().getIdentification().getDeviceSerialNumber());
    }
}
