package com.valnoro.common.scanner.bluetoothspp;

/**
 * Name and address of a Bluetooth scanner.
 */
public class BTDeviceInfo {
    private final String deviceName;
    private final String deviceAddress;

    public BTDeviceInfo(String deviceName, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * A device without an address cannot be connected to.
     */
    public boolean invalid() {
        return deviceAddress == null || deviceAddress.trim().isEmpty();
    }
}
