/*
 * Shows a wallet's open or closed transactions in a swipe-to-refresh list and loads them page by
 * page through a pagination object. requestRefreshOperation is the single entry point for a
 * reload. It builds a new pagination, and that pagination's listener swaps it in as mPagination
 * once the first page arrives, so later scroll-triggered loads continue the newest one. Refreshes
 * are started by onViewCreated, a swipe, wallet-update events from SyncWalletManager and
 * reconnects, and mRefreshing keeps them from overlapping. The wallet listener is registered in
 * onCreateView and removed in onDestroyView, so the two must stay paired.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.AWallet;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.pagination.IPaginationListener;
import com.valnoro.common.webservice.pagination.Pagination;
import com.valnoro.common.webservice.pagination.WalletClosedTransactionsPagination;
import com.valnoro.common.webservice.pagination.WalletOpenTransactionsPagination;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentWalletDepositBinding;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncWalletManager;

import java.util.ArrayList;
import java.util.List;

public class WalletTransactionsFragment extends TSFragmentX {

    /**
     * Argument key for a boolean that chooses open (true) or closed (false) transactions; without
     * arguments the fragment shows closed ones.
     */
    public static final String ARG_OPEN_TYPE = "trans_open_type";

    private Handler mHandler;
    private FragmentWalletDepositBinding mBinding;
    /**
     * Set from the start of a refresh until its listener reports finish, failure or forced logout;
     * while it is set, further refresh requests are dropped.
     */
    private boolean mRefreshing;
    private LinearLayoutManager mLayoutManager;
    private WalletDepositHistoryAdapter mAdapter;
    /**
     * Pagination that scroll events continue; it stays null until the first refresh finishes.
     */
    private Pagination mPagination;
    /**
     * Pagination created by the latest refresh; it becomes mPagination only in onFinished.
     */
    private Pagination mNewPagination;
    private SyncWalletManager.SyncWalletManagerListener mWalletListener;
    private boolean mOpenTransactions;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_deposit, container, false);
        // Created during onCreateView, so it posts to the main thread's looper; onFinished uses it
        // to touch the adapter and the refresh indicator.
        mHandler = new Handler();

        if (getArguments() != null) {
            mOpenTransactions = getArguments().getBoolean(ARG_OPEN_TYPE);
        }

        // The adapter starts empty and is filled by updateList when each page finishes; tapping a
        // row opens a details dialog for that transaction.
        mAdapter = new WalletDepositHistoryAdapter(inflater.getContext(), new ArrayList<ATransaction>(), true, new WalletDepositHistoryAdapter.WalletDepositHistoryAdapterListener() {
            @Override
            public void onItemClicked(ATransaction transaction) {
                DepositDetailsDialog detailsDialog = new DepositDetailsDialog();
                detailsDialog.setHistory(transaction);
                detailsDialog.show(getChildFragmentManager(), null);
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        mBinding.depositHistoryList.setEmptyView(mBinding.emptyView.emptyContent);
        mBinding.depositHistoryList.setLayoutManager(mLayoutManager);
        mBinding.depositHistoryList.setAdapter(mAdapter);

        mBinding.depositHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                /*
                0 state Indicates nothing is happening,
                1 Indicates the list is being touched, either with dragging or dropping,
                2 Indicates the list is in motion, independent of a touch action.
                */
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLayoutManager.getChildCount();
                int rowsLoaded = mLayoutManager.getItemCount();
                int firstVisibleRow = mLayoutManager.findFirstVisibleItemPosition();
                // Allows one page load at a time, none after the pagination reports no more pages,
                // and none before the first refresh has set mPagination.
                if (mPagination != null && !mPagination.isLoading() && !mPagination.isCompleted()) {
                    // Loads the next page once the last row is on screen: 8 attached children
                    // starting at position 12 with 20 items loaded gives 8 + 12 >= 20.
                    if (totalItemCount + firstVisibleRow >= rowsLoaded) {
                        mPagination.loadPage(ApplicationContext.createInstance(getContext()));
                    }
                }
            }
        });

        mBinding.refreshHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefreshOperation();
            }
        });

        mWalletListener = new SyncWalletManager.SyncWalletManagerListener() {
            @Override
            public void onWalletUpdated(AWallet wallet) {
                // Posting to the list runs the refresh on the UI thread, whichever thread delivers
                // the wallet event.
                mBinding.depositHistoryList.post(new Runnable() {
                    @Override
                    public void run() {
                        requestRefreshOperation();
                    }
                });
            }
        };
        SyncWalletManager.getInstance().registerWalletUpdates(mWalletListener);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SyncWalletManager.getInstance().unregisterWalletUpdates(mWalletListener);
    }

    @Override
    public void onNetConnected(boolean isInitialCall) {
        super.onNetConnected(isInitialCall);
        // On reconnects after the first one, a retry happens only if no refresh has yet produced a
        // pagination; an existing list is kept.
        if (!isInitialCall) {
            if (mPagination == null) {
                requestRefreshOperation();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestRefreshOperation();

    }

    /**
     * The synchronized modifier and the mRefreshing check let only one refresh start at a time;
     * the method returns silently when the fragment is detached from its activity.
     */
    private synchronized void requestRefreshOperation() {

        if (getActivity() == null || mRefreshing) {
            return;
        }

        mRefreshing = true;
        mBinding.refreshHistory.startRefreshing();
        IPaginationListener<ATransaction> paginationListener = new IPaginationListener<ATransaction>() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFinished(List<ATransaction> transactions) {
                // Adopts the new pagination so that later scroll loads fetch its following pages
                // instead of the old one's.
                if (mNewPagination != null) {
                    if (!mNewPagination.equals(mPagination)) {
                        mPagination = mNewPagination;
                    }
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The completed flag tells the adapter whether more pages may follow.
                        mAdapter.updateList(transactions, mPagination.isCompleted());
                        mBinding.refreshHistory.stopRefreshing();
                    }
                });

                mRefreshing = false;
            }

            @Override
            public void onFailed(Exception ex) {
                // On failure the list keeps its current rows and mPagination is left unchanged.
                Log.e(ex.getMessage() + " At IPagination listener of WalletTransactionsFragment");
                mBinding.refreshHistory.stopRefreshing();
                mRefreshing = false;
            }

            @Override
            public void onForceLogout(Exception ex) {
                LogoutManager.getInstance().requestLogout(ex.getMessage());
                mBinding.refreshHistory.stopRefreshing();
                mRefreshing = false;
            }
        };

        if (mOpenTransactions) {
            mNewPagination = new WalletOpenTransactionsPagination(paginationListener);
        } else {
            mNewPagination = new WalletClosedTransactionsPagination(paginationListener);
        }

        mNewPagination.loadPage(ApplicationContext.createInstance(getContext()));
    }
}
