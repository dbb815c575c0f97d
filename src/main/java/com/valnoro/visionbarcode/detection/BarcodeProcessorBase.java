package com.valnoro.visionbarcode.detection;

import android.graphics.Point;
import android.util.Log;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.valnoro.visionbarcode.camera.FrameProcessor;
import com.valnoro.visionbarcode.camera.GraphicOverlay;
import com.valnoro.visionbarcode.camera.WorkflowModel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the Firebase ML Vision barcode detector on camera frames, one detection at a time: frames
 * that arrive while a detection runs are dropped. Results come on the main thread; while the
 * camera is live they are outlined on the overlay and each barcode goes to the listener.
 */
public class BarcodeProcessorBase implements FrameProcessor {

    private static final String TAG = "BarcodeProcessorBase";

    public interface Provider {
        boolean isCameraLive();
    }

    public interface Listener {
        void onWorkflowStateChanged(WorkflowModel.WorkflowState workflowState);

        void onBarcodeDetected(FirebaseVisionBarcode barcode);
    }

    private final FirebaseVisionBarcodeDetector detector = FirebaseVision.getInstance().getVisionBarcodeDetector();
    private final WorkflowModel workflowModel = new WorkflowModel();
    private final AtomicBoolean detecting = new AtomicBoolean(false);
    private final GraphicOverlay graphicOverlay;
    private final Provider provider;
    private final Listener listener;

    public BarcodeProcessorBase(GraphicOverlay graphicOverlay, Provider provider, Listener listener) {
        this.graphicOverlay = graphicOverlay;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void process(ByteBuffer data, int width, int height, int rotation) {
        if (!detecting.compareAndSet(false, true)) {
            return;
        }
        // Copied, since the camera refills its buffer while the detection may still read it.
        ByteBuffer frame = ByteBuffer.wrap(Arrays.copyOf(data.array(), data.capacity()));
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(width)
                .setHeight(height)
                .setRotation(rotation)
                .build();
        // Corner points come in the upright frame, whose sides swap on a quarter turn.
        boolean quarterTurn = rotation % 2 == 1;
        int uprightWidth = quarterTurn ? height : width;
        int uprightHeight = quarterTurn ? width : height;

        detector.detectInImage(FirebaseVisionImage.fromByteBuffer(frame, metadata))
                .addOnCompleteListener(task -> {
                    detecting.set(false);
                    if (task.isSuccessful()) {
                        onSuccess(task.getResult(), uprightWidth, uprightHeight);
                    } else {
                        Log.e(TAG, "Barcode detection failed", task.getException());
                    }
                });
    }

    private void onSuccess(List<FirebaseVisionBarcode> barcodes, int frameWidth, int frameHeight) {
        // Results that land after the camera stopped belong to no preview.
        if (!provider.isCameraLive()) {
            return;
        }
        List<Point[]> outlines = new ArrayList<>();
        for (FirebaseVisionBarcode barcode : barcodes) {
            if (barcode.getCornerPoints() != null) {
                outlines.add(barcode.getCornerPoints());
            }
        }
        graphicOverlay.show(frameWidth, frameHeight, outlines);

        WorkflowModel.WorkflowState state = barcodes.isEmpty()
                ? WorkflowModel.WorkflowState.DETECTING : WorkflowModel.WorkflowState.DETECTED;
        if (workflowModel.setWorkflowState(state)) {
            listener.onWorkflowStateChanged(state);
        }
        for (FirebaseVisionBarcode barcode : barcodes) {
            listener.onBarcodeDetected(barcode);
        }
    }

    /** Closes the detector. */
    @Override
    public void stop() {
        detector.close();
    }
}
