/*
 * Pairs a BluetoothDevice with a flag for Bluetooth low energy. Equality is by hardware address
 * only, so two items for the same device count as equal whatever their flag.
 */
package com.mirivo.samples.pinpaddemo;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceItem {

	public boolean mLowEnergy = false;
	
	public BluetoothDevice mBtDevice;

	/**
	 * Devices built this way are treated as classic, not low energy.
	 */
	public BluetoothDeviceItem(BluetoothDevice device) {
		this(device, false);
	}
	
	public BluetoothDeviceItem(BluetoothDevice device, boolean lowEnergy) {
		mBtDevice = device;
		mLowEnergy = lowEnergy;
	}

	/**
	 * Compares only addresses; a null argument gives false, and the flag and name play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		return this.mBtDevice.getAddress().equals(
				((BluetoothDeviceItem) o).getBluetoothDevice().getAddress());
	}

	public BluetoothDevice getBluetoothDevice() {
		return mBtDevice;
	}
	
	public boolean isLowEnergy() {
		return mLowEnergy;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BluetoothDeviceItem [");
		sb.append("Name=" + mBtDevice.getName());
		sb.append(",Address=" + mBtDevice.getAddress());
		sb.append(",Paired=" + (mBtDevice.getBondState() == BluetoothDevice.BOND_BONDED));
		sb.append(",isLowEnergy=" + (isLowEnergy()));
		sb.append("]");
		return sb.toString();
	}
}
