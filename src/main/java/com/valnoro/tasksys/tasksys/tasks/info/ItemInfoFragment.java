/*
 * Shows one task at a clerk point: a toolbar with the point's name and the task's reference id,
 * the point's description and address, the time window, an action section, and a two-tab pager
 * built by ItemInfoAdapter. setTask, setPoint and setCombinedTask must run before the view is
 * created, because onCreateView dereferences their values without checks. While its view exists it
 * listens to TaskContextEventManager. Changes that touch its task are forwarded to the live child
 * pages, and removal of the task, its bundle or the current bundle closes the screen. A close that
 * arrives while the fragment is not resumed waits in mPendingDismissal until onResume.
 */
package com.valnoro.tasksys.tasksys.tasks.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.AClerkCombinedTask;
import com.valnoro.common.model.tasksys.context.AClerkPoint;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ClerkActionLayoutBinding;
import com.valnoro.tasksys.databinding.FragmentItemInfoBinding;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;

import java.util.ArrayList;

public class ItemInfoFragment extends TSFragmentX
                    implements ITaskContextManagerListener {

    /**
     * Argument key for the page type id to open first; when the key is absent, the detail page is
     * shown.
     */
    public static final String INITIAL_PAGE_TYPE = "initial_page_type";

    /**
     * Lets code outside the package pass the messages page id under INITIAL_PAGE_TYPE.
     */
    public static final int MESSAGE_PAGE_TYPE = ItemInfoAdapter.ITEM_MESSAGE_TYPE;

    private FragmentItemInfoBinding mBinding;
    private ItemInfoAdapter mAdapter;
    private ATSTask mTask;
    private boolean mSearchable;
    /**
     * True shows a back icon as the toolbar navigation icon; false shows a close icon.
     */
    private boolean mFragmentView;
    private AClerkPoint mPoint;
    private AClerkCombinedTask mCombinedTask;
    /**
     * Set when a close is requested while the fragment is not resumed; onResume clears it and
     * performs the close.
     */
    private boolean mPendingDismissal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_info, container, false);
        mBinding.toolbar.setNavigationIcon(mFragmentView ? R.drawable.nav_back : R.drawable.nav_close);
        // mPoint, mTask and mCombinedTask are used here without null checks, so their setters must
        // already have been called.
        mBinding.toolbar.setTitle(mPoint.getName());
        mBinding.toolbar.setSubtitle(mTask.primaryReferenceId);
        mBinding.toolbar.inflateMenu(R.menu.ts_tasks_menu);
        mBinding.toolbar.getMenu().findItem(R.id.action_search).setVisible(mSearchable);
        mBinding.visitDescContent.description.setText(mPoint.getDescription(inflater.getContext()));
        mBinding.addressContent.address.setText(mPoint.getAddress());
        mBinding.timeContent.startTime.setText(mCombinedTask.getTimeWindowStr());
        // A new adapter is created on every view creation and given the child fragment manager, so
        // the pages are nested inside this fragment.
        mAdapter = new ItemInfoAdapter(
                                    ApplicationContext.createInstance(getActivity()),
                                    getChildFragmentManager(),
                                    mTask);
        mBinding.infoPager.setAdapter(mAdapter);
        // Swiping is turned off, so the user changes pages through the tabs.
        mBinding.infoPager.setSwipeable(false);
        mBinding.infoTabs.setupWithViewPager(mBinding.infoPager);

        //*** Set page color
        final int textColor = Utils.getThemeAttrColor(inflater.getContext(), R.attr.colorForeground);
        // Selected tab text and the indicator share one colour, blue when the combined task is
        // assigned and yellow otherwise; unselected text uses the theme foreground colour.
        final int indicatorColor = mCombinedTask.isAssigned() ?
                ContextCompat.getColor(inflater.getContext(), R.color.theme_blue)
                : ContextCompat.getColor(inflater.getContext(), R.color.theme_yellow);
        mBinding.infoTabs.setSelectedTabIndicatorColor(indicatorColor);
        mBinding.infoTabs.setTabTextColors(textColor, indicatorColor);

        //*** Set the page type of choice
        int targetPage = ItemInfoAdapter.ITEM_DETAIL_TYPE;
        Bundle params = getArguments();
        if(params != null && params.containsKey(INITIAL_PAGE_TYPE))
            targetPage = params.getInt(INITIAL_PAGE_TYPE);
        // Index 0 is already the starting page, so only a later index needs a switch; an unknown
        // type id gives -1 and leaves the detail page showing. For example, MESSAGE_PAGE_TYPE maps
        // to 1, so the pager moves to the messages tab.
        int targetIndex = mAdapter.indexOf(targetPage);
        if(targetIndex > 0)
            mBinding.infoPager.setCurrentItem(targetIndex,true);

        //*** Initialize action-menu section
        if(mTask.getHandoverInfo().isEmpty() || mTask.getHandoverInfo().getAssignedResources().isEmpty()
                || mTask.getHandoverInfo().getAssignedResources().getUsers().isEmpty()) {
            // The action section is hidden when the handover info, its assigned resources or their
            // user list is empty.
            mBinding.itemActionLayout.actionLayout.setVisibility(View.GONE);
        } else {
            mBinding.itemActionLayout.actionLayout.setVisibility(View.VISIBLE);
            // The two flags passed here are complements of the task's lock state, and choosing an
            // action calls performAction.
            ActionBarManager.setupActions(mBinding.itemActionLayout, mTask,
                    mTask.isLocked(), !mTask.isLocked(),
                    new ActionBarManager.ActionListener() {
                        @Override
                        public void onActionSelected(ATaskAction action) {
                            performAction(action);
                        }
                    });
            // A lock message is set up only when the task's action is on hold; selecting that
            // message opens the task it depends on.
            if (mTask.actionIsOnHold()) {
                ActionBarManager.setupLock(mBinding.itemActionLayout.messageContent,
                        mTask,
                        new ActionBarManager.MessageListener() {
                            @Override
                            public void onLockMessageSelected(ATSTask forTask) {
                                showDependentTask(forTask);
                            }
                        });
            }
        }

        //*** Create actionListeners
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true for a close triggered by the user, whereas handleBackgroundBackEvent
                // passes false.
                onBackButtonPressed(true); //** must be triggered as foreground event
            }
        });

        mBinding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sends toolbar menu clicks through onOptionsItemSelected, which handles the
                // search item.
                return onOptionsItemSelected(item);
            }
        });

        mBinding.infoTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Refreshes the network status display on every tab selection.
                showHideNetworkStatus(
                        Utils.isNetworkConnected(getActivity(),false));
                //*** hide action menu section on sub-pages
                if(tab.getPosition() == 0)
                {
                    // Repeats the visibility test from onCreateView, so the first tab shows the
                    // action section only for a task with assigned users, and any other tab hides
                    // it.
                    if(!mTask.getHandoverInfo().isEmpty()
                            && !mTask.getHandoverInfo().getAssignedResources().isEmpty()
                            && !mTask.getHandoverInfo().getAssignedResources().getUsers().isEmpty())
                    {
                        mBinding.itemActionLayout.actionLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBinding.itemActionLayout.actionLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //do nothing.
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //do nothing.
            }
        });

        //*** Register for context notification
        TaskContextEventManager.getInstance().registerListener(this);

        return mBinding.getRoot();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void showDependentTask(@NonNull final ATSTask lockedTask) {
        // A task without a dependency id gets a toast instead of a lookup.
        if(lockedTask.dependsOnTask.isEmpty()) {
            Utils.showToast(ItemInfoFragment.this.getActivity(),
                    getString(R.string.previous_task_id_empty), Toast.LENGTH_SHORT);
        } else {
            // A task that is found opens only when the host is TSHomeActivity; a failed lookup
            // shows a not-found toast.
            TaskSysContext.getInstance().tryGetTask(lockedTask.dependsOnTask)
                    .getResult(new IObjectResult<ATSTask>() {
                        @Override
                        public void success(ATSTask task) {
                            if(getActivity() instanceof TSHomeActivity) {
                                ((TSHomeActivity)getActivity()).openTaskDetail(task);
                            } else {
                                Utils.showToast(
                                        ItemInfoFragment.this.getActivity(),
                                        getString(R.string.invalid_activity), Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void failed(Exception e) {
                            String errorMsg = getString(R.string.previous_task_not_found);
                            Utils.showToast(
                                    ItemInfoFragment.this.getActivity(),
                                    errorMsg, Toast.LENGTH_SHORT);
                        }
                    });
        }
    }


    private void performAction(@NonNull ATaskAction action) {
        // The combined task is looked up through the task's grandparent; if none is found, a
        // failure toast is shown.
        AClerkCombinedTask clerkCombinedTask = mTask.getParent().getParent().getClerkCombinedTask(mTask);
        if(clerkCombinedTask == null) {
            Utils.showToast(getActivity(), getString(R.string.task_detail_action_failure_msg), Toast.LENGTH_SHORT);
        } else try {
            // Only a TSHomeActivity host opens the action wizard, so any other host does nothing.
            // The wizard uses the parent fragment's child manager, and an IllegalStateException
            // from that request is logged, not rethrown.
            if(getActivity() instanceof TSHomeActivity) {
                ((TSHomeActivity)getActivity()).requestActionWizardDialog(
                        getParentFragment().getChildFragmentManager(),
                        action,
                        ATSCombinedTask.createInstance(clerkCombinedTask.getTasks()), mTask);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At performAction(...) of TSTaskDetailFragment");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //*** process pending events
        if(mPendingDismissal) {
            mPendingDismissal = false;
            handleBackgroundBackEvent();
        }
    }


    @Override
    public void onDestroyView() {
        // Ends event delivery once the view is gone, matching the registration at the end of
        // onCreateView, because the event handlers use the binding and the adapter.
        super.onDestroyView();

        //*** De-Register for context notification
        TaskContextEventManager.getInstance().unregisterListener(ItemInfoFragment.this);
    }


    @Override
    public void onNetConnected(final boolean isRegistrationCall) {
        super.onNetConnected(isRegistrationCall);
        // Passes the change to each live page that implements the listener; a page that is not
        // instantiated reports failure, and that failure is ignored.
        for(int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.tryGetFragmentRef(i)
                    .getResult(new IObjectResult<Fragment>() {
                        @Override
                        public void success(Fragment object) {
                            if(object instanceof TSTaskInfoFragment.TSTaskInfoFragmentListener)
                                ((TSTaskInfoFragment.TSTaskInfoFragmentListener)object)
                                                            .onNetworkConnected(isRegistrationCall);
                        }

                        @Override
                        public void failed(Exception e) {
                            //do nothing.
                        }
                    });
        }
    }


    @Override
    public void onNetDisconnected(final boolean isRegistrationCall) {
        super.onNetDisconnected(isRegistrationCall);
        // Does the same as onNetConnected, but for a lost connection.
        for(int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.tryGetFragmentRef(i)
                    .getResult(new IObjectResult<Fragment>() {
                        @Override
                        public void success(Fragment object) {
                            if(object instanceof TSTaskInfoFragment.TSTaskInfoFragmentListener)
                                ((TSTaskInfoFragment.TSTaskInfoFragmentListener)object)
                                        .onNetworkDisconnected(isRegistrationCall);
                        }

                        @Override
                        public void failed(Exception e) {
                            //do nothing.
                        }
                    });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                // The search item is consumed even when the host is not TSHomeActivity, so it
                // never reaches the superclass.
                if(getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity)getActivity()).requestGlobalSearch();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void setTask(@NonNull ATSTask task) {
        // Only stores the task; an existing view picks up a new task through updateTask instead.
        mTask = task;
    }


    public void setPoint(@NonNull AClerkPoint point) {
        mPoint = point;
    }


    public void setCombinedTask(@NonNull AClerkCombinedTask combinedTask) {
        mCombinedTask = combinedTask;
    }


    public void setFragmentView(boolean fragmentView) {
        mFragmentView = fragmentView;
    }


    public void setSearchable(boolean searchable) {
        this.mSearchable = searchable;
    }


    private void handleBackgroundBackEvent() {
        // When resumed, the fragment closes immediately as a background event; otherwise the close
        // is deferred to onResume.
        if(isResumed()) {
            onBackButtonPressed(false); //** must be triggered as background event
        } else {
            mPendingDismissal = true;
        }
    }


    public synchronized void updateTask(@NonNull ATSTask task) {
        setTask(task);
        // Before the view exists, only the field changes. The adapter refresh is posted to the
        // pager's queue, so it runs after the loop below, which notifies each live page of the
        // task straight away.
        if(mAdapter != null){
            mBinding.infoPager.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.update(mTask);
                }
            });


            for(int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.tryGetFragmentRef(i)
                        .getResult(new IObjectResult<Fragment>() {
                            @Override
                            public void success(Fragment object) {
                                //** update fragment based UI depending on TaskListener
                                if(object instanceof TSTaskInfoFragment.TSTaskInfoFragmentListener)
                                    ((TSTaskInfoFragment.TSTaskInfoFragmentListener)object)
                                            .onTaskUpdated(mTask);
                            }

                            @Override
                            public void failed(Exception e) {
                                //do nothing.
                            }
                        });
            }
        }
    }


    public void notifyAdapterInfoUpdated() {
        // Because the work is posted, the adapter null check happens when the runnable runs, not
        // when this method is called.
        mBinding.infoPager.post(new Runnable() {
            @Override
            public void run() {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void notifyUpdateInProcessingStatus() {
        // Notifies each live page that implements the listener that the processing status changed;
        // pages that are not instantiated are skipped.
        if(mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.tryGetFragmentRef(i)
                        .getResult(new IObjectResult<Fragment>() {
                            @Override
                            public void success(Fragment object) {
                                //** update fragment based UI depending on TaskListener
                                if(object instanceof TSTaskInfoFragment.TSTaskInfoFragmentListener)
                                    ((TSTaskInfoFragment.TSTaskInfoFragmentListener)object)
                                            .onProcessingStatusUpdated();
                            }

                            @Override
                            public void failed(Exception e) {
                                //do nothing.
                            }
                        });
            }
        }
    }


    private void notifyMessageChanges() {
        // Does the same, but for changed messages.
        if(mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.tryGetFragmentRef(i)
                        .getResult(new IObjectResult<Fragment>() {
                            @Override
                            public void success(Fragment object) {
                                //** update fragment based UI depending on TaskListener
                                if(object instanceof TSTaskInfoFragment.TSTaskInfoFragmentListener)
                                    ((TSTaskInfoFragment.TSTaskInfoFragmentListener)object)
                                            .onMessagesUpdated();
                            }

                            @Override
                            public void failed(Exception e) {
                                //do nothing.
                            }
                        });
            }
        }
    }



    //*** *****************************************************************
    //***** Task Context Manager delegates
    //*** *****************************************************************

    @Override
    public void deletedBundles(ArrayList<String> bundleIds) {
        // Closes if any deleted bundle is the task's bundle; break stops the loop after the first
        // match, so only one close is requested.
        for(String bundleId : bundleIds) {
            if(mTask.bundleId.equals(bundleId)) {
                //*** The bundle for the task is no longer active, exit the view
                handleBackgroundBackEvent();
                break;
            }
        }
    }


    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> bundleUpdates) {
        for(ABundleUpdate bundleUpdate : bundleUpdates) {
            // Matches on the old bundle id and pushes the same task object through updateTask
            // again, so the pages refresh their values.
            if(mTask.bundleId.equals(bundleUpdate.getOldBundleId())) {
                //*** refresh data values of the given task
                updateTask(mTask);
                break;
            }
        }
    }


    @Override
    public void deletedTasks(ArrayList<String> taskIds) {
        for(String taskId : taskIds) {
            if (mTask.id.equals(taskId)) {
                //*** The task has been removed, exit the view
                handleBackgroundBackEvent();
                break;
            }
        }
    }


    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> taskUpdates) {
        for(ATaskUpdate taskUpdate : taskUpdates) {
            // On a match, the new task from the update replaces the one on screen and is pushed to
            // the adapter and the live pages.
            if (mTask.id.equals(taskUpdate.getOldTaskId())) {
                updateTask(taskUpdate.getNewTask()); //** replace the task in the current view
                break;
            }
        }
    }


    @Override
    public void addedBundles(ArrayList<ABundle> bundles) {

    }


    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) {

    }


    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> taskUpdates) {
        for(ATSTask task : taskUpdates) {
            // Only a lock change for this task is forwarded to the pages.
            if(mTask.id.equals(task.id)) {
                notifyUpdateInProcessingStatus();
                break;
            }
        }
    }


    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> taskUpdates) {
        for(ATSTask task : taskUpdates) {
            // Message updates for other tasks are ignored.
            if(mTask.id.equals(task.id)) {
                notifyMessageChanges();
                break;
            }
        }
    }


    @Override
    public void onCurrentBundleRemoved() {
        // Removing the current bundle closes the screen, whatever task it shows.
        handleBackgroundBackEvent();
    }


    @Override
    public void onCurrentBundleSwitched(ABundle newCurrentBundle) {
        // Switching to another current bundle also closes the screen.
        handleBackgroundBackEvent();
    }


    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> buckets) {

    }


    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundles) {

    }


    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> allLifeCycles) {

    }




    //*** Fragment communication
    public interface ItemInfoFragmentListener {

        /**
         * The five callbacks share their names with the notifications this fragment forwards to
         * its child pages.
         */
        void onNetworkConnected(boolean isRegistrationCall);
        void onNetworkDisconnected(boolean isRegistrationCall);
        void onTaskUpdated(@NonNull ATSTask updatedTask);
        void onProcessingStatusUpdated();
        void onMessagesUpdated();

    }


}
