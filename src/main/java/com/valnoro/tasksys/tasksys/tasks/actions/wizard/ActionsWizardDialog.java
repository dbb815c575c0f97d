/*
 * Runs a full-screen, multi-step action wizard inside a dialog built on a ViewPager. The caller
 * fills the setters before the dialog is shown. onCreateView then builds an ActionWizard on a
 * background thread and hands it to the pager adapter on the main thread. As pages change, the
 * toolbar buttons switch between close/back and next/done listeners, and done checks location
 * before submitting an offline action through TSOfflineActionRequestor. The dialog also listens
 * for task-context events and dismisses itself when the bundle or tasks the wizard was built from
 * are removed or changed. That dismissal happens at once when resumed, otherwise it waits until
 * onResume.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.wizard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.location.LocationValidator;
import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.actions.wizard.ActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizard;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogActionsWizardBinding;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.home.CamScannerHelper;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.item.TaskSelectionFragment;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionRequestor;

import java.util.ArrayList;
import java.util.List;

/**
 * Step fragments report content changes and navigation requests through
 * TSChildActionFragmentListener. Data changes in the task context arrive through
 * ITaskContextManagerListener.
 */
public class ActionsWizardDialog extends DialogFragmentX implements TSBaseActionFragment.TSChildActionFragmentListener, ITaskContextManagerListener {
    /**
     * Used only as the log tag for an unsupported type in updatedBundles.
     */
    public static final String TAG = "ash_multi";

    /**
     * Static, so it is shared by every instance. updateActionInProcess sets it to true when a
     * wizard exists and the current page is not its task-selection step; onDestroyView resets it
     * to false.
     */
    private static boolean actionInProcess = false;

    private DialogActionsWizardBinding mBinding;

    /**
     * The host activity, cast in onCreateView, which throws if the activity does not implement
     * CamScannerHelper.
     */
    private CamScannerHelper mScanditHelper;

    /**
     * Created in onCreateView on the main thread. The background wizard build posts its UI updates
     * through it, and onTaskFragmentChanged posts its delayed page move through it.
     */
    private Handler mHandler;

    /**
     * Defaults to TASK unless setType changes it. It decides FAB visibility and how updatedBundles
     * reacts.
     */
    private TSOfflineAction.Type mType = TSOfflineAction.Type.TASK;
    private ATaskAction mTaskAction;
    private ATSCombinedTask mCombinedTask;
    private ABundle mBundle;
    private ATSTask mPreSelectedTask;
    private String mReferenceId;
    private ActionWizard mWizard;

    /**
     * Holds a copy of the ids. setTaskIds replaces its contents rather than the list itself.
     */
    private final List<String> mTaskIds = new ArrayList<>();

    /**
     * Set when a dismissal is asked for while the dialog is not resumed. onResume reads it, clears
     * it and dismisses.
     */
    private boolean mDismissalRequired;

    private AlertDialogs mAlertDialogs;

    //Listeners
    private View.OnClickListener prevListener;
    /**
     * Built once in initializeListeners. updateNavigationVisibility moves them onto the cancel and
     * done buttons according to the current page.
     */
    private View.OnClickListener nextListener;
    private View.OnClickListener doneListener;
    private View.OnClickListener closeListener;

    private ActionsWizardAdapter mAdapter;

    /**
     * Guards against a second offline submit while one is in flight. Every success, failure,
     * logout and exception path resets it to false.
     */
    private boolean mActionRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog style using the theme the app manager currently applies.
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
        mAlertDialogs = new AlertDialogs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scanner host must be the activity itself, because the dialog requests and removes
        // its preview and FAB through it.
        if (getActivity() instanceof CamScannerHelper)
            mScanditHelper = (CamScannerHelper)getActivity();
        else
            throw new UnsupportedOperationException("Action wizard parent must be an instance of IScanditHelper");

        // Inflated on every call. The setup below only runs on a fresh creation.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_actions_wizard, container, false);

        mHandler = new Handler();

