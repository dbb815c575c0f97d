package com.valnoro.tasksys.tasksys.points;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.AClerkCombinedTask;
import com.valnoro.common.model.tasksys.context.AClerkPoint;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.databinding.FragmentVisitsListBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.VisitItemsListFragment;

import java.util.ArrayList;

public class VisitsListFragment extends TSFragmentX implements ITaskContextManagerListener, StaticContext.StaticContextUpdateListener {

    /**
     * Bucket holding the point, taken two parents up from it; sync requests use its id.
     */
    private ABucket mBucket;
    private AClerkPoint mCombinedPoint;

    private FragmentVisitsListBinding mBinding;

    private VisitsListAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Kept in a field so onDestroyView unregisters the same instance that onCreateView registered.
     */
    private AEventEngine.AEventEngineListener mBucketSyncListener;

    /**
     * Set when a back event arrives while the fragment is not resumed; onResume consumes it.
     */
    private boolean mPendingBackEvent;

    private AClerkCombinedTask.Status visitType = AClerkCombinedTask.Status.TODO;

    /**
     * Search result waiting for the view; onViewCreated opens it and then clears the visit.
     */
    private AClerkCombinedTask mSearchedVisit;
    private ATSTask mSearchedTask;

    private void setBucket(ABucket bucket) {
        this.mBucket = bucket;
    }

