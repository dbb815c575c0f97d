/*
 * Shows the bundles of one bucket in a dialog, lets the user pick one to switch to, and keeps the
 * list current while the dialog is open. onCreate builds the list, wires clicks and scrolling,
 * registers with the task-context manager and the BUNDLE_SYNC event engine, then loads the
 * bundles. dismiss undoes those registrations and stops the loader executor. Reloads read the
 * bucket on one background thread and post results back through the handler, so they run one at a
 * time in the order requested. A pick starts a SyncBucketBundleEvent on a new thread, and its
 * progress dialog blocks further picks until the event completes or the dialog closes.
 */
package com.valnoro.tasksys.tasksys.points;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.databinding.DialogBundlePickerBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.context.event.SyncBucketBundleEvent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BundlePickerDialog extends Dialog implements ITaskContextManagerListener,
        AEventEngine.AEventEngineListener
{
    private BundlePickerAdapter mAdapter;
    /**
     * Single-thread executor, so overlapping reload requests queue and finish in order; dismiss
     * shuts it down.
     */
    private ExecutorService mUpdatesExecutor;
    private AlertDialogs mAlertDialog;

    private DialogBundlePickerBinding mBinding;
    private LinearLayoutManager mLayoutManager;

    private Handler mHandler;
    private Runnable mHideFloatTitleRunnable;
    /**
     * Last state from onScrollStateChanged, read in onScrolled so only a finger drag shows the
     * float title, not a fling.
     */
    private int mLastKnownScrollState;

    /**
     * Also serves as the "switch running" flag: a switch counts as active only while this dialog
     * is showing.
     */
    private ProgressDialog mSwitchingProgress;

    private ABucket mBucket;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_bundle_picker, null, false);
        setContentView(mBinding.getRoot());

        WindowManager.LayoutParams dialogWindow = getWindow().getAttributes();
        if (dialogWindow != null)
            dialogWindow.windowAnimations = R.style.Slide_Up_Down_Anim;

        // The no-argument Handler binds to the thread running onCreate, so every posted Runnable
        // below touches views on that thread.
        mUpdatesExecutor = Executors.newSingleThreadExecutor();
        mHandler = new Handler();

        mAlertDialog = new AlertDialogs();

        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new BundlePickerAdapter(getContext(), new ArrayList<>(), null, true);

        mBinding.emptyViewContent.emptyText.setText(R.string.bundle_empty_msg);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        mAdapter.setListener(new BundlePickerAdapter.BundlePickerAdapterListener()
        {
            @Override
            public boolean onItemClick(ABundle bundle)
            {
                // Rejects a second pick while an earlier switch still shows its progress dialog.
                if (isSwitchingInProgress())
                {
                    return false;
                }

                // Stored before the worker thread starts, so a quick second tap finds it through
                // isSwitchingInProgress.
                mSwitchingProgress = Utils.getProgress(ApplicationManager.getCurrentActivity(), getContext().getString(R.string.switching));
                new Thread(new Runnable() {
                    public void run()
                    {
                        SyncBucketBundleEvent syncBucketBundleEvent = new SyncBucketBundleEvent(ApplicationContext.createInstance(getContext()), mBucket, bundle.bundleId, true);
                        syncBucketBundleEvent.addListener(new AEvent.EventListener() {
                            @Override
                            public void onEventCompleted()
                            {
                                // The guard covers the case where dismiss already closed the
                                // progress dialog before the event finished.
                                if (isSwitchingInProgress())
                                    mSwitchingProgress.dismiss();
                            }

                            @Override
                            public void onEventNotification(AEventInfo eventInfo) { }
                            @Override
                            public void onEventExpired() { }
                        });

                        TSEventEngineManager.getInstance()
                                .requestEvent(TSEventEngineManager.EngineType.BUNDLE_SYNC,
                                        syncBucketBundleEvent);
                    }
                }).start();

                // Reports the click as accepted once the switch has been handed off.
                return true;
            }

            @Override
            public void onSelectedItemClick(ABundle bundle)
            {
                dismiss();
            }
        });

        mBinding.bundleList.setLayoutManager(mLayoutManager);
        mBinding.bundleList.setEmptyView(mBinding.emptyViewContent.emptyContent);
        mBinding.bundleList.setAdapter(mAdapter);
        scrollToActiveItem();
        mBinding.bundleList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // Kept for onScrolled, which gets no state of its own.
                mLastKnownScrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    showHideFloatTitle(false);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                if (mLastKnownScrollState == RecyclerView.SCROLL_STATE_DRAGGING)
                    showHideFloatTitle(true);

                // The float title follows the group of the first visible row; the null check skips
                // positions the adapter has no item for.
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                AGenericItem itemObject = mAdapter.getItemObject(firstVisibleItemPosition);
                if (itemObject != null)
                    mBinding.floatContent.floatTitle.setText(itemObject.getGroupTitle());
            }
        });

        // Run 2000 ms after scrolling stops; the catch logs instead of crashing if the binding's
        // views are gone.
        mHideFloatTitleRunnable = new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    mBinding.floatContent.floatTitle.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.group_status_hide_anim));
                    mBinding.floatContent.floatTitle.setVisibility(View.INVISIBLE);
                }
                catch (NullPointerException nullPointerException)
                {
                    nullPointerException.printStackTrace();
                    Log.e(nullPointerException.getMessage() + " At onCreate(...) of BundlePickerDialog");
                }
            }
        };

        // Start and finish callbacks from this engine drive updateEnableStatus, so picks are
        // disabled while a bundle sync runs.
        TSEventEngineManager.getInstance()
                .registerToEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, this);
        TaskContextEventManager.getInstance().registerListener(this);

        // Enable state is set before the first load so the list never offers picks during a sync
        // already in progress.
        updateEnableStatus();
        updateBundles();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();

        // Closes any switch progress too, so it does not outlive this dialog.
        if (isSwitchingInProgress())
            mSwitchingProgress.dismiss();

        // shutdownNow interrupts a running load and drops queued ones.
        mUpdatesExecutor.shutdownNow();
        TaskContextEventManager.getInstance().unregisterListener(this);
        TSEventEngineManager.getInstance()
                .unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, this);
    }

    public BundlePickerDialog(@NonNull Context context, ABucket bucket)
    {
        super(context, ValnoroAppManager.getInstacne().getAppliedTheme());

        // Fails fast, because every reload and every pick dereferences mBucket.
        if (bucket == null)
            throw new NullPointerException("Bucket can't be null");

        mBucket = bucket;
    }

    public ABucket getBucket() { return mBucket; }

    private boolean isSwitchingInProgress() { return (mSwitchingProgress != null && mSwitchingProgress.isShowing()); }

    private void showHideFloatTitle(boolean show)
    {
        if (show)
        {
            // Cancels a pending hide so the title stays up while a drag continues.
            mHandler.removeCallbacks(mHideFloatTitleRunnable);

            if (mBinding.floatContent.floatTitle.getVisibility() != View.VISIBLE)
            {
                mBinding.floatContent.floatTitle.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.group_status_show_anim));
                mBinding.floatContent.floatTitle.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Schedules a hide only if the title is still visible. For example, if scrolling stops
            // at time t, it hides at t+2000 ms unless a new drag cancels it first.
            if (mBinding.floatContent.floatTitle.getVisibility() != View.INVISIBLE)
                mHandler.postDelayed(mHideFloatTitleRunnable, 2000);
        }
    }

    private void scrollToActiveItem()
    {
        // A negative index means no item is active, so nothing is scrolled.
        final int index = mAdapter.getActiveItemIndex();
        if (index >= 0)
        {
            // Posted so the scroll runs after the list has laid out the newly set items.
            mBinding.bundleList.post(new Runnable() {
                @Override
                public void run()
                {
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            });
        }
    }

    private void updateBundles()
    {
        // Clears any shown alert before the list is rebuilt.
        mAlertDialog.requestAlertDismissal();

        final ExecutorService executor = mUpdatesExecutor;
        executor.submit(new Runnable() {
            @Override
            public void run()
            {
                // The refresh view is enabled only for the length of a load and disabled again
                // afterward, so the user cannot pull to refresh.
                mHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        Log.d("Show the loader!!");
                        mBinding.bundleRefreshView.setEnabled(true);
                        mBinding.bundleRefreshView.startRefreshing();
                    }
                });

                // Read on the executor thread so bucket access stays off the handler's thread.
                ArrayList<ABundle> bundles = mBucket.getBundles();
                ABundle currBundle = mBucket.tryGetCurrentBundle().getObject();
                Log.d("Evaluate the bundles: " + bundles.size() +
                        " Curr Bundle: " + currBundle +
                        " IsMainThread: " + Utils.isMainThread());

                mHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        Log.d("Update the Adapter Items");
                        // Adapter changes happen only on the handler's thread, followed by a
                        // scroll back to the active bundle.
                        mAdapter.updateBundles(bundles, currBundle);
                        scrollToActiveItem();
                        mBinding.bundleRefreshView.stopRefreshing();
                        mBinding.bundleRefreshView.setEnabled(false);
                    }
                });
            }
        });
    }

    private void updateEnableStatus()
    {
        // Posted so the adapter is touched on the handler's thread whichever thread calls this,
        // including the engine callbacks below.
        mHandler.post(new Runnable() {
            @Override
            public void run()
            {
                // Items are enabled only while no BUNDLE_SYNC event is running.
                mAdapter.updateEnableStatus(!TSEventEngineManager.getInstance()
                        .isEventEngineRunning(TSEventEngineManager.EngineType.BUNDLE_SYNC));
            }
        });
    }

    @Override
    public void onEventRequested(AEvent event) { }

    @Override
    public void onEventStarted(AEvent event) { updateEnableStatus(); }

    @Override
    public void onEventFinished(AEvent event) { updateEnableStatus(); }

    @Override
    public void onEventQueued(AEvent event) { }

    @Override
    public void deletedBundles(ArrayList<String> deletedBundleIds)
    {
        updateBundles();
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updatedBundles)
    {
        updateBundles();
    }

    @Override
    public void addedBundles(ArrayList<ABundle> addedBundles)
    {
        // Reloads only if at least one added bundle belongs to this bucket, and only once however
        // many match.
        for (ABundle bundle : addedBundles)
            if (bundle.bucketId.equals(mBucket.id))
            {
                updateBundles();
                break;
            }
    }

    @Override
    public void onCurrentBundleRemoved() {
        updateBundles();
    }

    @Override
    public void onCurrentBundleSwitched(ABundle aBundle) {
        // A completed switch closes the picker, which also ends the progress dialog.
        dismiss();
    }

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> aLifeCycles) { }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> aBundles) { }

    /**
     * Bucket data loaded from the database may change this bucket's bundles, so the list is
     * rebuilt.
     */
    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> aBuckets)
    {
        updateBundles();
    }

    /**
     * Task-level callbacks leave the bundle list unchanged.
     */
    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) { }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> taskUpdates) { }

    @Override
    public void deletedTasks(ArrayList<String> deletedTaskIds) { }

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> tasks) { }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) { }
}
