/*
 * Shows a TransactionSelectionStep's transactions in a RecyclerView, narrowed by a filter to all,
 * selected or unselected ones. The adapter keeps its own filtered copy of the step's transactions
 * and rebuilds it from the step whenever the filter or a selection status changes, so positions
 * always come from that copy. Tapping a row flips that transaction's selection in the step. When
 * the step accepts the change, the adapter tells the listener, refilters and redraws the whole
 * list. setStepCheckStatus follows the same sequence for the select-all status.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.actions.wizard.EditStatus;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.wizard.TransactionSelectionStep;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewTransactionSelectItemBinding;

import java.util.ArrayList;
import java.util.List;

public class TransactionSelectionAdapter extends RecyclerView.Adapter<TransactionSelectionAdapter.TransactionSelectionVH> {
    private Context mContext;
    private TransactionSelectionStep mTransSelStep;
    private TransactionSelectionAdapterListener mListener;

    /**
     * Transactions of the step that pass mFilter. getItemCount, onBindViewHolder and
     * getItemPosition all index into this list, so it must be rebuilt after every selection change
     * or rows would keep stale filter membership.
     */
    private final List<ATransaction> mFilteredTransactions = new ArrayList<>();
    private FilterType mFilter;

    /**
     * A null context or step throws NullPointerException, while the listener may be null.
     * setFilter fills the list at once, so the adapter has data before its first bind.
     */
    public TransactionSelectionAdapter(Context ctx, TransactionSelectionStep transactionSelectionStep,
                                       FilterType filterType, TransactionSelectionAdapterListener listener) {
        if (ctx == null) throw new NullPointerException("Context must be non-null");
        if (transactionSelectionStep == null)
            throw new NullPointerException("Transaction Selection step must be non-null");
        mContext = ctx;
        mTransSelStep = transactionSelectionStep;
        mListener = listener;
        setFilter(filterType);
    }

    private synchronized void setFilter(FilterType filterType) {
        if (filterType == null) throw new NullPointerException("Filter can't be null");
        mFilter = filterType;
        filterTransactions();
    }

    /**
     * Clears the list and refills it from the step. For example, with SELECTED and three of five
     * transactions selected the list holds three; after one is unchecked, the next rebuild holds
     * two.
     */
    private synchronized void filterTransactions() {
        mFilteredTransactions.clear();
        switch (mFilter) {
            case NONE:
                mFilteredTransactions.addAll(mTransSelStep.getAllTransactions());
                break;

            case SELECTED:
                mFilteredTransactions.addAll(mTransSelStep.getFilteredTransactions(true));
                break;

            case NOT_SELECTED:
                mFilteredTransactions.addAll(mTransSelStep.getFilteredTransactions(false));
                break;
        }
    }

    public synchronized FilterType getFilter() {
        return mFilter;
    }

    /**
     * Called from the fragment's filter menu. Unlike setFilter it also redraws, because the
     * visible set can change completely.
     */
    public void updateFilter(FilterType filterType) {
        setFilter(filterType);
        notifyDataSetChanged();
    }

    /**
     * Acts only when the step reports a real change. The listener runs first so the header counts
     * update, then the list is refiltered and redrawn. Under the SELECTED filter, an unchecked row
     * therefore disappears on this refresh.
     */
    private void setTransactionCheckStatus(ATransaction transactionItem, boolean status) {
        if (mTransSelStep.setTransactionSelectionStatus(transactionItem, status)) {
            notifyTransactionsCheckStatusChanged();
            filterTransactions();
            notifyDataSetChanged();
        }
    }

    /**
     * Entry point for the select-all checkbox. It returns the step's answer, and on false the list
     * and listener are left untouched.
     */
    boolean setStepCheckStatus(EditStatus status) {
        if (mTransSelStep.setStepSelectionStatus(status)) {
            notifyTransactionsCheckStatusChanged();
            filterTransactions();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    private void notifyTransactionsCheckStatusChanged() {
        if (mListener != null) mListener.onCheckStatusChanged();
    }

    /**
     * Gives -1 when the item is not in the filtered list, for example when the current filter
     * excludes it.
     */
    public synchronized int getItemPosition(ATransaction item) {
        return mFilteredTransactions.indexOf(item);
    }

    @Override
    public int getItemCount() {
        return mFilteredTransactions.size();
    }

    @NonNull @Override
    public TransactionSelectionVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewTransactionSelectItemBinding binding  =
                DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_transaction_select_item, parent, false);

        return new TransactionSelectionVH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionSelectionVH holder, int position) {
        holder.bindContent(this, mFilteredTransactions.get(position));
    }

    enum FilterType {
        NONE,
        SELECTED,
        NOT_SELECTED
    }

    /**
     * Rows are recycled, so bindContent resets every view and replaces the click listener on each
     * bind. The click then always acts on the transaction currently shown in the row.
     */
    static class TransactionSelectionVH extends RecyclerView.ViewHolder {
        private ViewTransactionSelectItemBinding mBinding;
        TransactionSelectionVH(ViewTransactionSelectItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindContent(TransactionSelectionAdapter adapter, ATransaction transactionItem) {
            // Empty comments hide the view entirely rather than leaving a blank line in the row.
            if (transactionItem.getComments().isEmpty()) {
                mBinding.transactionInfo.transactionComments.setVisibility(View.GONE);
            } else {
                mBinding.transactionInfo.transactionComments.setText(transactionItem.getComments());
                mBinding.transactionInfo.transactionComments.setVisibility(View.VISIBLE);
            }
            mBinding.transactionInfo.transactionDescription.setText(transactionItem.getDescription());
            mBinding.transactionInfo.transactionAmount.setText(transactionItem.getAmount()
                    .priceWithDenotation());
            mBinding.transactionInfo.transactionTime.setText(Utils.dateToString(
                    ApplicationManager.getDateTimeFormat(), transactionItem.getCreatedAt()));
            // The checkbox mirrors the step's stored status; the holder keeps no selection state
            // of its own.
            mBinding.transactionCheck.setChecked(adapter.mTransSelStep
                    .getSelectionStatus(transactionItem));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the status from the step at click time and toggles it, so repeated
                    // taps alternate correctly even after a rebind.
                    final boolean status = !adapter.mTransSelStep.getSelectionStatus(transactionItem);
                    adapter.setTransactionCheckStatus(transactionItem, status);
                }
            });
        }
    }

    /**
     * Called after each accepted change to a single row or to the whole step.
     */
    public interface TransactionSelectionAdapterListener {
        void onCheckStatusChanged();
    }
}
