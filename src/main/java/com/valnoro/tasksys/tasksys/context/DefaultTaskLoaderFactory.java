/*
 * Creates DefaultTaskLoader instances for bundles and tracks how many of them are syncing. Loaders
 * raise a shared counter on start and lower it on end. Each end reports its bundle to a registered
 * listener, and the end that brings the counter to zero reports the last stored error and whether
 * any loader forced logout.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ITaskLoader;
import com.valnoro.common.model.tasksys.context.ITaskLoaderFactory;

public class DefaultTaskLoaderFactory implements ITaskLoaderFactory
{
    // MARK: - Privates
    private ITaskLoaderFactoryListener _listener;

    private int counter = 0;
    private Exception _error;
    private boolean _forceLogout;

    protected synchronized void taskLoaderStart(DefaultTaskLoader sender)
    {
        counter++;
    }

    protected synchronized void taskLoaderEnd(DefaultTaskLoader sender, Exception exception, boolean forceLogout)
    {
        counter--;

        if (exception != null)
            _error = exception;

        if (forceLogout)
            _forceLogout = true;

        // any error or force logout is kept until the last loader ends

        if (_listener != null)
        {
            _listener.onBundleCompleted(sender.getBundle().bundleId, exception);

            if (counter == 0) // we got last loader
                _listener.onBundlesCompleted(_error, _forceLogout);
        }
    }

    @Override
    public ITaskLoader createTaskLoader(ABucket bucket, ABundle bundle)
    {
        return new DefaultTaskLoader(this, bundle);
    }

    @Override
    public synchronized void registerCompletionListener(ITaskLoaderFactoryListener listener)
    {
        // With nothing running, the listener gets the stored result at once and is not kept.
        // Otherwise it is saved, and loaders that ended before registration are not reported to it
        // per bundle.
        if(counter == 0)
        {
            listener.onBundlesCompleted(this._error, this._forceLogout);
        }
        else
            _listener = listener;
    }
}
