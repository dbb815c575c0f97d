/*
 * Shows one task as a toolbar over a two-tab pager of detail and message pages, and keeps those
 * pages in step with task-context events. The host must call setTask, and optionally
 * setFragmentView and setSearchable, before the view is created, because onCreateView reads them
 * to build the toolbar and the TSTaskInfoAdapter. While the view exists the fragment is registered
 * with TaskContextEventManager. Events that concern its task, bundle or parent are forwarded to
 * each live page that implements TSTaskInfoFragmentListener, and events that remove the task or
 * change the current bundle close the screen, deferred until onResume when it is not resumed.
 */
package com.valnoro.tasksys.tasksys.tasks.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.AvoidMenuMultiClickListener;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsFragmentInfoBinding;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

import java.util.ArrayList;

public class TSTaskInfoFragment extends TSFragmentX implements ITaskContextManagerListener {
    /**
     * Argument key for the page to open first, read as an int page type; MESSAGE_PAGE_TYPE has the
     * same value as the adapter's message page type.
     */
    public static final String INITIAL_PAGE_TYPE = "initial_page_type";
    public static final int MESSAGE_PAGE_TYPE = 2;

    /**
     * Implemented by pager pages that want forwarded events; pages that don't implement it are
     * skipped, and pages not currently attached receive nothing.
     */
    public interface TSTaskInfoFragmentListener {
        void onTaskUpdated(ATSTask task);
        void onProcessingStatusUpdated();
        void onNetworkConnected(boolean isRegistrationCall);
        void onNetworkDisconnected(boolean isRegistrationCall);
        void onMessagesUpdated();
        void onLifeCycleStateUpdated();
    }

    private ATSTask mTask;
    private boolean mFragmentView;
    private TsFragmentInfoBinding mBinding;

    private TSTaskInfoAdapter mAdapter;
    private boolean mSearchable;
    /**
     * Set when a dismissal event arrives while the fragment is not resumed, and cleared in
     * onResume, which then performs the dismissal.
     */
    private boolean mPendingDismissal;

