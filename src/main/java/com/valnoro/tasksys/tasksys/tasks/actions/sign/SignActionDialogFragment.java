/*
 * Shows a task sign action step in a slide-up dialog. The view is inflated with an optional
 * blurred background, and the content area is sized to three quarters of the screen height. When
 * the slide-up animation ends, a TaskSignActionFragment is hosted in the sign_content container.
 * The child reports edits and view rebuilds through the TSChildActionFragmentListener callbacks,
 * which set the Cancel and Done buttons and record whether anything changed. setSignActionStep
 * must be called before the view is created, because onCreateView reads the step's title and
 * completion state.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.sign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.manager.DialogFragmentX;
import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSignActionStep;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class SignActionDialogFragment extends DialogFragmentX implements TSBaseActionFragment.TSChildActionFragmentListener {

    /**
     * Optional receiver of the result; when it is null, Done still closes the dialog but reports
     * nothing.
     */
    private SignDialogFragmentInteractionListener mListener;
    /**
     * Passed unchanged to the child fragment in openFragment.
     */
    public int mActionFor;
    /**
     * Holds a clone of the caller's step, so the child edits this copy and the caller's object
     * stays as it was; onDone hands back this copy.
     */
    private TaskSignActionStep mTaskSignActionStep;
    private AppCompatImageButton mCancelBtn, mDoneBtn;
    private AppCompatButton mCloseBtn;
    private LinearLayout mSignContent, mMainContent;
    /**
     * When set before onCreateView, it draws the blurred backdrop; when null, no blur is applied.
     */
    private Blurry.ImageComposer imageComposer;

    /**
     * True between the child's view-update begin and end callbacks, which keeps Cancel disabled if
     * a change arrives meanwhile.
     */
    private boolean mViewUpdating;
    /**
     * Set by the first change the child reports and not cleared anywhere in this class; it decides
     * between confirm-on-cancel and onDone versus onDoneNothingChanged.
     */
    private boolean mActionUpdated;
    private AlertDialogs mAlertDialogs = new AlertDialogs();

    /**
     * Owned list; the setter copies entries into it instead of keeping the caller's list.
     */
    private List<AEditableTask> selectedTasks = new ArrayList<>();

    /**
     * onDone receives the edited clone; onDoneNothingChanged is sent when no change callback
     * arrived before Done.
     */
    public interface SignDialogFragmentInteractionListener {
        void onDone(TaskSignActionStep taskSignActionStep);

        void onDoneNothingChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-frame style so the layout draws its own chrome, using the theme the app manager
        // currently applies.
        setStyle(DialogFragmentX.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_sign_action, container, false);
        TextView titleTxt = view.findViewById(R.id.title);
        mCancelBtn = view.findViewById(R.id.cancel);
        mDoneBtn = view.findViewById(R.id.done);
        mSignContent = view.findViewById(R.id.sign_content);
        mMainContent = view.findViewById(R.id.main_content);

        // Blur is applied only if setImageComposer ran before the view was inflated.
        if (imageComposer != null) {
            imageComposer.into((AppCompatImageView) view.findViewById(R.id.blur_bg));
        }

        titleTxt.setText(mTaskSignActionStep.getAction().title);

        // Starting state: Cancel enabled, and Done shown only if the step is already completed.
        enableDisableNavigation(true, mTaskSignActionStep.isCompleted());

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(getActivity(), getView());
                ApplicationContext.createInstance(getContext());
                // After any reported change, discarding asks for confirmation; the negative choice
                // leaves the dialog open with edits intact.
                if (mActionUpdated) {
                    mAlertDialogs.actionAlert(getContext(), getString(R.string.confirm),
                            getString(R.string.sign_dialog_exit_msg), new AlertDialogs.ActionListeners() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog, int which) {
                                    dismissWithAnimation();
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog, int which) {
                                }
                            });
                } else {
                    dismissWithAnimation();
                }
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(getActivity(), getView());
                // Dismissal happens whether or not a listener is set.
                if (mListener != null) {
                    if (mActionUpdated) {
                        mListener.onDone(mTaskSignActionStep);
                    } else {
                        mListener.onDoneNothingChanged();
                    }
                }
                dismissWithAnimation();
            }
        });

        // Fixed to 75% of screen height; for example, a 2000 px tall screen gives the sign area
        // (int) 1500.0 = 1500 px.
        mSignContent.getLayoutParams().height = (int) (AppUtils.getDeviceScreenHeight(inflater.getContext()) * 0.75);
        final Animation slide_up = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        slide_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The child is attached only after the slide-up finishes, so it is not built while
                // the content is moving.
                openFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Start the slide-up once the content has been laid out
        mMainContent.post(new Runnable() {
            @Override
            public void run() {
                mMainContent.startAnimation(slide_up);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any confirmation alert still showing so it does not outlive this dialog's view.
        mAlertDialogs.requestAlertDismissal();
    }

    @Override
    public void onBackButtonPressed() {
        // Back goes through the Cancel click, so unsaved changes get the same confirmation prompt.
        Utils.performButtonClick(mCancelBtn);
    }

    private void dismissWithAnimation() {
        // Both buttons are turned off during the slide-down so a second tap cannot start another
        // dismissal.
        enableDisableNavigation(false, false);
        final Animation slide_down = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        slide_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fragment is dismissed only when the slide-down has finished playing.
                selfDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mMainContent.startAnimation(slide_down);
    }

    /**
     * Updates are posted to each button's queue so they run on the UI thread after pending layout.
     * Cancel changes enabled state and alpha, while Done changes alpha and visibility; INVISIBLE
     * keeps Done's layout space.
     */
    private void enableDisableNavigation(final boolean cancelStatus,
                                         final boolean doneStatus) {

        Log.d("enableDisableNavigation with Close: " + cancelStatus + " Done Status: " + doneStatus);
        mCancelBtn.post(new Runnable() {
            @Override
            public void run() {
                mCancelBtn.setAlpha(Utils.getThemeAttrFloat(mCancelBtn.getContext(), cancelStatus ?
                        R.attr.primaryContentAlpha : R.attr.disabledAlpha));
                mCancelBtn.setEnabled(cancelStatus);
            }
        });

        mDoneBtn.post(new Runnable() {
            @Override
            public void run() {
                mDoneBtn.setAlpha(Utils.getThemeAttrFloat(mDoneBtn.getContext(), doneStatus ?
                        R.attr.primaryContentAlpha : R.attr.disabledAlpha));
                mDoneBtn.setVisibility(doneStatus ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void openFragment() {
        // The child gets the owned task list, the cloned step and this fragment as listener, in
        // single-action dialog mode, and replaces whatever is in sign_content.
        TaskSignActionFragment chFragment = new TaskSignActionFragment();
        chFragment.setSelectedTasks(selectedTasks);
        chFragment.setSignActionStep(mTaskSignActionStep);
        chFragment.setActionFor(mActionFor);
        chFragment.setSingleAction(true);
        chFragment.setDialogMode(true);
        chFragment.setListener(this);
        requestReplaceChildFragment(R.id.sign_content, chFragment);
    }

    public void setSignActionStep(TaskSignActionStep taskSignActionStep) throws CloneNotSupportedException {
        // CloneNotSupportedException from clone propagates to the caller, and the field keeps its
        // previous value.
        this.mTaskSignActionStep = taskSignActionStep.clone();
    }

    public void setImageComposer(Blurry.ImageComposer imageComposer) {
        this.imageComposer = imageComposer;
    }

    public void setSelectedTasks(List<AEditableTask> selectedTasks) {
        // Null is rejected outright; an empty list is accepted and simply clears the stored tasks.
        if (selectedTasks == null)
            throw new NullPointerException("Selected tasks list must be non-null");

        // Clearing first means repeated calls replace rather than accumulate entries.
        this.selectedTasks.clear();
        this.selectedTasks.addAll(selectedTasks);
    }

    public void setListener(SignDialogFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /* TSChildActionFragmentListener contract */

    @Override
    public void onTaskFragmentChanged() {
        // Cancel keeps whatever enabled state it has now, and stays off while the child rebuilds
        // its view. Done is shown only once the step is completed. Setting mActionUpdated makes
        // Cancel ask for confirmation and makes Done report onDone instead of onDoneNothingChanged.
        enableDisableNavigation(mCancelBtn.isEnabled() && !mViewUpdating, mTaskSignActionStep.isCompleted());
        mActionUpdated = true;
    }

    /**
     * Completion responses from the child are ignored; the result is delivered only through Done.
     */
    @Override
    public void onTaskFragmentDone(ATaskActionResponse response) {
    }

    @Override
    public void onTaskFragmentViewUpdateBegin() {
        // Both buttons are off while the child rebuilds, so neither can act on a half-built view.
        mViewUpdating = true;
        enableDisableNavigation(false, false);
    }

    @Override
    public void onTaskFragmentViewUpdateEnd() {
        mViewUpdating = false;
        // Cancel is re-enabled unconditionally, and Done visibility is recomputed from the step's
        // current completion.
        enableDisableNavigation(true, mTaskSignActionStep.isCompleted());
    }

    @Override
    public void onTaskFragmentNavigateRequest(boolean close) {
    }
}
