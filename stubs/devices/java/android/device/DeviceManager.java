/*
 * Stand-in for android.device.DeviceManager of Urovo's platform SDK (not served). The app creates
 * one on every device to ask whether it is a Urovo terminal, so the class must exist at run time.
 * getDeviceId() gives the device's serial number, which a Urovo terminal reports as its id; on any
 * other device it does not match a Urovo id.
 */
package android.device;

import android.os.Build;

public class DeviceManager {

    public DeviceManager() {
    }

    @SuppressWarnings("deprecation")
    public String getDeviceId() {
        return Build.SERIAL;
    }
}
