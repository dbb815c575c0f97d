/*
 * Shows the user's wallet together with the cash still held in queued offline actions, and starts
 * the deposit flow. Each refresh first rebuilds the per-currency offline totals by visiting every
 * queued offline action. It stores them and posts the adapter and button updates to the main
 * thread through mHandler. It then may ask for an offline sync, and finally requests a wallet sync
 * whose completion stops the swipe spinner. Wallet pushes arrive through the SyncWalletManager
 * listener, and every finished offline event rescans the totals. The deposit button is enabled
 * only while connected, after the first offline scan, and with no offline cash left.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskCSAction;
import com.valnoro.common.model.tasksys.actions.ATaskCashDeliveryAction;
import com.valnoro.common.model.tasksys.actions.ATaskConfirmAction;
import com.valnoro.common.model.tasksys.actions.ATaskCustomPropertyAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.actions.ATaskPhotoAction;
import com.valnoro.common.model.tasksys.actions.ATaskSelectInputAction;
import com.valnoro.common.model.tasksys.actions.ATaskSignAction;
import com.valnoro.common.model.tasksys.actions.ATaskUndefinedAction;
import com.valnoro.common.model.tasksys.actions.ATaskUserInputAction;
import com.valnoro.common.model.tasksys.actions.iTaskActionVisitor;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.AWallet;
import com.valnoro.common.model.tasksys.wallet.wizard.DepositWizard;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.api.tasksys.WalletServices;
import com.valnoro.common.webservice.pagination.IPaginationListener;
import com.valnoro.common.webservice.pagination.WalletOpenTransactionsPagination;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.databinding.FragmentWalletCollectBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncWalletEvent;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncWalletManager;
import com.valnoro.tasksys.tasksys.offline.SyncProgressListDF;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to three sources: wallet pushes from SyncWalletManager, pull-to-refresh from the swipe
 * layout, and event lifecycle callbacks from the OFFLINE event engine. Both singleton
 * registrations are made in onCreateView and removed in onDestroyView.
 */
public class WalletCollectFragment extends TSFragmentX implements SyncWalletManager.SyncWalletManagerListener, SwipeRefreshLayout.OnRefreshListener, AEventEngine.AEventEngineListener {

    /**
     * Created in onCreateView, which runs on the main thread. Posting to it is how background
     * callbacks reach the adapter and the deposit button.
     */
    private Handler mHandler;
    private WalletCollectAdapter mAdapter;
    private FragmentWalletCollectBinding mBinding;

    /**
     * Currency to summed amount still held in queued offline actions. It is replaced as a whole by
     * setOfflineBalanceMap and never updated entry by entry.
     */
    private final Map<String, Double> mOfflineBalanceMap = new HashMap<>();

    /**
     * False until the first offline scan has stored its totals, so the deposit button stays
     * disabled while the offline amounts are still unknown.
     */
    private boolean mOfflineBalanceInit = false;

    /**
     * Called synchronously at the end of updateOfflineBalance, after the new totals are stored, so
     * onRefresh can chain its sync steps after the scan.
     */
    private interface OfflineBalanceUpdateListener {
        void onOfflineBalanceUpdated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_wallet_collect, container, false);

        mHandler = new Handler();

        // The adapter starts with no wallet content; onWalletUpdated and setOfflineBalanceMap fill
        // it later.
        mAdapter = new WalletCollectAdapter(inflater.getContext(), null, new ArrayList<>(), new WalletCollectAdapter.WalletCollectItemListener() {
            @Override
            public void onWalletItemClick(AWallet wallet) {
                WalletCollectDetailDialog detailDialog = new WalletCollectDetailDialog();
                detailDialog.show(getChildFragmentManager(), null);
            }

            @Override
            public void onOfflineActionItemClick(ABalance offlineBalance) {
                // The queued actions holding the cash, in the sync progress list.
                new SyncProgressListDF().show(getChildFragmentManager(), null);
            }
        });

        mBinding.walletList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mBinding.walletList.setAdapter(mAdapter);

        // Deposit flow: load the wallet registers, then page through the open transactions, and
        // only then open the wizard with both lists. The progress dialog is dismissed on every
        // success, failure, logout and exception path.
        mBinding.depositAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progress = Utils.getProgress(getActivity(), getString(R.string.downloading_deposit_info));

