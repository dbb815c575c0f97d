/*
 * Resource thumbnail cache kept in the external cache under its own identifier.
 */
package com.valnoro.tasksys.tasksys.cache;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.tasksys.R;

public class ResourcePhotoCache extends PhotosCache
{
    public ResourcePhotoCache(ApplicationContext appContext)
    {
        // Reads the resource_thumb_wh dimension twice, so the default thumbnail has equal width
        // and height limits in pixels, and the loader applies the Circle transformation.
        super(appContext, appContext.getContext().getResources().getDimensionPixelSize(R.dimen.resource_thumb_wh), appContext.getContext().getResources().getDimensionPixelSize(R.dimen.resource_thumb_wh), ImageLoader.TransformationType.Circle);
    }

    /**
     * Lets callers pick other limits and another transformation while sharing the same storage and
     * identifier, and therefore the same clearCache target.
     */
    public ResourcePhotoCache(ApplicationContext appContext, int maxWidth, int maxHeight, ImageLoader.TransformationType transformationType)
    {
        super(appContext, maxWidth, maxHeight, transformationType);
    }

    @Override
    FileCache.StorageType getStorageType()
    {
        return FileCache.StorageType.EXTERNAL_CACHE;
    }

    @Override
    String getCacheIdentifier()
    {
        return "Media/ResourcePhotos/";
    }
}
