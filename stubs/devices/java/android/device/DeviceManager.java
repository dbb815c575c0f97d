/*
 * Stand-in for android.device.DeviceManager of Urovo's platform SDK (not served). The class is part
 * of a Urovo terminal's platform (Build.MANUFACTURER "UROVO") and absent on any other device, where
 * using it fails with NoClassDefFoundError. The app creates one on every device to ask whether it
 * is a Urovo terminal. getDeviceId() gives the terminal's serial number (Build.getSerial()).
 */
package android.device;

import android.os.Build;

public class DeviceManager {

    public DeviceManager() {
        if (!"UROVO".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new NoClassDefFoundError("android/device/DeviceManager");
        }
    }

    @SuppressWarnings("MissingPermission")
    public String getDeviceId() {
        return Build.getSerial();
    }
}