                // Captured once so the finished callback can read the empty-deposit text from it.
                final ApplicationContext appContext = ApplicationContext.createInstance(getActivity());

                try {

                    //First fetch all wallet registers
                    new WalletServices().getWalletRegisters(ApplicationContext.createInstance(getContext()), new WalletServices.WalletServicesListener<List<ARegister>>() {

                        @Override
                        public void onSuccess(final List<ARegister> walletRegisters) {
                            //Fetch all open transactions
                            new WalletOpenTransactionsPagination(new IPaginationListener<ATransaction>() {
                                @Override
                                public void onStarted() {
                                    // The title change is posted through mHandler so it runs on
                                    // the main thread whichever thread reports the start.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress.setTitle(getString(R.string.downloading_transactions));
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(Exception e) {
                                    Utils.showAlertOnMainThread(getActivity(), e.getMessage());
                                    progress.dismiss();
                                }

                                @Override
                                public void onForceLogout(Exception e) {
                                    LogoutManager.getInstance().requestLogout(e.getMessage());
                                    progress.dismiss();
                                }

                                @Override
                                public void onFinished(List<ATransaction> items) {
                                    // With no open transactions there is nothing to deposit, so
                                    // only a notice is shown and the wizard is not created.
                                    if (items.isEmpty()) {
                                        Utils.showAlertOnMainThread(getActivity(), R.string.notice, appContext.getContext().getString(R.string.empty_deposit_msg));
                                    } else {
                                        DepositWizardDialog depositDialog = new DepositWizardDialog();
                                        // The wizard gets the open transactions, the registers
                                        // captured from the outer callback, and the dialog that
                                        // hosts it.
                                        DepositWizard wizard = new DepositWizard(items, walletRegisters, depositDialog);

                                        depositDialog.setDepositWizard(wizard);
                                        depositDialog.setDepositWizardListener(new DepositWizardDialog.DepositWizardDialogListener() {
                                            @Override
                                            public void onDismiss() {

                                            }

                                            @Override
                                            public void onDone() {
                                                //Trigger an complete refresh
                                                mBinding.refreshBalance.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        onRefresh();
                                                    }
                                                });
                                            }
                                        });

                                        depositDialog.show(getChildFragmentManager(), null);
                                    }

                                    progress.dismiss();
                                }
                            }).loadPages(ApplicationContext.createInstance(getContext()));
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            Utils.showAlertOnMainThread(getActivity(), ex.getMessage());
                            progress.dismiss();
                        }

                        @Override
                        public void onForceLogout(Exception ex) {
                            LogoutManager.getInstance().requestLogout(ex.getMessage());
                            progress.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showAlertOnMainThread(getActivity(), e.getMessage());
                    progress.dismiss();
                }
            }
        });

        mBinding.refreshBalance.setOnRefreshListener(this);

        // Paired with the unregister call in onDestroyView.
        SyncWalletManager.getInstance().registerWalletUpdates(this);

        // Offline event callbacks drive onEventFinished, which rescans the offline totals.
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.OFFLINE, this);

        return mBinding.getRoot();
    }

    @Override
    public void onNetConnected(boolean isOnResume) {
        super.onNetConnected(isOnResume);
        // Passing true only allows the button; enableDisableDepositAction still requires finished,
        // empty offline totals. The refresh then reloads everything.
        enableDisableDepositAction(true);

        onRefresh();
    }

    @Override
    public void onNetDisconnected(boolean isOnResume) {
        super.onNetDisconnected(isOnResume);

        // Deposit is always disabled while offline. A refresh runs here only when isOnResume is
        // true, so the offline totals are still rebuilt for a screen opened without a connection.
        enableDisableDepositAction(false);

        if (isOnResume) {
            //Trigger an complete refresh
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SyncWalletManager.getInstance().unregisterWalletUpdates(this);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.OFFLINE, this);
        SyncWalletManager.getInstance().reset();
    }

    /**
     * Rebuilds the offline totals from scratch on the calling thread. Only multi actions and cash
     * delivery actions add collected amounts; every other action type is ignored. Building a fresh
     * map and swapping it in means amounts are never counted twice across repeated refreshes.
     */
    private void updateOfflineBalance(final OfflineBalanceUpdateListener listener) {
        List<TSOfflineAction> requests = TSOfflineContext.getInstance().getOfflineActions();

        // Accumulated locally and handed over in one call, so the shared map is replaced in a
        // single synchronized step.
        final HashMap<String, Double> updatedOfflineBalances = new HashMap<>();

        for (final TSOfflineAction offlineAction : requests) {
            offlineAction.getTaskAction().iVisitAction(new iTaskActionVisitor() {
                @Override
                public void visitWithAction(ATaskMultiAction taskAction) {
                    // Multi actions nest their cash collections as an array under
                    // multiAction.cashCollectionActions. Each element is summed the same way as a
                    // single cash delivery.
                    JSONObject matchedObject = offlineAction.getRequest().optJSONObject("multiAction");
                    JSONArray codActionArray = matchedObject.optJSONArray("cashCollectionActions");

                    if (null != codActionArray) {
                        for (int i = 0; i < codActionArray.length(); i++) {
                            addCODEntries(codActionArray.optJSONObject(i), updatedOfflineBalances);
                        }
                    }
                }

                @Override
                public void visitWithAction(ATaskCSAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskCashDeliveryAction taskAction) {
                    // A cash delivery carries one cashCollectionAction object whose
                    // collectedEntries are summed.
                    JSONObject matchedObject = offlineAction.getRequest().optJSONObject("cashCollectionAction");

                    addCODEntries(matchedObject, updatedOfflineBalances);
                }

                @Override
                public void visitWithAction(ATaskConfirmAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskCustomPropertyAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskOtherAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskPhotoAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskSelectInputAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskSignAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskUndefinedAction taskAction) {
                    //Ignore
                }

                @Override
                public void visitWithAction(ATaskUserInputAction taskAction) {
                    //Ignore
                }
            });
        }

        //Set new offline balance
        setOfflineBalanceMap(updatedOfflineBalances);

        // The listener runs once the map is stored, but the posted adapter update may not have run
        // yet.
        if (null != listener) {
            listener.onOfflineBalanceUpdated();
        }
    }

    /**
     * Adds each collected amount in jsonAction.collectedEntries to balanceStore, keyed by
     * currency. Example: entries of 10.0 USD, 5.5 USD and 3.0 EUR into an empty map give
     * {USD=15.5, EUR=3.0}. A missing collectedEntries array adds nothing.
     */
    private void addCODEntries(JSONObject jsonAction, Map<String, Double> balanceStore) {
        JSONArray codEntries = jsonAction.optJSONArray("collectedEntries");
        if (null != codEntries) {
            for (int j = 0; j < codEntries.length();  j++) {
                JSONObject collectedEntryObject = codEntries.optJSONObject(j);

                ABalance balance = new ABalance(collectedEntryObject.optJSONObject("amount"));
                // Balances reporting isEmpty are skipped, so they add no currency key and do not
                // count toward disabling deposit.
                if (!balance.isEmpty()) {
                    //Add newly collected amount of specific currency
                    Double currencyAmount = balanceStore.get(balance.getCurrency());
                    // The first amount of a currency starts its entry; later ones are added to the
                    // running sum.
                    if (null == currencyAmount) {
                        balanceStore.put(balance.getCurrency(), balance.getAmount());
                    } else {
                        balanceStore.put(balance.getCurrency(), currencyAmount + balance.getAmount());
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the fragment, like getOfflineBalanceMap. It swaps in the new totals, marks
     * them initialised and builds a balance list. It then posts both the adapter update and a
     * recomputed button state.
     */
    private synchronized void setOfflineBalanceMap(Map<String, Double> updatedOfflineBalanceMap) {
        if (null == updatedOfflineBalanceMap) {
            throw new NullPointerException("Updated offline balance map must be non-null");
        }

        mOfflineBalanceMap.clear();
        mOfflineBalanceMap.putAll(updatedOfflineBalanceMap);
        mOfflineBalanceInit = true;

        // The list is built now so the posted runnable works on a snapshot rather than on a map
        // that a later scan may clear first.
        final List<ABalance> offlineBalances = new ArrayList<>();

        //Create balance list to update the adapter on main thread
        for (Map.Entry<String, Double> entry : mOfflineBalanceMap.entrySet()) {
            offlineBalances.add(new ABalance(entry.getValue(), entry.getKey()));
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateOfflineBalanceList(offlineBalances);
                // The button state is recomputed after each scan because it depends on the totals
                // just stored, not only on connectivity.
                enableDisableDepositAction(Utils.isNetworkConnected(getContext(), false));
            }
        });
    }

    private synchronized Map<String, Double> getOfflineBalanceMap() {
        return mOfflineBalanceMap;
    }

    /**
     * The final state is isEnabled and initialised totals and no offline currency left. Example:
     * connected with {USD=15.5} pending gives disabled; connected with an empty map after the
     * first scan gives enabled. The view change is posted so any thread may call this.
     */
    private void enableDisableDepositAction(boolean isEnabled) {
        int offlineEntryCount = getOfflineBalanceMap().size();

        final boolean finalEnableStatus = isEnabled
                && mOfflineBalanceInit
                && offlineEntryCount <= 0;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finalEnableStatus) {
                    mBinding.depositAction.setEnabled(true);
                    // Alpha comes from theme attributes so the enabled and disabled looks follow
                    // the current theme.
                    mBinding.depositAction.setAlpha(Utils.getThemeAttrFloat(mBinding.depositAction.getContext(), R.attr.primaryContentAlpha));
                } else {
                    mBinding.depositAction.setEnabled(false);
                    mBinding.depositAction.setAlpha(Utils.getThemeAttrFloat(mBinding.depositAction.getContext(), R.attr.disabledAlpha));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Order matters: totals are rebuilt first so the listener can decide whether an offline
        // sync is needed, and the wallet sync comes last. Its completion is the only place the
        // spinner is stopped.
        mBinding.refreshBalance.startRefreshing();

        final ApplicationContext appContext = ApplicationContext.createInstance(getContext());

        updateOfflineBalance(new OfflineBalanceUpdateListener() {
            @Override
            public void onOfflineBalanceUpdated() {
                //If we have offline action items and it is not already running, then explicitly
                //request an offline sync event
                if (!getOfflineBalanceMap().isEmpty()) {

                    //Check if offline context is not already running
                    if (!TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.OFFLINE)) {
                        try {
                            // On success the sync request targets the returned bucket's id; the
                            // failure path syncs through the offline action engine instead.
                            TaskSysContext.getInstance().tryGetFirstBucket(20).getResult(new IObjectResult<ABucket>() {
                                @Override
                                public void success(ABucket result) {
                                    TSEventEngineManager.getInstance().requestSyncEvent(appContext, result.id, true, false);
                                }

                                @Override
                                public void failed(Exception ex) {
                                    //If we cannot find an appropriate bucket in which the action needs to be perfmed
                                    //Then simply request an offline event sync. The context will take care of the remaining
                                    TSOfflineActionEngine.getInstance().initiateSync(appContext);
                                }
                            });
                        } catch (Exception e) {
                            // A throw from the bucket lookup is only reported; the wallet sync
                            // below still runs.
                            e.printStackTrace();
                            Utils.showAlertOnMainThread(getActivity(), e.getMessage());
                        }
                    }
                }

                // Requested whether or not offline actions exist, so every refresh reloads the
                // wallet and ends the spinner.
                SyncWalletEvent syncWalletEvent = new SyncWalletEvent(appContext);

                syncWalletEvent.addListener(new AEvent.EventListener() {
                    @Override
                    public void onEventCompleted() {
                        //Stop refresh layout
                        mBinding.refreshBalance.stopRefreshing();
                    }

                    @Override
                    public void onEventNotification(AEventInfo aEventInfo) {
                        //Do nothing
                    }

                    @Override
                    public void onEventExpired() {
                        //Do nothing
                    }
                });

                SyncWalletManager.getInstance().requestWalletUpdate(syncWalletEvent);
            }
        });
    }

    @Override
    public void onWalletUpdated(final AWallet wallet) {
        //Update adapter
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateWallet(wallet);
            }
        });
    }

    @Override
    public void onEventQueued(AEvent event) {
        //Do nothing
    }

    @Override
    public void onEventRequested(AEvent event) {
        //Do nothing
    }

    @Override
    public void onEventStarted(AEvent event) {
        //Do nothing
    }

    /**
     * A finished offline event may have removed queued actions, so the totals are rescanned.
     * Passing null skips the sync and wallet reload that onRefresh chains after the scan.
     */
    @Override
    public void onEventFinished(AEvent event) {
        //Update Offline balance list
        updateOfflineBalance(null);
    }
}
