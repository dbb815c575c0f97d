/*
 * Shared base for register input steps. It owns a private copy of the transactions it is given and
 * derives three things from them: a count label, a total balance and a JSON array of ids. Its
 * getters are synchronized on the step.
 */
package com.valnoro.common.model.tasksys.wallet.wizard;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wizard.IWizard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class RegisterInputStep extends DepositStep {

    private final List<ATransaction> mTransactions = new ArrayList<>();

    RegisterInputStep(List<ATransaction> transactionInfo,
                      IWizard.IWizardListener<DepositStep> stepListener) {
        super(stepListener);
        setTransactions(transactionInfo);
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this step's
     * transactions.
     */
    public synchronized List<ATransaction> getTransactions() {
        return mTransactions;
    }

    public synchronized String getTransactionsCountStr(Context context) {
        // Counts above one use the plural string, while 0 and 1 use the singular; for example, 3
        // gives "3 " followed by the plural resource.
        if (mTransactions.size() > 1)
            return mTransactions.size() + " " + context.getString(R.string.transactions);
        else
            return mTransactions.size() + " " + context.getString(R.string.transaction);
    }

    public synchronized TryGetObject<ABalance> tryGetTransactionsBalance() {
        if (mTransactions.isEmpty())
            return new TryGetObject<>(new NullPointerException("No transactions found."));
        // Sums the amounts (10.5 and 4.5 give 15.0) and labels the total with the first
        // transaction's currency.
        double vBalanceValue = 0;
        for (ATransaction transaction: mTransactions)
            vBalanceValue += transaction.getAmount().getAmount();
        return new TryGetObject<>(new ABalance(
                vBalanceValue,
                mTransactions.get(0).getAmount().getCurrency()
        ));
    }

    public synchronized JSONArray getTransactionIDs() {
        JSONArray transactionIDsArray = new JSONArray();
        for (ATransaction transaction : mTransactions)
            transactionIDsArray.put(transaction.getId());
        return transactionIDsArray;
    }

    void setTransactions(List<ATransaction> transactions) {
        if (transactions == null)
            throw new NullPointerException("transaction info must be non-null");
        // Clearing before adding replaces the set instead of appending to it, so a second call
        // swaps in the whole new set.
        mTransactions.clear();
        mTransactions.addAll(transactions);
    }

    public abstract void visitToInputStep(IRegisterInputStepVisitor inputStepVisitor);
}
