package com.valnoro.common.lazyloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.valnoro.common.utility.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews off the main thread. A source is an http(s) URL, downloaded into a
 * FileCache under its hash code, or the name of a file already in that cache. Decoded bitmaps are
 * scaled down towards the target size, given the chosen shape and kept in a shared memory cache.
 */
public class ImageLoader {
    private static final String TAG = "ash_image_loader";

    public enum TransformationType {
        None, RoundedCorner, Circle
    }

    public interface ImageLoaderListener {
        void cachedBitmap(Bitmap bitmap);

        void downloadedBitmap(Bitmap bitmap);
    }

    private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    // The source each view should show now; a finished load for another source is dropped.
    private static final Map<ImageView, String> sImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4);
    // Loaders of one source share its cache file: one at a time writes or reads it.
    private static final Map<String, Object> sSourceLocks = new ConcurrentHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final FileCache fileCache;
    private final int targetWidth, targetHeight;
    private final TransformationType transformationType;

    public ImageLoader(FileCache.StorageType storageType, Context context, int targetWidth, int targetHeight, TransformationType transformationType) {
        this(storageType, null, context, targetWidth, targetHeight, transformationType);
    }

    public ImageLoader(FileCache.StorageType storageType, String subDirectory, Context context, int targetWidth, int targetHeight) {
        this(storageType, subDirectory, context, targetWidth, targetHeight, TransformationType.None);
    }

    public ImageLoader(FileCache.StorageType storageType, String subDirectory, Context context, int targetWidth, int targetHeight, TransformationType transformationType) {
        this.fileCache = new FileCache(context, storageType, subDirectory, true);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.transformationType = transformationType;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, -1, imageView, false);
    }

    public void loadImage(String url, int defaultImgRes, ImageView imageView) {
        loadImage(url, defaultImgRes, imageView, false);
    }

    /**
     * Call on the main thread. The placeholder shows until the image is ready; with forceDownload
     * an URL is fetched again even when cached.
     */
    public void loadImage(String url, int defaultImgRes, ImageView imageView, boolean forceDownload) {
        AImageRequestInfo requestInfo = new AImageRequestInfo(url, defaultImgRes, imageView);
        sImageViews.put(imageView, url);

        if (!requestInfo.isValid()) {
            requestInfo.setDefaultImage();
            return;
        }

        Bitmap bitmap = forceDownload ? null : sMemoryCache.get(memKey(url));
        if (bitmap != null) {
            requestInfo.setImage(bitmap);
        } else {
            requestInfo.setDefaultImage();
            sExecutor.submit(new AImageRequest(this, requestInfo, forceDownload));
        }
    }

    boolean imageViewReused(AImageRequestInfo requestInfo) {
        String url = sImageViews.get(requestInfo.getImageView());
        return url == null || !url.equals(requestInfo.getUrl());
    }

    void memCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) sMemoryCache.put(memKey(url), bitmap);
    }

    /**
     * Shows the bitmap on the main thread if the view still waits for this source.
     */
    void handleImage(final Bitmap bitmap, final AImageRequestInfo requestInfo) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (imageViewReused(requestInfo)) return;
                if (bitmap != null) requestInfo.setImage(bitmap);
                else requestInfo.setDefaultImage();
            }
        });
    }

    /**
     * Runs on a worker thread. The cached copy is used unless a forced download of an URL is
     * asked for; an URL not cached yet is downloaded into the cache. Nothing is reported when no
     * bitmap is found, so the placeholder stays.
     */
    void loadBitmap(String url, boolean forceDownload, ImageLoaderListener listener) {
        synchronized (sSourceLocks.computeIfAbsent(url, k -> new Object())) {
            loadBitmapAlone(url, forceDownload, listener);
        }
    }

    private void loadBitmapAlone(String url, boolean forceDownload, ImageLoaderListener listener) {
        boolean remote = url.startsWith("http://") || url.startsWith("https://");

        if (!(forceDownload && remote)) {
            Bitmap cached = decodeCached(url);
            if (cached != null) {
                listener.cachedBitmap(cached);
                return;
            }
        }

        if (remote && download(url)) {
            Bitmap downloaded = decodeCached(url);
            if (downloaded != null) listener.downloadedBitmap(downloaded);
        } else if (forceDownload && remote) {
            // A forced download that failed, e.g. offline, falls back to the copy cached earlier.
            Bitmap cached = decodeCached(url);
            if (cached != null) listener.cachedBitmap(cached);
        }
    }

    private String memKey(String url) {
        return url + "#" + targetWidth + "x" + targetHeight + "#" + transformationType;
    }

    private boolean download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                return false;
            }
            try (InputStream input = connection.getInputStream()) {
                return fileCache.cacheStreamToDisk(input, url);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, e.getMessage() + " At download(...) of ImageLoader");
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private Bitmap decodeCached(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(url, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;

        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(url, options);
        return bitmap == null ? null : transform(bitmap);
    }

    private Bitmap decode(String url, BitmapFactory.Options options) {
        InputStream cached = fileCache.getStreamFromCache(url);
        if (cached == null) return null;
        try (InputStream input = cached) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The largest power of two that keeps both sides at least the target size.
     */
    private int sampleSize(int width, int height) {
        int sample = 1;
        if (targetWidth <= 0 || targetHeight <= 0) return sample;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    private Bitmap transform(Bitmap source) {
        switch (transformationType) {
            case Circle: {
                int side = Math.min(source.getWidth(), source.getHeight());
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
                return clip(square, side / 2f);
            }
            case RoundedCorner:
                return clip(source, Math.min(source.getWidth(), source.getHeight()) / 10f);
            default:
                return source;
        }
    }

    private static Bitmap clip(Bitmap source, float radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
