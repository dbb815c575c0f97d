/*
 * Builds and holds the ordered list of deposit steps. The constructor gives each register its
 * permitted transactions and starts the list with a register selection step that reports back
 * here. When a register is picked, onRecentSelectionUpdated drops every step after the first and
 * appends the steps for that register's kind. getAPIRequest then walks the steps with a visitor to
 * build the request from a virtual register input step. tryGetStep reads steps by index, and reset
 * and edited apply to the whole list.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.wallet.APhysicalRegister;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.AUnknownRegister;
import com.valnoro.common.model.tasksys.wallet.AVirtualRegister;
import com.valnoro.common.model.tasksys.wallet.IRegisterVisitor;
import com.valnoro.common.model.tasksys.wizard.IWizard;
import com.valnoro.common.webservice.api.tasksys.WalletServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DepositWizard implements IWizard<DepositStep>, RegisterSelectionStep.RegisterSelectionStepListener {

    private final List<DepositStep> mSteps = new ArrayList<>();

    public DepositWizard(List<ATransaction> transactionInfo,
                         List<ARegister> registers,
                         IWizardListener<DepositStep> wizardListener) {

        // Null or empty transactions fail fast with NullPointerException before any register is
        // touched.
        if (transactionInfo == null || transactionInfo.isEmpty())
            throw new NullPointerException("Transactions info must be non-null and non-empty");
        // Give each register only the transactions that are not restricted to other registers
        for (ARegister register: registers) {
            List<ATransaction> transactionsToPopulate = new ArrayList<>();
            for (ATransaction transaction: transactionInfo) {
                // Example: T1 has no restrictions and T2 is restricted to r2, so register r1 gets
                // [T1] and r2 gets [T1, T2].
                if (transaction.getRestrictedRegisters().isEmpty() ||
                        transaction.getRestrictedRegisters().contains(register.getId()))
                    transactionsToPopulate.add(transaction);
            }
            register.setTransactions(transactionsToPopulate);
        }
        mSteps.add(new RegisterSelectionStep(registers, wizardListener, this));
    }

    public JSONObject getAPIRequest() {
        // A single-element array lets the anonymous visitors replace the result. It stays an empty
        // JSONObject when no step yields a request, and the last matching step visited wins.
        final JSONObject[] apiRequest = {new JSONObject()};
        for (DepositStep step : mSteps) {
            step.visitToStep(new IDepositStepVisitor() {
                @Override
                public void visit(RegisterSelectionStep selectionStep) {

                }

                @Override
                public void visit(TransactionSelectionStep selectionStep) {

                }

                @Override
                public void visit(PhysicalRegisterInputStep inputStep) {

                }

                @Override
                public void visit(VirtualRegisterInputStep inputStep) {
                    apiRequest[0] = new WalletServices()
                            .getDepositReceiptRequest(inputStep);
                }

                @Override
                public void visit(DummyRegisterInputStep inputStep) {
                    // A dummy step only adds to the request when its wrapped step has been
                    // assigned and is virtual.
                    TryGetObject<RegisterInputStep> actualStepResult =  inputStep.tryGetActualStep();
                    if (actualStepResult.success()) {
                        actualStepResult.getObject().visitToInputStep(new IRegisterInputStepVisitor() {
                            @Override
                            public void visit(VirtualRegisterInputStep inputStep) {
                                apiRequest[0] = new WalletServices()
                                        .getDepositReceiptRequest(inputStep);
                            }

                            @Override
                            public void visit(DummyRegisterInputStep inputStep) {

                            }

                            @Override
                            public void visit(PhysicalRegisterInputStep inputStep) {

                            }
                        });
                    }
                }
            });
        }
        return apiRequest[0];
    }

    @Override
    public List<DepositStep> getSteps() {
        return mSteps;
    }

    @Override
    public TryGetObject<DepositStep> tryGetStep(int index) {
        try {
            // Any out-of-range index, negative ones included, comes back as a failed result
            // instead of being thrown.
            return new TryGetObject<>(mSteps.get(index));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return new TryGetObject<>(e);
        }
    }

    public void reset() {
        reset(0);
    }

    @Override
    public void reset(int fromIndex) {
        // A fromIndex at or beyond the list size resets nothing.
        for (int i = fromIndex; i < mSteps.size(); i++)
            mSteps.get(i).reset();
    }

    @Override
    public boolean edited() {
        for (DepositStep step: mSteps)
            if (step.edited()) return true;
        return false;
    }

    @Override
    public synchronized void onRecentSelectionUpdated(final RegisterSelectionStep selectionStep) {

        TryGetObject<ARegister> recentSelectionResult = selectionStep.getRecentSelection();

        // Rethrows the failure from getRecentSelection, which only happens if no register was ever
        // set.
        if (!recentSelectionResult.success()) throw recentSelectionResult.getException();

        // The old steps are reset before they are removed, and the list is then trimmed to the
        // selection step alone at index 0.
        reset(1);
        while (mSteps.size() > 1) mSteps.remove(mSteps.size() - 1);
        recentSelectionResult.getObject().visitWithRegister(new IRegisterVisitor() {
            @Override
            public void visit(final APhysicalRegister register) {
                // A physical register gets one input step, built with the wizard listener held by
                // the selection step.
                mSteps.add(new PhysicalRegisterInputStep(
                        register,
                        register.getTransactions(),
                        selectionStep.getListener()
                ));
            }

            @Override
            public void visit(AVirtualRegister register) {
                TransactionSelectionStep transactionSelectionStep =
                        new TransactionSelectionStep(register.getTransactions(), selectionStep.getListener());
                VirtualRegisterInputStep virtualRegisterInputStep =
                        new VirtualRegisterInputStep(register, register.getTransactions(), selectionStep.getListener());
                // The link lets notifyLinkedSteps on the transaction step reach the virtual input
                // step.
                transactionSelectionStep.addLinkStep(virtualRegisterInputStep);
                mSteps.add(transactionSelectionStep);
                mSteps.add(virtualRegisterInputStep);
            }

            // An unknown register adds no steps, which leaves the selection step alone in the
            // list.
            @Override
            public void visit(AUnknownRegister register) {

            }
        });
    }
}
