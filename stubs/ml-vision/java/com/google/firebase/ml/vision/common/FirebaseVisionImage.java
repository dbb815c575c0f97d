/*
 * Stand-in for com.google.firebase.ml.vision.common.FirebaseVisionImage of Firebase ML Vision (not
 * served by any registry here): an image for the detectors, held as a Play services vision Frame.
 * getFrame and getMetadata are the stand-in's own hand-over to its detector.
 */
package com.google.firebase.ml.vision.common;

import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final Frame frame;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(Frame frame, FirebaseVisionImageMetadata metadata) {
        this.frame = frame;
        this.metadata = metadata;
    }

    /** Wraps the buffer without copying it. */
    public static FirebaseVisionImage fromByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        Frame frame = new Frame.Builder()
                .setImageData(buffer, metadata.getWidth(), metadata.getHeight(), metadata.getFormat())
                .setRotation(metadata.getRotation())
                .build();
        return new FirebaseVisionImage(frame, metadata);
    }

    public Frame getFrame() {
        return frame;
    }

    public FirebaseVisionImageMetadata getMetadata() {
        return metadata;
    }
}
