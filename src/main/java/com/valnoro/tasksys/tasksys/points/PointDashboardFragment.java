/*
 * Shows the points of one bucket's current bundle as a list, either the to-do points or the done
 * points, depending on setDoneTabView. A header strip above the list summarises the route. The
 * bucket and the tab mode must be set before the view is created, because onViewCreated reads the
 * bucket and setupListeners hands the mode to the adapter. Task-context events, bucket-sync engine
 * events and static-context updates are registered in onCreateView and removed in onDestroyView.
 * They rebuild or redraw the list through updatePointList, notifyPointInfoChanged and
 * updateEmptyViewText. Tapping a point pushes a child task fragment. Shift actions appear as
 * toolbar menu items and as bottom-sheet buttons.
 */
package com.valnoro.tasksys.tasksys.points;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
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
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.AShift;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.location.ALocation;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.databinding.FragmentPointDashboardBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.map.TSMapDialogFragment;
import com.valnoro.tasksys.tasksys.map.TSMapFragment;
import com.valnoro.tasksys.tasksys.tasks.ATSCombinedTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class PointDashboardFragment extends TSFragmentX implements ITaskContextManagerListener, SwipeRefreshLayout.OnRefreshListener, StaticContext.StaticContextUpdateListener {

    /**
     * Argument key whose string, when present, replaces the location title text in onCreateView.
     */
    public static final String ARGS_TITLE = "title";
    private FragmentPointDashboardBinding mBinding;
    private AlertDialogs mAlertDialogs;
    private boolean doneTabView;
    private LinearLayoutManagerX mPointLayoutManager;
    private ABucket bucket;
    private PointDashboardAdapter adapter;
    /**
     * Back-stack entry id returned by requestAddChildFragment for the task fragment; -1 means no
     * entry is recorded. openSearchedTask pops it inclusively and resets it.
     */
    private int mGroupTasksBackStackId = -1;
    /**
     * Back-stack id for a map entry, with -1 meaning none; openSearchedTask pops it inclusively
     * when it is zero or more.
     */
    private int mMapBackStackId = -1;
    /**
     * Latest state from onScrollStateChanged, kept so onScrolled can show the floating group title
     * only while the user drags.
     */
    private int lastKnownScrollState;
    /**
     * Hides the floating group title; showHideGroupTitle posts it with a delay and removes it
     * again whenever the title must stay visible.
     */
    private Runnable mHideStatusRunnable;
    private Handler handler;
    /**
     * Set when a back event arrives while the fragment is not resumed, so onResume can replay it
     * once.
     */
    private boolean mPendingBackEvent;

    /**
     * Built in setupListeners, which runs before the registration in onCreateView; registering
     * earlier would pass a null listener.
     */
    private AEventEngine.AEventEngineListener mBucketSyncListener;
    /**
     * Kept in a field so onDestroyView can remove the same instance that setupListeners added.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackListener;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mAlertDialogs = new AlertDialogs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is returned to the fragment framework rather than attached here, so
        // attachToRoot is false.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_point_dashboard, container, false);
        // The no-argument Handler binds to the looper of the thread running onCreateView.
        // notifyPointInfoChanged and the delayed title hide use it to reach the view thread.
        handler = new Handler();
        mBinding.toolbar.inflateMenu(R.menu.point_dashboard_menu);

        if (getArguments() != null) {
            String title = getArguments().getString(ARGS_TITLE);
            if(title != null) mBinding.locationTitle.setText(title);
        }

        // Posted so the toolbar has been laid out; before layout getHeight returns 0. With a 56 px
        // toolbar the refresh spinner travels from -56 to 28 px.
        mBinding.toolbar.post(new Runnable() {
            @Override
            public void run() {
                int handlerHeight = mBinding.toolbar.getHeight();
                mBinding.pointRefreshView.setProgressViewOffset(false, -handlerHeight, handlerHeight/2);
            }
        });

        // Only the labels and icons of the six header blocks are set here; their values are
        // written by notifyPointChanges.
        mBinding.contactsInfo.title.setText(R.string.contacts);
        mBinding.contactsInfo.icon.setImageResource(R.drawable.ic_person);
        mBinding.distanceInfo.title.setText(R.string.est_distance);
        mBinding.distanceInfo.icon.setImageResource(R.drawable.ic_distance);
        mBinding.durationInfo.title.setText(R.string.est_duration);
        mBinding.durationInfo.icon.setImageResource(R.drawable.ic_timer);
        mBinding.locationsInfo.title.setText(R.string.locations);
        mBinding.locationsInfo.icon.setImageResource(R.drawable.ic_location);
        mBinding.startTimeInfo.title.setText(R.string.begin_time);
        mBinding.startTimeInfo.icon.setImageResource(R.drawable.ic_start);
        mBinding.endTimeInfo.title.setText(R.string.end_time);
        mBinding.endTimeInfo.icon.setImageResource(R.drawable.ic_flag);

        // Stays hidden until notifyPointChanges finds a bundle with route information and at least
        // one point.
        mBinding.headerInfoContent.setVisibility(View.GONE);

        mBinding.pointList.setEmptyView(mBinding.emptyView.emptyContent);

        mPointLayoutManager = new LinearLayoutManagerX(getActivity());
        mBinding.pointList.setLayoutManager(mPointLayoutManager);

        // Must run before updateSelectedBundleVisibility, which calls the adapter, and before the
        // registrations below, which need mBucketSyncListener; setupListeners creates both.
        setupListeners();
        updateSelectedBundleVisibility();

        // Each of these three registrations is undone in onDestroyView, so events stop reaching a
        // destroyed view binding.
        TaskContextEventManager.getInstance().registerListener(this);

        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketSyncListener);

        StaticContext.registerContextUpdateListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the sync request, so a sync that is already running shows the wait text.
        updateEmptyViewText();

        // Fills the adapter from whatever the bucket already holds; the sync below may replace it
        // later through bundle events.
        updatePointList();

        // A sync is forced only for a bucket that has never synced; otherwise an unforced request
        // is sent.
        requestBucketSync(bucket, !bucket.isSynced());


        // After 1000 ms the header strip scrolls to its right end, and 500 ms later it returns to
        // the left. The strip therefore moves once after the view appears.
        mBinding.headerInfoScroller.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.headerInfoScroller.fullScroll(View.FOCUS_RIGHT);
                mBinding.headerInfoScroller.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.headerInfoScroller.fullScroll(View.FOCUS_LEFT);
                    }
                }, 500);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before replaying, so handleBackEvent starts from a clean state and
        // may set it again only if the fragment is still not resumed.
        if(mPendingBackEvent) {
            mPendingBackEvent = false;
            handleBackEvent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These calls mirror the registrations in onCreateView and the back-stack listener added
        // in setupListeners.
        TaskContextEventManager.getInstance().unregisterListener(this);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketSyncListener);
        StaticContext.unregisterContextUpdateListener(this);
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    public void onRefresh() {
        Log.d("Point Refresh View Gets Called!!!");
        // A pull-to-refresh first updates the network indicator from current connectivity, then
        // forces a bucket sync whether or not the bucket was synced before.
        showHideNetworkStatus(Utils.isNetworkConnected(getActivity(), false));
        requestBucketSync(bucket, true);
    }

    @Override
    public void onNetConnected(boolean isInitialCall) {
        super.onNetConnected(isInitialCall);
        // A refresh runs only on a real reconnect, not on the call made at registration.
        if(!isInitialCall) onRefresh();
    }

    @Override
    public void onNetDisconnected(boolean isInitialCall) {
        super.onNetDisconnected(isInitialCall);
    }

    private void updateEmptyViewText() {
        // Posted to the text view so the engine state is read when the runnable runs. A running
        // BUCKET_SYNC shows the wait text; otherwise the text for the current tab is shown.
        mBinding.emptyView.emptyText.post(new Runnable() {
            @Override
            public void run() {
                if(TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUCKET_SYNC)) {
                    mBinding.emptyView.emptyText.setText(R.string.wait);
                }else{
                    mBinding.emptyView.emptyText.setText(doneTabView? R.string.done_tab_empty_msg : R.string.empty_todo_tab_msg);
                }
            }
        });
    }

    /**
     * Ignored unless the fragment is resumed. Each recorded child entry is popped with
     * POP_BACK_STACK_INCLUSIVE, which removes that entry and everything above it. The search hit
     * then opens in a new task fragment with its task preselected and the list scrolled to its
     * point.
     */
    public void openSearchedTask(ATSSearchedTask searchedTask) {
        if(isResumed()) {
            if(mMapBackStackId >= 0) {
                getChildFragmentManager().popBackStack(mMapBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                mMapBackStackId = -1;
            }

            if(mGroupTasksBackStackId >= 0) {
                getChildFragmentManager().popBackStack(mGroupTasksBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                mGroupTasksBackStackId = -1;
            }

            performItemClick(searchedTask.getBucket(), searchedTask.getPoint(), searchedTask.getTask(), true);
        }
    }

    public void setDoneTabView(boolean doneTabView) {
        this.doneTabView = doneTabView;
    }

    /**
     * Looks up the title and icon inside one header block and skips whichever view is missing.
     */
    private void setupHeaderBlock(LinearLayout parent, int titleRes, int iconRes) {
        TextView title = (TextView) parent.findViewById(R.id.title);
        ImageView icon = (ImageView) parent.findViewById(R.id.icon);

        if(title != null) title.setText(titleRes);
        if(icon != null) icon.setImageResource(iconRes);
    }

    private void updateSelectedBundleVisibility() {
        // On success the subtitle shows the bundle start date in the app date format; on failure
        // it is cleared and removed from layout.
        adapter.tryGetBundle().getResult(new IObjectResult<ABundle>() {

            @Override
            public void success(ABundle bundle) {
                mBinding.locationSubtitle.setText(Utils.formattedDateStringTime(bundle.startDate, ApplicationManager.getDateFormat(), null));
                mBinding.locationSubtitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed(Exception exception) {
                mBinding.locationSubtitle.setText("");
                mBinding.locationSubtitle.setVisibility(View.GONE);
            }
        });

        // The arrow signals the bundle picker, which is hidden in the done view.
        mBinding.dropDownArrow.setVisibility(doneTabView? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if(itemId == R.id.action_search) {
            if(getActivity() instanceof TSHomeActivity) {
                ((TSHomeActivity) getActivity()).requestGlobalSearch();
            }else{
                Utils.alert(getActivity(), getString(R.string.invalid_activity));
            }
            return true;

        }else if(itemId == R.id.action_map) {
            requestMapDialog(null);
            return true;

        }else if(item.getGroupId() == R.id.inshift_actions) {
            // In-shift menu items were added in updateShiftActions with id action.id.hashCode(),
            // so the same hash maps a clicked item back to its action. If two actions share a
            // hash, the first one in the list wins. Without a current bundle the click falls
            // through to super.
            TryGetObject<ABundle> geBundle = bucket.tryGetCurrentBundle();

            if(geBundle.success()) {
                for(ATaskAction action: geBundle.getObject().getShift().getInShiftActions()) {
                    if(action.id.hashCode() == itemId) {
                        performShiftAction(action, geBundle.getObject().getShift());
                        return true;
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes a title and value into a block, expecting both views to exist, unlike
     * setupHeaderBlock.
     */
    private void setupTextValue(String title, String value, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        TextView valueView = (TextView) view.findViewById(R.id.value);

        titleTextView.setText(title);
        valueView.setText(value);
    }

    /**
     * A null point opens the map with nothing preselected, as the toolbar button does. A point
     * chosen in the dialog opens its tasks and scrolls the list to it.
     */
    private void requestMapDialog(APoint selectedPoint) {
        TSMapDialogFragment mapDialogFragment = new TSMapDialogFragment();
        mapDialogFragment.setBucket(bucket);
        mapDialogFragment.setDoneTabView(doneTabView);
        mapDialogFragment.setPreSelectedPoint(selectedPoint);
        mapDialogFragment.setListener(new TSMapDialogFragment.TSMapDialogFragmentListener() {
            @Override
            public void onPointSelected(APoint point) {
                performItemClick(bucket, point, null, true);
            }
        });

        mapDialogFragment.show(getChildFragmentManager(), null);
    }

    private void setupListeners() {

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity) getActivity()).requestShowDrawer();
                }
            }
        });

        // Opens the bundle picker and turns the arrow up. The dismiss callback turns it back down.
        // If the picker throws UnsupportedOperationException, the rotation after it is skipped, so
        // the arrow stays down.
        mBinding.toolbarCustomContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof TSHomeActivity) {
                    try {
                        ((TSHomeActivity) getActivity()).requestBundlePickerDialog(bucket, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                ImageUtils.rotateUpDown(mBinding.dropDownArrow, false);
                            }
                        });
                        ImageUtils.rotateUpDown(mBinding.dropDownArrow, true);
                    }catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                    }
                }else{
                    Utils.alert(getActivity(), getString(R.string.app_common_error_msg));
                }
            }
        });

        // Clicks closer together than the action_event_interval resource are dropped before they
        // reach onOptionsItemSelected.
        mBinding.toolbar.setOnMenuItemClickListener(new AvoidMenuMultiClickListener(getResources().getInteger(R.integer.action_event_interval)) {
            @Override
            public boolean onVerifiedMenuItemClick(MenuItem item) {
                return PointDashboardFragment.this.onOptionsItemSelected(item);
            }
        });

        // The adapter starts with no bundle and an empty list; updatePointList fills it. The
        // bucket is read when the delayed runnable runs, not when the adapter is built. A row tap
        // opens the point after click_feedback_delay, and a route tap opens the map dialog after
        // 200 ms.
        adapter = new PointDashboardAdapter(getActivity(), null, new ArrayList<APoint>(), doneTabView) {
            @Override
            public void onItemClicked(APoint point) {
                mBinding.pointList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        performItemClick(PointDashboardFragment.this.bucket, point, null, false);
                    }
                }, PointDashboardFragment.this.getResources().getInteger(R.integer.click_feedback_delay));
            }

            @Override
            public void onRouteClicked(APoint point) {
                mBinding.pointList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMapDialog(point);
                    }
                }, 200);
            }
        };

        mBinding.pointList.setAdapter(adapter);

        mBinding.pointRefreshView.setOnRefreshListener(this);

        mBinding.pointList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // The idle state schedules the title hide, and the dragging state lets onScrolled
                // show the title.
                lastKnownScrollState = newState;
                if(newState == RecyclerView.SCROLL_STATE_IDLE) showHideGroupTitle(false);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                if(lastKnownScrollState == RecyclerView.SCROLL_STATE_DRAGGING) showHideGroupTitle(true);

                // The group title of the first visible row is shown on every scroll step. A
                // position with no item leaves the previous title in place.
                int position = mPointLayoutManager.findFirstVisibleItemPosition();

                AGenericItem item = adapter.getItemObject(position);
                if(item != null) updateGroupTitle(item.getGroupTitle());
            }
        });

        mHideStatusRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The runnable may run after the fragment has detached, so a null context
                    // skips the animation and visibility change.
                    if (getContext() != null) {
                        mBinding.floatContent.floatTitle.setAnimation(AnimationUtils.loadAnimation(
                                getContext(), R.anim.group_status_hide_anim
                        ));
                        mBinding.floatContent.floatTitle.setVisibility(View.INVISIBLE);
                    }
                }catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.e(e.getMessage()+ " At Hide group status of PointDashboardFragment.");
                }
            }
        };

        mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // When every child entry has been popped, the map action icon goes back to the
                // route drawable.
                if(getChildFragmentManager().getBackStackEntryCount() == 0) {
                    mBinding.toolbar.getMenu().findItem(R.id.action_map).setIcon(R.drawable.ic_route);
                }
            }
        };
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        mBinding.scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed scan text to the home activity, which handles it like a received
                // scan.
                if(getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity) getActivity()).onScanReceived(mBinding.scanText.getText().toString());
                }
            }
        });

        // Queued, started and finished sync events re-evaluate the empty text, so it switches
        // between wait and the tab message as the engine runs; requested events change nothing.
        mBucketSyncListener = new AEventEngine.AEventEngineListener() {
            @Override
            public void onEventQueued(AEvent event) {
                updateEmptyViewText();
            }

            @Override
            public void onEventRequested(AEvent event) {

            }

            @Override
            public void onEventStarted(AEvent event) {
                updateEmptyViewText();
            }

            @Override
            public void onEventFinished(AEvent event) {
                updateEmptyViewText();
            }
        };
    }

    private void showHideGroupTitle(boolean show) {

        // Showing cancels any pending hide and animates only if the title is not already visible.
        // Hiding schedules the runnable after 2000 ms unless the title is already invisible. For
        // example, if the user releases at 0 ms and drags again at 1500 ms, the hide is cancelled
        // and the title stays visible.
        if(show) {
            handler.removeCallbacks(mHideStatusRunnable);

            if(mBinding.floatContent.floatTitle.getVisibility() != View.VISIBLE) {
                mBinding.floatContent.floatTitle.setAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.group_status_show_anim
                ));
                mBinding.floatContent.floatTitle.setVisibility(View.VISIBLE);
            }

        }else if(mBinding.floatContent.floatTitle.getVisibility() != View.INVISIBLE) {
            handler.postDelayed(mHideStatusRunnable, 2000);
        }
    }

    private void handleBackEvent() {
        // Back navigation needs a resumed fragment, so otherwise it is deferred to onResume
        // through mPendingBackEvent.
        if(isResumed()) onBackButtonPressed(false); else mPendingBackEvent = true;
    }

    private void updateGroupTitle(String title) {
        mBinding.floatContent.floatTitle.setText(title);
    }

    /**
     * Pushes a task fragment for the point's parent bundle into the contents container and records
     * its back-stack id. When asked, it jumps the list to the point without animation after the
     * current layout pass. An IllegalArgumentException from building or adding the fragment is
     * logged, and nothing is shown.
     */
    private void performItemClick(ABucket bucket, APoint point, ATSTask preSelectedTask, boolean scrollToPoint) {
        try {
            ATSCombinedTaskFragment groupTasksFragment = new ATSCombinedTaskFragment();
            groupTasksFragment.setBucket(bucket);
            groupTasksFragment.setBundle(point.getParent());
            groupTasksFragment.setPoint(point);
            groupTasksFragment.setPreSelectedTask(preSelectedTask);

            mGroupTasksBackStackId = requestAddChildFragment(R.id.contents, groupTasksFragment);

            if(scrollToPoint) {
                mBinding.pointList.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPoint(point, false);
                    }
                });
            }
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At performItemClick(...) of PointDashboardFragment");
        }
    }

    /**
     * Reloads from the bucket's current bundle. Success shows done or to-do points and rebuilds
     * the shift actions. Failure clears the list and removes every shift action. Both paths end in
     * notifyPointChanges and updateShiftActions, which post their work to the UI thread.
     */
    private synchronized void updatePointList() {
        bucket.tryGetCurrentBundle().getResult(new IObjectResult<ABundle>() {
            @Override
            public void success(ABundle bundle) {
                notifyPointChanges(bundle, doneTabView ? bundle.donePoints : bundle.todoPoints);
                updateShiftActions(bundle);
            }

            @Override
            public void failed(Exception ex) {
                notifyPointChanges(null, new ArrayList<APoint>());
                updateShiftActions(null);
            }
        });
    }

    private void notifyPointChanges(final ABundle bundle, final ArrayList<APoint> points) {

        if(getActivity() != null) {
            // The application context is created before posting, so the runnable uses it for the
            // header texts instead of the activity.
            final ApplicationContext appContext = ApplicationContext.createInstance(getActivity());

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again because the fragment may detach between
                    // posting and running.
                    if(getActivity() == null) return;

                    adapter.updatePointList(bundle, points);

                    // After an update with rows, the list smooth-scrolls to the first available
                    // and active point once layout has run.
                    if(adapter.getItemCount() > 0) {
                        mBinding.pointList.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToActivePoint();
                            }
                        });
                    }

                    updateSelectedBundleVisibility();
                    // The header shows only in the to-do view, for a bundle with route information
                    // and at least one point. For example, a bundle with route data but an empty
                    // to-do list keeps it hidden.
                    if(doneTabView || bundle == null || bundle.routeInformation.isEmpty() || points.isEmpty()) {
                        mBinding.headerInfoContent.setVisibility(View.GONE);
                    }else{
                        mBinding.distanceInfo.value.setText(bundle.routeInformation.routeMeta.getFormattedDrivingDistanceLeft());
                        mBinding.durationInfo.value.setText(bundle.routeInformation.routeMeta.getFormattedTotalDurationLeft());
                        mBinding.locationsInfo.value.setText(bundle.getBundleLocations(appContext.getContext()));
                        mBinding.contactsInfo.value.setText(bundle.getBundleContacts(appContext.getContext()));
                        mBinding.startTimeInfo.value.setText(bundle.getBundleStartTimeOnly());
                        mBinding.endTimeInfo.value.setText(bundle.getBundleEndTimeOnly(appContext.getContext()));
                        mBinding.headerInfoContent.setVisibility(View.VISIBLE);
                    }

                    // The activity is cast to TSHomeActivity here. Its map fragment receives these
                    // points only when this fragment is its parent.
                    TSMapFragment mapFragment = ((TSHomeActivity)getActivity()).getMapFragment();
                    if(mapFragment != null && PointDashboardFragment.this.equals(mapFragment.getParentFragment()))
                        mapFragment.requestMapUpdate(new ArrayList<ABundle>(), points);

                }
            });
        }
    }

    private void updateShiftActions(final ABundle bundle) {
        if(getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(getActivity() == null) return;

                    // The old in-shift group and the bottom sheet are cleared first, so repeated
                    // calls do not stack menu items and a bundle without actions shows none.
                    mBinding.toolbar.getMenu().removeGroup(R.id.inshift_actions);
                    mBinding.bottomSheet.lifecycleActions.setVisibility(View.INVISIBLE);

                    final AShift shift = bundle == null? null : bundle.getShift();

                    if(doneTabView || shift == null) return;

                    List<ATaskAction> inShiftActions = shift.getInShiftActions();
                    if(!inShiftActions.isEmpty()) {
                        // Menu order starts at 1 and follows the list order. The item id is the
                        // action id hash that onOptionsItemSelected matches.
                        int actionItemOrderInCategory = 1;
                        for(ATaskAction action: inShiftActions) {
                            mBinding.toolbar.getMenu().add(R.id.inshift_actions, action.id.hashCode(), actionItemOrderInCategory++, action.title);
                        }
                    }

                    final List<ATaskAction> immediateActions = shift.getImmediateActions();

                    if(!immediateActions.isEmpty()) {
                        // The first immediate action always becomes the primary button.
                        final ATaskAction primaryAction = immediateActions.get(0);
                        primaryAction.setupButtonConfig(mBinding.bottomSheet.primary, true, false);
                        mBinding.bottomSheet.primary.setOnClickListener(new AvoidMultiClickListener(getResources().getInteger(R.integer.action_event_interval)) {
                            @Override
                            public void onVerifiedClick(View v) {
                                performShiftAction(primaryAction, shift);
                            }
                        });

                        if(immediateActions.size() > 1) {
                            final ATaskAction secondaryAction;

                            // With exactly two immediate actions, the second one becomes the
                            // secondary button. With more, the secondary becomes a show-more
                            // action over every action after the first. For example, four actions
                            // give primary = action 0, and the secondary opens a list of actions 1
                            // to 3. A single action hides the secondary.
                            if(immediateActions.size() > 2) {
                                secondaryAction = new ATaskOtherAction(getString(R.string.show_more), immediateActions.subList(1, immediateActions.size()));
                            }else{
                                secondaryAction = immediateActions.get(1);
                            }

                            secondaryAction.setupButtonConfig(mBinding.bottomSheet.secondary, true, false);
                            mBinding.bottomSheet.secondary.setOnClickListener(new AvoidMultiClickListener(getResources().getInteger(R.integer.action_event_interval)) {
                                @Override
                                public void onVerifiedClick(View v) {
                                    // A show-more action opens a list dialog whose selection runs
                                    // like a direct button action.
                                    if(secondaryAction instanceof ATaskOtherAction) {
                                        new ShiftActionListDF((ATaskOtherAction)secondaryAction, new ShiftActionListDF.Listener() {
                                            @Override
                                            public void onShiftActionItemClicked(ATaskAction action) {
                                                performShiftAction(action, shift);
                                            }
                                        }).show(getChildFragmentManager(), null);
                                    }else{
                                        performShiftAction(secondaryAction, shift);
                                    }
                                }
                            });
                            mBinding.bottomSheet.secondary.setVisibility(View.VISIBLE);

                        }else{
                            mBinding.bottomSheet.secondary.setVisibility(View.GONE);
                        }

                        mBinding.bottomSheet.lifecycleActions.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The wizard dialog is shown on the parent fragment's child manager, so this fragment must be
     * nested in a parent; outside TSHomeActivity nothing happens.
     */
    private void performShiftAction(ATaskAction action, AShift shift) {
        if(getActivity() instanceof TSHomeActivity) {
            ((TSHomeActivity) getActivity()).requestShiftActionWizardDialog(getParentFragment().getChildFragmentManager(), shift, action);
        }
    }

    /**
     * Redraws the current rows on the UI thread without reloading the bundle.
     */
    private void notifyPointUpdates() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getActivity() == null) return;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Scans in list order and scrolls to the first point that is available and active; with no
     * such point the list stays where it is.
     */
    private void scrollToActivePoint() {
        List<APoint> points = adapter.getPoints();
        APoint availablePoint = null;
        for(int i = 0; i < points.size(); i++) {
            APoint point = points.get(i);
            if(point.isAvailableAndActive()) {
                availablePoint = point;
                break;
            }
        }
        if(availablePoint != null) scrollToPoint(availablePoint, true);
    }

    /**
     * A point missing from the adapter, index -1, or a detached fragment leaves the list
     * unscrolled. The smooth path snaps the target to the top edge. The direct path places it at
     * offset 0, which has the same alignment without animation.
     */
    private void scrollToPoint(APoint point, boolean smoothScroll) {
        int index = adapter.indexOf(point);
        Context ctx = getContext();
        if(index >= 0 && ctx != null) {
            if(smoothScroll) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(ctx) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
                smoothScroller.setTargetPosition(index);
                mPointLayoutManager.startSmoothScroll(smoothScroller);
            }else{
                mPointLayoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    private void takeOpenDirectionDecision(final ALocation location) {
        // Asks for confirmation; only the positive button opens directions to the location's
        // latitude and longitude.
        mAlertDialogs.actionAlert(getActivity(), getString(R.string.open_in_maps), getString(R.string.directions_to, location.getFormattedSLAddress()), new AlertDialogs.ActionListeners() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                AppUtils.requestOpenDirections(getActivity(), location.geoPosition.latitude, location.geoPosition.longitude);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
                //Do nothing for now;
            }
        });
    }

    private void requestBucketSync(ABucket bucket, boolean isForced) {
        // The refresh spinner stops as soon as the request is sent. Progress then shows through
        // the empty text fed by the sync listener. Any exception from the request is shown to the
        // user as an alert with its message.
        mBinding.pointRefreshView.stopRefreshing();
        try {
            TSEventEngineManager.getInstance().requestSyncEvent(ApplicationContext.createInstance(getActivity()), bucket.id, isForced, false);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.alert(getActivity(), e.getMessage());
        }
    }

    /**
     * Task changes only redraw existing rows through the handler. Unlike updatePointList, they do
     * not re-read the bundle.
     */
    private void notifyPointInfoChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Must be called before the view is created, because onViewCreated reads this bucket.
     */
    public void setBucket(ABucket bucket) {
        this.bucket = bucket;
    }


    @Override
    public void deletedBundles(final ArrayList<String> bundleId) {
        // Rebuilds only when the adapter's bundle is one of the deleted ids, and at most once.
        // With no bundle in the adapter nothing happens.
        adapter.tryGetBundle(new IObjectResult<ABundle>() {
            @Override
            public void success(ABundle object) {

                for(String id: bundleId) {
                    if(object.bundleId.equals(id)) {
                        updatePointList();
                        break;
                    }
                }
            }

            @Override
            public void failed(Exception ex) {

            }
        });
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updates) {
        // Every bundle update rebuilds the list, whether or not it belongs to this bucket.
        updatePointList();
    }

    @Override
    public void addedBundles(ArrayList<ABundle> bundles) {
        // Rebuilds at most once, and only when an added bundle's parent bucket has this bucket's
        // id.
        for(ABundle bundle: bundles) {
            if(bundle.getParent().id.equals(bucket.id)) {
                updatePointList();
                break;
            }
        }
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updates) {
        notifyPointInfoChanged();
    }

    @Override
    public void deletedTasks(ArrayList<String> taskId) {
        notifyPointInfoChanged();
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) {
        notifyPointInfoChanged();
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) {
        notifyPointInfoChanged();
    }

    @Override
    public void onCurrentBundleRemoved() {
        // Losing the shown bundle leaves the dashboard, deferring the back press until the
        // fragment is resumed.
        handleBackEvent();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle currentBundle) {
        updatePointList();
    }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> buckets) {
        // Rebuilds once if the loaded buckets include this one; other buckets are ignored.
        for(ABucket aBucket: buckets) {
            if(aBucket.id.equals(bucket.id)) {
                updatePointList();
                break;
            }
        }
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundles) {
        //Placeholder for interface implementation;
    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lifeCycles) {
        //Placeholder for interface implementation;
    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> tasks) {
        //Placeholder for interface implementation;
    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile networkProfile) {
        // A network profile change redraws the rows only; the point list itself is kept.
        notifyPointUpdates();
    }


}
