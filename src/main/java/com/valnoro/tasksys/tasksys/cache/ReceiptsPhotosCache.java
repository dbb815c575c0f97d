/*
 * Receipt photo cache capped at 1024 by 1170 pixels with no image transformation, kept in the
 * external cache under its own identifier, which clearCache also uses.
 */
package com.valnoro.tasksys.tasksys.cache;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.lazyloader.FileCache;

public class ReceiptsPhotosCache extends PhotosCache
{
    // photos max parameters;
    public static final int MAX_WIDTH = 1024;
    public static final int MAX_HEIGHT = 1170;

    public ReceiptsPhotosCache(ApplicationContext appContext)
    {
        super(appContext, MAX_WIDTH, MAX_HEIGHT);
    }

    @Override
    FileCache.StorageType getStorageType() {
        return FileCache.StorageType.EXTERNAL_CACHE;
    }

    @Override
    String getCacheIdentifier() {
        return "Media/ReceiptPhotos/";
    }
}
