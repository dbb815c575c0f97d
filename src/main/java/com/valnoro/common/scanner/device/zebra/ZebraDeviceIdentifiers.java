/*
 * Model name that ZebraScannerDevice.isZebraScannerDevice compares with Build.MODEL.
 */
package com.valnoro.common.scanner.device.zebra;

public class ZebraDeviceIdentifiers {
    public static final String TC25 = "TC25";
}
