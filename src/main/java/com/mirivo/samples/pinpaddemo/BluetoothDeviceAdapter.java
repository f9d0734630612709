/*
 * Shows Bluetooth devices in a list, with each row's icon telling whether the device is paired
 * (bonded) or not. Items live in a plain ArrayList that both the view callbacks and the add and
 * clear methods read and write. addReplaceItem uses BluetoothDeviceItem.equals, which compares
 * addresses, to keep one entry per address. getView recycles rows when it can and plays a slide-in
 * animation only on rows it inflates itself.
 */
package com.mirivo.samples.pinpaddemo;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.mpos.lib.core.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {

	public List<BluetoothDeviceItem> mItems = new ArrayList<BluetoothDeviceItem>();
	public Context mContext;

	public BluetoothDeviceAdapter(Context context) {
		mContext = context;
	}

	/**
	 * indexOf matches on device address, so a new item for an address already listed overwrites
	 * that entry in place and keeps its position; otherwise it goes at the end. Neither this
	 * method nor clearItems notifies the view, so a caller must call notifyDataSetChanged for the
	 * change to show.
	 */
	public void addReplaceItem(BluetoothDeviceItem newItem) {
		int index = mItems.indexOf(newItem);
		if (index < 0)
			mItems.add(newItem);
		else
			mItems.set(index, newItem);
	}

	public void clearItems() {
		mItems.clear();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are cleared or the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row already holds the inflated layout, so only a null convertView needs
		// inflating.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_list_device, null);
		}

		BluetoothDeviceItem item = (BluetoothDeviceItem) getItem(position);

		ImageView ivIcon = (ImageView) view.findViewById(R.id.icon);
		// Bonded devices get the paired icon and every other bond state gets the plain one, so a
		// device still bonding shows as unpaired.
		if (item.getBluetoothDevice().getBondState() == BluetoothDevice.BOND_BONDED)
			ivIcon.setImageResource(R.drawable.ic_bluetooth_paired);
		else
			ivIcon.setImageResource(R.drawable.ic_bluetooth);

		TextView txtName = (TextView) view.findViewById(R.id.name);
		txtName.setText(item.getBluetoothDevice().getName());

		TextView txtAddr = (TextView) view.findViewById(R.id.address);
		txtAddr.setText(item.getBluetoothDevice().getAddress());

		// Animate only freshly inflated rows
		if (convertView == null) {
			Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
			view.startAnimation(anim);
		}

		return view;
	}
}
