/*
 * One-method contract for syncing a bundle's tasks; ITaskLoaderFactory binds each loader to its
 * bucket and bundle, so syncBundleTasks takes no arguments.
 */
package com.valnoro.common.model.tasksys.context;

public interface ITaskLoader {
    void syncBundleTasks();
}