    public TSTaskInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.ts_fragment_info, container, false);
        mBinding.toolbar.inflateMenu(R.menu.ts_tasks_menu);
        // mSearchable is read only here, so calling setSearchable after the view exists does not
        // change the menu.
        mBinding.toolbar.getMenu().findItem(R.id.action_search).setVisible(mSearchable);
        mBinding.toolbar.setNavigationIcon(mFragmentView ? R.drawable.nav_back : R.drawable.nav_close);
        mBinding.toolbar.setTitle(R.string.item_details);

        // mTask must already be non-null and non-empty, or the adapter constructor throws; it is
        // also dereferenced for the tab indicator colour below.
        mAdapter = new TSTaskInfoAdapter(ApplicationContext.createInstance(getActivity()), getChildFragmentManager(), mTask);
        mBinding.infoPager.setAdapter(mAdapter);
        mBinding.infoPager.setSwipeable(false);
        mBinding.infoTabs.setupWithViewPager(mBinding.infoPager);
        mBinding.infoTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(inflater.getContext(), mTask.getStatusBgColor()));

        int initialPageType = TSTaskInfoAdapter.ITEM_DETAIL_TYPE;
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(INITIAL_PAGE_TYPE)) initialPageType = arguments.getInt(INITIAL_PAGE_TYPE);
        // Only a positive index moves the pager: an argument of 2 gives index 1 and scrolls to the
        // message page, while the detail type gives 0 and an unknown type gives -1, both leaving
        // the first page shown.
        int initialPageIndex = mAdapter.indexOf(initialPageType);
        if (initialPageIndex > 0) mBinding.infoPager.setCurrentItem(initialPageIndex, true);

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackButtonPressed(true);
            }
        });

        // Menu clicks pass through AvoidMenuMultiClickListener with the interval from resources,
        // and only its onVerifiedMenuItemClick reaches onOptionsItemSelected.
        mBinding.toolbar.setOnMenuItemClickListener(new AvoidMenuMultiClickListener(getResources().getInteger(R.integer.action_event_interval)) {
            @Override
            public boolean onVerifiedMenuItemClick(MenuItem item) {
                return TSTaskInfoFragment.this.onOptionsItemSelected(item);
            }
        });

        mBinding.infoTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab change re-checks connectivity and passes the result to
                // showHideNetworkStatus.
                showHideNetworkStatus(Utils.isNetworkConnected(getActivity(), false));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists, after mTask and mAdapter have been set up.
        TaskContextEventManager.getInstance().registerListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A dismissal requested while not resumed is carried out here, once the fragment can act
        // on it.
        if (mPendingDismissal) {
            mPendingDismissal = false;
            handleBackgroundBackEvent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaskContextEventManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onNetConnected(final boolean isRegistrationCall) {
        super.onNetConnected(isRegistrationCall);

        // Positions with no attached page give a failed result that is ignored, so only live pages
        // hear about the connection change.
        for (int i = 0; i < mAdapter.getCount(); ++i) {
            mAdapter.tryGetFragmentRef(i).getResult(new IObjectResult<Fragment>() {
                @Override
                public void success(Fragment data) {
                    if (data instanceof TSTaskInfoFragmentListener) ((TSTaskInfoFragmentListener) data).onNetworkConnected(isRegistrationCall);
                }

                @Override
                public void failed(Exception exception) { }
            });
        }
    }

    @Override
    public void onNetDisconnected(final boolean isRegistrationCall) {
        super.onNetDisconnected(isRegistrationCall);

        for (int i = 0; i < mAdapter.getCount(); ++i) {
            mAdapter.tryGetFragmentRef(i).getResult(new IObjectResult<Fragment>() {
                @Override
                public void success(Fragment data) {
                    if (data instanceof TSTaskInfoFragmentListener) ((TSTaskInfoFragmentListener) data).onNetworkDisconnected(isRegistrationCall);
                }

                @Override
                public void failed(Exception exception) { }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Uses the return value of onMenuItemSelected to detect whether the user has successfully selected a menu item.
        // Returns true if an item was selected successfully and no further processing is necessary.
        switch (item.getItemId()) {
            // The click is consumed even when the host is not TSHomeActivity and no search is
            // started.
            case R.id.action_search: {
                if (getActivity() instanceof TSHomeActivity) ((TSHomeActivity) getActivity()).requestGlobalSearch();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only stores the task; use updateTask once the view exists so the adapter and pages see it.
     */
    public void setTask(ATSTask task) {
        mTask = task;
    }

    public void setFragmentView(boolean fragmentView) {
        mFragmentView = fragmentView;
    }

    public void setSearchable(boolean visible) {
        mSearchable = visible;
    }

    private void handleBackgroundBackEvent() {
        // Closes now with onBackButtonPressed(false) when resumed; otherwise defers to onResume
        // through mPendingDismissal.
        if (isResumed()) onBackButtonPressed(false);
        else mPendingDismissal = true;
    }

    /**
     * Before the view is created mAdapter is null and the task is only stored for onCreateView.
     * Afterwards the adapter update is posted to the pager's queue, while the page notifications
     * below run at once. Live pages therefore get onTaskUpdated before the adapter itself holds
     * the new task, and the adapter still rejects a null or empty task when the posted update
     * runs.
     */
    public synchronized void updateTask(ATSTask task) {
        setTask(task);

        if (mAdapter != null) {
            mBinding.infoPager.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.update(mTask);
                }
            });

            for (int i = 0; i < mAdapter.getCount(); ++i) {
                mAdapter.tryGetFragmentRef(i).getResult(new IObjectResult<Fragment>() {
                    @Override
                    public void success(Fragment data) {
                        if (data instanceof TSTaskInfoFragmentListener) ((TSTaskInfoFragmentListener) data).onTaskUpdated(mTask);
                    }

                    @Override
                    public void failed(Exception exception) { }
                });
            }
        }
    }

    public void notifyAdapterInfoUpdated() {
        // Dereferences mBinding directly, so this needs the view to have been created.
        mBinding.infoPager.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each of the three notify methods does nothing until onCreateView has created mAdapter, and
     * reaches only attached pages.
     */
    private void notifyUpdateInProcessingStatus() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); ++i) {
                mAdapter.tryGetFragmentRef(i).getResult(new IObjectResult<Fragment>() {
                    @Override
                    public void success(Fragment data) {
                        if (data instanceof TSTaskInfoFragmentListener) ((TSTaskInfoFragmentListener) data).onProcessingStatusUpdated();
                    }

                    @Override
                    public void failed(Exception exception) { }
                });
            }
        }
    }

    private void notifyMessageChanges() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); ++i) {
                mAdapter.tryGetFragmentRef(i).getResult(new IObjectResult<Fragment>() {
                    @Override
                    public void success(Fragment data) {
                        if (data instanceof TSTaskInfoFragmentListener) ((TSTaskInfoFragmentListener) data).onMessagesUpdated();
                    }

                    @Override
                    public void failed(Exception exception) { }
                });
            }
        }
    }

    private void notifyLifeCycleStateChanges() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); ++i) {
                mAdapter.tryGetFragmentRef(i).getResult(new IObjectResult<Fragment>() {
                    @Override
                    public void success(Fragment data) {
                        if (data instanceof TSTaskInfoFragmentListener) ((TSTaskInfoFragmentListener) data).onLifeCycleStateUpdated();
                    }

                    @Override
                    public void failed(Exception exception) { }
                });
            }
        }
    }

    /**
     * Additions are ignored; only events that can touch the shown task or its bundle act here.
     */
    @Override
    public void addedBundles(ArrayList<ABundle> newBundles) { }

    @Override
    public void deletedBundles(ArrayList<String> deletedBundleIds) {
        // The first deleted id matching the task's bundle closes the screen and ends the scan, so
        // duplicates cause one dismissal.
        for (String bundleId : deletedBundleIds) {
            if (mTask.bundleId.equals(bundleId)) {
                handleBackgroundBackEvent();
                return;
            }
        }
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updatedBundles) {
        for (ABundleUpdate update : updatedBundles) {
            // When the task's bundle was replaced, the current mTask is re-applied unchanged,
            // refreshing the adapter and pages without a new task object.
            if (mTask.bundleId.equals(update.getOldBundleId())) {
                updateTask(mTask);
                return;
            }
        }
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) { }

    @Override
    public void deletedTasks(ArrayList<String> deletedTaskIds) {
        for (String taskId : deletedTaskIds) {
            if (mTask.id.equals(taskId)) {
                handleBackgroundBackEvent();
                return;
            }
        }
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updatedTaskPairs) {
        for (ATaskUpdate update : updatedTaskPairs) {
            // Matched on the old id and replaced with the new task, so a task whose id changed
            // stays shown; the first match ends the scan.
            if (mTask.id.equals(update.getOldTaskId())) {
                updateTask(update.getNewTask());
                return;
            }
        }
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) {
        for (ATSTask task : tasks) {
            // A lock status change for this task is forwarded as onProcessingStatusUpdated.
            if (mTask.id.equals(task.id)) {
                notifyUpdateInProcessingStatus();
                return;
            }
        }
    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> tasks) {
        for (ATSTask task : tasks) {
            if (mTask.id.equals(task.id)) {
                notifyMessageChanges();
                return;
            }
        }
    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lifeCycles) {
        for (ALifeCycle lifeCycle : lifeCycles) {
            // Matched on the parent id of the task, so a state change in any lifecycle under the
            // same parent reaches the pages.
            if (lifeCycle.getParent().id.equals(mTask.getParent().id)) {
                notifyLifeCycleStateChanges();
                return;
            }
        }
    }

    @Override
    public void onCurrentBundleSwitched(ABundle currentBundle) {
        // Any switch of the current bundle closes the screen, whether or not the task belongs to
        // the new bundle.
        handleBackgroundBackEvent();
    }

    @Override
    public void onCurrentBundleRemoved() {
        handleBackgroundBackEvent();
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundles) { }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> buckets) { }
}
