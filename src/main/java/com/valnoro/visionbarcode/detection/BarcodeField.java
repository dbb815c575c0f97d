package com.valnoro.visionbarcode.detection;

import androidx.annotation.NonNull;

/**
 * One labelled value read from a barcode.
 */
public class BarcodeField {

    private final String label;
    private final String value;

    public BarcodeField(String label, @NonNull String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    @NonNull
    public String getValue() {
        return value;
    }
}