    /**
     * Also derives the bucket, so the point's parent chain must already be set. This must run
     * before onCreateView, which reads both fields.
     */
    public void setCombinedPoint(AClerkPoint bCombinedPoint) {
        this.mCombinedPoint = bCombinedPoint;
        setBucket(this.mCombinedPoint.getParent().getParent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_visits_list, container, false);

        mBinding.toolbar.setTitle(mCombinedPoint.getName());
        updateTabSelectionColors();
        mBinding.toolbar.inflateMenu(R.menu.visit_list_menu);

        mLayoutManager = new LinearLayoutManager(inflater.getContext());
        // The adapter starts unfiltered (NONE), list taps pass no preselected task, and
        // onDataSetChanged does nothing here.
        mAdapter = new VisitsListAdapter(inflater.getContext(), mCombinedPoint, VisitsListAdapter.FilterType.NONE, new VisitsListAdapter.VisitsListAdapterListener() {
            @Override
            public void onItemClick(AClerkCombinedTask task) {
                performItemClick(task, null);
            }

            @Override
            public void onDataSetChanged() {

            }
        });
        mBinding.addressContent.address.setText(mCombinedPoint.getAddress());
        mBinding.timeContent.startTime.setText(mCombinedPoint.getTimeWindowString(visitType));
        mBinding.pointList.setEmptyView(mBinding.emptyView.emptyContent);
        mBinding.pointList.setLayoutManager(mLayoutManager);
        mBinding.pointList.setAdapter(mAdapter);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonPressed(true);
            }
        });
        mBinding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu clicks are routed through onOptionsItemSelected, so toolbar items share one
                // handler.
                return VisitsListFragment.this.onOptionsItemSelected(item);
            }
        });
        mBinding.pointRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh updates the network status and always forces a server sync,
                // unlike the first load, which asks the server only for an unsynced bucket.
                showHideNetworkStatus(Utils.isNetworkConnected(getActivity(), false));
                requestBucketSync(mBucket, true);
            }
        });

        // Each queue, start or finish of a bucket sync event refreshes the empty-view text, which
        // reads wait while the sync engine runs.
        mBucketSyncListener = new AEventEngine.AEventEngineListener() {
            @Override
            public void onEventRequested(AEvent event) {

            }

            @Override
            public void onEventQueued(AEvent event) {
                updateEmptyViewText();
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

        mBinding.headerContent.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Show the time window in the toolbar only when the header is fully collapsed
                int scrollFinishBarState = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange();
                // For a total scroll range of 300, an offset of -300 gives 0 and shows the
                // subtitle; an offset of -150 gives -150 and clears it.
                if (scrollFinishBarState == 0) {
                    mBinding.toolbar.setSubtitle(mCombinedPoint.getTimeWindowString(visitType));
                } else {
                    mBinding.toolbar.setSubtitle("");
                }
            }
        });

        // Registered here and removed in onDestroyView, so these callbacks, which touch mBinding,
        // stop once the view is destroyed.
        TaskContextEventManager.getInstance().registerListener(this);
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketSyncListener);
        StaticContext.registerContextUpdateListener(this);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateEmptyViewText();
        updateTabSelection();
        // Always runs a sync for the bucket, and requests a server sync only if the bucket is not
        // yet synced.
        requestBucketSync(mBucket, !mBucket.isSynced());
        // A search choice opens its visit at once, with the found task preselected.
        if (mSearchedVisit != null) {
            performItemClick(mSearchedVisit, mSearchedTask);
            // Clearing the visit keeps a recreated view from opening it again.
            mSearchedVisit = null;
        }
    }

    /**
     * A visit to open once the view exists, with the task preselected in its items.
     */
    public void setSearchedVisit(AClerkCombinedTask visit, ATSTask task) {
        mSearchedVisit = visit;
        mSearchedTask = task;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a back event that handleBackEvent deferred while the fragment was not resumed.
        if (mPendingBackEvent) {
            mPendingBackEvent = false;
            handleBackEvent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaskContextEventManager.getInstance().unregisterListener(this);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketSyncListener);
        StaticContext.unregisterContextUpdateListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both actions depend on TSHomeActivity: under another activity the scan action does
            // nothing, while search shows an alert.
            case R.id.scan_btn:
                if (getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity) getActivity()).requestScannerSortDialog(getChildFragmentManager(), getView());
                }
                return true;
            case R.id.action_search:
                if (getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity) getActivity()).requestGlobalSearch();
                } else {
                    Utils.alert(getActivity(), getString(R.string.invalid_activity));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void updateTabSelection() {
    }

    private void updateTabSelectionColors() {
    }

    private void updateEmptyViewText() {
        // Posting runs the check on the UI thread, whichever thread the engine event arrived on.
        mBinding.emptyView.emptyText.post(new Runnable() {
            @Override
            public void run() {
                if (TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUCKET_SYNC)) {
                    mBinding.emptyView.emptyText.setText(R.string.wait);
                } else {
                    mBinding.emptyView.emptyText.setText(R.string.empty_todo_tab_msg);
                }
            }
        });
    }

    private void requestBucketSync(ABucket bucket, boolean requestServerSync) {
        // Stops the pull-to-refresh spinner at once; sync progress shows in the empty-view text.
        mBinding.pointRefreshView.stopRefreshing();
        // A failure to queue the sync is printed and shown as an alert with its message, so it
        // does not propagate out of the refresh or view setup.
        try {
            TSEventEngineManager.getInstance().requestSyncEvent(ApplicationContext.createInstance(getActivity()),
                    bucket.id, requestServerSync, false);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.alert(getActivity(), e.getMessage());
        }
    }

    /**
     * Leaving the screen requires a resumed fragment; otherwise the event is remembered for
     * onResume.
     */
    private void handleBackEvent() {
        if (isResumed()) {
            onBackButtonPressed(false);
        } else {
            mPendingBackEvent = true;
        }
    }

    /**
     * The fragment's point and bucket change at once, while the adapter rebuild is posted to the
     * list so that it runs on the UI thread.
     */
    private void updateCombinedPoint(AClerkPoint combinedClerkTask) {
        setCombinedPoint(combinedClerkTask);
        mBinding.pointList.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateCombinedPoint(combinedClerkTask);
            }
        });
    }

    private void notifyPointInfoChanged() {
        mBinding.pointList.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyPointCombinedTaskChanged() {
        if (mCombinedPoint.getCombinedTasks(visitType).isEmpty()) {
            handleBackEvent();
        } else {
            updateCombinedPoint(mCombinedPoint);
        }
    }

    /**
     * Opens the visit's items screen as a child fragment, with task preselected there (null for
     * plain list taps). An IllegalArgumentException during setup is logged and the tap is dropped.
     */
    private void performItemClick(AClerkCombinedTask combinedTask, ATSTask task) {

        try {
            VisitItemsListFragment fragment = new VisitItemsListFragment();
            fragment.setPoint(mCombinedPoint);
            fragment.setCombinedTask(combinedTask);
            fragment.setPreSelectedTask(task);
            requestAddChildFragment(R.id.contents, fragment);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At performItemClick(...) of PointDashboardFragment");
        }
    }

    private void scrollToCombinedTask(AClerkCombinedTask task, boolean isSmoothScrollEnabled) {
        int taskPosition = mAdapter.indexOf(task);
        Context context = getContext();
        // Does nothing when the task has no row (index -1) or the fragment has no context.
        if (taskPosition >= 0 && context != null) {
            if (isSmoothScrollEnabled) {
                // SNAP_TO_START stops the smooth scroll with the target row's top at the list's
                // top.
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };

                smoothScroller.setTargetPosition(taskPosition);
                mLayoutManager.startSmoothScroll(smoothScroller);

            } else {
                // Offset 0 jumps so the row's top aligns with the list's top, matching the smooth
                // case.
                mLayoutManager.scrollToPositionWithOffset(taskPosition, 0);
            }
        }
    }

    // ITaskContextManagerListener interface implementation methods

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> buckets) {

    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lifeCycles) {

    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) {

    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> updatedMessages) {

    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundles) {

    }

    @Override
    public void addedBundles(ArrayList<ABundle> bundles) {
        // Ignore
    }

    /**
     * Leaves when the bundle holding this point is deleted; one match is enough, hence the break.
     */
    @Override
    public void deletedBundles(ArrayList<String> bundleIds) {
        for (String bundleId : bundleIds) {
            if (mCombinedPoint.getParent().bundleId.equals(bundleId)) {
                handleBackEvent();
                break;
            }
        }
    }

    /**
     * Matches on the old bundle id, then looks for this point's id in the new bundle. If found,
     * the screen switches to the new point object; if not, it leaves. For example, replacing
     * bundle b1 with a bundle that still holds point p7 keeps the screen open on the new p7.
     */
    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updatedBundles) {
        for (ABundleUpdate updatedBundle : updatedBundles) {
            String bundleId = updatedBundle.getOldBundleId();
            if (mCombinedPoint.getParent().bundleId.equals(bundleId)) {
                boolean foundPoint = false;
                for (AClerkPoint point : updatedBundle.getNewBundle().getClerkPoints()) {
                    if (point.getId().equals(mCombinedPoint.getId())) {
                        updateCombinedPoint(point);
                        foundPoint = true;
                        break;
                    }
                }

                if (!foundPoint) {
                    handleBackEvent();
                }

                break;
            }
        }
    }

    /**
     * Every task change goes through the same check, whichever tasks changed.
     */
    @Override
    public void deletedTasks(ArrayList<String> taskIds) {
        notifyPointCombinedTaskChanged();
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updatedTasks) {
        notifyPointCombinedTaskChanged();
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) {
        notifyPointCombinedTaskChanged();
    }

    /**
     * Losing or switching the current bundle always leaves this screen.
     */
    @Override
    public void onCurrentBundleRemoved() {
        handleBackEvent();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle bundle) {
        handleBackEvent();
    }

    @Override
    public void onNetworkProfileUpdated(ANetworkProfile networkProfile) {
        // Ignore
    }
}
