/*
 * Shows the bundles of one bucket as a pickable list and switches the current bundle when an item
 * is tapped. Bundle loading runs on a single-thread executor, and the results are posted back to
 * the main thread through a Handler. Swipe-to-refresh, view creation and reconnects request a
 * bucket sync rather than reloading directly. The list is reloaded when the task-context listener
 * reports bucket or bundle changes. Two engine listeners drive the empty-view text (bucket sync)
 * and whether items can be tapped (bundle sync). setBucket must be called before the view is
 * created, because creation and the first refresh read the bucket.
 */
package com.valnoro.tasksys.tasksys.bundles;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.customwidget.LinearLayoutManagerX;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.context.event.SyncBucketBundleEvent;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.points.BundlePickerAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BundleListFragment extends TSFragmentX implements ITaskContextManagerListener
{
    //UI
    private RecyclerViewX mBundleList;
    private LinearLayoutManagerX mLayoutManager;
    private BundlePickerAdapter mAdapter;
    private TextView mEmptyText;
    private TextView mFloatTitle;
    private Toolbar mToolbar;
    /**
     * Kept as one instance so that showHideFloatTitle can cancel a pending hide with
     * removeCallbacks before showing the title again.
     */
    private Runnable mHideFloatTitleRunnable;
    private SwipeRefreshLayoutX mBundleRefreshView;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    //Data Processing
    private Handler mHandler;
    /**
     * Single thread, so reloads from updateBundles run one at a time in the order they were
     * submitted.
     */
    private ExecutorService mUpdatesExecutor;
    /**
     * Remembered so that onScrolled shows the floating title only while the user is dragging, not
     * during a fling or a programmatic scroll.
     */
    private int mLastKnownScrollState;
    private AEventEngine.AEventEngineListener mBucketSyncListener;
    private AEventEngine.AEventEngineListener mBundleSyncListener;
    private ABucket mBucket;
    /**
     * Also serves as the switching-in-progress flag: isSwitchingInProgress is true only while this
     * dialog exists and is showing.
     */
    private ProgressDialog mSwitchingProgress;
    /**
     * Set when a back event arrives while the fragment is not resumed; onResume replays it once
     * and clears it.
     */
    private boolean mPendingBackEvent;

    /**
     * Must be set before onCreateView, because the refresh listener, the reload and the item click
     * all read mBucket.
     */
    public void setBucket(ABucket bucket)
    {
        mBucket = bucket;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.ts_fragment_bundle, container, false);
        mBundleList = view.findViewById(R.id.bundle_list);
        mBundleRefreshView = view.findViewById(R.id.bundle_refresh_view);
        mFloatTitle = view.findViewById(R.id.float_title);
        mToolbar = view.findViewById(R.id.toolbar);
        View emptyView = view.findViewById(R.id.ts_empty_view);

        mEmptyText = emptyView.findViewById(R.id.empty_text);
        // The toolbar height is known only after layout, so the offset is set in a posted
        // runnable. With a height of 56, the spinner starts at -56 (hidden behind the toolbar) and
        // settles at 28.
        mToolbar.post(new Runnable()
        {
            @Override
            public void run()
            {
                int height = mToolbar.getHeight();
                mBundleRefreshView.setProgressViewOffset(false, -height, height/2);
            }
        });
        mHandler = new Handler();
        mUpdatesExecutor = Executors.newSingleThreadExecutor();
        mLayoutManager = new LinearLayoutManagerX(getActivity());
        // Starts with an empty list and no selection; updateBundles fills it on the executor.
        mAdapter = new BundlePickerAdapter(getActivity(), new ArrayList<ABundle>(), null, true);
        mBundleList.setLayoutManager(mLayoutManager);
        mBundleList.setEmptyView(emptyView);
        mBundleList.setAdapter(mAdapter);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(getActivity() instanceof TSHomeActivity) ((TSHomeActivity) getActivity()).requestShowDrawer();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Routes toolbar menu clicks through the fragment's normal options handling.
                return onOptionsItemSelected(item);
            }
        });
        mRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                showHideNetworkStatus(Utils.isNetworkConnected(getActivity(), false));

                // The pull gesture's spinner is stopped at once; the spinner is instead shown by
                // updateBundles while a reload is running.
                mBundleRefreshView.stopRefreshing();

                // Any exception from building the context or requesting the bucket sync is printed
                // and shown as an alert instead of being propagated.
                try
                {
                    //Requesting a sync bucket event
                    TSEventEngineManager.getInstance().requestSyncEvent(ApplicationContext.createInstance(getActivity()), mBucket.id, true, false);

                }catch (Exception e)
                {
                    e.printStackTrace();
                    Utils.alert(getActivity(), e.getMessage());
                }
            }
        };
        mBundleRefreshView.setOnRefreshListener(mRefreshListener);
        mAdapter.setListener(new BundlePickerAdapter.BundlePickerAdapterListener()
        {
            @Override
            public boolean onItemClick(final ABundle bundle)
            {
                // Refuses the tap while a switch dialog is showing, so a second tap cannot start
                // another switch. The returned flag reports whether a switch was started.
                if(isSwitchingInProgress()) return false;

                mSwitchingProgress = Utils.getProgress(getActivity(), getString(R.string.switching));
                // The switch event is built and requested on a new thread, off the main thread.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SyncBucketBundleEvent event = new SyncBucketBundleEvent(ApplicationContext.createInstance(getActivity()), mBucket, bundle.bundleId, true);
                        event.addListener(new AEvent.EventListener()
                        {
                            @Override
                            public void onEventCompleted()
                            {
                                // The check skips dismissing when the dialog has already been
                                // closed, for example by onBackButtonPressed.
                                if(isSwitchingInProgress())
                                {
                                    mSwitchingProgress.dismiss();
                                }
                            }

                            @Override
                            public void onEventExpired()
                            {
                                //Do Nothing
                            }

                            @Override
                            public void onEventNotification(AEventInfo eventInfo)
                            {
                                //Do Nothing
                            }
                        });
                        TSEventEngineManager.getInstance().requestEvent(TSEventEngineManager.EngineType.BUNDLE_SYNC, event);
                    }
                }).start();

                return true;
            }

            @Override
            public void onSelectedItemClick(ABundle clickedBundle)
            {
                //Do Nothing
            }
        });

        mBundleList.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                mLastKnownScrollState = newState;
                // Only hides the title when scrolling stops; the hide itself is delayed by
                // showHideFloatTitle.
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    showHideFloatTitle(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if(mLastKnownScrollState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    showHideFloatTitle(true);
                }
                // On each scroll, the floating title shows the group title of the first visible
                // item. When the adapter has no object at that position, the title is left
                // unchanged.
                int pos = mLayoutManager.findFirstVisibleItemPosition();
                AGenericItem gi = mAdapter.getItemObject(pos);
                if(gi != null)
                {
                    mFloatTitle.setText(gi.getGroupTitle());
                }
            }
        });

        mHideFloatTitleRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // A NullPointerException raised while hiding, such as from loadAnimation once
                // getContext() returns null, is logged instead of crashing.
                try
                {
                    mFloatTitle.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.group_status_hide_anim));
                    mFloatTitle.setVisibility(View.INVISIBLE);
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At onCreate(...) of BundlePickerDialog");
                }
            }
        };

        // Keeps the empty view at the "wait" text while the bucket-sync engine is queued or
        // running, and restores the empty message after it finishes.
        mBucketSyncListener = new AEventEngine.AEventEngineListener()
        {
            @Override
            public void onEventRequested(AEvent aEvent)
            {
                //Do Nothing
            }

            @Override
            public void onEventQueued(AEvent aEvent)
            {
                updateEmptyViewText();
            }

            @Override
            public void onEventStarted(AEvent aEvent)
            {
                updateEmptyViewText();
            }

            @Override
            public void onEventFinished(AEvent aEvent)
            {
                updateEmptyViewText();
            }
        };

        // Disables bundle items while the bundle-sync engine runs and enables them again when it
        // finishes.
        mBundleSyncListener = new AEventEngine.AEventEngineListener()
        {
            @Override
            public void onEventRequested(AEvent aEvent)
            {
                //Do Nothing
            }

            @Override
            public void onEventQueued(AEvent aEvent)
            {
                //Do Nothing
            }

            @Override
            public void onEventStarted(AEvent aEvent)
            {
                updateEnableStatus();
            }

            @Override
            public void onEventFinished(AEvent aEvent)
            {
                updateEnableStatus();
            }
        };

        // These registrations are undone in onDestroyView; the same listener objects must be
        // passed there.
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketSyncListener);
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, mBundleSyncListener);

        TaskContextEventManager.getInstance().registerListener(this);

        // Sets the initial enabled state and starts the first reload before the view is returned.
        updateEnableStatus();
        updateBundles();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // After the empty text is set, a refresh is triggered right away so that a bucket sync is
        // requested as soon as the view exists.
        updateEmptyViewText();

        //Syncing the bucket event and update the bundle-list view
        mRefreshListener.onRefresh();;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Replays a back event that arrived while the fragment was paused, as recorded by
        // handleBackgroundBackEvent.
        if(mPendingBackEvent)
        {
            mPendingBackEvent = false;
            handleBackgroundBackEvent();
        }
    }

    @Override
    public void onNetConnected(boolean isInitialCall)
    {
        super.onNetConnected(isInitialCall);
        // The initial connectivity callback is ignored; only a later reconnect requests a fresh
        // sync.
        if(!isInitialCall) mRefreshListener.onRefresh();
    }

    @Override
    public void onNetDisconnected(boolean isInitialCall)
    {
        super.onNetDisconnected(isInitialCall);
        //Nothing
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        TaskContextEventManager.getInstance().unregisterListener(this);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketSyncListener);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, mBundleSyncListener);
        // The executor is shut down after the listeners that submit reloads have been removed.
        mUpdatesExecutor.shutdown();
        mBundleRefreshView.stopRefreshing();
    }

    @Override
    public boolean onBackButtonPressed(boolean backEventEntered)
    {
        // Dismissing here also ends the switching state that blocks item taps.
        if(isSwitchingInProgress()) mSwitchingProgress.dismiss();
        return super.onBackButtonPressed(backEventEntered);
    }

    private void updateEmptyViewText()
    {
        // The engine state is read on the calling thread; only the text change is posted to the
        // view's thread.
        final boolean syncing = TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUCKET_SYNC);
        mEmptyText.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (syncing)
                {
                    mEmptyText.setText(R.string.wait);
                } else
                {
                    mEmptyText.setText(R.string.bundle_empty_msg);
                }
            }
        });
    }

    private boolean isSwitchingInProgress()
    {
        return mSwitchingProgress != null && mSwitchingProgress.isShowing();
    }

    private void updateBundles()
    {
        // The bucket is read on the executor thread. Both UI steps go through mHandler, so the
        // spinner start is posted before the adapter update.
        mUpdatesExecutor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mBundleRefreshView.startRefreshing();
                    }
                });

                final ArrayList<ABundle> bundles = mBucket.getBundles();
                // The current bundle is passed along so the adapter can mark it as the active
                // item.
                final ABundle currBundle = mBucket.tryGetCurrentBundle().getObject();

                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mAdapter.updateBundles(bundles, currBundle);
                        // Scrolls only after the adapter holds the new list, so the active index
                        // matches the displayed rows.
                        scrollToActiveItem();
                        mBundleRefreshView.stopRefreshing();
                    }
                });
            }
        });
    }

    private void updateEnableStatus()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Items are enabled only when the bundle-sync engine is not running.
                mAdapter.updateEnableStatus(!TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.BUNDLE_SYNC));
            }
        });
    }

    private void showHideFloatTitle(boolean status)
    {
        if(status)
        {
            mHandler.removeCallbacks(mHideFloatTitleRunnable);
            if(mFloatTitle.getVisibility() != View.VISIBLE)
            {
                mFloatTitle.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.group_status_show_anim));
                mFloatTitle.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // The hide runs 2000 ms after scrolling stops. If a new drag starts within that time,
            // the pending hide is removed and the title stays visible.
            if(mFloatTitle.getVisibility() != View.INVISIBLE) mHandler.postDelayed(mHideFloatTitleRunnable, 2000);
        }
    }

    private void scrollToActiveItem()
    {
        final int index = mAdapter.getActiveItemIndex();
        // A negative index means no active item, and the list is left where it is.
        if(index >=0)
        {
            mBundleList.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // An offset of 0 places the active bundle at the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            });
        }
    }

    private void handleBackgroundBackEvent()
    {
        // Backs out at once only when resumed; otherwise the event is stored and handled in
        // onResume.
        if(isResumed())
        {
            onBackButtonPressed(false);
        }
        else
        {
            mPendingBackEvent = true;
        }
    }

    //Task Context Manager's listeners implementation
    @Override
    public void onCurrentBundleRemoved()
    {
        //Updates bundle if selection is removed
        updateBundles();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle newCurrentBundle)
    {
        //Do not update the view, just let the fragment go back (remove this fragment)
        handleBackgroundBackEvent();
    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> updatedLifeCycles)
    {
        //Do nothing
    }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> updatedTasks)
    {
        //Do nothing
    }

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> buckets)
    {
        // Reloads whenever buckets are loaded from the database, without checking which buckets
        // they are.
        updateBundles();
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> bundles)
    {
        //Do Nothing
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks)
    {
        //Do Nothing
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updatedTasks)
    {
        //Do Nothing..
    }

    @Override
    public void deletedTasks(ArrayList<String> tasks)
    {
        //Do Nothing...
    }

    @Override
    public void deletedBundles(ArrayList<String> deletedBundleIds)
    {
        // Any bundle deletion triggers a reload, whether or not the deleted ids belong to this
        // bucket.
        updateBundles();
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> bundles)
    {
        updateBundles();
    }

    @Override
    public void addedBundles(ArrayList<ABundle> bundles)
    {
        // Reloads only if at least one added bundle belongs to this bucket. The break stops the
        // loop after the first match, so several matches still cause one reload.
        for(ABundle bundle: bundles)
        {
            if(bundle.bucketId.equals(mBucket.id))
            {
                updateBundles();
                break;
            }
        }
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> lockingTasks)
    {
        //Do Nothing..
    }

    public void openSearchedTask(ATSSearchedTask atsSearchedTask)
    {
        //Do Nothing (this fragment is intended to pick a bundle only)
    }
}
