package com.valnoro.common.soundcloud.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen started by {@link Crop#start(Activity)}: shows the image with a frame of the
 * requested aspect ratio, as large as the image allows, that the user drags into place. Done
 * writes the framed part as a JPEG to the output and returns RESULT_OK with the output Uri under
 * MediaStore.EXTRA_OUTPUT; Cancel or Back return RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    private CropView cropView;
    private Button done;
    private Uri outputUri;
    private String outputPath;
    private int aspectX, aspectY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            outputPath = extras.getString(Crop.EXTRA_OUTPUT_PATH);
            aspectX = extras.getInt(Crop.EXTRA_ASPECT_X);
            aspectY = extras.getInt(Crop.EXTRA_ASPECT_Y);
        }
        setContentView(buildLayout());

        final Uri source = getIntent().getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(source);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        if (bitmap == null) {
                            Log.e("Failed to load " + source);
                            setResult(RESULT_CANCELED);
                            finish();
                            return;
                        }
                        cropView.setImage(bitmap, aspectX, aspectY);
                        done.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        done = new Button(this);
        done.setText(android.R.string.ok);
        done.setEnabled(false);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        cropView = new CropView(this);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Decodes the image at most MAX_SIDE on its longer side, turned upright from its EXIF data.
     */
    private Bitmap loadBitmap(Uri source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream input = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(input, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;

            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream input = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(input, null, options);
            }
            if (bitmap == null) return null;

            int degrees = exifRotation(source);
            if (degrees == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException | RuntimeException e) {
            Log.e("Failed to read " + source, e);
            return null;
        }
    }

    private int exifRotation(Uri source) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return 0;
        try (InputStream input = getContentResolver().openInputStream(source)) {
            if (input == null) return 0;
            android.media.ExifInterface exif = new android.media.ExifInterface(input);
            switch (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL)) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private void saveCrop() {
        done.setEnabled(false);
        final Bitmap cropped = cropView.getCroppedBitmap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = write(cropped);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, outputUri));
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private boolean write(Bitmap bitmap) {
        try (OutputStream output = outputPath != null
                ? new FileOutputStream(outputPath)
                : getContentResolver().openOutputStream(outputUri)) {
            if (output == null) return false;
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException | RuntimeException e) {
            Log.e("Failed to write the crop to " + outputUri, e);
            return false;
        }
    }

    /**
     * Draws the image fitted to the view, dims it outside the crop frame and lets the frame be
     * dragged. The frame is kept in image coordinates.
     */
    static class CropView extends View {
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        private Bitmap bitmap;
        private final RectF crop = new RectF();
        private float scale, offsetX, offsetY, lastX, lastY;

        CropView(Context context) {
            super(context);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        /**
         * Without an aspect ratio the frame covers the whole image.
         */
        void setImage(Bitmap bitmap, int aspectX, int aspectY) {
            this.bitmap = bitmap;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                if (w * aspectY > h * aspectX) w = h * aspectX / aspectY;
                else h = w * aspectY / aspectX;
            }
            crop.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
            requestLayout();
            invalidate();
        }

        Bitmap getCroppedBitmap() {
            Rect r = new Rect();
            crop.round(r);
            r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
            offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
            matrix.setScale(scale, scale);
            matrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(bitmap, matrix, null);

            RectF frame = new RectF();
            matrix.mapRect(frame, crop);
            float right = offsetX + bitmap.getWidth() * scale, bottom = offsetY + bitmap.getHeight() * scale;
            canvas.drawRect(offsetX, offsetY, right, frame.top, dimPaint);
            canvas.drawRect(offsetX, frame.bottom, right, bottom, dimPaint);
            canvas.drawRect(offsetX, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, right, frame.bottom, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null || scale == 0) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
                    // The frame stays inside the image.
                    dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
                    dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }
    }
}
