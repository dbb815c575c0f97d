/*
 * Stand-in for android.device.ScanManager of Urovo's platform SDK (not served; there is no Urovo
 * device here). It keeps the state it is given: whether the scanner is open and the output mode
 * (0: decoded data as broadcast intents, 1: typed into the focused field). Scans reach the app as
 * the device sends them, a broadcast with action android.intent.ACTION_DECODE_DATA; a test sends
 * it in the device's place.
 */
package android.device;

public class ScanManager {

    private boolean scannerOpen;

    private int outputMode;

    public ScanManager() {
    }

    public boolean openScanner() {
        scannerOpen = true;
        return true;
    }

    public boolean closeScanner() {
        scannerOpen = false;
        return true;
    }

    public boolean getScannerState() {
        return scannerOpen;
    }

    public boolean switchOutputMode(int mode) {
        if (mode != 0 && mode != 1) return false;
        outputMode = mode;
        return true;
    }

    public int getOutputMode() {
        return outputMode;
    }
}