        // Setup, the wizard build and listener registration all happen only when there is no saved
        // state.
        if (savedInstanceState == null) {
            // setTaskAction must be called before the dialog is shown; the other setters are
            // optional.
            if (mTaskAction == null)
                throw new NullPointerException("Action can't be null in action wizard dialog");

            // The adapter is created while mWizard is still null. The built wizard reaches it
            // later through updateWizard.
            setupUIComponents();

            // Must run before updateNavigationVisibility, which attaches prevListener,
            // closeListener, nextListener or doneListener to the toolbar.
            initializeListeners(inflater.getContext());

            // At this point mWizard is null, so actionInProcess is set to false and the toolbar
            // reflects whatever the adapter reports without a wizard.
            updateNavigationVisibility(mBinding.actionsPager.getCurrentItem());

            updateActionInProcess();

            final ProgressDialog progress = Utils.getProgress(getActivity());

            // Builds the wizard off the main thread. Every view and adapter change is posted back
            // through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads the fields the setters filled. Setter calls made after this point
                        // do not reach the wizard.
                        mWizard = new ActionWizard.Builder(ApplicationContext.createInstance(getActivity()), mType)
                                .setTaskAction(mTaskAction)
                                .setTaskIds(mTaskIds)
                                .setBundle(mBundle)
                                .setCombinedTask(mCombinedTask)
                                .setReferenceId(mReferenceId)
                                .setPreSelectedTask(mPreSelectedTask)
                                .build();

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Gives the adapter the real wizard, then refreshes the toolbar
                                // and the static flag for the current page before closing the
                                // progress dialog.
                                mAdapter.updateWizard(mWizard);

                                updateNavigationVisibility(mBinding.actionsPager.getCurrentItem());

                                updateActionInProcess();

                                progress.dismiss();
                            }
                        });
                    } catch (Exception ex) {
                        // A failed build closes the wizard with a toast, or defers the close if
                        // the dialog is not resumed.
                        ex.printStackTrace();

                        handleBackgroundBackEvent(true);
                        progress.dismiss();
                    }
                }
            }).start();

            // Registered after the build has started, so events can arrive while mWizard is still
            // null. That is why the event handlers below return early in that case.
            TaskContextEventManager.getInstance().registerListener(this);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the scanner FAB state for the current page each time the dialog resumes.
        updateFloatActionBtnVisibility(mBinding.actionsPager.getCurrentItem());

        // Performs a dismissal that handleBackgroundBackEvent put off while the dialog was paused.
        // The flag is cleared first and no toast is shown.
        if (mDismissalRequired) {
            mDismissalRequired = false;
            handleBackgroundBackEvent(false);
        }
    }

    @Override
    public void onDestroyView() {
        Utils.hideKeyboard(getActivity(), getView());

        // Undoes the registration, the static flag and the scanner preview set up in onCreateView
        // and setupUIComponents.
        TaskContextEventManager.getInstance().unregisterListener(this);
        actionInProcess = false;
        mScanditHelper.removeCamScannerPreview(mBinding.scannerContent);
        super.onDestroyView();
    }

    @Override
    public void onBackButtonPressed() {
        // The back key clicks the cancel button, so it acts as either step-back or close depending
        // on the listener attached to that button.
        Utils.performButtonClick(mBinding.toolbarContent.cancel);
    }

    public static boolean isActionInProcess() {
        return actionInProcess;
    }

    private void setupUIComponents() {
        mBinding.toolbarContent.cancel.setVisibility(View.VISIBLE);
        mBinding.toolbarContent.done.setVisibility(View.VISIBLE);

        // Every step fragment the adapter creates gets this dialog as its listener, which is how
        // the onTaskFragment callbacks below are reached.
        mAdapter = new ActionsWizardAdapter(getChildFragmentManager(), mWizard) {
            @Override
            protected void initializeFragment(TSBaseActionFragment fragment, ActionStep step) {
                fragment.setListener(ActionsWizardDialog.this);
            }
        };

        updateEmptyTextVisibility();

        mBinding.actionsPager.setAdapter(mAdapter);
        // Swiping is disabled, so pages change only through moveForward and moveBackward, where
        // the step prompts are applied.
        mBinding.actionsPager.setSwipeable(false);

        // Paired with removeCamScannerPreview in onDestroyView.
        mScanditHelper.requestCamScannerPreview(mBinding.scannerContent);
    }

    private void updateEmptyTextVisibility() {
        // The empty text shows when there is no adapter or the adapter has zero pages.
        mBinding.emptyViewContent.emptyText.setVisibility(mAdapter != null && mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void enableDisableNavigation(final boolean prevStatus, final boolean nextStatus) {
        Log.d("enableDisableNavigation with Previous: " + prevStatus + " Next Status: " + nextStatus);

        // Both changes are posted to their views, so this method can be called from a step
        // fragment on any thread. Cancel follows prevStatus whether it currently acts as back or
        // close.
        mBinding.toolbarContent.cancel.post(new Runnable() {
            @Override
            public void run() {
                mBinding.toolbarContent.cancel.setEnabled(prevStatus);
            }
        });

        mBinding.toolbarContent.done.post(new Runnable() {
            @Override
            public void run() {
                mBinding.toolbarContent.done.setEnabled(nextStatus);
            }
        });
    }

    private void updateNavigationVisibility(int position) {
        if (getActivity() != null) {
            /*
                Navigation buttons and title handling
             */
            if (position > 0) {
                mBinding.toolbarContent.cancel.setImageResource(R.drawable.nav_back);

                mBinding.toolbarContent.cancel.setOnClickListener(prevListener);
            } else {
                mBinding.toolbarContent.cancel.setImageResource(R.drawable.nav_close);

                mBinding.toolbarContent.cancel.setOnClickListener(closeListener);
            }

            // currentPriority is the 1-based page number, or 0 when there are no priorities. For
            // example, with a count of 3, position 2 gives 3, which equals the count, so the
            // button shows Done; position 0 gives 1, so it shows Next.
            int count = mAdapter.getWizardPriorityCount(), currentPriority = count > 0 ? position + 1 : 0;

            TryGetObject<ActionStep> step = mAdapter.tryGetItem(position);
            if (step.success()) {
                if (currentPriority == count) {
                    mBinding.toolbarContent.done.setText(getString(R.string.done));
                    mBinding.toolbarContent.done.setOnClickListener(doneListener);
                } else {
                    mBinding.toolbarContent.done.setText(getString(R.string.next));
                    mBinding.toolbarContent.done.setOnClickListener(nextListener);
                }

                // Done/Next is enabled only when the step at this page reports itself navigable.
                boolean navigationEnableStatus = getNavigationEnableStatus(position);

                mBinding.toolbarContent.done.setEnabled(navigationEnableStatus);

                mBinding.toolbarContent.done.setVisibility(View.VISIBLE);
            } else
                mBinding.toolbarContent.done.setVisibility(View.INVISIBLE);

            // The title shows the step progress, for example 2 and 3 on the second of three steps,
            // or 0 and 0 when the count is 0.
            mBinding.toolbarContent.title.setText(getString(R.string.complete_steps_msg, currentPriority, count));
        }
    }

    /**
     * Returns false when the adapter has no step at this position.
     */
    private boolean getNavigationEnableStatus(int position) {
        TryGetObject<ActionStep> object = mAdapter.tryGetItem(position);
        if (object.success())
            return object.getObject().navigable();

        return false;
    }

    /**
     * synchronized together with mActionRequested lets only one submit run at a time; repeated
     * taps return without doing anything.
     */
    private synchronized void requestOfflineAction() {
        if (getActivity() != null && !mActionRequested) {
            mActionRequested = true;

            final ProgressDialog progress = Utils.getProgress(getActivity(), getActivity().getString(R.string.performing_action));

            // Captured on the main thread before the worker starts, so the requestor has a context
            // even if the activity detaches later.
            final ApplicationContext appContext = ApplicationContext.createInstance(getActivity());

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The wizard turns its collected step data into an offline action plus
                        // media. Only on success are they passed to TSOfflineActionRequestor to
                        // submit.
                        mWizard.requestOfflineAction(new ActionWizard.OfflineActionRequestListener() {
                            @Override
                            public void onSuccess(TSOfflineAction action, List<TSActionMedia> medias) {
                                new TSOfflineActionRequestor(appContext, new TSOfflineActionRequestor.TSOfflineActionRequestorListener() {
                                    @Override
                                    public void onSuccess() {
                                        //Local media cleanup
                                        mWizard.mediaCleanup();

                                        progress.dismiss();

                                        mActionRequested = false;

                                        // A successful submit closes the wizard without the update
                                        // toast.
                                        handleBackgroundBackEvent(false);
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.e(e.getMessage() + " At requestOfflineActionInternal() of ActionWizardDialog");

                                        // On failure the wizard stays open with an alert, and the
                                        // request flag is reset so the user can submit again.
                                        Utils.showAlertOnMainThread(getActivity(), e.getMessage());

                                        progress.dismiss();

                                        mActionRequested = false;
                                    }

                                    @Override
                                    public void onLogout(Exception e) {
                                        Log.e(e.getMessage() + " At requestOfflineActionInternal() of ActionWizardDialog");

                                        // The logout is handed to LogoutManager with the error
                                        // message; the wizard itself is not dismissed here.
                                        LogoutManager.getInstance().requestLogout(e.getMessage());

                                        progress.dismiss();

                                        mActionRequested = false;
                                    }
                                }).request(action, medias);
                            }
                        });
                    } catch (Exception ex) {
                        // Covers exceptions thrown while the wizard builds the request, before any
                        // requestor is involved.
                        ex.printStackTrace();

                        Log.e(ex.getMessage() + " At requestOfflineAction() of ActionWizardDialog");

                        Utils.showAlertOnMainThread(getActivity(), ex.getMessage());

                        progress.dismiss();

                        mActionRequested = false;
                    }
                }
            }).start();
        }
    }

    private void initializeListeners(Context context) {
        // Next first resolves the current step. If it asks for a forward prompt, moving happens
        // only on the positive answer, and the negative answer leaves the page as it is.
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());

                mWizard.tryGetStep(mBinding.actionsPager.getCurrentItem()).getResult(new IObjectResult<ActionStep>() {
                    @Override
                    /*
                        Handle further navigation with the prompt dialog
                     */
                    public void success(ActionStep step) {
                        if (step.navigateForwardWithPrompt()) {
                            mAlertDialogs.actionAlert(getContext(), getString(R.string.notice), step.forwardPrompt(getContext()), new AlertDialogs.ActionListeners() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog, int which) {
                                    moveForward();
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog, int which) {

                                }
                            });
                        } else {
                            moveForward();
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        Utils.alert(getActivity(), getString(R.string.failed_to_resolve_step_msg));
                    }
                });
            }
        };

        // Done ignores repeated clicks inside the interval taken from resources. It then requires
        // the location check to succeed; the configuring and failed outcomes do nothing.
        doneListener = new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval)) {
            @Override
            /*
                Wrap with location validator before trigger the wizard
             */
            public void onVerifiedClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());

                final ApplicationContext appContext = ApplicationContext.createInstance(getActivity());

                new LocationValidator(getActivity(), LocationValidator.LocationValidationType.OnOff).validate(new LocationValidator.LocationValidatorListener() {
                    @Override
                    public void onSucceeded() {
                        // If the activity is gone when validation finishes, nothing is submitted
                        // and a toast is shown through the application context instead.
                        if (getActivity() == null)
                            Utils.showToastOnMainThread(appContext.getContext(), appContext.getContext().getString(R.string.selected_task_has_been_updated), Toast.LENGTH_SHORT);
                        else
                            requestOfflineAction();
                    }

                    @Override
                    public void onConfiguring() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        };

        // Previous mirrors Next: it optionally confirms using the step's backward prompt, then
        // moves one page back.
        prevListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());

                mWizard.tryGetStep(mBinding.actionsPager.getCurrentItem()).getResult(new IObjectResult<ActionStep>() {
                    @Override
                    /*
                        Handle further navigation with the prompt dialog
                     */
                    public void success(ActionStep step) {
                        if (step.navigateBackwardWithPrompt()) {
                            mAlertDialogs.actionAlert(getContext(), getString(R.string.notice), step.backwardPrompt(getContext()), new AlertDialogs.ActionListeners() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog, int which) {
                                    moveBackward();
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog, int which) {

                                }
                            });
                        } else {
                            moveBackward();
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        Utils.alert(getActivity(), getString(R.string.failed_to_resolve_step_msg));
                    }
                });
            }
        };

        // Close asks for confirmation only when the wizard has edits. Confirming discards the
        // wizard's local media before dismissing.
        closeListener = new AvoidMultiClickListener(context.getResources().getInteger(R.integer.action_event_interval)) {
            @Override
            public void onVerifiedClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());

                if (mWizard.edited())
                    mAlertDialogs.actionAlert(getContext(), getString(R.string.confirm), getString(R.string.wizard_exit_msg), new AlertDialogs.ActionListeners() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog, int which) {
                            mWizard.mediaCleanup();

                            selfDismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog, int which) {

                        }
                    });
                else
                    selfDismiss();
            }
        };

        // On every page change the static flag, toolbar and scanner FAB are refreshed for the new
        // position, in that order.
        mBinding.actionsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateActionInProcess();

                updateNavigationVisibility(position);

                updateFloatActionBtnVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void moveForward() {
        // The adapter is told the steps changed before the page moves, so the next page is built
        // from the current step's results. Scanning stops because, in TASK mode, scanning is only
        // offered on the first page.
        mAdapter.notifyStepsUpdated();

        mScanditHelper.stopScanning();

        mBinding.actionsPager.setCurrentItem(mBinding.actionsPager.getCurrentItem() + 1, true);
    }

    private void moveBackward() {
        // Always one page back. moveBackwardToPosition is also used directly by
        // onTaskFragmentChanged.
        moveBackwardToPosition(mBinding.actionsPager.getCurrentItem() - 1);
    }

    private void moveBackwardToPosition(int position) {
        mBinding.actionsPager.setCurrentItem(position, true);
    }

    private void updateFloatActionBtnVisibility(int position) {
        // For TASK wizards, the first flag is true only on page 0 and the second is true; every
        // other type passes false for both.
        switch (mType) {
            case TASK: {
                /*
                    NOTE: Currently we are allowing to scan tasks only from the first step.
                 */
                if (position == 0)
                    mScanditHelper.updateFABVisibility(mBinding.scannerContent, true, true);
                else
                    mScanditHelper.updateFABVisibility(mBinding.scannerContent, false, true);
            } break;
            default: {
                mScanditHelper.updateFABVisibility(mBinding.scannerContent, false, false);
            } break;
        }
    }

    private void updateActionInProcess() {
        // For example, with the task-selection step at index 0, the flag is false on page 0 and
        // true on page 1.
        if (mWizard == null)
            actionInProcess = false;
        else
            actionInProcess = mWizard.getTaskSelectionStepIndex() != mBinding.actionsPager.getCurrentItem();
    }

    public void setCombinedTask(ATSCombinedTask combinedTask) {
        // Rejects null. The setters below must run before onCreateView, because their values are
        // read only once, when the wizard is built.
        if (combinedTask == null)
            throw new NullPointerException("Combined Task can't be null");

        mCombinedTask = combinedTask;
    }

    public TryGetObject<ATSCombinedTask> tryGetCombinedTask() {
        // Returns a TryGetObject that carries a NullPointerException instead of a value while no
        // combined task is set.
        return mCombinedTask == null ?
                new TryGetObject<ATSCombinedTask>(new NullPointerException("Combined Task haven't set to the wizard")) : new TryGetObject<ATSCombinedTask>(mCombinedTask);
    }

    public void setReferenceId(String referenceId) {
        mReferenceId = referenceId;
    }

    public void setBundle(ABundle bundle) {
        mBundle = bundle;
    }

    public void setTaskIds(List<String> taskIds) {
        // A null list leaves any ids set earlier in place instead of clearing them.
        if (taskIds != null) {
            mTaskIds.clear();
            mTaskIds.addAll(taskIds);
        }
    }

    public void setTaskAction(ATaskAction action) {
        if (action == null)
            throw new NullPointerException("Task Action can't be null");

        mTaskAction = action;
    }

    public void setType(TSOfflineAction.Type type) {
        if (type == null)
            throw new NullPointerException("Type must be not null for the Action Wizard Dialog");

        mType = type;
    }

    public void setPreSelectedTask(ATSTask preSelectedTask) {
        mPreSelectedTask = preSelectedTask;
    }

    public void requestScannedTaskSelection(List<ATSTask> tasks, boolean sortNeeded) {
        if (mAdapter != null) {
            // Acts only when the fragment for the current page already exists and is a
            // TaskSelectionFragment. It then closes any open alert, so the scan result is not
            // hidden behind one.
            TryGetObject<Fragment> object = mAdapter.tryGetExistingItem(mBinding.actionsPager.getCurrentItem());
            if (object.success() && object.getObject() instanceof TaskSelectionFragment) {
                ((TaskSelectionFragment)object.getObject()).requestScannedTaskSelection(tasks, sortNeeded);

                mAlertDialogs.requestAlertDismissal();
            }
        }
    }

    public void requestScannedSearch(String text) {
        if (mAdapter != null) {
            // Same check as above: scanned text reaches only a live task-selection page, and is
            // dropped otherwise.
            TryGetObject<Fragment> object = mAdapter.tryGetExistingItem(mBinding.actionsPager.getCurrentItem());
            if (object.success() && object.getObject() instanceof TaskSelectionFragment)
                ((TaskSelectionFragment)object.getObject()).requestScannedSearch(text);
        }
    }

    public boolean isTaskSearchSelectionActive() {
        if (mAdapter != null) {
            // False when there is no adapter, the current page fragment does not exist yet, it is
            // not a task-selection page, or its search is not active.
            TryGetObject<Fragment> object = mAdapter.tryGetExistingItem(mBinding.actionsPager.getCurrentItem());
            return object.success() && object.getObject() instanceof TaskSelectionFragment &&
                    ((TaskSelectionFragment)object.getObject()).isSearchActive();
        }

        return false;
    }

    /*
        Dismiss right away when resumed, otherwise defer the dismissal until onResume
     */
    private void handleBackgroundBackEvent(boolean showToast) {
        // A fragment transaction should not run while paused, so when not resumed the dismissal is
        // recorded and done in onResume. No toast is shown in that deferred case.
        if (isResumed()) {
            if (showToast)
                Utils.showToastOnMainThread(getActivity(), getString(R.string.group_task_updated), Toast.LENGTH_SHORT);

            // Both kinds of alert are closed first, so no prompt tied to the wizard outlives it.
            mAlertDialogs.requestAlertDismissal();
            mAlertDialogs.requestCustomAlertDismissal();

            selfDismiss();
        }
        else
            mDismissalRequired = true;
    }

    @Override
    public void onTaskFragmentDone(ATaskActionResponse response) {}

    @Override
    public void onTaskFragmentChanged() {
        // Counts the steps before the current page that are navigable, stopping at the first one
        // that is not. With current page 3, steps 0 and 1 navigable and step 2 not, actualIndex
        // becomes 2. If the current page is 0, the loop does not run.
        int currentPosition = mBinding.actionsPager.getCurrentItem(), actualIndex = 0;

        // Find the first step before the current one that can't be navigated
        for (int ind = 0; ind != currentPosition; ind++) {
            if (getNavigationEnableStatus(ind))
                actualIndex++;
            else
                break;
        }

        updateNavigationVisibility(currentPosition);

        // Continuing the example, the increment makes it 3, so the wizard and the adapter reset
        // every step from index 3 on.
        mWizard.reset(++actualIndex);
        
        mAdapter.resetFromPosition(actualIndex);

        // Continuing the example, actualPage is 2, which differs from 3, so the pager is moved
        // back to page 2. If every earlier step is navigable, actualPage equals the current page
        // and nothing moves.
        final int actualPage = actualIndex-1;

        if (actualPage != currentPosition) {
            // Posted so the page change runs after this callback returns and the adapter reset has
            // been applied.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    moveBackwardToPosition(actualPage);
                }
            });
        }
    }

    @Override
    public void onTaskFragmentNavigateRequest(boolean isNext) {
        // Step fragments navigate by clicking the toolbar buttons, so the same prompts, guards and
        // listeners apply as for a user tap.
        if (isNext)
            Utils.performButtonClick(mBinding.toolbarContent.done);
        else
            Utils.performButtonClick(mBinding.toolbarContent.cancel);
    }

    @Override
    public void onTaskFragmentViewUpdateBegin() {
        /*
            Disable navigation when an action in process
         */
        enableDisableNavigation(false, false);
    }

    /**
     * Cancel is re-enabled unconditionally; done follows the current step's navigability.
     */
    @Override
    public void onTaskFragmentViewUpdateEnd() {
        /*
            Re-enable navigation if necessary
         */
        enableDisableNavigation(true, getNavigationEnableStatus(mBinding.actionsPager.getCurrentItem()));
    }

    /*
        TaskContextManager callbacks
     */
    @Override
    public void onCurrentBundleRemoved() {
        // Losing or switching the current bundle always closes the wizard, with the update toast.
        handleBackgroundBackEvent(true);
    }

    @Override
    public void onCurrentBundleSwitched(ABundle bundle) {
        handleBackgroundBackEvent(true);
    }

    @Override
    public void onDBLoadedBundles(ArrayList<ABundle> dbBundles) {}

    @Override
    public void onDBLoadedBuckets(ArrayList<ABucket> dbBuckets) {}

    @Override
    public void addedBundles(ArrayList<ABundle> bundles) {}

    @Override
    public void deletedBundles(ArrayList<String> bundles) {
        // mWizard can still be null while the background build runs, so early events are ignored.
        if (mWizard == null)
            return;

        for (String removedId : bundles) {
            // Closes the wizard when any deleted id matches the bundle the wizard was built from;
            // later ids are not checked after a match.
            if (removedId.equals(mWizard.tryGetBundleId().getObject())) {
                handleBackgroundBackEvent(true);
                break;
            }
        }
    }

    @Override
    public void updatedBundles(ArrayList<ABundleUpdate> updatedBundles) {
        if (mWizard == null)
            return;

        for (ABundleUpdate bundleUpdate : updatedBundles) {
            // Only the first update whose old id matches the wizard's bundle is handled.
            if (bundleUpdate.getOldBundleId().equals(mWizard.tryGetBundleId().getObject())) {
                switch (mType) {
                    case TASK: {
                        // For TASK wizards, the wizard tries to rebind its tasks to the new bundle
                        // and is dismissed only if that fails.
                        if (!mWizard.invalidateTasks(bundleUpdate.getNewBundle()))
                            handleBackgroundBackEvent(true);
                    } break;
                    case LOCATION: {
                        // LOCATION wizards are always closed when their bundle changes.
                        handleBackgroundBackEvent(true);
                    } break;
                    case SHIFT: {
                        // SHIFT wizards stay open while a submit is in flight and are closed
                        // otherwise.
                        if (!mActionRequested)
                            handleBackgroundBackEvent(true);
                    } break;
                    default: {
                        Log.e(TAG, "Unsupported type[" + mType + "] found inside ActionWizardDialog update bundle");
                    } break;
                }

                break;
            }
        }
    }

    @Override
    public void addedTasks(ArrayList<ATSTask> tasks) {}

    @Override
    public void deletedTasks(ArrayList<String> tasks) {
        if (mWizard == null)
            return;

        for (String removedTaskId : tasks) {
            // Closes the wizard as soon as any deleted task id is one the wizard holds.
            if (mWizard.containsTask(removedTaskId)) {
                handleBackgroundBackEvent(true);
                break;
            }
        }
    }

    @Override
    public void updatedTasks(ArrayList<ATaskUpdate> updatedTasks) {
        if (mWizard == null)
            return;

        for (ATaskUpdate taskUpdate : updatedTasks) {
            // Any update to a task the wizard holds, matched by its old id, closes the wizard.
            if (mWizard.containsTask(taskUpdate.getOldTaskId())) {
                handleBackgroundBackEvent(true);
                break;
            }
        }
    }

    @Override
    public void lockStatusUpdates(ArrayList<ATSTask> tasks) {}

    @Override
    public void onMessagesUpdated(ArrayList<ATSTask> tasks) {}

    @Override
    public void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> lifeCycles) {}
}
