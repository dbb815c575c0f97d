/*
 * Hosts the transaction selection step of a wizard: a header with the total and selected counts
 * and a tri-state select-all checkbox, a filter popup, and the list driven by
 * TransactionSelectionAdapter. setTransSelStep must be called before onCreateView, which reads the
 * step straight away. Row toggles reach the fragment through the adapter listener, which refreshes
 * the header and calls notifyTaskUpdated. The select-all checkbox sends FULL, NONE or PARTIAL to
 * the adapter. updateHeaderInfoUI detaches the checkbox listener while it sets the state, so its
 * own updates are not fed back into the step.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.valnoro.common.model.tasksys.actions.wizard.EditStatus;
import com.valnoro.common.model.tasksys.wallet.wizard.TransactionSelectionStep;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.FragmentTransactionSelectionBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.TSBaseActionFragment;

public class TransactionSelectionFragment extends TSBaseActionFragment {
    private FragmentTransactionSelectionBinding mBinding;
    private TransactionSelectionAdapter mAdapter;
    private TransactionSelectionStep mTransSelStep;
    private IndeterminateCheckBox.OnStateChangedListener mStateChangeListener;

    public TransactionSelectionFragment() { }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_transaction_selection, container, false);

        // The total is set only once, because it is the step's full size and does not depend on
        // the filter or on selections.
        mBinding.originalCount.setText(String.valueOf(mTransSelStep.getTransactionsSize()));
        updateHeaderInfoUI();
        mBinding.tsEmptyView.emptyText.setText(R.string.no_transaction_msg);
        // if has no childView then select-all should be hidden.
        if (mTransSelStep.getTransactionsSize() == 0)
            mBinding.selectAllCheckContent.setVisibility(View.GONE);
        else mBinding.selectAllCheckContent.setVisibility(View.VISIBLE);

        // The list starts unfiltered. The listener fires only after the step accepts a selection
        // change, keeping the header and the task in step with it.
        mAdapter = new TransactionSelectionAdapter(
                inflater.getContext(), mTransSelStep, TransactionSelectionAdapter.FilterType.NONE,
                new TransactionSelectionAdapter.TransactionSelectionAdapterListener() {
            @Override
            public void onCheckStatusChanged() {
                updateHeaderInfoUI();
                notifyTaskUpdated();
            }
        });
        // The empty view appears whenever the filtered list is empty. The menu handlers swap its
        // text to match the chosen filter.
        mBinding.transactionsList.setEmptyView(mBinding.tsEmptyView.emptyContent);
        mBinding.transactionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.transactionsList.setAdapter(mAdapter);

        mBinding.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, so the checked item always reflects the
                // adapter's current filter.
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        final int itemId = item.getItemId();
                        if (itemId == R.id.all_tasks) {
                            mBinding.tsEmptyView.emptyText.setText(R.string.no_transaction_msg);
                            mAdapter.updateFilter(TransactionSelectionAdapter.FilterType.NONE);
                            return true;

                        } else if (itemId == R.id.selected_tasks) {
                            mBinding.tsEmptyView.emptyText.setText(R.string.no_selected_transaction_msg);
                            mAdapter.updateFilter(TransactionSelectionAdapter.FilterType.SELECTED);
                            return true;

                        } else if (itemId == R.id.unselected_tasks) {
                            mBinding.tsEmptyView.emptyText.setText(R.string.no_unselected_transaction_msg);
                            mAdapter.updateFilter(TransactionSelectionAdapter.FilterType.NOT_SELECTED);
                            return true;
                        }
                        return false;
                    }
                });
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.transactions_filter_menu, popup.getMenu());
                // Position of the item to check in transactions_filter_menu: NONE is 0, SELECTED
                // is 1 and NOT_SELECTED is 2. It stays 0 when there is no adapter.
                int checkedItem = 0;

                if (mAdapter != null) {
                    switch (mAdapter.getFilter()) {
                        case NONE:
                            checkedItem = 0;
                            break;

                        case SELECTED:
                            checkedItem = 1;
                            break;

                        case NOT_SELECTED:
                            checkedItem = 2;
                            break;
                    }
                }
                popup.getMenu().getItem(checkedItem).setChecked(true);
                popup.show();
            }
        });

        // A null state is the checkbox's indeterminate state and maps to PARTIAL; true maps to
        // FULL and false to NONE. The adapter ignores a status the step rejects.
        mStateChangeListener = new
                IndeterminateCheckBox.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(IndeterminateCheckBox view, @Nullable Boolean state) {
                        if (state == null) {
                            mAdapter.setStepCheckStatus(EditStatus.PARTIAL);
                        } else if (state) {
                            mAdapter.setStepCheckStatus(EditStatus.FULL);
                        } else {
                            mAdapter.setStepCheckStatus(EditStatus.NONE);
                        }
                    }
                };
        mBinding.selectAllCheck.setOnStateChangedListener(mStateChangeListener);

        return mBinding.getRoot();
    }

    /**
     * Must run before onCreateView, which dereferences the step with no null check. A null
     * argument throws here instead.
     */
    public void setTransSelStep(TransactionSelectionStep transSelStep) {
        if (transSelStep == null) throw new NullPointerException("Transaction step info must be non-null");
        mTransSelStep = transSelStep;
    }

    /**
     * The selected count comes from the step's selected subset. The checkbox state comes from the
     * step's overall status, not from this count.
     */
    private void updateHeaderInfoUI() {
        final int selectedCount = mTransSelStep.getFilteredTransactions(true).size();
        mBinding.selectedCount.setText(String.valueOf(selectedCount));
        // Removing the listener keeps setState from firing onStateChanged and sending the same
        // status back through setStepCheckStatus. It is reattached at the end.
        mBinding.selectAllCheck.setOnStateChangedListener(null);
        switch (mTransSelStep.getStepSelectionStatus()) {
            case NONE:
                mBinding.selectAllCheck.setState(false);
                break;

            case PARTIAL:
                mBinding.selectAllCheck.setState(null);
                break;

            case FULL:
                mBinding.selectAllCheck.setState(true);
                break;
        }
        mBinding.selectAllCheck.setOnStateChangedListener(mStateChangeListener);
    }
}
