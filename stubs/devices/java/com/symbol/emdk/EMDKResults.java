/*
 * Stand-in for com.symbol.emdk.EMDKResults of Zebra's EMDK (not served; there is no Zebra device
 * here): the outcome of an EMDK call.
 */
package com.symbol.emdk;

public class EMDKResults {

    public enum STATUS_CODE {
        SUCCESS,
        FAILURE
    }

    public STATUS_CODE statusCode;

    private final String statusString;

    EMDKResults(STATUS_CODE statusCode, String statusString) {
        this.statusCode = statusCode;
        this.statusString = statusString;
    }

    public String getStatusString() {
        return statusString;
    }
}
