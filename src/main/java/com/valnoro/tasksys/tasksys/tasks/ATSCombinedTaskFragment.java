/*
 * Shows the combined tasks of one point in a swipe-to-refresh list, with a bottom sheet of
 * lifecycle and shift action buttons, and opens task details, task lists and action wizards as
 * child fragments or dialogs. The host must call setBucket, setBundle and setPoint, and optionally
 * setPreSelectedTask, before the view is created, because onCreateView and onViewCreated read
 * those fields straight away. While the view exists, the fragment listens to task-context events,
 * the bucket and bundle sync engines and static-context updates. Each callback checks whether the
 * event touches this point, bundle or bucket, then rebuilds the list and buttons on the UI thread
 * or calls onBackButtonPressed(false).
 */
package com.valnoro.tasksys.tasksys.tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.AvoidMenuMultiClickListener;
import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.customwidget.LinearLayoutManagerX;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSCombinedTaskAction;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.databinding.TsFragmentCombinedTaskBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.points.ShiftActionListDF;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a task-context listener, as the listener of the ATSTaskListFragment children it opens,
 * and as a static-context listener, so its callbacks can come from several sources.
 */
public class ATSCombinedTaskFragment extends TSFragmentX implements ITaskContextManagerListener, ATSTaskListFragment.ATSTaskListFragmentListener, StaticContext.StaticContextUpdateListener {

    /**
     * Builds the open-in-maps confirmation dialog.
     */
    private AlertDialogs mAlertDialogs = new AlertDialogs();
    /**
     * Set in onCreateView; every UI access goes through it, so no method that touches views may
     * run before onCreateView.
     */
    private TsFragmentCombinedTaskBinding mBinding;

    /**
     * Replaced by a new instance each time setupList runs, including when the bucket is reloaded
     * from the database.
     */
    private ATSCombinedTaskAdapter taskAdapter;
    /**
     * Kept so openPreSelectedTask can scroll to an exact position with a pixel offset.
     */
    private LinearLayoutManagerX taskLayoutManager;

    /**
     * Read once in openPreSelectedTask and then cleared, so the highlight is not repeated.
     */
    private ATSTask preSelectedTask;

    /**
     * bucket, bundle and point are injected by setters; updatedBundles may later replace bundle
     * and point with newer instances.
     */
    private ABucket bucket;
    private ABundle bundle;
    private APoint point;

    /**
     * Set when a back event arrives while the fragment is not resumed; onResume replays it and
     * clears the flag.
     */
    private boolean pendingDismissal;

    /**
     * Created in setupListeners, which onCreateView calls before the sync registrations; reversing
     * that order would register null.
     */
    private AEventEngine.AEventEngineListener mSyncListener;

