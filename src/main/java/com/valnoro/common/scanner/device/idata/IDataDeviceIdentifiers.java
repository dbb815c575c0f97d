package com.valnoro.common.scanner.device.idata;

/**
 * To save all known identifiers of IData devices among all Ash devices.
 */
public class IDataDeviceIdentifiers {
    public static final String IDATA_50L = "KB3A5V100";
}
