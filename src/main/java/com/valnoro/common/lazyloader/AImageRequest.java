/*
 * Runnable that loads one request's bitmap through the given ImageLoader and hands the result back
 * to it. run() stops early when loader.imageViewReused is true. Otherwise it calls loadBitmap with
 * the URL and forceUpdate, and both listener callbacks, cached and downloaded, go to handleBitmap.
 * Any Throwable is printed and logged, not rethrown.
 */
package com.valnoro.common.lazyloader;

import android.graphics.Bitmap;

import com.valnoro.common.utility.Log;

public class AImageRequest implements Runnable {
    boolean forceUpdate;

    AImageRequestInfo requestInfo;
    ImageLoader loader;

    AImageRequest(ImageLoader loader, AImageRequestInfo requestInfo, boolean forceUpdate) {
        this.loader = loader;
        this.requestInfo = requestInfo;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        try {
            if (loader.imageViewReused(requestInfo))
                return;
            loader.loadBitmap(requestInfo.getUrl(), forceUpdate, new ImageLoader.ImageLoaderListener() {
                @Override
                public void cachedBitmap(Bitmap bitmap) {
                    handleBitmap(bitmap);
                }

                @Override
                public void downloadedBitmap(Bitmap bitmap) {
                    handleBitmap(bitmap);
                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();
            Log.e(tr.getMessage() + " at run() of ImageRequest");
        }
    }

    private void handleBitmap(Bitmap bitmap) {
        try {
            loader.memCache(requestInfo.getUrl(), bitmap);
            // memCache runs before this second reuse check, so the bitmap is cached even when
            // handleImage is skipped.
            if (!loader.imageViewReused(requestInfo))
                loader.handleImage(bitmap, requestInfo);
        } catch (Throwable tr) {
            tr.printStackTrace();
            Log.e(tr.getMessage() + " at handleBitmap(...) of ImageRequest");
        }
    }
}