    /**
     * Builds the layout manager before the adapter and the bottom sheet before any registration,
     * so early callbacks find a complete UI to update.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater,R.layout.ts_fragment_combined_task, container, false);

        setupUIComponents();
        setupListeners();
        setupList(inflater.getContext());

        updateLifeCycleActions(inflater.getContext());

        // Four registrations, each undone in onDestroyView.
        TaskContextEventManager.getInstance().registerListener(this);
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mSyncListener);
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, mSyncListener);
        StaticContext.registerContextUpdateListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateEmptyViewText();
        requestBucketSync(bucket, false);
        openPreSelectedTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingDismissal){
            pendingDismissal = false;
            handleBackgroundBackEvent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            if(getActivity() instanceof TSHomeActivity) {
                ((TSHomeActivity) getActivity()).requestGlobalSearch();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaskContextEventManager.getInstance().unregisterListener((ITaskContextManagerListener) this);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mSyncListener);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, mSyncListener);
        StaticContext.unregisterContextUpdateListener(this);
    }

    /**
     * Finds the preselected task's combined task by its contextHash and that item's adapter
     * position, and does nothing if the adapter lacks it (-1). The task's index inside the
     * combined task picks the action: index 0 scrolls with offset 0 and glows the task; index 1
     * scrolls with offset -400 and glows it; any other index opens the combined-task list with the
     * task preselected. This includes -1, when indexOf does not find the task.
     */
    private void openPreSelectedTask(){
        if(preSelectedTask != null){
            TryGetObject<ATSCombinedTask> combinedTask = point.tryGetCombinedTask(preSelectedTask.contextHash);
            if(combinedTask.success()){
                int scrollToPosition = taskAdapter.getItemIndex(combinedTask.getObject());
                if(scrollToPosition != -1){
                    int taskInCombinedTask = combinedTask.getObject().getTasks().indexOf(preSelectedTask);
                    switch (taskInCombinedTask){
                        case 0:
                            scrollToCombinedTask(scrollToPosition, 0);
                            taskAdapter.requestTaskGlowAnimation(preSelectedTask);
                            break;
                        case 1:
                            scrollToCombinedTask(scrollToPosition, -(400));
                            taskAdapter.requestTaskGlowAnimation(preSelectedTask);
                            break;
                        default:
                            scrollToCombinedTask(scrollToPosition, 0);
                            showCombinedTasksList(combinedTask.getObject(), preSelectedTask);
                            break;
                    }
                }
            }
            // Cleared whether or not the lookup succeeded.
            preSelectedTask = null;
        }
    }

    /**
     * Inflates the toolbar menu and attaches the layout manager to the task list.
     */
    private void setupUIComponents(){
        mBinding.toolbar.inflateMenu(R.menu.ts_tasks_menu);
        mBinding.toolbar.post(new Runnable() { // Posted so the toolbar is laid out before its height is read
            @Override public void run() {
                int px = mBinding.toolbar.getHeight();
                // The refresh spinner starts above the toolbar and comes to rest halfway down it;
                // with a toolbar height of 168 px the offsets are -168 and 84.
                mBinding.taskRefreshView.setProgressViewOffset(false, -px, px / 2);
            }
        });
        taskLayoutManager = new LinearLayoutManagerX(getActivity());
        mBinding.taskList.setLayoutManager(taskLayoutManager);
    }

    /**
     * Any exception from the sync request, including a null bucket when forBucket.id is read, is
     * caught and shown to the user in an alert.
     */
    private void requestBucketSync(ABucket forBucket, boolean pullToRefreshSync){
        // stopRefreshing is called on the refresh view before the request is made.
        mBinding.taskRefreshView.stopRefreshing();
        try {
            TSEventEngineManager.getInstance().requestSyncEvent(
                    ApplicationContext.createInstance(getContext()),
                    forBucket.id, pullToRefreshSync, false);
        }catch (Exception e){
            e.printStackTrace();
            Utils.alert(getActivity(), e.getMessage());
        }
    }

