/*
 * Shows the tasks of one combined task at a point as a list, with a toolbar and an action bar, and
 * keeps that screen in step with task-context events. The caller must set the combined task and
 * the point, and should set the bundle, before the view is created, because onCreateView reads the
 * first two at once. Event callbacks filter by bundle, point or task id, then refresh the adapter
 * or action bar on the UI thread. When the shown data disappears they close the screen instead,
 * and that close waits until the fragment is resumed.
 */
package com.valnoro.tasksys.tasksys.tasks;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.AvoidMenuMultiClickListener;
import com.valnoro.common.customwidget.LinearLayoutManagerX;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;
import com.valnoro.tasksys.tasksys.tasks.info.TSTaskInfoFragment;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Acts as a listener for both the task-context event manager and StaticContext; both registrations
 * are made in onCreateView and undone in onDestroyView, so events only arrive while a view exists.
 */
public class ATSTaskListFragment extends TSFragmentX implements ITaskContextManagerListener, StaticContext.StaticContextUpdateListener {

    private RecyclerViewX taskList;
    private LinearLayoutManagerX taskLayoutManager;
    private ATSTaskListAdapter taskAdapter;

    private RelativeLayout taskActionLayout;
    private AppCompatButton leftAction;
    private AppCompatButton rightAction;
    private Toolbar toolbar;

