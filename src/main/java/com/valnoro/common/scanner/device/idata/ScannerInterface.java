package com.valnoro.common.scanner.device.idata;

import android.content.Context;
import android.content.Intent;

/**
 * Settings of the iData scan service (iScan), which takes them as broadcasts.
 */
public class ScannerInterface {
    private static final String OUTPUT_ACTION = "android.intent.action.BARCODEOUTPUT";
    private static final String RESET_ACTION = "android.intent.action.RESET";

    private final Context context;

    public ScannerInterface(Context context) {
        this.context = context;
    }

    /**
     * 0 types scans into the focused field; 1 sends them as android.intent.action.SCANRESULT
     * broadcasts with the code in the extra "value".
     */
    public void setOutputMode(int mode) {
        Intent intent = new Intent(OUTPUT_ACTION);
        intent.putExtra(OUTPUT_ACTION, mode);
        context.sendBroadcast(intent);
    }

    /**
     * Restores the scan service's default settings.
     */
    public void resultScan() {
        context.sendBroadcast(new Intent(RESET_ACTION));
    }
}
