/*
 * Syncs the tasks of one bundle with the server and reports the outcome to the
 * DefaultTaskLoaderFactory that created it. syncBundleTasks counts the loader as started, marks
 * the bundle unsynced, and calls the task service with a fresh application context and the
 * logged-in user profile. On success the deleted, updated and created tasks are applied to the
 * shared TaskSysContext through one event aggregator before the loader reports its end.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ITaskLoader;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.tasks.ASyncTasksResponse;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.TaskServices;

public class DefaultTaskLoader implements ITaskLoader
{
    // MARK: - Privates/Protected
    private ABundle _bundle;
    public ABundle getBundle()
    {
        return _bundle;
    }

    private DefaultTaskLoaderFactory _factory;

    public DefaultTaskLoader(DefaultTaskLoaderFactory factory, ABundle bundle)
    {
        this._factory = factory;
        this._bundle = bundle;
    }


    @Override
    public void syncBundleTasks()
    {
        this._factory.taskLoaderStart(this);
        // The bundle stays marked unsynced if the call fails or forces logout; only onSuccess sets
        // it back to true.
        this._bundle.setSynced(false);

        new TaskServices().syncTasksForBundle(ApplicationContext.createInstance(ApplicationManager.getInstacne()),
                this._bundle, StaticContext.tryGetLoggedInUserProfile(), false,
                new TaskServices.TaskSyncServicesListener()
                {
                    @Override
                    public void onSuccess(ASyncTasksResponse response)
                    {
                        TaskContextEventAggregator aggregator =
                                new TaskContextEventAggregator(TaskContextEventManager.getInstance());

                        // Deletions run before updates and creations, and all three share one
                        // aggregator, so observers get a single batched notification after the
                        // bundle is marked synced.
                        TaskSysContext.getInstance().removeTasks(response.deletedTasks, aggregator);

                        TaskSysContext.getInstance().addUpdateTasks(response.updatedTasks, aggregator);

                        TaskSysContext.getInstance().addUpdateTasks(response.createdTasks, aggregator);

                        _bundle.setSynced(true);

                        aggregator.notifyObservers();

                        // Each of the three callbacks ends with one taskLoaderEnd, balancing the
                        // taskLoaderStart count.
                        _factory.taskLoaderEnd(DefaultTaskLoader.this, null, false);
                    }

                    @Override
                    public void onFailure(Exception exception)
                    {
                        Log.e(exception.getMessage() + " at syncBundleTasks(..)");

                        _factory.taskLoaderEnd(DefaultTaskLoader.this, exception, false);
                    }

                    @Override
                    public void onForceLogout(Exception exception)
                    {
                        Log.e(exception.getMessage() + " at syncBundleTasks(..)");

                        _factory.taskLoaderEnd(DefaultTaskLoader.this, exception, true);
                    }
                });
    }
}
