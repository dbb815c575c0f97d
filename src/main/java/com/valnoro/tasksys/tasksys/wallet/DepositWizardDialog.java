/*
 * A full-screen dialog that runs a multi-step deposit wizard in a non-swipeable ViewPager and
 * posts the finished receipt through WalletServices. setDepositWizard must be called before the
 * fragment is added, because onCreateView builds the adapter from the wizard's steps. The
 * toolbar's left button becomes Back or Close and the right one Next or Done depending on whether
 * neighbouring pages exist, and child pages drive those buttons through the
 * TSChildActionFragmentListener callbacks. While the view exists the dialog listens on the
 * "updatesHub" SignalR hub, any wallet update closes the wizard, and a close that arrives while
 * the dialog is not resumed waits for onResume.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.AvoidMultiClickListener;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.common.model.tasksys.wallet.wizard.DepositStep;
import com.valnoro.common.model.tasksys.wallet.wizard.DepositWizard;
import com.valnoro.common.model.tasksys.wallet.wizard.DummyRegisterInputStep;
import com.valnoro.common.model.tasksys.wallet.wizard.IDepositStepVisitor;
import com.valnoro.common.model.tasksys.wallet.wizard.PhysicalRegisterInputStep;
import com.valnoro.common.model.tasksys.wallet.wizard.RegisterSelectionStep;
import com.valnoro.common.model.tasksys.wallet.wizard.TransactionSelectionStep;
import com.valnoro.common.model.tasksys.wallet.wizard.VirtualRegisterInputStep;
import com.valnoro.common.model.tasksys.wizard.IWizard;
import com.valnoro.common.signalR.HubListeners;
import com.valnoro.common.signalR.SignalRManager;
import com.valnoro.common.signalR.ValnoroHub;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.api.tasksys.WalletServices;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.DialogDepositWizardBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.List;

import org.json.JSONObject;

public class DepositWizardDialog extends DialogFragmentX implements
        TSBaseActionFragment.TSChildActionFragmentListener,
        IWizard.IWizardListener<DepositStep>, HubListeners.UpdatesHubListeners {

    /**
     * Host callbacks: onDone after the receipt post succeeds, and onDismiss each time the dialog
     * closes itself through selfDismiss.
     */
    public interface DepositWizardDialogListener {
        void onDone();
        void onDismiss();
    }

    private DialogDepositWizardBinding mBinding;
    private DepositWizard mDepositWizard;
    private DepositWizardAdapter mAdapter;

    /**
     * Built once in onCreateView; updateToolbar assigns them to the two toolbar buttons as the
     * current page changes.
     */
    private View.OnClickListener mPrevListener;
    private View.OnClickListener mNextListener;
    private View.OnClickListener mCloseListener;
    private View.OnClickListener mDoneListener;

    /**
     * Created in onCreate and used for the step prompts, so handleBackgroundBackEvent can close
     * any prompt still open when the wizard closes.
     */
    private AlertDialogs mAlertDialogs;

    /**
     * Optional; while null, neither completion nor dismissal is reported.
     */
    private DepositWizardDialogListener mListener;
    
    /**
     * Set when a close is requested while the fragment is not resumed; onResume clears it and
     * performs the close then.
     */
    private boolean mDismissalRequired;
    /**
     * Marks that the pending close came from a wallet update, so the "wallet updated" toast is
     * shown once when the close actually happens.
     */
    private boolean mUnusualDismissal;

    public void setDepositWizard(DepositWizard depositWizard) {
        if (depositWizard == null) {
            throw new NullPointerException("Deposit instance can't be null");
        }

        // onCreateView builds the adapter from this wizard's steps, so the wizard must be fixed
        // before the fragment is attached.
        if (isAdded()) {
            throw new UnsupportedOperationException("Deposit wizard must be set before fragment attachment");
        }

        mDepositWizard = depositWizard;
    }

    public void setDepositWizardListener(DepositWizardDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
        mAlertDialogs = new AlertDialogs();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (mDepositWizard == null)
            throw new NullPointerException("Can't proceed without Deposit Wizard Information.");

        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_deposit_wizard, container, false);

        mBinding.customToolbar.title.setText(R.string.deposit);

        mAdapter = new DepositWizardAdapter(mDepositWizard.getSteps(),
                this, getChildFragmentManager());
        mBinding.depositPager.setAdapter(mAdapter);
        // With swiping off, the page changes only through the toolbar handlers, which hide the
        // keyboard and run the step prompts first.
        mBinding.depositPager.setSwipeable(false);

        mPrevListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                // The current step is resolved through the wizard, not the adapter; if it can't be
                // resolved an alert is shown and the page stays where it is.
                mDepositWizard.tryGetStep(mBinding.depositPager.getCurrentItem())
                        .getResult(new IObjectResult<DepositStep>() {
                    @Override
                    public void success(DepositStep step) {
                        // A step that asks for a prompt moves back only after the user confirms;
                        // declining leaves the current page.
                        if (step.navigateBackwardWithPrompt()) {
                            mAlertDialogs.actionAlert(getContext(), getString(R.string.notice),
                                    step.backwardPrompt(getContext()), new AlertDialogs.ActionListeners() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialog, int which) {
                                            mBinding.depositPager.setCurrentItem(mBinding.depositPager.getCurrentItem()-1,true);
                                        }

                                        @Override
                                        public void onNegativeClick(DialogInterface dialog, int which) {
                                            //no action
                                        }
                                    });
                        } else {
                            mBinding.depositPager.setCurrentItem(mBinding.depositPager.getCurrentItem()-1,true);
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        Utils.alert(getActivity(), getString(R.string.failed_to_resolve_step_msg));
                    }
                });
            }
        };

        // Close and Done use AvoidMultiClickListener with the action_event_interval resource and
        // handle clicks in onVerifiedClick, while Back and Next are plain click listeners.
        mCloseListener = new AvoidMultiClickListener(getResources()
                .getInteger(R.integer.action_event_interval)) {
            @Override
            public void onVerifiedClick(View view) {
                Utils.hideKeyboard(getActivity(), getView());
                selfDismiss();
            }
        };

        mNextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), getView());
                mDepositWizard.tryGetStep(mBinding.depositPager.getCurrentItem())
                        .getResult(new IObjectResult<DepositStep>() {
                    @Override
                    public void success(DepositStep step) {
                        // Same prompt rule as going back: with a prompt the move waits for the
                        // positive button, and declining keeps the page.
                        if (step.navigateForwardWithPrompt()) {
                            mAlertDialogs.actionAlert(getContext(), getString(R.string.notice),
                                    step.forwardPrompt(getContext()), new AlertDialogs.ActionListeners() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialog, int which) {
                                            // The adapter is notified before the move, so the
                                            // pager re-reads the page count before the next page
                                            // is requested.
                                            mAdapter.notifyDataSetChanged();
                                            mBinding.depositPager.setCurrentItem(mBinding.depositPager.getCurrentItem()+1,true);
                                        }

                                        @Override
                                        public void onNegativeClick(DialogInterface dialog, int which) {
                                            //no action
                                        }
                                    });
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mBinding.depositPager.setCurrentItem(mBinding.depositPager.getCurrentItem()+1,true);
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        Utils.alert(getActivity(), getString(R.string.failed_to_resolve_step_msg));
                    }
                });
            }
        };

        mDoneListener = new AvoidMultiClickListener(getResources()
                .getInteger(R.integer.action_event_interval)) {
            @Override
            public void onVerifiedClick(View view) {
                Utils.hideKeyboard(getActivity(), getView());
                // Hub updates are ignored while the receipt is posted. The subscription is
                // restored in onFailure or when the request cannot be sent. On success the dialog
                // closes, and on forced logout it stays unsubscribed.
                requestSignalRUpdates(false);
                // The progress dialog is dismissed in each of the three callbacks and in the catch
                // block, so every outcome removes it.
                final ProgressDialog progress = Utils.getProgress(getActivity(), "Submitting Receipt");

                ApplicationContext ac = ApplicationContext.createInstance(getActivity());
                try {
                    // Building the request with getAPIRequest and starting the post both sit
                    // inside the try, so an exception thrown by either takes the same recovery
                    // path as onFailure.
                    new WalletServices().postDepositReceipt(ac, mDepositWizard.getAPIRequest(),
                            new WalletServices.WalletServicesListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // The host hears onDone before the wizard is reset and the
                                    // dialog closes; if the dialog is not resumed when the
                                    // response arrives, handleBackgroundBackEvent defers the close
                                    // to onResume.
                                    if (mListener != null) {
                                        mListener.onDone();
                                    }
                                    mDepositWizard.reset();
                                    progress.dismiss();
                                    handleBackgroundBackEvent();
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Log.e(e.getMessage() + " At requestReceiptSubmission() of DepositWizardDialog");
                                    Utils.showAlertOnMainThread(getActivity(), e.getMessage());
                                    progress.dismiss();
                                    requestSignalRUpdates(true);
                                }

                                @Override
                                public void onForceLogout(Exception e) {
                                    Log.e(e.getMessage() + " At requestReceiptSubmission() of DepositWizardDialog");
                                    LogoutManager.getInstance().requestLogout(e.getMessage());
                                    progress.dismiss();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At requestReceiptSubmission() of DepositWizardDialog");
                    Utils.showAlertOnMainThread(getActivity(), e.getMessage());
                    progress.dismiss();
                    requestSignalRUpdates(true);
                }
            }
        };

        mBinding.depositPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateToolbar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected fires only on later page changes, so the toolbar for the starting page is
        // set up here.
        updateToolbar(mBinding.depositPager.getCurrentItem());

        // The subscription starts once the view exists and is dropped in onDestroyView, so hub
        // updates are handled only while the pager and toolbar are built.
        requestSignalRUpdates(true);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the close is retried; once super.onResume has run, isResumed
        // is true, so handleBackgroundBackEvent closes the dialog instead of setting the flag
        // again.
        if (mDismissalRequired) {
            mDismissalRequired = false;
            handleBackgroundBackEvent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestSignalRUpdates(false);
    }

    @Override
    public void onBackButtonPressed() {
        // The host's back button acts as a click on the left toolbar button, so it means Back on
        // later pages and Close on the first, with the same prompts.
        Utils.performButtonClick(mBinding.customToolbar.cancel);
    }

    private void requestSignalRUpdates(boolean subscribe) {
        // When the hub isn't available, both subscribing and unsubscribing do nothing.
        ValnoroHub hub = SignalRManager.getInstance().getHub("updatesHub");
        if (hub != null) {
            if (subscribe) {
                hub.registerHubListener(this);
            } else {
                hub.unregisterHubListener(this);
            }
        }
    }

    private void enableDisableNavigation(final boolean prevStatus, final boolean nextStatus) {
        // Posting to the root view runs the change on the UI thread after the current callback, so
        // callers on any path can use it.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                mBinding.customToolbar.cancel.setEnabled(prevStatus);
                mBinding.customToolbar.done.setEnabled(nextStatus);
            }
        });
    }

    private boolean getNavigationEnableStatus(int i) {
        TryGetObject<DepositStep> currentTaskStep = mAdapter.tryGetItemObject(i);
        // Next or Done is enabled only when the step exists and reports itself navigable; an
        // out-of-range position disables it.
        return currentTaskStep.success() && currentTaskStep.getObject().navigable();
    }

    private void updateToolbar(int position) {
        if (getActivity() == null)
            return;

        // Example with three steps: on page 0 there is no step at -1, so the left button becomes
        // Close; on page 2 there is no step at 3, so the right button becomes Done; page 1 gets
        // Back and Next.
        if (mAdapter.tryGetItemObject(position-1).success()) {
            mBinding.customToolbar.cancel.setImageResource(R.drawable.nav_back);
            mBinding.customToolbar.cancel.setOnClickListener(mPrevListener);
        } else {
            mBinding.customToolbar.cancel.setImageResource(R.drawable.nav_close);
            mBinding.customToolbar.cancel.setOnClickListener(mCloseListener);
        }

        if (mAdapter.tryGetItemObject(position + 1).success()) {
            mBinding.customToolbar.done.setText(getString(R.string.next));
            mBinding.customToolbar.done.setOnClickListener(mNextListener);
        } else {
            mBinding.customToolbar.done.setText(getString(R.string.done));
            mBinding.customToolbar.done.setOnClickListener(mDoneListener);
        }

        // The left button is always enabled here; only the right one depends on the step.
        enableDisableNavigation(true,
                getNavigationEnableStatus(position));

        // This uses the throwing lookup, so position must be a valid page; the probes above do not
        // guard it.
        DepositStep currentDepositStep = mAdapter.getItemObject(position);
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift when a
        // step hides it.
        mBinding.customToolbar.done.setVisibility(currentDepositStep.getNavigationVisibility() ?
                View.VISIBLE : View.INVISIBLE);

        mBinding.customToolbar.title.setText(currentDepositStep.getTitle(getContext()));
        if (currentDepositStep.getSubTitle().isEmpty()) {
            mBinding.customToolbar.subtitle.setVisibility(View.GONE);
        } else {
            mBinding.customToolbar.subtitle.setVisibility(View.VISIBLE);
            mBinding.customToolbar.subtitle.setText(currentDepositStep.getSubTitle());
        }
    }

    private void handleBackgroundBackEvent() {
        // Dismissing a fragment that is not resumed is put off: the flag makes onResume repeat
        // this call.
        if (isResumed()) {
            if (mUnusualDismissal) {
                Utils.showToastOnMainThread(getActivity(),
                        getString(R.string.wallet_updated),
                        Toast.LENGTH_SHORT);
                mUnusualDismissal = false;
            }
            // Any prompt or custom alert still open is closed along with the wizard, so none
            // outlives it.
            mAlertDialogs.requestAlertDismissal();
            mAlertDialogs.requestCustomAlertDismissal();
            selfDismiss();
        } else {
            mDismissalRequired = true;
        }
    }

    @Override
    public void selfDismiss() {
        // Every close path goes through here, whether from the close button, a successful submit
        // or a wallet update, so the host hears onDismiss each time.
        super.selfDismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void onTaskFragmentChanged() {

    }

    @Override
    public void onTaskFragmentViewUpdateBegin() {
        // While a child page refreshes its view both toolbar buttons are disabled;
        // onTaskFragmentViewUpdateEnd re-enables the left one and sets the right one from the
        // current step.
        enableDisableNavigation(false, false);
    }

    @Override
    public void onTaskFragmentViewUpdateEnd() {
        enableDisableNavigation(true,
                getNavigationEnableStatus(mBinding.depositPager.getCurrentItem()));
    }

    @Override
    public void onTaskFragmentNavigateRequest(final boolean forward) {
        // Pages navigate by simulating toolbar clicks, so their requests get the same prompts and
        // submit logic as a user tap; posting runs the click after the page's current callback
        // returns.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (forward) {
                    Utils.performButtonClick(mBinding.customToolbar.done);
                } else {
                    Utils.performButtonClick(mBinding.customToolbar.cancel);
                }
            }
        });
    }

    @Override
    public void onTaskFragmentDone(ATaskActionResponse response) {

    }

    @Override
    public void update(List<SignalRUpdate> updates) {
        for (SignalRUpdate update: updates) {
            // a wallet update closes the wizard, together with any pending alerts
            if (update.resourceType == SignalRUpdate.WALLET) {
                mUnusualDismissal = true;
                handleBackgroundBackEvent();
                // One close is enough, so the loop stops at the first wallet update and the rest
                // of the batch is not examined.
                return;
            }
        }
    }

    @Override
    public void delete(List<SignalRUpdate> updates) {

    }

    @Override
    public void onStepInfoChanged(final DepositStep step) {
        // The reset point is the page after the current one; for example, editing on page 1 resets
        // from page 2 onward. It is captured before the post so a later page change can't move it.
        final int position = mBinding.depositPager.getCurrentItem() + 1;
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // Only a register selection change reloads the adapter's steps from the wizard;
                // the other step types just refresh the toolbar and reset the adapter.
                step.visitToStep(new IDepositStepVisitor() {
                    @Override
                    public void visit(RegisterSelectionStep step) {
                        mAdapter.updateSteps(mDepositWizard.getSteps());
                    }

                    @Override
                    public void visit(DummyRegisterInputStep step) {

                    }

                    @Override
                    public void visit(PhysicalRegisterInputStep step) {

                    }

                    @Override
                    public void visit(TransactionSelectionStep step) {

                    }

                    @Override
                    public void visit(VirtualRegisterInputStep step) {

                    }
                });

                // The toolbar is rebuilt because the reload can change which neighbouring pages
                // exist and so whether the right button means Next or Done.
                updateToolbar(mBinding.depositPager.getCurrentItem());
                mAdapter.resetFromPosition(position);
            }
        });
        // The wizard is reset at once, before the posted work runs, so by the time the runnable
        // reads getSteps it already sees the reset wizard.
        mDepositWizard.reset(position);
    }
}