    /**
     * Lets callbacks from any thread rebuild the list on the UI thread; getActivity is checked
     * again inside the runnable because the fragment can detach between the post and the run.
     */
    private void setupListInMainThread(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if(getActivity() != null){
                        setupList(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Wires the adapter's hooks to this fragment: task taps, action taps and "more" taps run after
     * the click_feedback_delay resource, while message, lock, call and direction taps run at once.
     */
    private void setupList(Context context){
        taskAdapter = new ATSCombinedTaskAdapter(
                context, point) {

            @Override
            void onTaskSelected(final ATSTask task, ATSCombinedTask combinedTask) {
                mBinding.taskList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTaskMessageInfo(task, false);
                    }
                }, getResources().getInteger(R.integer.click_feedback_delay));
            }

            @Override
            void onTaskMessageSelected(ATSTask task, ATSCombinedTask combinedTask) {
                showTaskMessageInfo(task, true);
            }

            @Override
            void onLockMessageSelected(ATSTask dependentTask) {
                showDependentTask(dependentTask);
            }

            @Override
            void onCallResource(ATSTaskResource resource, ATSCombinedTask combinedTask) {
                callResource(resource);
            }

            @Override
            void onDirectionResource(ALocation location, ATSCombinedTask combinedTask) {
                takeOpenDirectionDecision(location);
            }

            @Override
            void onActionSelected(final ATaskAction action, final ATSCombinedTask combinedTask) {
                mBinding.taskList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        performAction(action, combinedTask);
                    }
                }, getResources().getInteger(R.integer.click_feedback_delay));
            }

            @Override
            void onMoreTaskSelected(final ATSCombinedTask combinedTask) {
                mBinding.taskList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCombinedTasksList(combinedTask, null);
                    }
                }, getResources().getInteger(R.integer.click_feedback_delay));
            }
        };
        // The list shows the empty-view content when the adapter has no items.
        mBinding.taskList.setEmptyView(mBinding.tsEmptyView.emptyContent);
        mBinding.taskList.setAdapter(taskAdapter);
    }

    private void callResource(ATSTaskResource resource){
        // Passes the resource's phone number to AppUtils.tryMakeCall.
        AppUtils.tryMakeCall(getActivity(), resource.getPhoneNumber());
    }

    /**
     * Asks for confirmation before handing the location's latitude and longitude to
     * AppUtils.requestOpenDirections; a negative answer does nothing.
     */
    private void takeOpenDirectionDecision(final ALocation location){

        mAlertDialogs.actionAlert(getActivity(), getString(R.string.open_in_maps),
                getString(R.string.directions_to,
                        location.getFormattedSLAddress()),
                new AlertDialogs.ActionListeners() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        AppUtils.requestOpenDirections(getActivity(), location.geoPosition.latitude, location.geoPosition.longitude);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Opens the action wizard in the parent fragment's child fragment manager, so it needs a
     * TSHomeActivity host and a parent fragment; otherwise it only logs. An IllegalStateException
     * from the request is logged rather than thrown.
     */
    private void performAction(ATaskAction action, ATSCombinedTask actionForCombinedTask){
        try{
            if(getActivity() instanceof TSHomeActivity && getParentFragment() != null){
                ((TSHomeActivity)getActivity()).requestActionWizardDialog(getParentFragment().getChildFragmentManager(),
                        action, actionForCombinedTask,null);
            }else{
                Log.e("Activity="+getActivity()+" is not an instance of TSHomeActivity Or parent="+getParentFragment()+" is null");
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At performAction(...) of ATSCombinedTaskFragment");
        }
    }

    /**
     * Same guard and logging as performAction, but opens the location action wizard for this
     * point; it is used by the lifecycle button.
     */
    private void performLocationAction(ATaskAction action){
        try{
            if(getActivity() instanceof TSHomeActivity && getParentFragment() != null){
                ((TSHomeActivity)getActivity()).requestLocationActionWizardDialog(getParentFragment().getChildFragmentManager(),
                        point, action);
            }else{
                Log.e("Activity="+getActivity()+" is not an instance of TSHomeActivity Or parent="+getParentFragment()+" is null");
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At performLocationAction(...) of ATSCombinedTaskFragment");
        }
    }

    /**
     * A grouped ATaskOtherAction first shows a ShiftActionListDF picker, and the picked action is
     * then handled like a single action. A single action has its combined-task action looked up by
     * its location action hash and passed to performAction; if the lookup fails, only the
     * exception message is logged.
     */
    private void performLocationTaskAction(final ATaskAction action){
        if(action instanceof ATaskOtherAction){
            ShiftActionListDF df = new ShiftActionListDF((ATaskOtherAction) action,new ShiftActionListDF.Listener() {
                @Override
                public void onShiftActionItemClicked(ATaskAction action) {
                    TryGetObject<ATSCombinedTaskAction> combinedTaskAction = point.tryGetCombinedTaskAction(action.getLocationActionHash());
                    if(combinedTaskAction.success()){
                        performAction(action, combinedTaskAction.getObject());
                    }else{
                        Log.e(combinedTaskAction.getException().getMessage());
                    }
                }
            });
            df.show(getChildFragmentManager(), null);
        }else{
            TryGetObject<ATSCombinedTaskAction> combinedTaskAction = point.tryGetCombinedTaskAction(action.getLocationActionHash());
            if(combinedTaskAction.success()){
                performAction(action, combinedTaskAction.getObject());
            }else{
                Log.e(combinedTaskAction.getException().getMessage());
            }
        }

    }

    /**
     * Opens the combined task's full task list as a child fragment and makes this fragment its
     * listener, so its action requests come back through onActionRequest. preSelectedTask is null
     * when the list is opened from the "more" tap.
     */
    private void showCombinedTasksList(ATSCombinedTask combinedTask, ATSTask preSelectedTask){
        try{
            ATSTaskListFragment taskListFragment = new ATSTaskListFragment();
            taskListFragment.setBundle(bundle);
            taskListFragment.setPoint(point);
            taskListFragment.setPreSelectedTask(preSelectedTask);
            taskListFragment.setCombinedTask(combinedTask);
            taskListFragment.setFragmentListener(this);
            requestAddChildFragment(R.id.contents, taskListFragment);
        }catch (IllegalStateException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At showCombinedTasksList(...) of ATSCombinedTaskFragment");
        }
    }

    /**
     * A task with an empty dependsOnTask only shows a toast; otherwise the prerequisite task is
     * fetched through TaskSysContext and its details open on success, or a not-found toast shows
     * on failure.
     */
    private void showDependentTask(ATSTask task){
        if(task.dependsOnTask.isEmpty()){
            Utils.showToast(getActivity(), getString(R.string.previous_task_id_empty), Toast.LENGTH_SHORT);
        }else {
            TaskSysContext.getInstance().tryGetTask(task.dependsOnTask).getResult(new IObjectResult<ATSTask>() {
                @Override
                public void success(ATSTask object) {
                    showTaskMessageInfo(object, false);
                }

                @Override
                public void failed(Exception e) {
                    Utils.showToast(getActivity(), getString(R.string.previous_task_not_found), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Opens the task's detail screen as a searchable child fragment; viewMessages controls whether
     * the start-page argument is set.
     */
    private void showTaskMessageInfo(ATSTask task, boolean viewMessages){
        try{
            TSTaskInfoFragment taskInfoFragment = new TSTaskInfoFragment();
            taskInfoFragment.setTask(task);
            taskInfoFragment.setSearchable(true);
            taskInfoFragment.setFragmentView(true);

            if (viewMessages) {
                // Open the info screen on its messages page
                Bundle args = new Bundle();
                args.putInt("initial_page_type", 2);
                taskInfoFragment.setArguments(args);
            }
            requestAddChildFragment(R.id.contents, taskInfoFragment);
        }catch (IllegalStateException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At showTaskMessageInfo(...) of ATSCombinedTaskFragment");
        }
    }

    /**
     * Calls onBackButtonPressed(false) only while resumed; if paused, it sets pendingDismissal so
     * onResume does it later.
     */
    private void handleBackgroundBackEvent(){
        if(isResumed()) {
            ATSCombinedTaskFragment.this.onBackButtonPressed(false);
        }else{
            pendingDismissal = true;
        }
    }

    /**
     * Must run before the sync registrations in onCreateView, because it is what assigns
     * mSyncListener.
     */
    private void setupListeners(){
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {    @Override
        public void onClick(View view) {
            ATSCombinedTaskFragment.this.onBackButtonPressed(true);
        }    });

        // Menu clicks closer together than the action_event_interval resource are filtered out
        // before reaching onOptionsItemSelected.
        mBinding.toolbar.setOnMenuItemClickListener(new AvoidMenuMultiClickListener(getResources().getInteger(R.integer.action_event_interval)) {
            @Override
            public boolean onVerifiedMenuItemClick(MenuItem item) {
                return ATSCombinedTaskFragment.this.onOptionsItemSelected(item);
            }
        });

        mBinding.taskRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showHideNetworkStatus(Utils.isNetworkConnected(getActivity(), false));
                requestBucketSync(bucket, true);
            }
        });

        // Queued, started and finished sync events refresh the empty-list text; requested events
        // are ignored.
        mSyncListener = new AEventEngine.AEventEngineListener() {
            @Override
            public void onEventQueued(AEvent event) {
                updateEmptyViewText();
            }
            @Override
            public void onEventStarted(AEvent event) {
                updateEmptyViewText();
            }
            @Override
            public void onEventRequested(AEvent event) {}
            @Override
            public void onEventFinished(AEvent event) {
                updateEmptyViewText();
            }
        };
    }

    /**
     * Posted to the text view so engine callbacks from any thread update it on the UI thread. It
     * shows the wait text while either the bucket or the bundle sync engine is running, and the
     * no-tasks text otherwise.
     */
    private void updateEmptyViewText() {
        mBinding.tsEmptyView.emptyText.post(new Runnable() {
            @Override
            public void run() {
                boolean showEmptyTaskMessage = TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUCKET_SYNC)
                        || TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUNDLE_SYNC);
                if (showEmptyTaskMessage) {
                    mBinding.tsEmptyView.emptyText.setText(R.string.wait);
                } else {
                    mBinding.tsEmptyView.emptyText.setText(R.string.no_tasks_msg);
                }
            }
        });
    }

    @Override
    public void deletedBundles(ArrayList<String> bundleIds) {
        for (String id : bundleIds) {
            if (bundle.bundleId.equals(id)) {
                handleBackgroundBackEvent();
                break;
            }
        }
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updatedBundles) {
        for (ABundleUpdate updateIds : updatedBundles) {
            if (bundle.bundleId.equals(updateIds.getOldBundleId())) {
                setBundle(updateIds.getNewBundle());
                boolean bundleEligibleToViewThisPoint = false;
                if(!point.id.isEmpty()) {
                    for (APoint bPoint : bundle.points) {
                        if (bPoint.id.equals(point.id)) {
                            bundleEligibleToViewThisPoint = true;
                            setPoint(bPoint);
                            break;
                        }
                    }
                }
                if(bundleEligibleToViewThisPoint){
                    notifyPointTaskChanges();
                }else{
                    handleBackgroundBackEvent();
                }
                break;
            }
        }
    }

    @Override
    public void addedBundles(ArrayList<ABundle> addedBundles) {

    }

    /**
     * bucket, bundle and point must be set before onCreateView; the setters do no refresh on their
     * own.
     */
    public void setBucket(ABucket bucket) {
        this.bucket = bucket;
    }

    public void setBundle(ABundle bundle) {
        this.bundle = bundle;
    }

    public void setPoint(APoint point) {
        this.point = point;
    }

    /**
     * Rebuilds the bottom sheet from the point's lifecycle and shift actions. The one-element
     * arrays let the click listeners created below read values assigned after they are declared,
     * because anonymous classes can only capture effectively final locals. Nothing is computed
     * when point.status is 1, when there is no lifecycle, or when its mode is not manual.
     */
    private void updateLifeCycleActions(Context context){

        final ATaskMultiAction[] lifeCycleAction = {null};
        final ATaskAction[]primaryAction = {null};
        final ATaskAction[]secondaryAction = {null};

        List<ATaskAction> shiftActions = new ArrayList<>();

        ALifeCycle lifeCycle = point.getLifeCycle();
        if(point.status != 1 && lifeCycle != null && lifeCycle.getMode() == ALifeCycle.MODE_MANUAL) {
            switch (lifeCycle.getState()) {
                case ALifeCycle.STATE_PENDING:
                    // The open action is offered only if the network profile allows several open
                    // locations or no lifecycle in the bundle is open yet.
                    if(StaticContext.getNetworkProfile(context).isAllowMultipleOpenLocations() || !bundle.isAnyLifeCycleOpen()) {
                        TryGetObject<ATaskMultiAction> multiAction = lifeCycle.tryGetOpenAction();
                        if(multiAction.success()){
                            lifeCycleAction[0] = multiAction.getObject();
                        }
                    }
                    // Unlocked location actions are added in the pending state even when no open
                    // action is offered.
                    shiftActions.addAll(point.getUnlockedLocationActions());
                    break;
                case ALifeCycle.STATE_OPEN:
                    // In the open state, the close action appears only once the point is locally
                    // done, and no shift actions are added.
                    if(point.isLocallyDone()) {
                        TryGetObject<ATaskMultiAction> multiAction = lifeCycle.tryGetCloseAction();
                        if(multiAction.success()) {
                            lifeCycleAction[0] = multiAction.getObject();
                        }
                    }
                    break;
            }
        }

        // Hides both buttons and the container first, so buttons from an earlier call do not stay
        // visible; the container uses INVISIBLE rather than GONE.
        mBinding.bottomSheet.primary.setVisibility(View.GONE);
        mBinding.bottomSheet.secondary.setVisibility(View.GONE);
        mBinding.bottomSheet.lifecycleActions.setVisibility(View.INVISIBLE);

        if(lifeCycleAction[0] != null){
            // The second argument is the negation of the shift's isLifeCycleLockActionExecution
            // flag; the same value is used for every button below.
            lifeCycleAction[0].setupButtonConfig(mBinding.bottomSheet.primary, !bundle.getShift().isLifeCycleLockActionExecution(),
                    false);
            mBinding.bottomSheet.primary.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval)) {
                        @Override
                        public void onVerifiedClick(View v) {
                            performLocationAction(lifeCycleAction[0]);
                        }
                    });
            mBinding.bottomSheet.primary.setVisibility(View.VISIBLE);
        }

        // Without a lifecycle action, shift actions A, B and C give primary A and a secondary
        // "other actions" group of B and C; two actions give A and B; one gives only A. With a
        // lifecycle action, it keeps the primary button and the secondary holds the single action
        // or a group of all of them.
        if(!shiftActions.isEmpty()){
            if(lifeCycleAction[0] == null){
                primaryAction[0] = shiftActions.get(0);
                if(shiftActions.size() > 1){
                    if(shiftActions.size() > 2) {
                        secondaryAction[0] = new ATaskOtherAction(context.getString(R.string.other_actions), shiftActions.subList(1, shiftActions.size()));
                    }else{
                        secondaryAction[0] = shiftActions.get(1);
                    }
                }
            }else{
                // The lifecycle action occupies the primary button, so shift actions go to the secondary one
                secondaryAction[0] = shiftActions.size() > 1 ? new ATaskOtherAction(context.getString(R.string.other_actions),shiftActions) : shiftActions.get(0);
            }
            // A lifecycle action leaves primaryAction null, so the lifecycle click listener set
            // above is not overwritten.
            if (primaryAction[0] != null) {
                primaryAction[0].setupButtonConfig(mBinding.bottomSheet.primary, !bundle.getShift().isLifeCycleLockActionExecution(),
                        false);
                mBinding.bottomSheet.primary.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval)) {
                            @Override
                            public void onVerifiedClick(View v) {
                                performLocationTaskAction(primaryAction[0]);
                            }
                        });
                mBinding.bottomSheet.primary.setVisibility(View.VISIBLE);
            }
            if (secondaryAction[0] != null) {
                secondaryAction[0].setupButtonConfig(mBinding.bottomSheet.secondary, !bundle.getShift().isLifeCycleLockActionExecution(),
                        false);
                mBinding.bottomSheet.secondary.setOnClickListener(new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval)) {
                            @Override
                            public void onVerifiedClick(View v) {
                                performLocationTaskAction(secondaryAction[0]);
                            }
                        });
                mBinding.bottomSheet.secondary.setVisibility(View.VISIBLE);
            }
        }

        // The container becomes visible only when at least one button is visible.
        if(mBinding.bottomSheet.primary.getVisibility() == View.VISIBLE
                || mBinding.bottomSheet.secondary.getVisibility() == View.VISIBLE){
            mBinding.bottomSheet.lifecycleActions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the adapter the current point object and rebuilds the bottom sheet, all on the UI
     * thread; this is needed after updatedBundles swaps the point.
     */
    private void notifyPointChanges(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if(getActivity() != null){
                        taskAdapter.updatePoint(point);
                        updateLifeCycleActions(getActivity());
                    }
                }
            });
        }
    }

    /**
     * If the point has no combined tasks left, the back event runs; otherwise the adapter receives
     * the new list.
     */
    private void notifyTaskChanges(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if(getActivity() != null){
                        if(point.getCombinedTasks().isEmpty()){
                            handleBackgroundBackEvent();
                        }else {
                            taskAdapter.updateCombinedTasks(point.getCombinedTasks());
                        }
                    }
                }
            });
        }
    }

    /**
     * Point changes run first, so the adapter holds the current point before the task list is
     * replaced; both runnables are queued on the UI thread in that order.
     */
    private void notifyPointTaskChanges(){
        notifyPointChanges();
        notifyTaskChanges();
    }

    /**
     * Only redraws the rows with the adapter's current data; it is used for message updates that
     * change no task membership.
     */
    private void notifyTaskUpdate(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if(getActivity() != null) {
                        taskAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * A negative position shows a "task has been updated" toast instead of scrolling.
     */
    private void scrollToCombinedTask(int scrollToPosition, int offset) {
        if (scrollToPosition >= 0) {
            taskLayoutManager.scrollToPositionWithOffset(scrollToPosition, offset);
        } else {
            Utils.showToastOnMainThread(getActivity(), getString(R.string.selected_task_has_been_updated), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Must be set before onViewCreated, which is the only caller of openPreSelectedTask.
     */
    public void setPreSelectedTask(ATSTask preSelectedTask) {
        this.preSelectedTask = preSelectedTask;
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updatedTasks) {
        for (ATaskUpdate taskUpdate : updatedTasks) {
            if (point.taskIds.contains(taskUpdate.getOldTaskId())
                    || point.id.equals(taskUpdate.getNewTask().getParent().id)) {
                notifyPointTaskChanges();
                break;
            }
        }
    }

    @Override
    public void deletedTasks(ArrayList<String> deletedTasks) {
        for (String deletedTaskId : deletedTasks) {
            if(point.taskIds.contains(deletedTaskId)) {
                notifyPointTaskChanges();
                break;
            }
        }
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> addedTasks) {
        for (ATSTask atsTask : addedTasks) {
            if(point.id.equals(atsTask.getParent().id)) {
                notifyPointTaskChanges();
                break;
            }
        }
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> addedTasks) {
        for (ATSTask atsTask : addedTasks) {
            if(point.id.equals(atsTask.getParent().id)) {
                notifyPointTaskChanges();
                break;
            }
        }    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> atsTasks) {
        for (ATSTask atsTask : atsTasks) {
            if (point.id.equals(atsTask.getParent().id)) {
                notifyTaskUpdate();
                break;
            }
        }    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lifeCycles) {
        for (ALifeCycle lifeCycle : lifeCycles) {
            if (lifeCycle.getParent().id.equals(point.id)) {
                notifyPointChanges();
                break;
            }
        }
    }

    @Override
    public void onCurrentBundleRemoved() {
        handleBackgroundBackEvent();
    }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> updatedBuckets) {
        for (ABucket bucket : updatedBuckets) {
            if (bucket.id.equals(this.bucket.id)) {
                setupListInMainThread();
                break;
            }
        }
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> updatedBundles) {
        for (ABundle bundle : updatedBundles) {
            if (bundle.bundleId.equals(this.bundle.bundleId)) {
                notifyPointTaskChanges();
                break;
            }
        }
    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile oldProfile) {
        notifyPointTaskChanges();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle oldBundle) {
        handleBackgroundBackEvent();
    }

    @Override
    public void onActionRequest(ATaskAction action, ATSCombinedTask combinedTask) {
        performAction(action, combinedTask);
    }
}
