/*
 * Shows the tasks of one combined task at a clerk point as a list, under a header with the point's
 * description, address, time window and the first assigned resource, plus an action bar for
 * assigned tasks. Callers must set the combined task and point (and optionally a pre-selected
 * task) before the view is created, because onCreateView reads them straight away. The fragment
 * listens to task-context and static-context events from onCreateView until onDestroyView, and
 * uses them to refresh the adapter or close itself. Closing requested while not resumed is
 * deferred through pendingDismissal until onResume. Tapping an item opens ItemInfoFragment as a
 * child fragment.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.customwidget.LinearLayoutManagerX;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.lazyloader.ImageLoader;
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
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentVisitItemsListBinding;
import com.valnoro.tasksys.tasksys.cache.ResourcePhotoCache;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.ActionBarManager;
import com.valnoro.tasksys.tasksys.tasks.info.ItemInfoFragment;

import java.util.ArrayList;

public class VisitItemsListFragment extends TSFragmentX
        implements ITaskContextManagerListener, StaticContext.StaticContextUpdateListener {

    private FragmentVisitItemsListBinding mBinding;

    private final AClerkCombinedTask.Status visitType = AClerkCombinedTask.Status.TODO;

    private AClerkCombinedTask combinedTask;
    private AClerkPoint point;
    private LinearLayoutManagerX taskLayoutManager;
    private VisitItemsAdapter taskAdapter;
    private ATSTask preSelectedTask;
    /**
     * Set by handleBackgroundBackEvent when a close is requested while the fragment is not
     * resumed, and consumed once in onResume.
     */
    private boolean pendingDismissal;

    private ResourcePhotoCache resourcePhotoCache;

    private AlertDialogs mAlertDialogs = new AlertDialogs();


    public VisitItemsListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_visit_items_list, container, false);

        // One pixel size is used for both width and height, so contact photos load as equal-sided
        // circles.
        int size = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.user_image_icon_wh);
        resourcePhotoCache = new ResourcePhotoCache(ApplicationContext.createInstance(inflater.getContext()), size, size, ImageLoader.TransformationType.Circle);

        // The photo cache must exist before this call, because the header loads the resource photo
        // through it.
        setupUIComponents(inflater.getContext());
        setupListeners();
        setupActions();

        // Paired with the unregister calls in onDestroyView; the event handlers below touch views
        // only through View.post.
        TaskContextEventManager.getInstance().registerListener(this);
        StaticContext.registerContextUpdateListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter already exists here when onCreateView ran on the UI thread, because
        // Activity.runOnUiThread runs immediately on that thread.
        scrollNGlowPreSelectedTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the call so the deferred close runs once; if the fragment
        // still is not resumed, handleBackgroundBackEvent sets it again.
        if (pendingDismissal) {
            pendingDismissal = false;
            handleBackgroundBackEvent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search is handed to the host only when it is a TSHomeActivity, but the item is reported
        // as handled either way.
        if (item.getItemId() == R.id.action_search) {
            if (getActivity() instanceof TSHomeActivity) {
                ((TSHomeActivity) getActivity()).requestGlobalSearch();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaskContextEventManager.getInstance().unregisterListener(this);
        StaticContext.unregisterContextUpdateListener(this);
    }

    private void setupUIComponents(final Context context) {
        combinedTask.getResourceName();

        mBinding.toolbar.setNavigationIcon(R.drawable.nav_back);
        mBinding.toolbar.inflateMenu(R.menu.ts_tasks_menu);
        updateTitle(combinedTask.getTasks().size());

        mBinding.visitDescContent.description.setText(point.getDescription(context));
        mBinding.addressContent.address.setText(point.getAddress());
        mBinding.timeContent.startTime.setText(combinedTask.getTimeWindowStr());

        // The call button stays hidden unless an assigned resource has a non-empty phone number.
        mBinding.callContact.setVisibility(View.GONE);
        final AByUserProfile userProfile = combinedTask.getFirstResource();
        if (userProfile == null) {
            mBinding.nameContent.taskContactName.setText(R.string.not_assigned);
            mBinding.nameContent.taskContactIcon.setVisibility(View.GONE);
            // An unassigned header is dimmed with the theme's disabledAlpha; the assigned branch
            // resets alpha to 1 because the same view shows both states.
            mBinding.nameContent.taskContactName.setAlpha(Utils.getThemeAttrFloat(context, R.attr.disabledAlpha));
        } else {
            mBinding.nameContent.taskContactName.setText(userProfile.name);
            mBinding.nameContent.taskContactIcon.setVisibility(View.VISIBLE);
            mBinding.nameContent.taskContactName.setAlpha(1);

            if (!userProfile.phoneNumber.isEmpty()) {
                mBinding.callContact.setOnClickListener(new AvoidMultiClickListener() {
                    @Override
                    public void onVerifiedClick(View v) {
                        AppUtils.tryMakeCall(getActivity(), userProfile.phoneNumber);
                    }
                });
                mBinding.callContact.setVisibility(View.VISIBLE);
            }

            // ic_account_disabled is the placeholder shown while the photo loads or when it cannot
            // be loaded.
            resourcePhotoCache.loadImage(userProfile.photoUri, R.drawable.ic_account_disabled, mBinding.nameContent.taskContactIcon);
        }

        taskLayoutManager = new LinearLayoutManagerX(getActivity());
        mBinding.taskList.setLayoutManager(taskLayoutManager);
        setupList();
    }

    private void updateTitle(int taskCount) {
        // Without an activity there is no context for the count string, so the title is left
        // unchanged while detached.
        if (getActivity() != null) {
            mBinding.toolbar.setTitle(point.getName());
            mBinding.toolbar.setSubtitle(combinedTask.getTasksCountStr(getActivity(), taskCount));
        }
    }

    private void scrollNGlowPreSelectedTask() {
        if (preSelectedTask != null) {
            // A negative index means the pre-selected task is no longer in the list, for example
            // after a refresh replaced it, so the user is told instead of scrolled.
            final int index = taskAdapter.getIndexOf(preSelectedTask);
            if (index >= 0) {
                taskLayoutManager.scrollToPosition(index);
                taskAdapter.requestTaskGlowAnimation(preSelectedTask);
            } else {
                Utils.showToastOnMainThread(getActivity(), getString(R.string.selected_task_has_been_updated), Toast.LENGTH_SHORT);
            }
        }
    }

    private void setupActions() {
        // Only assigned combined tasks get an action bar; its actions come from the first task,
        // and the lock state is passed both as is and negated.
        if (combinedTask.isAssigned()) {
            mBinding.itemsActionLayout.actionLayout.setVisibility(View.VISIBLE);
            final ATSTask task = combinedTask.getFirstTask();

            ActionBarManager.setupActions(mBinding.itemsActionLayout, task, combinedTask.is_locked(), !combinedTask.is_locked(), new ActionBarManager.ActionListener() {
                @Override
                public void onActionSelected(final ATaskAction taskAction) {
                    // The wrapper is built at click time from the current task list, so the wizard
                    // sees tasks updated since setup.
                    final ATSCombinedTask cTask = ATSCombinedTask.createInstance(combinedTask.getTasks());
                    // getChildFragmentManager throws IllegalStateException when the fragment is
                    // not attached; the click is then only logged.
                    try {
                        if (getActivity() instanceof TSHomeActivity) {
                            ((TSHomeActivity) getActivity()).requestActionWizardDialog(getChildFragmentManager(), taskAction, cTask, null);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.e(e.getMessage() + " At performAction(...) of ATSCombinedTaskFragment");
                    }
                }
            });
        } else {
            mBinding.itemsActionLayout.actionLayout.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User navigation passes true; closes triggered by background events pass false
                // through handleBackgroundBackEvent.
                onBackButtonPressed(true);
            }
        });

        mBinding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The toolbar is used stand-alone, so its menu clicks are routed to
                // onOptionsItemSelected by hand.
                return onOptionsItemSelected(item);
            }
        });
    }

    /**
     * Sets a bottom margin from header_content_margin and a background from a color resource id;
     * headerContent's layout params must be LinearLayout.LayoutParams or the cast throws
     * ClassCastException.
     */
    public static void flatHeaderContentBackground(final Context context, final RelativeLayout headerContent, final int color) {
        // setout marginBottom for this container
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        lp.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.header_content_margin));
        headerContent.setLayoutParams(lp);

        headerContent.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    private void setupList() {
        if (getActivity() != null) {
            // On the UI thread this runs at once; otherwise it may run after detachment, which the
            // second null check covers.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;

                    taskAdapter = new VisitItemsAdapter(getActivity(), combinedTask, new VisitItemsAdapter.VisitItemsAdapterListener() {
                        @Override
                        public void onTaskSelected(final ATSTask task) {
                            // A plain tap waits click_feedback_delay milliseconds so the click
                            // feedback can show before the detail screen opens; a message tap
                            // opens at once.
                            mBinding.taskList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTaskMessageInfo(task, false);
                                }
                            }, getResources().getInteger(R.integer.click_feedback_delay));
                        }

                        @Override
                        public void onTaskMessageSelected(final ATSTask task) {
                            showTaskMessageInfo(task, true);
                        }

                        @Override
                        public void onLockMessageSelected(ATSTask task) {
                            showDependentTask(task);
                        }

                        @Override
                        public void onCallResource(final ATSTaskResource resource) {
                            AppUtils.tryMakeCall(getActivity(), resource.getPhoneNumber());
                        }

                        @Override
                        public void onDirectionResource(final ALocation location) {
                            // Directions open only after the user confirms in a dialog; cancelling
                            // does nothing.
                            mAlertDialogs.actionAlert(getActivity(), getString(R.string.open_in_maps), getString(R.string.directions_to, location.getFormattedSLAddress()), new AlertDialogs.ActionListeners() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog, int which) {
                                    AppUtils.requestOpenDirections(getActivity(), location.geoPosition.latitude, location.geoPosition.longitude);
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog, int which) {
                                }
                            });
                        }
                    });
                    mBinding.taskList.setAdapter(taskAdapter);
                }
            });
        }
    }

    private void showDependentTask(final ATSTask task) {
        // An empty dependsOnTask means there is no predecessor id to look up; otherwise the lookup
        // is asynchronous and, on success, opens the predecessor's details rather than the locked
        // task's.
        if (task.dependsOnTask.isEmpty()) {
            Utils.showToast(getActivity(), getString(R.string.previous_task_id_empty), Toast.LENGTH_SHORT);
        } else {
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

    private void showTaskMessageInfo(final ATSTask task, final boolean showMessages) {
        try {
            final ItemInfoFragment itemInfoFragment = new ItemInfoFragment();
            itemInfoFragment.setPoint(point);
            itemInfoFragment.setCombinedTask(combinedTask);
            itemInfoFragment.setTask(task);
            itemInfoFragment.setSearchable(true);
            itemInfoFragment.setFragmentView(true);

            // Only the message case passes arguments; a plain tap gives ItemInfoFragment no
            // arguments, so it uses its own default page.
            if (showMessages) {
                final Bundle arg = new Bundle();
                arg.putInt("initial_page_type", 2);
                itemInfoFragment.setArguments(arg);
            }

            // Adding into R.id.contents throws IllegalArgumentException if that container is not
            // found; the failure is logged and nothing opens.
            requestAddChildFragment(R.id.contents, itemInfoFragment);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + "At showTaskMessageInfo(...) of ATSTaskListFragment");
        }
    }

    /**
     * Must be called before onCreateView; updateCombinedTask also uses it to swap in the refreshed
     * object.
     */
    public void setCombinedTask(AClerkCombinedTask clerkCombinedTask) {
        this.combinedTask = clerkCombinedTask;
    }

    public void setPoint(AClerkPoint point) {
        this.point = point;
    }

    public void setPreSelectedTask(ATSTask preSelectedTask) {
        this.preSelectedTask = preSelectedTask;
    }

    private void handleBackgroundBackEvent() {
        // Closes right away only while resumed; otherwise the close is remembered and run from
        // onResume.
        if (isResumed()) {
            onBackButtonPressed(false);
        } else {
            pendingDismissal = true;
        }
    }

    private boolean updateCombinedTask() {
        for (AClerkCombinedTask combinedTask : point.getCombinedTasks(visitType)) {
            if (this.combinedTask.getId().equals(combinedTask.getId())) {
                setCombinedTask(combinedTask);
                return true;
            }
        }
        return false;
    }

    private void notifyCombinedPointUpdate(AClerkPoint point) {
        // The point is replaced first because updateCombinedTask searches this.point's combined
        // tasks.
        setPoint(point);
        if (updateCombinedTask()) {
            mBinding.taskList.post(new Runnable() {
                @Override
                public void run() {
                    taskAdapter.update(combinedTask);
                }
            });
        } else {
            handleBackgroundBackEvent();
        }
    }

    private void notifyCombinedTaskUpdate() {
        // Task events are not filtered by id; any add, delete or update re-checks the current
        // combined task, closes the screen if it has no tasks, or else refreshes the rows and sets
        // the subtitle from the adapter's item count.
        if (combinedTask.isEmpty()) {
            // handle empty case here
            handleBackgroundBackEvent();
        } else {
            mBinding.taskList.post(new Runnable() {
                @Override
                public void run() {
                    taskAdapter.update(combinedTask);
                    updateTitle(taskAdapter.getItemCount());
                }
            });
        }
    }

    private void notifyTaskUpdate() {
        // Re-binds every row from the adapter's existing data without replacing the combined task.
        mBinding.taskList.post(new Runnable() {
            @Override
            public void run() {
                taskAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bundle additions, database loads, life-cycle changes and network profile updates do not
     * change this screen and are ignored.
     */
    @Override
    public void addedBundles(ArrayList<ABundle> bundles) {
    }

    @Override
    public void deletedBundles(ArrayList<String> bundles) {
        // Closes on the first deleted id equal to the current point's parent bundle id.
        for (String bundleId : bundles) {
            if (point.getParent().bundleId.equals(bundleId)) {
                handleBackgroundBackEvent();
                break;
            }
        }
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updates) {
        // Updates are matched by the old bundle id; the new bundle is then searched for a point
        // with the same id, refreshing the screen and returning if found, or closing it if the
        // point is missing.
        for (ABundleUpdate update : updates) {
            if (point.getParent().bundleId.equals(update.getOldBundleId())) {
                // update combined point
                for (AClerkPoint point : update.getNewBundle().getClerkPoints()) {
                    if (point.getId().equals(this.point.getId())) {
                        notifyCombinedPointUpdate(point);
                        return;
                    }
                }
                // the current point no longer exists in the updated bundle
                handleBackgroundBackEvent();
                break;
            }
        }
    }

    @Override
    public void deletedTasks(ArrayList<String> tasks) {
        // Deletion, update and addition all use the same re-check, whatever tasks the list names.
        notifyCombinedTaskUpdate();
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updatedTasks) {
        notifyCombinedTaskUpdate();
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) {
        notifyCombinedTaskUpdate();
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundles) {
    }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> buckets) {
    }

    @Override
    public void onCurrentBundleRemoved() {
        // Removing or switching the current bundle always closes the screen, without checking
        // which bundle is affected.
        handleBackgroundBackEvent();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle newBundle) {
        handleBackgroundBackEvent();
    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lifeCycles) {
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> updatedTasks) {
        // Only the first updated task that belongs to this combined task matters; the action bar
        // is rebuilt on the UI thread and the rows refreshed once, then the loop stops.
        for (ATSTask task : updatedTasks) {
            if (this.combinedTask.containsTask(task.id)) {
                mBinding.itemsActionLayout.actionLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setupActions();
                    }
                });
                notifyTaskUpdate();
                break;
            }
        }
    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile networkProfile) {

    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> updatedTasks) {
        // Message changes for any contained task refresh the rows once; the action bar is left as
        // it is.
        for (ATSTask task : updatedTasks) {
            if (this.combinedTask.containsTask(task.id)) {
                notifyTaskUpdate();
                break;
            }
        }
    }
}
