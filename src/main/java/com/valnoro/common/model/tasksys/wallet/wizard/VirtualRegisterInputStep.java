/*
 * Collects a receipt file and a receipt number for a virtual register over the transactions passed
 * to the parent input step. It is completed, and therefore navigable, only when the receipt file
 * exists on disk and the trimmed number is non-empty. When a linked TransactionSelectionStep
 * changes, a visitor replaces this step's transactions with that step's selected ones. Reset
 * deletes an existing receipt file and puts both inputs back to empty values without notifying.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import android.content.Context;

import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.AVirtualRegister;
import com.valnoro.common.model.tasksys.wizard.IWizard;
import com.valnoro.common.utility.Log;

import java.io.File;
import java.util.List;

public class VirtualRegisterInputStep extends RegisterInputStep {

    /**
     * Set once and non-null; supplies the step title and subtitle.
     */
    private AVirtualRegister mRegister;
    /**
     * Starts as a File with an empty path; edited and isCompleted test whether the file exists
     * rather than comparing paths.
     */
    private File mReceiptFile = new File("");
    private String mReceiptNumber = "";

    public VirtualRegisterInputStep(
            AVirtualRegister register, List<ATransaction> transactions,
            IWizard.IWizardListener<DepositStep> wizardListener) {
        super(transactions, wizardListener);
        if (register == null) {
            throw new NullPointerException("Register can't be null");
        }
        mRegister = register;
    }

    public AVirtualRegister getRegister() {
        return mRegister;
    }

    public File getReceiptFile() {
        return mReceiptFile;
    }

    public void setReceiptFile(File file) {
        setReceiptFile(file, true);
    }

    private void setReceiptFile(File file, boolean shouldNotify) {
        if (file == null) {
            throw new NullPointerException("receipt file can't be null");
        }
        // Compares by reference, so a different File object with the same path still replaces the
        // field and notifies.
        if (mReceiptFile == null || mReceiptFile != file) {
            mReceiptFile = file;
            if (shouldNotify) {
                notifyStepUpdated();
            }
        }
    }

    public String getReceiptNumber() {
        return mReceiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        setReceiptNumber(receiptNumber, true);
    }

    private void setReceiptNumber(String receiptNumber, boolean shouldNotify) {
        if (receiptNumber == null) {
            // Only null is rejected; an empty string is accepted and is what reset stores.
            throw new NullPointerException("Receipt Number can't be null/empty");
        }
        // Equal text is treated as no change and sends no notification.
        if (!mReceiptNumber.equals(receiptNumber)) {
            mReceiptNumber = receiptNumber;
            if (shouldNotify) {
                notifyStepUpdated();
            }
        }
    }

    @Override
    public void visitToStep(IDepositStepVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    void linkedStepUpdated(DepositStep depositStep) {
        // The visitor dispatches on the concrete step type; only a TransactionSelectionStep
        // affects this step, and the other step kinds are ignored.
        depositStep.visitToStep(new IDepositStepVisitor() {
            @Override
            public void visit(TransactionSelectionStep depositStep) {
                // Only the transactions still selected in the linked step are kept.
                setTransactions(depositStep.getFilteredTransactions(true));
            }

            @Override
            public void visit(RegisterSelectionStep depositStep) {

            }

            @Override
            public void visit(DummyRegisterInputStep depositStep) {

            }

            @Override
            public void visit(VirtualRegisterInputStep depositStep) {

            }

            @Override
            public void visit(PhysicalRegisterInputStep depositStep) {

            }
        });
    }

    @Override
    public void visitToInputStep(IRegisterInputStepVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getTitle(Context context) {
        return mRegister.getTypeName(context);
    }

    @Override
    public String getSubTitle() {
        return mRegister.getName();
    }

    @Override
    public void reset() {
        // The file is deleted before the path is cleared, and a failed delete is only logged so
        // the inputs are still reset.
        if (mReceiptFile.exists()) {
            boolean deleted = mReceiptFile.delete();
            if (!deleted) {
                Log.e("Failed to delete the register input receipt file.");
            }
        }
        setReceiptFile(new File(""), false);
        setReceiptNumber("", false);
    }

    @Override
    public boolean edited() {
        // Either input alone counts as an edit, even if the other is missing.
        return mReceiptFile.exists() || !mReceiptNumber.trim().isEmpty();
    }

    @Override
    public boolean navigable() {
        return isCompleted();
    }

    @Override
    public boolean isCompleted() {
        return mReceiptFile.exists() && !mReceiptNumber.trim().isEmpty();
    }

    @Override
    public boolean navigateForwardWithPrompt() {
        // This step never prompts in either direction, so its prompt texts are null.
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
    public boolean getNavigationVisibility() {
        return true;
    }
}
