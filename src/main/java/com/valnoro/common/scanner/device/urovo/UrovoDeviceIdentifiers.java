/*
 * Device id that UrovoScannerDevice.isUrovoDevice can be asked to compare against DeviceManager's
 * id.
 */
package com.valnoro.common.scanner.device.urovo;

public class UrovoDeviceIdentifiers {
    public static final String SQ52W = "68241909913009";
}
