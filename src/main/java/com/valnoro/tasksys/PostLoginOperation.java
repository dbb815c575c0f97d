/*
 * Runs the post-login setup as a chain of steps started on a background thread: make sure a user
 * profile is held, install the "scandit" feature module when the stored scanner profile asks for
 * it, make sure the network profile matches the user's operator network, load the buckets, fill
 * unloaded buckets from the offline store, and in DC mode pick a current bundle for each bucket.
 * Each step calls the next one directly or from inside a service or install callback. Progress
 * text, errors and forced logouts go to the listener, and the failure paths report and then call
 * endOperation(false). Reaching the last step calls endOperation(true), and both outcomes clear
 * the running flag so execute can be called again.
 */
package com.valnoro.tasksys;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.model.tasksys.bucket.BucketCollection;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.BucketServices;
import com.valnoro.common.webservice.api.tasksys.NetworkServices;
import com.valnoro.common.webservice.api.tasksys.ProfileServices;
import com.valnoro.tasksys.tasksys.context.DummyTaskLoaderFactory;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.realtime.RTLTraceManager;

import java.util.List;

public class PostLoginOperation {

    /**
     * Receives progress text and the outcome of a run: onSuccess once every step has finished,
     * onError when a step or service fails, and onForceLogout when a service reports it.
     */
    public interface PostLoginOperationListener {
        void onProgressChanged(String update);

        void onSuccess();

        void onError(Exception ex);

        void onForceLogout(Exception ex);
    }

    private final String TAG = "ash_plo";

    /**
     * Static, so the runner threads of all instances take turns. It is held only while
     * firstOperation runs on the runner thread, and steps resumed from callbacks after that return
     * are not covered by it.
     */
    private static final Object LOCK = new Object();
    /**
     * Guarded by this instance's monitor: it is set in the synchronized execute and cleared inside
     * synchronized(this) in endOperation.
     */
    private boolean running;
    private final ApplicationContext appContext;
    private final PostLoginOperationListener listener;

    public PostLoginOperation(ApplicationContext appContext, PostLoginOperationListener listener) {
        if (appContext == null) {
            throw new NullPointerException("Application context cannot be null.");
        }
        if (listener == null) {
            throw new NullPointerException("Listener cannot be null.");
        }
        this.appContext = appContext;
        this.listener = listener;
    }

