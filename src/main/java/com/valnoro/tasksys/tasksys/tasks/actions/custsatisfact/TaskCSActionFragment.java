/*
 * Shows one customer-satisfaction step: a title, a description, a rating icon or message,
 * radio-button rating options built from the step's action, and an optional follow-up-call
 * checkbox. The step must be given through setCSActionStep before the view is created, because
 * onViewCreated reads it at once. Taps on an option or the checkbox are written into the step, and
 * only when the step's setter returns true does the fragment refresh its views and call
 * notifyTaskUpdated. The option list is rebuilt on resume and whenever the fragment becomes
 * visible while resumed, and the checked state is restored from the step.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.custsatisfact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valnoro.common.model.tasksys.ATSRatingOption;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCSActionStep;
import com.valnoro.common.utility.Log;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

import java.util.List;

public class TaskCSActionFragment extends TSBaseActionFragment {

    // Views
    private TextView title;
    private TextView description;
    private TextView ratingMsg;
    private ImageView ratingIcn;
    private LinearLayout ratingLayout;
    private CheckBox followupCall;
    // Data
    private TaskCSActionStep mCSActionStep;
    /**
     * One listener shared by every option button; it is built in onViewCreated, which runs before
     * onResume attaches it to the buttons.
     */
    private View.OnClickListener ratingOptionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ts_view_cs_confirm, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = (TextView) view.findViewById(R.id.title);
        description = (TextView) view.findViewById(R.id.description);
        ratingIcn = (ImageView) view.findViewById(R.id.rating_icon);
        ratingMsg = (TextView) view.findViewById(R.id.rating_msg);
        ratingLayout = (LinearLayout) view.findViewById(R.id.rating_layout);
        followupCall = (CheckBox) view.findViewById(R.id.follow_up_check);
        // Both calls read mCSActionStep, and setupListeners must run before the first
        // setupRatingOptions so the buttons get a non-null listener.
        setupUIComponents();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupRatingOptions();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The rebuild is limited to the resumed state, when the views found in onViewCreated
        // exist.
        if(this.isResumed() && isVisibleToUser) {
            setupRatingOptions();
        }
    }

    private void setupUIComponents() {
        title.setText(mCSActionStep.getAction().actionInputTitle);
        description.setText(mCSActionStep.getAction().description);
        updateRatingIcon();
        if(mCSActionStep.getAction().isEnableCallMeOption()) {
            followupCall.setVisibility(View.VISIBLE);
            followupCall.setText(mCSActionStep.getAction().getCallMeOptionLabel());
        }else{
            followupCall.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        ratingOptionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Rating Option Clicked: " + v.getTag().toString());
                // The tag is the option id set in setupRatingOptions. A false return from the
                // setter skips every refresh step below.
                if(mCSActionStep.setSelectedRatingOptionId(v.getTag().toString())) {
                    updateRatingIcon();
                    // Each button sits in its own inflated holder rather than a shared RadioGroup,
                    // so the other buttons are unchecked here by hand.
                    resetOtherChecks(v);
                    notifyTaskUpdated();
                }
            }
        };

        followupCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mCSActionStep.setFollowUpCall(isChecked)) {
                    notifyTaskUpdated();
                }
            }
        });
    }

    private void resetOtherChecks(View toCheck) {
        for(int i = 0; i < ratingLayout.getChildCount(); i++) {
            View holder = ratingLayout.getChildAt(i);
            // Each child of ratingLayout is a holder view, so the button is looked up inside it,
            // and anything that is not a RadioButton is skipped.
            View optionBtn = holder.findViewById(R.id.rating_button);
            if(optionBtn instanceof RadioButton) {
                if(optionBtn != toCheck) {
                    ((RadioButton) optionBtn).setChecked(false);
                }
            }
        }
    }

    private void setupRatingOptions() {
        // Clearing first keeps repeated calls from resume and visibility changes from stacking
        // duplicate options.
        ratingLayout.removeAllViews();
        Iterable<ATSRatingOption> ratingOptions = mCSActionStep.getAction().getRatingOptions();
        for(ATSRatingOption ratingOption : ratingOptions) {
            View holderView = LayoutInflater.from(getContext()).inflate(R.layout.ts_view_rating_option, null, false);
            RadioButton optionBtn = (RadioButton) holderView.findViewById(R.id.rating_button);
            TextView ratingTxt = (TextView) holderView.findViewById(R.id.rating_text);
            ratingTxt.setText(ratingOption.label);
            optionBtn.setTag(ratingOption.id);
            // With no selection, buttons keep the checked state from their layout. The match
            // ignores case, so a stored "good" checks the option with id "Good".
            if(mCSActionStep.getSelectedRatingOptionId() != null) {
                optionBtn.setChecked(ratingOption.id.equalsIgnoreCase(mCSActionStep.getSelectedRatingOptionId()));
            }
            optionBtn.setOnClickListener(ratingOptionListener);
            ratingLayout.addView(holderView);
        }
    }

    private void updateRatingIcon() {
        int iconRes = mCSActionStep.getRatingIconResource();
        // A value of -1 means no icon, so the message is shown in its place. INVISIBLE rather than
        // GONE keeps the hidden view's space reserved.
        if(iconRes == -1) {
            ratingIcn.setVisibility(View.INVISIBLE);
            ratingMsg.setVisibility(View.VISIBLE);
        }else {
            ratingIcn.setVisibility(View.VISIBLE);
            ratingMsg.setVisibility(View.INVISIBLE);
            ratingIcn.setImageResource(iconRes);
        }
    }

    public TaskCSActionStep getCSActionStep() {
        return mCSActionStep;
    }

    /**
     * Must be called before the view is created, because onViewCreated reads the step directly.
     */
    public void setCSActionStep(TaskCSActionStep mCSActionStepVar) {
        this.mCSActionStep = mCSActionStepVar;
    }
}
