package vn.galvevik.activity.printer;

public class BluetoothDeviceList {}
