/*
 * Base for photo caches. Each subclass supplies a storage type and a cache identifier, and the
 * constructor builds one ImageLoader from them plus the size limits and a transformation.
 * loadImage hands a source and placeholder to that loader. clearCache builds a separate FileCache
 * over the same storage type and identifier and clears it.
 */
package com.valnoro.tasksys.tasksys.cache;

import android.widget.ImageView;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.lazyloader.ImageLoader;

/**
 * Abstract Photo Cache class
 * Could be inherited for specific photos types
 */
abstract public class PhotosCache
{
    // 4:3 aspect ratio
    static final float ASPECT_RATIO = 4f / 3f;

    ApplicationContext appContext;

    private ImageLoader imageLoader;

    // photos max parameters;
    private int maxWidth;
    private int maxHeight;

    PhotosCache(ApplicationContext appContext, int maxWidth, int maxHeight)
    {
        this(appContext, maxWidth, maxHeight, ImageLoader.TransformationType.None);
    }

    PhotosCache(ApplicationContext appContext, int maxWidth, int maxHeight, ImageLoader.TransformationType transformationType) {
        this.appContext = appContext;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        // getStorageType and getCacheIdentifier are abstract calls made from the constructor, so
        // subclass overrides run before subclass fields are set. The shown subclasses return
        // constants, which keeps this working.
        this.imageLoader = new ImageLoader(this.getStorageType(), this.getCacheIdentifier(), appContext.getContext(), maxWidth, maxHeight, transformationType);
    }

    public void loadImage(String source, int placeholderResourceId, ImageView imageView)
    {
        imageLoader.loadImage(source, placeholderResourceId, imageView);
    }

    abstract FileCache.StorageType getStorageType();

    abstract String getCacheIdentifier();

    public void clearCache()
    {
        new FileCache(this.appContext.getContext(), this.getStorageType(), this.getCacheIdentifier(), true).clear();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
