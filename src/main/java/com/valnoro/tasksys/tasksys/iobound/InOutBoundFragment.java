/*
 * Shows the clerk points of one bucket's current bundle in a list, either split by two tabs into
 * inbound and outbound or unfiltered, and opens a visits list for a tapped point as a child
 * fragment. setBucket must be called before the view is created, because onCreateView and
 * onViewCreated read mBucket at once. Data flows from a sync request or a task context event into
 * updateInOutBoundList, which reads the current bundle and hands its points to
 * notifyInOutBoundChanges. That method, on the UI thread, updates the adapter, the bundle title
 * and the tab counts in that order. The context listener lives from onCreateView to onDestroyView,
 * so events reach the fragment only while its view exists.
 */
package com.valnoro.tasksys.tasksys.iobound;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.AClerkCombinedTask;
import com.valnoro.common.model.tasksys.context.AClerkPoint;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentInOutBoundBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.points.VisitsListFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class InOutBoundFragment extends TSFragmentX implements SwipeRefreshLayout.OnRefreshListener,
        ITaskContextManagerListener {
    // Created at the end of onCreateView and filled later; starts with an empty point list.
    private InOutBoundAdapter mAdapter;
    private FragmentInOutBoundBinding mBinding;
    // Set only through setBucket, which rejects null; every reload and sync goes through this
    // bucket's current bundle.
    private ABucket mBucket;
    // Receives the value returned by requestAddChildFragment each time a visits list is pushed.
    private int mGroupTasksBackStackId;
    // Read only in updateSelectedBundleVisibility, where true hides the drop-down arrow; it takes
    // effect on the next call of that method.
    private boolean mCompletedView;
    // True shows every point with FilterType.NONE and hides the tabs; false filters by the
    // selected tab.
    private boolean mListView;
    // Records a back event that arrived while the fragment was not resumed, so onResume can replay
    // it.
    private boolean mPendingBackEvent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_in_out_bound, group, false);
        mBinding.toolbar.inflateMenu(R.menu.inout_bound_menu);
        // Tab 0 stands for inbound and tab 1 for outbound; both start without text until
        // updateTabTitles fills in the counts.
        mBinding.boundTabs.addTab(mBinding.boundTabs.newTab());
        mBinding.boundTabs.addTab(mBinding.boundTabs.newTab());
        mBinding.inoutBoundList.setEmptyView(mBinding.emptyView.emptyContent);
        mBinding.inoutBoundList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

        // Runs before the adapter exists; it touches only the title and the arrow, so mBucket must
        // already be set here.
        updateSelectedBundleVisibility();
        setListView(false);
        mBinding.inoutBoundRefreshView.setOnRefreshListener(this);

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity)getActivity()).requestShowDrawer();
                }
            }
        });

        // Tapping the title opens the bundle picker for this bucket; the arrow turns up while the
        // picker is open and back down on dismiss.
        mBinding.toolbarCustomContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof TSHomeActivity) {
                    try {
                        ((TSHomeActivity)getActivity()).requestBundlePickerDialog(mBucket, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ImageUtils.rotateUpDown(mBinding.dropDownArrow, false);
                            }
                        });
                        // The arrow turns only if the picker request returned; an
                        // UnsupportedOperationException leaves it as it was.
                        ImageUtils.rotateUpDown(mBinding.dropDownArrow, true);
                    } catch(UnsupportedOperationException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Utils.alert(getActivity(), getString(R.string.app_common_error_msg));
                }
            }
        });

        mBinding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The toolbar belongs to this layout rather than to the activity, so its menu
                // clicks are routed to onOptionsItemSelected here.
                return onOptionsItemSelected(menuItem);
            }
        });

        // The listener is added after both tabs exist, so the initial selection of tab 0 does not
        // reach mAdapter while it is still null.
        mBinding.boundTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mAdapter.updateFilterType(getCurrentFilterType());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        mBinding.appBarContent.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed, the offset equals the scroll range: range 200 and offset -200
                // give 0, so the subtitle shows, while offset -150 gives -50 and hides it.
                if ( Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    mBinding.locationSubtitle.setVisibility(View.VISIBLE);
                } else {
                    mBinding.locationSubtitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        mAdapter = new InOutBoundAdapter(inflater.getContext(), getCurrentFilterType(),
                new ArrayList<AClerkPoint>(), new InOutBoundAdapter.InOutBoundAdapterListener() {
            @Override
            public void onItemClicked(AClerkPoint combinedPoint) {
                performItemClick(mBucket, combinedPoint);
            }

            @Override
            public void onDataSetChanged() {
                // The empty text is refreshed after the list has had a chance to lay out the new
                // data.
                mBinding.inoutBoundList.post(new Runnable() {
                    @Override
                    public void run() {
                        updateEmptyViewText();
                    }
                });
            }
        });
        mBinding.inoutBoundList.setAdapter(mAdapter);
        // Paired with the unregister in onDestroyView.
        TaskContextEventManager.getInstance().registerListener(this);
        return mBinding.getRoot();
    }

    // List mode maps to NONE; otherwise tab position 0 maps to INBOUND and any other position,
    // including -1 when nothing is selected, maps to OUTBOUND.
    private InOutBoundAdapter.FilterType getCurrentFilterType() {
        InOutBoundAdapter.FilterType filterType;
        if ( mListView ) {
            filterType = InOutBoundAdapter.FilterType.NONE;
        }
        else {
            filterType = mBinding.boundTabs.getSelectedTabPosition() == 0 ?
                    InOutBoundAdapter.FilterType.INBOUND :
                    InOutBoundAdapter.FilterType.OUTBOUND;
        }
        return filterType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the points already held for the current bundle at once; the sync after it is
        // forced only when the bucket has not yet been synced.
        if ( mBucket.tryGetCurrentBundle().success() ) {
            updateInOutBoundList();
        }
        requestBucketSync(mBucket, !mBucket.isSynced(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if( mPendingBackEvent ) {
            mPendingBackEvent = false;
            handleBackEvent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                if (getActivity() instanceof TSHomeActivity) {
                    ((TSHomeActivity) getActivity()).requestGlobalSearch();
                }
                else {
                    Utils.alert(getActivity(), getString(R.string.invalid_activity));
                }

            } return true;

            case R.id.action_toggle: {
                // The mode must change first, because getCurrentFilterType reads mListView.
                setListView(!mListView);
                //noinspection ConstantConditions
                mAdapter.updateFilterType(getCurrentFilterType());
            } return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {
        Log.d("Point Refresh View Gets Called!!!");
        // Shows the connection state, then forces a sync whether or not a network was found.
        showHideNetworkStatus(Utils.isNetworkConnected(getActivity(), false));
        requestBucketSync(mBucket, true, false);
    }

    @Override
    public void onNetConnected(boolean isInitialCall) {
        super.onNetConnected(isInitialCall);
        // Only reconnections after the initial callback trigger a forced refresh.
        if ( !isInitialCall )
        {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaskContextEventManager.getInstance().unregisterListener(this);
    }

    private void requestBucketSync(ABucket bucket, boolean forceSync, boolean typicalSync) {
        // The spinner stops as soon as the request is sent; new data arrives later through the
        // context events. Any exception is shown to the user as an alert with its message.
        mBinding.inoutBoundRefreshView.stopRefreshing();
        try {
            TSEventEngineManager.getInstance().requestSyncEvent(ApplicationContext.createInstance(getActivity()),
                    bucket.id, forceSync, false);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.alert(getActivity(), e.getMessage());
        }
    }

    // While the bucket or bundle sync engine is running, the empty view says to wait; otherwise it
    // shows the message for the adapter's current filter.
    private void updateEmptyViewText() {
        mBinding.emptyView.emptyText.post(new Runnable() {
            @Override
            public void run() {
                boolean synching = false;
                if(TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUCKET_SYNC) ||
                    TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUNDLE_SYNC)) {
                    synching = true;
                }
                if(!synching) {
                    // Each of the three filter types has its own message.
                    switch (mAdapter.getFilterType()) {
                        case NONE:
                            mBinding.emptyView.emptyText.setText(R.string.empty_in_out_bound_tab_msg);
                            break;
                        case INBOUND:
                            mBinding.emptyView.emptyText.setText(R.string.empty_inbound_tab_msg);
                            break;
                        case OUTBOUND:
                            mBinding.emptyView.emptyText.setText(R.string.empty_outbound_tab_msg);
                            break;
                    }
                }
                else {
                    mBinding.emptyView.emptyText.setText(R.string.wait);
                }
            }
        });
    }

    // Must be called before the view is created; a null bucket throws NullPointerException at
    // once.
    public void setBucket(ABucket bucket) {
        if (bucket == null)
            throw new NullPointerException("Bucket must be non-null");

        mBucket = bucket;
    }

    private void performItemClick(ABucket context, AClerkPoint combinedPoint) {
        try {
            // Pushes a new visits list for the tapped point into R.id.contents; an
            // IllegalArgumentException from the push is only logged.
            VisitsListFragment fragment = new VisitsListFragment();
            fragment.setCombinedPoint(combinedPoint);
            mGroupTasksBackStackId = requestAddChildFragment(R.id.contents, fragment);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At performItemClick(...) of PointDashboardFragment");
        }
    }

    /**
     * Opens the visit holding the searched task, with the task preselected in its items. Ignored
     * unless resumed, or when no visit to do holds the task.
     */
    public void openSearchedTask(ATSSearchedTask searchedTask) {
        TryGetObject<ABundle> bundle = mBucket.tryGetCurrentBundle();
        if (isResumed() && bundle.success()) {
            for (AClerkPoint point : bundle.getObject().getClerkPoints()) {
                for (AClerkCombinedTask visit : point.getCombinedTasks(AClerkCombinedTask.Status.TODO)) {
                    if (visit.containsTask(searchedTask.getTask().id)) {
                        // Clears every child entry so that the new visits list is the only one on
                        // the stack.
                        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        VisitsListFragment fragment = new VisitsListFragment();
                        fragment.setCombinedPoint(point);
                        fragment.setSearchedVisit(visit, searchedTask.getTask());
                        mGroupTasksBackStackId = requestAddChildFragment(R.id.contents, fragment);
                        return;
                    }
                }
            }
        }
    }

    // Does not refresh the view; the arrow follows the new value on the next
    // updateSelectedBundleVisibility.
    public void setCompletedView(boolean completedView) {
        mCompletedView = completedView;
    }

    private void setListView(final boolean listView) {
        // Set right away so filter lookups see the new mode, while the icon and tab visibility
        // change in a runnable posted to the toolbar.
        mListView = listView;
        mBinding.toolbar.post(new Runnable() {
            @Override
            public void run() {
                // List mode shows the tab icon to switch back, and tab mode shows the list icon.
                mBinding.toolbar.getMenu().findItem(R.id.action_toggle)
                        .setIcon(mListView ? R.drawable.ic_tab : R.drawable.ic_view_list);
                mBinding.boundTabs.setVisibility(listView ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void updateSelectedBundleVisibility() {

        mBucket.tryGetCurrentBundle().getResult(new IObjectResult<ABundle>() {
            @Override
            public void success(ABundle obj) {
                // The title is the current bundle's start date in the app's date format, or
                // not_applicable when no current bundle exists.
                mBinding.locationTitle.setText(Utils.formattedDateStringTime(obj.startDate, ApplicationManager.getDateFormat() , null));
            }

            @Override
            public void failed(Exception reason) {
                mBinding.locationTitle.setText(R.string.not_applicable);
            }
        });

        mBinding.dropDownArrow.setVisibility(mCompletedView ? View.GONE : View.VISIBLE);
    }

    private synchronized void updateInOutBoundList() {
        // On success the points go to the UI thread; on failure the reason is only logged and the
        // list keeps its old content.
        mBucket.tryGetCurrentBundle().getResult(new IObjectResult<ABundle>() {
            @Override
            public void success(ABundle obj) {
                notifyInOutBoundChanges(obj.getClerkPoints());
            }

            @Override
            public void failed(Exception reason) {

                Log.e(reason.getMessage() + " At updateInOutBoundList() of InOutBoundFragment");
            }
        });
    }

    private void updateTabTitles() {
        if (mAdapter != null) {
            // The counts are read before posting, so the tabs show the values as of this call.
            final int inboundCount = mAdapter.getInboundCount();
            final int outboundCount = mAdapter.getOutboundCount();
            mBinding.boundTabs.post(new Runnable() {
                @Override
                public void run() {
                    TabLayout.Tab inbound = mBinding.boundTabs.getTabAt(0);
                    TabLayout.Tab outbound = mBinding.boundTabs.getTabAt(1);
                    if (inbound != null) {
                        inbound.setText(getString(R.string.in_or_out_subtitle, inboundCount, getString(R.string.inbound)));
                    }

                    if (outbound != null) {
                        outbound.setText(getString(R.string.in_or_out_subtitle, outboundCount, getString(R.string.outbound)));
                    }
                }
            });
        }
    }

    //--------------------------------------UI-Thread Handlers-------------------------------------

    private void notifyInOutBoundChanges(final List<AClerkPoint> combinedPoints) {
        // Skipped when detached; the check is repeated inside because the fragment may detach
        // before the runnable runs.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return;

                    // The adapter must be updated first, because updateTabTitles reads its inbound
                    // and outbound counts.
                    mAdapter.updateCombinedPointList(combinedPoints);
                    updateSelectedBundleVisibility();
                    updateTabTitles();
                }
            });
        }
    }

    private void notifyInOutBoundDataInfoChanged() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Redraws the existing rows without replacing the point list.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // When resumed the fragment backs out now; otherwise the flag defers it to the next onResume.
    private void handleBackEvent() {
        if ( isResumed() ) {
            onBackButtonPressed(false);
        }
        else {
            mPendingBackEvent = true;
        }
    }

    //--------------------------------------ITaskContextManagerListener Events Override------------

    @Override
    public void addedBundles(ArrayList<ABundle> bundles) {
        // ignored here
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updates) {
        // Reloads once when any update's old bundle id matches the current bundle's id, however
        // many match.
        TryGetObject<ABundle> bundleTryGetObject = mBucket.tryGetCurrentBundle();
        if(bundleTryGetObject.success()) {
            for (ABundleUpdate update : updates) {
                if (update.getOldBundleId().equals(bundleTryGetObject.getObject().bundleId)) {
                    updateInOutBoundList();
                    break;
                }
            }
        }
    }

    @Override
    public void deletedBundles(ArrayList<String> bundleIds) {
        // ignored here
    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lifeCycles) {
        // ignored here
    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> task) {
        // ignored here
    }

    @Override
    public void deletedTasks(ArrayList<String> taskIds) {
        // Any task deletion reloads the whole list, whichever bundle the tasks belong to.
        updateInOutBoundList();
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updates) {
        // Task updates reload the list the same way as deletions.
        updateInOutBoundList();
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) {
        // Added tasks reload the list the same way.
        updateInOutBoundList();
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) {
        // Notify list, and let lock-status changes update.
        notifyInOutBoundDataInfoChanged();
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundle) {
        // Ignored here
    }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> buckets) {
        // Reloads only if this fragment's bucket id is among the buckets loaded from the database.
        for(ABucket bucket : buckets) {
            if(bucket.id.equals(mBucket.id)) {
                updateInOutBoundList();
                break;
            }
        }
    }

    @Override
    public void onCurrentBundleSwitched(ABundle toBundle) {
        // Reloads from the bucket, which now returns the switched-to bundle as current.
        updateInOutBoundList();
    }

    @Override
    public void onCurrentBundleRemoved() {
        // With no current bundle left there is nothing to show, so the fragment backs out at once
        // or when next resumed.
        handleBackEvent();
    }
}
