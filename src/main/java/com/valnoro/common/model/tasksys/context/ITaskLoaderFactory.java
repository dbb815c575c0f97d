/*
 * Creates one task loader per bucket and bundle pair, and reports completion to a registered
 * listener. The listener gets two kinds of callback: one per bundle id, and one for the whole
 * batch. Each carries an Exception argument, and the batch callback also carries a noMoreRequest
 * flag.
 */
package com.valnoro.common.model.tasksys.context;

public interface ITaskLoaderFactory {
    ITaskLoader createTaskLoader(ABucket parentBucket, ABundle loadForBundle);

    void registerCompletionListener(ITaskLoaderFactoryListener listener);

    public interface ITaskLoaderFactoryListener {
        void onBundleCompleted(String bundleId, Exception ex);
        void onBundlesCompleted(Exception ex, boolean noMoreRequest);
    }
}
