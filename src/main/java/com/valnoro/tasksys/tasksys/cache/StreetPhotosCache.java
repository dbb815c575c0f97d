/*
 * Street photo cache in the external cache, with size limits taken from the device screen.
 */
package com.valnoro.tasksys.tasksys.cache;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.utility.AppUtils;

public class StreetPhotosCache extends PhotosCache
{
    public StreetPhotosCache(ApplicationContext appContext)
    {
        // Width is the screen width and height is that width divided by 4/3, truncated; for a
        // 1080-pixel screen the height is 810.
        super(appContext, AppUtils.getDeviceScreenWidth(appContext.getContext()),
                (int)(AppUtils.getDeviceScreenWidth(appContext.getContext()) / ASPECT_RATIO));
    }

    @Override
    FileCache.StorageType getStorageType() {
        return FileCache.StorageType.EXTERNAL_CACHE;
    }

    @Override
    String getCacheIdentifier() {
        return "Media/StreetPhotos/";
    }
}
