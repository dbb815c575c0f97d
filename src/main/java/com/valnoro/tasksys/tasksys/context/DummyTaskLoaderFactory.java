/*
 * Factory of no-op loaders. Because they never start anything, a registered listener is told
 * immediately that all bundles completed with no error and no forced logout.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ITaskLoader;
import com.valnoro.common.model.tasksys.context.ITaskLoaderFactory;

public class DummyTaskLoaderFactory implements ITaskLoaderFactory
{
    @Override
    public ITaskLoader createTaskLoader(ABucket bucket, ABundle bundle)
    {
        return new DummyTaskLoader();
    }

    @Override
    public void registerCompletionListener(ITaskLoaderFactoryListener listener)
    {
        listener.onBundlesCompleted(null, false);
    }
}
