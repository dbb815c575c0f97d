package com.valnoro.visionbarcode.detection;

import com.valnoro.visionbarcode.camera.FrameProcessor;

import java.nio.ByteBuffer;

/**
 * Stands where no overlay exists yet or any more: frames are dropped and nothing is detected.
 */
public class DummyBarcodeProcessor implements FrameProcessor {

    @Override
    public void process(ByteBuffer data, int width, int height, int rotation) {
        // Nothing to detect into: the frame is dropped.
    }

    @Override
    public void stop() {
        // Holds no detector to close.
    }
}
