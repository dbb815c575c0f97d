/*
 * Tracks a selected flag for each transaction in an insertion-ordered map and derives a step-level
 * NONE, FULL or PARTIAL status from those flags. Every transaction starts selected. Single toggles
 * go through setTransactionSelectionStatus, which refreshes the status, saves a partial selection
 * into a cache, and then notifies linked steps and the listener. The bulk setter applies NONE or
 * FULL, or restores the cached partial pattern. The synchronized methods lock the instance so that
 * the map, cache and derived status change together, and the wizard navigation answers are read
 * from the map's values.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.model.tasksys.actions.wizard.EditStatus;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wizard.IWizard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionSelectionStep extends DepositStep {

    /**
     * Value true means selected; insertion order keeps getAllTransactions and filtered lists in
     * the order the constructor received them.
     */
    private final Map<ATransaction, Boolean> mTransactionsMap = new LinkedHashMap<>();
    /**
     * Copy of the last partial selection made by single toggles, so choosing PARTIAL after NONE or
     * FULL can restore it; emptied whenever a single toggle leaves the step at NONE or FULL.
     */
    private final Map<ATransaction, Boolean> mCacheMap = new LinkedHashMap<>();
    /**
     * Derived state, recomputed by updateStepSelectionStatus after every flag change and set once
     * in the constructor.
     */
    private EditStatus mStepSelectionStatus;

    TransactionSelectionStep(List<ATransaction> transactions,
                             IWizard.IWizardListener<DepositStep> wizardListener) {
        super(wizardListener);
        if (transactions == null) {
            throw new NullPointerException("Transactions info must be non-null");
        }
        for (ATransaction aTransaction : transactions) {
            mTransactionsMap.put(aTransaction, true);
        }
        // With an empty list the map holds neither true nor false, so the status starts as NONE.
        updateStepSelectionStatus();
    }

    public synchronized List<ATransaction> getAllTransactions() {
        return new ArrayList<>(mTransactionsMap.keySet());
    }

    public synchronized int getTransactionsSize() {
        return mTransactionsMap.size();
    }

    /**
     * Builds a new list of the transactions whose flag equals isSelected, in insertion order.
     */
    public synchronized List<ATransaction> getFilteredTransactions(boolean isSelected) {
        List<ATransaction> transactions = new ArrayList<>();
        for (Map.Entry<ATransaction, Boolean> aTransactionEntry : mTransactionsMap.entrySet()) {
            if (aTransactionEntry.getValue() == isSelected) {
                transactions.add(aTransactionEntry.getKey());
            }
        }
        return transactions;
    }

    public synchronized boolean setStepSelectionStatus(EditStatus selectionStatus) {
        return setStepSelectionStatus(selectionStatus, true);
    }

    /**
     * Returns false with no notification when the requested status already matches the current
     * one; otherwise rewrites the flags and reports whether any flag actually changed.
     */
    private synchronized boolean setStepSelectionStatus(
            EditStatus selectionStatus, boolean notifySteps) {
        if (selectionStatus == null) {
            throw new NullPointerException("Selection status must be non-null");
        }
        if (selectionStatus.equals(getStepSelectionStatus())) {
            return false;
        }
        boolean updated = false;
        switch (selectionStatus) {
            case NONE:
                updated = false;
                for (ATransaction key : mTransactionsMap.keySet()) {
                    if (updateSelectionStatus(key, false)) {
                        updated = true;
                    }
                }
                break;
            case FULL:
                for (ATransaction key : mTransactionsMap.keySet()) {
                    if (updateSelectionStatus(key, true)) {
                        updated = true;
                    }
                }
                break;
            case PARTIAL:
                for (ATransaction key : mTransactionsMap.keySet()) {
                    // A transaction missing from the cache defaults to selected, so with an empty
                    // cache PARTIAL selects everything: from NONE with three transactions, all
                    // three become true and the derived status ends as FULL, not PARTIAL.
                    Boolean isSelected = mCacheMap.get(key);
                    if (isSelected == null) {
                        isSelected = true;
                    }
                    if (updateSelectionStatus(key, isSelected)) {
                        updated = true;
                    }
                }
                break;
        }
        // Listeners hear only about real changes, and reset passes notifySteps false so that
        // status is refreshed silently.
        if (updated) {
            updateStepSelectionStatus();
            if (notifySteps) {
                notifyLinkedSteps();
                notifyStepUpdated();
            }
        }
        return updated;
    }

    public synchronized boolean setTransactionSelectionStatus(
            ATransaction aTransaction, boolean isSelected) {
        if (updateSelectionStatus(aTransaction, isSelected)) {
            updateStepSelectionStatus();
            // Cache is rebuilt only for a partial result; e.g. with three transactions and t2
            // deselected it holds {t1:true, t2:false, t3:true}, while deselecting all leaves it
            // empty.
            mCacheMap.clear();
            if (getStepSelectionStatus() == EditStatus.PARTIAL) {
                mCacheMap.putAll(mTransactionsMap);
            }
            notifyLinkedSteps();
            notifyStepUpdated();
            return true;
        }
        return false;
    }

    private synchronized boolean updateSelectionStatus(
            ATransaction aTransaction, boolean isSelected) {
        // Transactions not in the map are ignored and report no change.
        if (mTransactionsMap.containsKey(aTransaction)) {
            boolean oldStatus = mTransactionsMap.get(aTransaction);
            if (oldStatus != isSelected) {
                mTransactionsMap.put(aTransaction, isSelected);
                return true;
            }
        }
        return false;
    }

    public synchronized boolean getSelectionStatus(ATransaction aTransaction) {
        // An unknown transaction has no entry, so unboxing the null result throws
        // NullPointerException.
        return mTransactionsMap.get(aTransaction);
    }

    public EditStatus getStepSelectionStatus() {
        return mStepSelectionStatus;
    }

    private synchronized void updateStepSelectionStatus() {
        // Mixed flags give PARTIAL, only true flags give FULL, and only false flags or an empty
        // map give NONE.
        if (mTransactionsMap.containsValue(false) && mTransactionsMap.containsValue(true)) {
            mStepSelectionStatus = EditStatus.PARTIAL;
        } else if (mTransactionsMap.containsValue(true)) {
            mStepSelectionStatus = EditStatus.FULL;
        } else {
            mStepSelectionStatus = EditStatus.NONE;
        }
    }

    @Override
    public void visitToStep(IDepositStepVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Linked step changes do not affect this step.
     */
    @Override
    void linkedStepUpdated(DepositStep step) {

    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.select_transactions);
    }

    /**
     * Reselects every transaction without notifying; the partial cache is left as it was.
     */
    @Override
    public void reset() {
        setStepSelectionStatus(EditStatus.FULL, false);
    }

    /**
     * Edited as soon as any transaction is deselected.
     */
    @Override
    public synchronized boolean edited() {
        return mTransactionsMap.containsValue(false);
    }

    /**
     * At least one selected transaction is needed to move on; an empty list is never navigable.
     */
    @Override
    public boolean navigable() {
        return mTransactionsMap.containsValue(true);
    }

    /**
     * Completed means nothing is deselected, so an empty list also counts as completed.
     */
    @Override
    public synchronized boolean isCompleted() {
        return !mTransactionsMap.containsValue(false);
    }

    /**
     * Moving forward with some transactions deselected asks for confirmation with
     * partial_sel_message.
     */
    @Override
    public boolean navigateForwardWithPrompt() {
        return !isCompleted();
    }

    @Override
    public String forwardPrompt(Context context) {
        return context.getString(R.string.partial_sel_message);
    }

    /**
     * Leaving after deselecting anything asks for confirmation with wizard_exit_msg.
     */
    @Override
    public boolean navigateBackwardWithPrompt() {
        return edited();
    }

    @Override
    public String backwardPrompt(Context context) {
        return context.getString(R.string.wizard_exit_msg);
    }

    @Override
    public boolean getNavigationVisibility() {
        return true;
    }
}