    /**
     * Returns at once, and the steps run on a new thread. A second call before endOperation has
     * cleared running throws instead of starting a parallel run.
     */
    public synchronized void execute() {
        if (running) {
            throw new UnsupportedOperationException("Already executing an operation");
        }
        running = true;
        Thread runner = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    try {
                        firstOperation();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener.onError(ex);
                        endOperation(false);
                    }
                }
            }
        });
        runner.start();
    }

    private void updateProgress(String update) {
        listener.onProgressChanged(update);
    }

    private void firstOperation() {
        updateProgress(appContext.getContext().getString(R.string.fetching_user_profile));
        // A user profile already held in StaticContext means the profile fetch is skipped and the
        // chain goes straight to the scanner step.
        if (StaticContext.tryGetLoggedInUserProfile().success()) {
            // Skip pulling UserProfile if user-logged-in
            initScanditScanner();
        } else {
            // If user not seen post-login, pull user profile
            new ProfileServices().getUserProfile(appContext, new ProfileServices.ProfileServicesListener<AUserProfile>() {
                @Override
                public void onSuccess(AUserProfile ret) {
                    // The chain continues only through onNothingChanged. onNetworkOperatorUpdated
                    // returns false and leads nowhere, so that path reaches neither the next step
                    // nor endOperation.
                    StaticContext.setLoggedInUserProfile(ret, new StaticContext.AUserProfileChangeListener() {
                        @Override
                        public void onNothingChanged() {
                            initScanditScanner();
                        }

                        @Override
                        public boolean onNetworkOperatorUpdated() {
                            return false;
                        }
                    });
                }

                @Override
                public void onFailure(Exception ex) {
                    listener.onError(ex);
                    endOperation(false);
                }

                @Override
                public void onForceLogout(Exception e) {
                    listener.onForceLogout(e);
                    endOperation(false);
                }
            });
        }
    }

    private void initScanditScanner() {
        // Only plugin type 1 needs the feature module. For any other value the chain skips to the
        // network profile step.
        if (KeychainManager.storedSWScannerProfile(appContext.getContext()).getPluginType() == 1) {
            final SplitInstallManager manager = SplitInstallManagerFactory.create(appContext.getContext());
            // An already installed module needs no request, so the chain continues at once.
            if (manager.getInstalledModules().contains("scandit")) {
                secondOperation();
            } else {
                updateProgress(appContext.getContext().getString(R.string.fetching_scandit_module));
                // Session id of the install request, set once the request has started
                final int[] SESS_ID = {0};

                final SplitInstallStateUpdatedListener stateListener = new SplitInstallStateUpdatedListener() {
                    @Override
                    public void onStateUpdate(SplitInstallSessionState state) {
                        // Only updates for this request's session are handled. Until the
                        // startInstall success callback stores the id, the slot holds 0, so
                        // updates are compared against 0.
                        if (state.sessionId() == SESS_ID[0]) {
                            int status = state.status();
                            // INSTALLED, FAILED, CANCELED and REQUIRES_USER_CONFIRMATION end the
                            // wait. Intermediate statuses such as downloading pass through with no action.
                            switch (status) {
                                case SplitInstallSessionStatus.INSTALLED:
                                    // Unregistering before continuing stops later updates for the
                                    // same session from running secondOperation again.
                                    manager.unregisterListener(this);
                                    Log.d(TAG, "Scandit module installed successfully");
                                    secondOperation();
                                    break;
                                case SplitInstallSessionStatus.FAILED:
                                case SplitInstallSessionStatus.CANCELED:
                                // Needing user confirmation is treated as a failure here. No
                                // confirmation flow is started, and the run ends with an error
                                // that carries the status and error code.
                                case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                                    manager.unregisterListener(this);
                                    listener.onError(new JResponseError("Scandit Module install failed with status[" + status + "], error[" + state.errorCode() + "]"));
                                    endOperation(false);
                                    break;
                            }
                        }
                    }
                };
                // The listener is registered before the request starts, so updates sent soon after
                // the start still reach it.
                manager.registerListener(stateListener);

                // Create request to install a feature module by name.
                SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule("scandit").build();
                manager.startInstall(request)
                        .addOnSuccessListener(new OnSuccessListener<Integer>() {
                            @Override
                            public void onSuccess(Integer sessionId) {
                                // Stores the id that the state listener compares every update
                                // against.
                                SESS_ID[0] = sessionId;
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception ex) {
                                // If the install request itself fails, the state listener is
                                // removed because no session updates will follow.
                                manager.unregisterListener(stateListener);
                                listener.onError(ex);
                                endOperation(false);
                            }
                        });
            }
        } else {
            secondOperation();
        }
    }

    private void secondOperation() {
        updateProgress(appContext.getContext().getString(R.string.fetching_network_profile));

        // The profile is read again rather than passed in, because this step is reached from
        // several paths: the skip in firstOperation, the profile callback, the install listener,
        // or a non-Scandit plugin.
        TryGetObject<AUserProfile> currentUser = StaticContext.tryGetLoggedInUserProfile();
        ANetworkProfile existingNetwork = StaticContext.getNetworkProfile(appContext.getContext());
        if (!currentUser.success()) {
            // The exception is rethrown unchanged. execute's catch reports it only when this runs
            // synchronously inside firstOperation, and otherwise it propagates from whichever
            // callback called this step.
            throw currentUser.getException();
        }

        // A held network profile with the same static id as the user's operator network is reused.
        // Any other id triggers a fetch of the profile for the user's network.
        if (existingNetwork.getStaticId().equals(currentUser.getObject().operatorNetwork.id)) {
            thirdOperation();
        } else {
            new NetworkServices().getNetworkProfile(appContext, currentUser.getObject().operatorNetwork.id, new NetworkServices.NetworkServicesListener() {
                @Override
                public void onSuccess(ANetworkProfile ret) {
                    // The fetched profile is stored before the bucket step, which reads it back
                    // through StaticContext.getNetworkProfile.
                    StaticContext.updateNetworkProfile(ret);
                    thirdOperation();
                }

                @Override
                public void onFailure(Exception ex) {
                    listener.onError(ex);
                    endOperation(false);
                }

                @Override
                public void onForceLogout(Exception e) {
                    listener.onForceLogout(e);
                    endOperation(false);
                }
            });
        }
    }

    private void thirdOperation() {
        updateProgress(appContext.getContext().getString(R.string.loading_buckets));
        // The returned instance is discarded. The call only makes sure the offline context
        // singleton is obtained before the bucket list is read.
        TSOfflineContext.getInstance();
        List<ABucket> abl = TaskSysContext.getInstance().getBuckets();
        // An empty bucket list is loaded from the server using the current network profile. After
        // reloadBuckets, the list is read again from TaskSysContext rather than taken from the
        // response.
        if (abl.isEmpty()) {
            new BucketServices().getBuckets(appContext, StaticContext.getNetworkProfile(appContext.getContext()), new BucketServices.BucketServicesListener() {
                @Override
                public void onSuccess(BucketCollection ret) {
                    TaskSysContext.getInstance().reloadBuckets(ret.buckets);
                    fourthOperation(TaskSysContext.getInstance().getBuckets());
                }

                @Override
                public void onFailure(Exception ex) {
                    listener.onError(ex);
                    endOperation(false);
                }

                @Override
                public void onForceLogout(Exception e) {
                    listener.onForceLogout(e);
                    endOperation(false);
                }
            });
        } else {
            fourthOperation(abl);
        }
    }

    /**
     * Walks the given buckets with one shared event aggregator and one task loader factory. Each
     * bucket that reports itself unloaded is filled from the offline store, and the work runs on
     * the calling thread before the last step.
     */
    private void fourthOperation(List<ABucket> abl) {

        // Load buckets from the offline store if not already loaded with data
        TaskContextEventAggregator aggregator = new TaskContextEventAggregator(TaskContextEventManager.getInstance());
        DummyTaskLoaderFactory taskLoaderFactory = new DummyTaskLoaderFactory();
        updateProgress(appContext.getContext().getString(R.string.loading_bundles));
        for (ABucket ab : abl) {
            // Buckets already loaded keep their current data and are not read from the offline
            // store again.
            if (!ab.isLoaded()) {
                ab.loadFromDB(TSOfflineContext.getInstance(), taskLoaderFactory, aggregator);
            }
        }

        fifthOperation();

    }

    private void fifthOperation() {
        // Bundles are auto-selected only when the network profile is in DC mode, and then for
        // every bucket in TaskSysContext. Otherwise the run ends successfully with no selection.
        if (StaticContext.getNetworkProfile(appContext.getContext()).isDcMode()) {
            TaskContextEventAggregator aggregator = new TaskContextEventAggregator(TaskContextEventManager.getInstance());
            DummyTaskLoaderFactory taskLoaderFactory = new DummyTaskLoaderFactory();
            for (ABucket ab : TaskSysContext.getInstance().getBuckets()) {
                ab.autoSetCurrentBundle(taskLoaderFactory, aggregator);
            }
        }
        endOperation(true);
    }

    /**
     * On success, the listener is told first, and then the SignalR service, the wizard media
     * cleanup and the RTL trace sync are started. In both cases running is cleared last, under the
     * same monitor that execute takes.
     */
    private void endOperation(boolean success) {

        if (success) {
            // Notify success and start signal-r service
            listener.onSuccess();
            ValnoroAppManager.getAppInstance().startSignalR(false);

            // Clean up cached wizard media
            ActionWizardFileCache.getInstance().doMediaCleanup();

            // Sync RTL-Traces to Server
            RTLTraceManager.getInstance().startSync();
        }
        synchronized (this) {
            running = false;
        }
    }

}
