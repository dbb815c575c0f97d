package com.valnoro.common.scanner.bluetoothspp;

/**
 * Constants shared by BluetoothService and its users. The enum ordinals travel in Handler
 * messages (what, arg1) and as request codes.
 */
public class BluetoothState {

    /**
     * Intent extra holding the address of the device to connect to.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    public enum BluetoothDeviceType {
        /**
         * A serial-port device such as a barcode scanner, reached through the standard SPP UUID.
         */
        OTHER
    }

    /**
     * STATE_NULL: no service exists. STATE_NONE: idle. The disconnect and failure states are
     * reported once; the service is idle (STATE_NONE) again right after. MANUAL means caused by
     * stop(), AUTO means the link failed or dropped by itself.
     */
    public enum ConnectionState {
        STATE_NULL,
        STATE_NONE,
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_CONNECTING_FAILED_MANUAL,
        STATE_CONNECTING_FAILED_AUTO,
        STATE_MANUAL_DISCONNECTED,
        STATE_AUTO_DISCONNECTED
    }

    public enum MessageState {
        MESSAGE_STATE_CHANGE,
        MESSAGE_READ,
        MESSAGE_TOAST
    }

    /**
     * Why Bluetooth is being enabled: on the user's request or automatically at start.
     */
    public enum RequestState {
        REQUEST_ENABLE_BT,
        REQUEST_AUTO_ENABLE_BT
    }
}
