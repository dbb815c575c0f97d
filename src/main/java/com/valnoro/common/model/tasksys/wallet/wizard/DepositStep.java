/*
 * Base for every deposit wizard step. It holds the non-null wizard listener that hears about this
 * step's changes, and a list of linked steps that are told when this step changes. Subclasses call
 * notifyLinkedSteps and notifyStepUpdated after a state change, and they implement
 * linkedStepUpdated to react to another step.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import android.content.Context;

import com.valnoro.common.model.tasksys.wizard.IStep;
import com.valnoro.common.model.tasksys.wizard.IWizard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DepositStep implements IStep {

    private IWizard.IWizardListener<DepositStep> mListener;
    /**
     * Copy-on-write, so notifyLinkedSteps iterates over a snapshot, and a link added while
     * notifying is not visited in that pass.
     */
    private List<DepositStep> mLinkSteps = new CopyOnWriteArrayList<>();

    DepositStep(IWizard.IWizardListener<DepositStep> listener) {
        if (listener == null)
            throw new NullPointerException("Wizard Listener can't be null");
        mListener = listener;
    }

    IWizard.IWizardListener<DepositStep> getListener() {
        return mListener;
    }

    void addLinkStep(DepositStep stepToLink) {
        if (!mLinkSteps.contains(stepToLink))
            mLinkSteps.add(stepToLink);
    }

    void notifyLinkedSteps() {
        for (DepositStep linkStep : mLinkSteps)
            linkStep.linkedStepUpdated(this);
    }

    void notifyStepUpdated() {
        mListener.onStepInfoChanged(this);
    }

    abstract void linkedStepUpdated(DepositStep updateTrigger);

    public String getSubTitle() {
        return "";
    }

    public abstract String getTitle(Context context);

    public abstract boolean getNavigationVisibility();

    public abstract void visitToStep(IDepositStepVisitor visitor);
}
