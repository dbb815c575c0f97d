/*
 * First step of the deposit wizard. It holds a copy of the candidate registers and the register
 * picked most recently. setRecentSelection notifies three parties in order: first the selection
 * listener (in DepositWizard, the wizard, which rebuilds the following steps), then the linked
 * steps, then the wizard listener. By the time the step-info change is reported, the step list
 * already matches the new register. The step is always navigable and reports no edits, completion
 * or prompts.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.common.model.tasksys.wizard.IWizard;

import java.util.ArrayList;
import java.util.List;

public class RegisterSelectionStep extends DepositStep {

    interface RegisterSelectionStepListener {
        void onRecentSelectionUpdated(RegisterSelectionStep selectionStep);
    }

    private final RegisterSelectionStepListener mStepListener;
    private ARegister mRecentSelection;
    /**
     * Filled once by the constructor; getRegisters returns this list itself.
     */
    private List<ARegister> mRegisters = new ArrayList<>();

    public List<ARegister> getRegisters() {
        return mRegisters;
    }

    public List<ARegister> getRegisters(String filterType) {
        List<ARegister> typeSpecificRegisters = new ArrayList<>();
        for (ARegister register : mRegisters) {
            // Matches by equals on the type string and returns a new list, which is empty when
            // nothing matches.
            if (register.getType().equals(filterType))
                typeSpecificRegisters.add(register);
        }
        return typeSpecificRegisters;
    }

    RegisterSelectionStep(List<ARegister> registerList,
                          IWizard.IWizardListener<DepositStep> stepListener,
                          RegisterSelectionStepListener registerListener) {
        super(stepListener);
        if (registerList == null)
            throw new NullPointerException("Register list can't be null");
        mRegisters.addAll(registerList);
        // May be null; setRecentSelection checks it before calling.
        mStepListener = registerListener;
    }

    public void setRecentSelection(ARegister recentSelection) {
        if (recentSelection == null)
            throw new NullPointerException("Recent selection can't be null");
        // Setting the same register again still triggers the full chain of notifications.
        mRecentSelection = recentSelection;
        if (mStepListener != null)
            mStepListener.onRecentSelectionUpdated(this);
        notifyLinkedSteps();
        notifyStepUpdated();
    }

    /**
     * Package-private. Returns the selection, or a failed result holding a NullPointerException
     * when none has been set.
     */
    TryGetObject<ARegister> getRecentSelection() {
        if (mRecentSelection == null)
            return new TryGetObject<>(new NullPointerException("No register has been selected recently"));
        return new TryGetObject<>(mRecentSelection);
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean edited() {
        return false;
    }

    @Override
    public boolean navigable() {
        return true;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean navigateForwardWithPrompt() {
        return false;
    }

    @Override
    public String forwardPrompt(Context context) {
        return null;
    }

    @Override
    public boolean navigateBackwardWithPrompt() {
        return false;
    }

    @Override
    public String backwardPrompt(Context context) {
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.deposit_stations);
    }

    @Override
    public boolean getNavigationVisibility() {
        return false;
    }

    /**
     * Ignores notifications; this step only sends them.
     */
    @Override
    void linkedStepUpdated(DepositStep updateTrigger) {

    }

    @Override
    public void visitToStep(IDepositStepVisitor stepVisitor) {
        stepVisitor.visit(this);
    }
}
