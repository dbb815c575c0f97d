package com.valnoro.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static bitmap helpers: saving, scaling, rotating, inverting and tinting bitmaps, and drawing
 * views and drawables into bitmaps.
 */
public class ImageUtils {

    private static final String TAG = "ash_image";

    /**
     * Compresses the bitmap into the file or content Uri. False when the Uri cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, Context context, Uri destination, Bitmap.CompressFormat format, int quality) {
        try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            return out != null && bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At saveBitmap(...) of ImageUtils");
            return false;
        }
    }

    /**
     * Reads the image at source, turns it upright by its EXIF orientation, scales it down to fit
     * within maxWidth x maxHeight (keeping its aspect ratio; smaller images keep their size) and
     * saves it to destination, which may be the same Uri. filter smooths the scaling. False when
     * the image cannot be read or written.
     */
    public static boolean saveScaledBitmap(Context context, Uri source, Uri destination, int maxWidth, int maxHeight,
                                           Bitmap.CompressFormat format, int quality, boolean filter) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false;

            int degrees = 0;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                if (in != null) {
                    switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                        case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                        case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                    }
                }
            }
            boolean turned = degrees == 90 || degrees == 270;
            int width = turned ? bounds.outHeight : bounds.outWidth;
            int height = turned ? bounds.outWidth : bounds.outHeight;

            // Decode at the largest power-of-two reduction that still covers the target size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (width / (options.inSampleSize * 2) >= maxWidth && height / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return false;

            if (degrees != 0) {
                Bitmap rotated = rotateBitmap(degrees, bitmap);
                bitmap.recycle();
                bitmap = rotated;
            }

            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), filter);
                bitmap.recycle();
                bitmap = scaled;
            }
            boolean saved = saveBitmap(bitmap, context, destination, format, quality);
            bitmap.recycle();
            return saved;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At saveScaledBitmap(...) of ImageUtils");
            return false;
        }
    }

    /**
     * True when the file exists and decodes as an image.
     */
    public static boolean isValidBitmap(File file) {
        if (file == null || !file.exists()) return false;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
    }

    /**
     * A new bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A new bitmap with the colours inverted; transparency is kept.
     */
    public static Bitmap createInvertedBitmap(Bitmap bitmap) {
        ColorMatrix invert = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(invert));
        Bitmap inverted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(inverted).drawBitmap(bitmap, 0, 0, paint);
        return inverted;
    }

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The drawable as a bitmap at its intrinsic size.
     */
    public static Bitmap getBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A new bitmap of the same shape painted in the given colour.
     */
    public static Bitmap getTintedBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }

    /**
     * Turns the view (a drop-down arrow) to point up, or back down.
     */
    public static void rotateUpDown(View view, boolean up) {
        view.animate().rotation(up ? 180f : 0f).setDuration(200).start();
    }
}
