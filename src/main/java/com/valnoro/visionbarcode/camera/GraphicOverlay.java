package com.valnoro.visionbarcode.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn above the camera preview: outlines the barcodes found in the last frame, scaled from the
 * upright frame to the view.
 */
public class GraphicOverlay extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point[]> outlines = new ArrayList<>();
    private int frameWidth;
    private int frameHeight;

    public GraphicOverlay(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.GREEN);
        outlinePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the outlines; each holds the corners of one barcode in an upright frame of the given
     * size.
     */
    public void show(int frameWidth, int frameHeight, List<Point[]> outlines) {
        synchronized (this.outlines) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.outlines.clear();
            this.outlines.addAll(outlines);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (outlines) {
            outlines.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (outlines) {
            if (frameWidth == 0 || frameHeight == 0) {
                return;
            }
            float scaleX = (float) getWidth() / frameWidth;
            float scaleY = (float) getHeight() / frameHeight;
            for (Point[] corners : outlines) {
                Path path = new Path();
                path.moveTo(corners[0].x * scaleX, corners[0].y * scaleY);
                for (int i = 1; i < corners.length; i++) {
                    path.lineTo(corners[i].x * scaleX, corners[i].y * scaleY);
                }
                path.close();
                canvas.drawPath(path, outlinePaint);
            }
        }
    }
}
