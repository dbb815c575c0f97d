/*
 * Declares callback contracts for image loading: one looks up and caches bitmaps by URL path, the
 * other receives a bitmap and supplies normal and retina URLs.
 */
package com.valnoro.common.imagedownloader;

import android.graphics.Bitmap;

public class ImageDownloader {
    public interface ImageDownloaderCacheDelegateModel {
        Bitmap cachedImageForURLPath(String urlPath);
        void cacheImage(Bitmap image, String urlPath);
    }

    public interface ImageDownloaderModel {
        void setDownloadedImage(Bitmap image);
        String imageURLInString();
        String retinaImageURLInString();
    }
}
