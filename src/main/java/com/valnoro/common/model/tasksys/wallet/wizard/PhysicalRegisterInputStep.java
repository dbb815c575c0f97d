/*
 * Input step for a physical register. It keeps the non-null register and its transactions, and it
 * takes its title from the register's type name. Its state and navigation answers are fixed, so it
 * is never navigable, completed or edited, and reset does nothing.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import android.content.Context;

import com.valnoro.common.model.tasksys.wallet.APhysicalRegister;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wizard.IWizard;

import java.util.List;

public class PhysicalRegisterInputStep extends RegisterInputStep {

    private APhysicalRegister mRegister;

    public APhysicalRegister getRegister() {
        return mRegister;
    }

    public PhysicalRegisterInputStep(APhysicalRegister register,
                                     List<ATransaction> transactionInfo,
                                     IWizard.IWizardListener<DepositStep> stepListener) {
        // The superclass's transaction null check runs first, so a null transaction list is
        // reported before a null register.
        super(transactionInfo, stepListener);
        if (register == null)
            throw new NullPointerException("Register can't be null");
        mRegister = register;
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
        return false;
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
    void linkedStepUpdated(DepositStep updateTrigger) {
        // Throws, so this step must never be added as a link target of a step whose
        // notifyLinkedSteps runs.
        throw new UnsupportedOperationException("Link operation not provided for this step");
    }

    @Override
    public String getTitle(Context context) {
        return mRegister.getTypeName(context);
    }

    @Override
    public boolean getNavigationVisibility() {
        return false;
    }

    /**
     * Visitor dispatch goes to the physical overload of both visitor interfaces.
     */
    @Override
    public void visitToStep(IDepositStepVisitor stepVisitor) {
        stepVisitor.visit(this);
    }

    @Override
    public void visitToInputStep(IRegisterInputStepVisitor inputStepVisitor) {
        inputStepVisitor.visit(this);
    }
}
