package com.valnoro.visionbarcode.camera;

import java.nio.ByteBuffer;

/**
 * Receives the camera preview frames that CameraSource hands on, one at a time on its processing
 * thread.
 */
public interface FrameProcessor {

    /**
     * @param data     an NV21 frame; the camera reuses the buffer once this returns
     * @param rotation quarter turns clockwise that make the frame upright (0 to 3)
     */
    void process(ByteBuffer data, int width, int height, int rotation);

    /** Called when the processor is replaced or its camera source released. */
    void stop();
}
