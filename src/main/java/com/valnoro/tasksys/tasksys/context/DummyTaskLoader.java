/*
 * Task loader whose sync does nothing and reports nothing.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.model.tasksys.context.ITaskLoader;

public class DummyTaskLoader implements ITaskLoader
{
    @Override
    public void syncBundleTasks() { }
}
