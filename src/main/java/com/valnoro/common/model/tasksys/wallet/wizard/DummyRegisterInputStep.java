/*
 * Stands in for a register input step whose kind is not known yet. When a linked register
 * selection step reports a selection, linkedStepUpdated builds a physical or virtual input step
 * from that register, using this step's transactions and listener. It stores that as the actual
 * step and notifies the wizard listener. Until then every query falls back to a neutral answer
 * (false, null, or an invalid-deposit title); afterwards each query is passed on to the actual
 * step.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.wallet.APhysicalRegister;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.AUnknownRegister;
import com.valnoro.common.model.tasksys.wallet.AVirtualRegister;
import com.valnoro.common.model.tasksys.wallet.IRegisterVisitor;
import com.valnoro.common.model.tasksys.wizard.IWizard;

import java.util.List;

public class DummyRegisterInputStep extends RegisterInputStep {

    /**
     * Null until a physical or virtual register has been selected, and replaced on each later
     * selection of that kind.
     */
    private RegisterInputStep mActualStep;

    DummyRegisterInputStep(List<ATransaction> transactionInfo,
                           IWizard.IWizardListener<DepositStep> stepListener) {
        super(transactionInfo, stepListener);
    }

    private void updateActualStep(ARegister selectedRegister) {
        selectedRegister.visitWithRegister(new IRegisterVisitor() {
            @Override
            public void visit(APhysicalRegister register) {
                // The new step gets its own copy of this step's transactions, because the
                // RegisterInputStep constructor copies them into its own list.
                mActualStep = new PhysicalRegisterInputStep(register, getTransactions(), getListener());
                notifyStepUpdated();
            }

            @Override
            public void visit(AVirtualRegister register) {
                mActualStep = new VirtualRegisterInputStep(register, getTransactions(), getListener());
                notifyStepUpdated();
            }

            // An unknown register keeps the previous actual step, if there is one, and sends no
            // notification.
            @Override
            public void visit(AUnknownRegister register) {

            }
        });

    }

    /**
     * While no actual step exists, it returns a NullPointerException inside the result instead of
     * throwing it.
     */
    public TryGetObject<RegisterInputStep> tryGetActualStep() {
        if (mActualStep == null)
            return new TryGetObject<>(new NullPointerException("Actual Step is not assigned"));
        return new TryGetObject<>(mActualStep);
    }

    @Override
    public void reset() {
        // With no actual step there is nothing to reset.
        if (mActualStep != null)
            mActualStep.reset();
    }

    @Override
    public boolean edited() {
        if (mActualStep != null)
            return mActualStep.edited();
        return false;
    }

    @Override
    public boolean navigable() {
        if (mActualStep != null)
            return mActualStep.navigable();
        return false;
    }

    @Override
    public boolean isCompleted() {
        if (mActualStep != null)
            return mActualStep.isCompleted();
        return false;
    }

    @Override
    public boolean navigateForwardWithPrompt() {
        if (mActualStep != null)
            return mActualStep.navigateForwardWithPrompt();
        return false;
    }

    @Override
    public String forwardPrompt(Context context) {
        if (mActualStep != null)
            return mActualStep.forwardPrompt(context);
        return null;
    }

    @Override
    public boolean navigateBackwardWithPrompt() {
        if (mActualStep != null)
            return mActualStep.navigateBackwardWithPrompt();
        return false;
    }

    @Override
    public String backwardPrompt(Context context) {
        if (mActualStep != null)
            return mActualStep.backwardPrompt(context);
        return null;
    }

    @Override
    void linkedStepUpdated(DepositStep updateTrigger) {
        // Only a register selection step as the trigger has any effect; every other step kind is
        // ignored.
        updateTrigger.visitToStep(new IDepositStepVisitor() {
            @Override
            public void visit(RegisterSelectionStep registerSelectionStep) {
                registerSelectionStep.
                        getRecentSelection().
                        getResult(new IObjectResult<ARegister>() {
                            @Override
                            public void success(ARegister object) {
                                updateActualStep(object);
                            }

                            // If nothing has been selected yet, the actual step is left unchanged.
                            @Override
                            public void failed(Exception exception) {

                            }
                        });
            }

            @Override
            public void visit(TransactionSelectionStep transactionSelectionStep) {

            }

            @Override
            public void visit(PhysicalRegisterInputStep physicalRegisterInputStep) {

            }

            @Override
            public void visit(VirtualRegisterInputStep virtualRegisterInputStep) {

            }

            @Override
            public void visit(DummyRegisterInputStep dummyRegisterInputStep) {

            }
        });
    }

    @Override
    public String getTitle(Context context) {
        // Before any selection, the title comes from the invalid-deposit string resource.
        if (mActualStep != null)
            return mActualStep.getTitle(context);
        else
            return context.getString(R.string.invalid_deposit);
    }

    @Override
    public String getSubTitle() {
        if (mActualStep != null)
            return mActualStep.getSubTitle();
        else
            return super.getSubTitle();
    }

    /**
     * Navigation stays hidden until an actual step exists.
     */
    @Override
    public boolean getNavigationVisibility() {
        if (mActualStep != null)
            return mActualStep.getNavigationVisibility();
        return false;
    }

    @Override
    public void visitToStep(IDepositStepVisitor visitor) {
        // Dispatches to the dummy overload, so visitors such as the wizard's request builder can
        // unwrap the actual step themselves.
        visitor.visit(this);
    }

    @Override
    public void visitToInputStep(IRegisterInputStepVisitor inputStepVisitor) {
        inputStepVisitor.visit(this);
    }
}