    /**
     * Set when a close is requested while the fragment is not resumed; onResume clears it and
     * performs the close then.
     */
    private boolean pendingDismissal;
    private AlertDialogs mAlertDialogs = new AlertDialogs();
    /**
     * Scrolled to and highlighted once the view is created; if the list no longer holds it, a
     * toast is shown instead.
     */
    private ATSTask preSelectedTask;
    /**
     * Replaced by updateCombinedTask when its bundle is updated; must be non-null before
     * onCreateView, which reads its task count and first task.
     */
    private ATSCombinedTask combinedTask;
    /**
     * Matched by id in deletedBundles and updatedBundles, so it must be set before those events
     * arrive.
     */
    private ABundle bundle;
    /**
     * Supplies the lifecycle flags for the action bar and the task ids and point id that the event
     * filters compare against.
     */
    private APoint point;
    /**
     * When null, chosen actions go to the home activity's action wizard instead.
     */
    private ATSTaskListFragmentListener fragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_fragment_task_list, container, false);

        // Views are looked up before the setup calls, because each setup step uses toolbar,
        // taskList or the action buttons.
        taskList = view.findViewById(R.id.task_list);

        taskActionLayout = view.findViewById(R.id.task_action_layout);
        leftAction = view.findViewById(R.id.left_action);
        rightAction = view.findViewById(R.id.right_action);
        toolbar = view.findViewById(R.id.toolbar);

        // onCreateView runs on the main thread, so the runOnUiThread call inside setupList runs at
        // once and taskAdapter exists before onViewCreated uses it.
        setupUIComponents();
        setupListeners();
        setupActions();

        TaskContextEventManager.getInstance().registerListener(this);
        StaticContext.registerContextUpdateListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because it needs taskAdapter and the layout
        // manager that setupUIComponents has just built.
        scrollNGlowPreSelectedTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes a close that was deferred while the fragment was paused.
        if (pendingDismissal){
            pendingDismissal = false;
            handleBackgroundBackEvent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the search item; every other id is left to the superclass.
        switch (item.getItemId()){
            case R.id.action_search:
                if (getActivity() instanceof TSHomeActivity){
                    ((TSHomeActivity) getActivity()).requestGlobalSearch();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaskContextEventManager.getInstance().unregisterListener(this);
        StaticContext.unregisterContextUpdateListener(this);
    }

    private void setupUIComponents(){
        toolbar.inflateMenu(R.menu.ts_tasks_menu);
        toolbar.setNavigationIcon(R.drawable.nav_back);
        // The first title uses the combined task's raw task count; later refreshes use the
        // adapter's item count instead.
        updateTitle(combinedTask.getTasks().size());
        taskLayoutManager = new LinearLayoutManagerX(getActivity());
        taskList.setLayoutManager(taskLayoutManager);
        setupList();
    }

    private void updateTitle(int items){
        // With 3 items the title is "3 " followed by the items string with the first letter of
        // each word capitalized.
        toolbar.setTitle(String.valueOf(items) + " " + WordUtils.capitalize(getString(R.string.items)));
    }

    private void scrollNGlowPreSelectedTask(){
        if (preSelectedTask != null){
            int index = taskAdapter.getIndexOf(preSelectedTask);
            // A negative index means the adapter does not hold the task, for example after an
            // update replaced it.
            if (index >= 0){
                taskLayoutManager.scrollToPosition(index);
                taskAdapter.requestTaskGlowAnimation(preSelectedTask);
            } else {
                Utils.showToastOnMainThread(getActivity(), getString(R.string.selected_task_has_been_updated), Toast.LENGTH_SHORT);
            }
        }
    }

    private void setupActions(){
        // The first task's lookup may fail; on failure the bar is built with no task, not locked,
        // disabled and with no listener.
        combinedTask.tryGetFirstTask().getResult(new IObjectResult<ATSTask>() {
            @Override
            public void success(ATSTask task) {
                // Actions are enabled only when the shift does not lock lifecycle action
                // execution, the point has its lifecycle enabled, and the combined task is not
                // locked.
                ActionBarManager.setupActions(taskActionLayout, rightAction, leftAction, task, combinedTask.isLocked(), !point.getParent().getShift().isLifeCycleLockActionExecution() && point.isLifeCycleEnabled() && !combinedTask.isLocked(), new ActionBarManager.ActionListener() {
                    @Override
                    public void onActionSelected(ATaskAction action) {
                        if (fragmentListener == null){
                            // The IllegalStateException is caught and logged so that a failed
                            // dialog request does not crash the screen.
                            try {
                                if (getActivity() instanceof TSHomeActivity){
                                    ((TSHomeActivity) getActivity()).requestActionWizardDialog(getChildFragmentManager(), action, combinedTask, null);
                                }
                            } catch (IllegalStateException ignored) {
                                ignored.printStackTrace();
                                Log.e(ignored.getMessage() + " At performAction(...) of ATSCombinedTaskFragment");
                            }
                        } else {
                            fragmentListener.onActionRequest(action, combinedTask);
                        }
                    }
                });
            }

            @Override
            public void failed(Exception error) {
                ActionBarManager.setupActions(taskActionLayout, rightAction, leftAction, null, false, false, null);
            }
        });
    }

    /**
     * Used by event callbacks that may run off the main thread; the activity is checked again
     * inside the runnable because the fragment can detach before it runs.
     */
    private void setupActionsInMainThread(){
        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null){
                        setupActions();
                    }
                }
            });
        }
    }

    private void setupListeners(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonPressed(true);
            }
        });

        // Clicks closer together than the configured interval are dropped, and verified clicks
        // share the handling in onOptionsItemSelected.
        toolbar.setOnMenuItemClickListener(new AvoidMenuMultiClickListener(getResources().getInteger(R.integer.action_event_interval)) {
            @Override
            public boolean onVerifiedMenuItemClick(MenuItem item) {
                return ATSTaskListFragment.this.onOptionsItemSelected(item);
            }
        });
    }

    /**
     * Needs the parent's layout params to be LinearLayout params, or the cast fails;
     * backgroundColor is a color resource id, not a color value.
     */
    public static void flatHeaderContentBackground(Context context, RelativeLayout parentLayout, int backgroundColor){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();

        params.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.header_content_margin));
        parentLayout.setLayoutParams(params);

        parentLayout.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    private void setupList(){
        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again because the runnable may run after the
                    // fragment has detached.
                    if (getActivity() == null){ return; }

                    taskAdapter = new ATSTaskListAdapter(getActivity(), combinedTask) {

                        @Override
                        void onTaskSelected(ATSTask task) {
                            // The info screen opens after the click-feedback delay so that the
                            // row's press feedback can be seen first.
                            taskList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTaskMessageInfo(task, false);
                                }
                            }, getResources().getInteger(R.integer.click_feedback_delay));
                        }

                        @Override
                        void onTaskMessageSelected(ATSTask task) {
                            // Opens the same info screen as a row tap, but without the delay and
                            // with the messages flag set.
                            showTaskMessageInfo(task, true);
                        }

                        @Override
                        void onLockMessageSelected(ATSTask task) {
                            // A tap on a lock message opens the task that this task depends on.
                            showDependentTask(task);
                        }

                        @Override
                        void onCallResource(ATSTaskResource task) {
                            AppUtils.tryMakeCall(getActivity(), task.getPhoneNumber());
                        }

                        @Override
                        void onDirectionResource(final ALocation aLocation) {
                            // Asks before leaving the app; only the positive button opens
                            // directions to the location's coordinates.
                            mAlertDialogs.actionAlert(getActivity(), getString(R.string.open_in_maps), getString(R.string.directions_to, aLocation.getFormattedSLAddress()), new AlertDialogs.ActionListeners() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog, int which) {
                                    AppUtils.requestOpenDirections(getActivity(), aLocation.geoPosition.latitude, aLocation.geoPosition.longitude);
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog, int which) {/* ignore */}
                            });
                        }

                    };
                    taskList.setAdapter(taskAdapter);
                }
            });
        }
    }

    private void showDependentTask(final ATSTask fromTask){
        // An empty dependency id only shows a toast; otherwise the task is looked up
        // asynchronously and a failed lookup also shows a toast.
        if (fromTask.dependsOnTask.isEmpty()){
            Utils.showToast(getActivity(), getString(R.string.previous_task_id_empty), Toast.LENGTH_SHORT);
        } else {
            TaskSysContext.getInstance().tryGetTask(fromTask.dependsOnTask).getResult(new IObjectResult<ATSTask>() {
                @Override
                public void success(ATSTask result) {
                    showTaskMessageInfo(result, false);
                }

                @Override
                public void failed(Exception error) {
                    Utils.showToast(getActivity(), getString(R.string.previous_task_not_found), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    private void showTaskMessageInfo(ATSTask fromTask, boolean showsMessages){
        try {
            TSTaskInfoFragment fragment = new TSTaskInfoFragment();
            fragment.setTask(fromTask);
            fragment.setSearchable(true);
            fragment.setFragmentView(true);
            // Arguments are set only in the messages case, so a plain tap leaves the info fragment
            // with none.
            if (showsMessages){
                Bundle args = new Bundle();
                args.putInt("initial_page_type", 2);
                fragment.setArguments(args);
            }
            // An IllegalArgumentException from adding the child fragment is logged rather than
            // thrown.
            requestAddChildFragment(R.id.contents, fragment);
        } catch (IllegalArgumentException ignored) {
            ignored.printStackTrace();
            Log.e(ignored.getMessage() + "At showTaskMessageInfo(...) of ATSTaskListFragment");
        }
    }

    public void setBundle(ABundle bundle) {
        this.bundle = bundle;
    }

    public void setCombinedTask(ATSCombinedTask combinedTask) {
        this.combinedTask = combinedTask;
    }

    /**
     * Finds the combined task with the same id in the point's current list and swaps it in.
     * Returns false when it is gone, so the point must already hold the new data before this runs.
     */
    private boolean updateCombinedTask(){
        ArrayList<ATSCombinedTask> novelCombinedTasks = point.getCombinedTasks();
        for (ATSCombinedTask novelCombinedTask : novelCombinedTasks){
            if (combinedTask.getId().equals(novelCombinedTask.getId())){
                setCombinedTask(novelCombinedTask);
                return true;
            }
        }
        return false;
    }

    public void setPoint(APoint point) {
        this.point = point;
    }

    public void setPreSelectedTask(ATSTask preSelectedTask) {
        this.preSelectedTask = preSelectedTask;
    }

    public void setFragmentListener(ATSTaskListFragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    /**
     * Closes at once when resumed; otherwise it sets pendingDismissal so that onResume closes the
     * screen later.
     */
    private void handleBackgroundBackEvent(){
        if (isResumed()) {
            onBackButtonPressed(false);
        } else {
            pendingDismissal = true;
        }
    }

    /**
     * Looks only at whether the combined task's id is still in the point. When it is, the existing
     * combinedTask reference is handed to the adapter, and a missing or empty combined task closes
     * the screen.
     */
    private void notifyTaskChanges(){
        boolean hasCombinedTask = false;

        for (ATSCombinedTask novelCombinedTask : point.getCombinedTasks()){
            if (novelCombinedTask.getId().equals(combinedTask.getId())){
                hasCombinedTask = true;
                break;
            }
        }

        // An empty combined task is treated like a missing one, so the list never stays open with
        // no rows.
        if (hasCombinedTask && !combinedTask.isEmpty()) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null){
                            taskAdapter.update(combinedTask);
                            updateTitle(taskAdapter.getItemCount());
                        }
                    }
                });
            }
        } else {
            handleBackgroundBackEvent();
        }
    }

    /**
     * Redraws the rows from the adapter's current data without handing it a new combined task.
     */
    private void notifyTaskUpdate(){
        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null){
                        taskAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void deletedBundles(ArrayList<String> bundleIds) {
        // Only the shown bundle's id matters; a single match is enough to close.
        for (String bundleId : bundleIds) {
            if (bundle.bundleId.equals(bundleId)) {
                handleBackgroundBackEvent();
                break;
            }
        }
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> bundleUpdates) {
        for (ABundleUpdate update : bundleUpdates) {
            // Only the first update whose old id matches the shown bundle is applied, because the
            // loop ends with break.
            if (!bundle.bundleId.equals(update.getOldBundleId())) continue;
            setBundle(update.getNewBundle());

            boolean hasPoint = false;

            // An empty point id skips the search, so hasPoint stays false and the screen closes.
            if (!point.id.isEmpty()){
                for (APoint novelPoint : bundle.points){
                    if (novelPoint.id.equals(point.id)){
                        hasPoint = true;
                        setPoint(novelPoint);
                        break;
                    }
                }
            }

            // The point must be found first, because updateCombinedTask reads the new point's
            // combined tasks; if either step fails the screen closes.
            if (hasPoint && updateCombinedTask()){
                setupActionsInMainThread();
                notifyTaskChanges();
            } else {
                handleBackgroundBackEvent();
            }
            break;
        }
    }

    @Override
    public void deletedTasks(ArrayList<String> taskIds) {
        for (String taskId : taskIds) {
            // Deleted ids are checked against the point's task ids, and one match is enough for a
            // full refresh.
            if (!point.taskIds.contains(taskId)) continue;
            notifyTaskChanges();
            break;
        }
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> taskUpdates) {
        for (ATaskUpdate update : taskUpdates) {
            // Also matches an update whose new task belongs to this point, which covers a task
            // moved here from another point.
            if (!point.taskIds.contains(update.getOldTaskId()) && !point.id.equals(update.getNewTask().getParent().id)){ continue; }
            notifyTaskChanges();
            break;
        }
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) {
        for (ATSTask add : tasks) {
            // Only tasks added to this point trigger a refresh.
            if (!point.id.equals(add.getParent().id)) continue;
            notifyTaskChanges();
            break;
        }
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) {
        // A lock change can flip the locked flag that the action bar depends on, so the bar is
        // rebuilt as well as the rows.
        for (ATSTask task : tasks) {
            if (!combinedTask.containsTask(task.id)){ continue; }
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            setupActions();
                            taskAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            break;
        }
    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> tasks) {
        for (ATSTask task : tasks) {
            // A message change only needs the rows redrawn, not a new combined task.
            if (!combinedTask.containsTask(task.id)) { continue; }
            notifyTaskUpdate();
            break;
        }
    }

    /**
     * Loaded bundles, loaded buckets and added bundles do not affect this screen.
     */
    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> arrayList) { /* ignored */ }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> arrayList) { /* ignored */ }

    @Override
    public void addedBundles(ArrayList<ABundle> added) { /* ignored */ }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> cycles) {
        // The action bar's enabled flag depends on the point's lifecycle state, so a change to
        // this point's lifecycle rebuilds the bar.
        for (ALifeCycle cycle : cycles) {
            if (!cycle.getParent().id.equals(point.id)) continue;
            setupActionsInMainThread();
            break;
        }
    }

    @Override
    public void onCurrentBundleRemoved() {
        handleBackgroundBackEvent();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle bundle) {
        handleBackgroundBackEvent();
    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile profile) {
        notifyTaskUpdate();
    }

    /**
     * Lets a host handle chosen actions instead of the home activity's wizard.
     */
    public interface ATSTaskListFragmentListener {
        void onActionRequest(ATaskAction action, ATSCombinedTask combinedTask);
    }
}
