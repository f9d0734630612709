// Stand-in for the card-reader SDK's com.mirivo.pinpad.DeviceInfo (not served by any registry):
// the identification a PIN pad reports.
package com.mirivo.pinpad;

public class DeviceInfo {

    private final String deviceSerialNumber;
    private final boolean contactlessSupported;

    public DeviceInfo(String deviceSerialNumber, boolean contactlessSupported) {
        this.deviceSerialNumber = deviceSerialNumber;
        this.contactlessSupported = contactlessSupported;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public boolean isContactlessSupported() {
        return contactlessSupported;
    }
}
