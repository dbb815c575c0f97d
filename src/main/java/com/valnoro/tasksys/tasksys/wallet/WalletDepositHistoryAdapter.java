/*
 * Lists deposit transactions and, while more are still loading, adds one loading row after them.
 * mLoadCompleted drives both the extra row in getItemCount and its type in getItemViewType, so
 * updateList sets the deposits and the flag before notifying. Each history row shows comments,
 * receipt number and receipt photo only when present. It reports clicks to the listener after the
 * click feedback delay.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewDepositHistoryItemBinding;
import com.valnoro.tasksys.tasksys.cache.ReceiptsPhotosCache;

import java.util.ArrayList;
import java.util.List;

public class WalletDepositHistoryAdapter extends RecyclerView.Adapter {

    /**
     * View type ids; they are only compared with each other inside this adapter.
     */
    private final int HISTORY_ITEM = 100;
    private final int LOADING_ITEM = 101;


    /**
     * Owned by the adapter: setDeposits copies the caller's list, so later changes to that list
     * show only after updateList.
     */
    private final List<ATransaction> mDeposits = new ArrayList<>();

    private Context mContext;

    private ReceiptsPhotosCache receiptsPhotosCache;

    private WalletDepositHistoryAdapterListener mListener;

    private boolean mLoadCompleted;

    interface WalletDepositHistoryAdapterListener {
        void onItemClicked(ATransaction depositItem);
    }

    /**
     * Context and listener are rejected when null here because row creation and click handling use
     * them without checks.
     */
    WalletDepositHistoryAdapter(Context context, List<ATransaction> deposits, boolean loadCompleted, WalletDepositHistoryAdapterListener listener) {
        if (null == context) {
            throw new NullPointerException("Context of Deposit history Adapter can't be null");
        }

        if (null == listener) {
            throw new NullPointerException("Deposit history Adapter listener can't be null");
        }

        this.mContext = context;
        this.mListener = listener;

        this.receiptsPhotosCache = new ReceiptsPhotosCache(ApplicationContext.createInstance(context));

        setLoadCompleted(loadCompleted);
        setDeposits(deposits);
    }

    private void setDeposits(List<ATransaction> deposits) {
        this.mDeposits.clear();
        this.mDeposits.addAll(deposits);
    }

    private void setLoadCompleted(boolean loadCompleted) {
        this.mLoadCompleted = loadCompleted;
    }

    /**
     * Replaces the whole list and redraws every row; no per-item change notifications are sent.
     */
    void updateList(List<ATransaction> deposits, boolean loadCompleted) {
        setDeposits(deposits);
        setLoadCompleted(loadCompleted);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LOADING_ITEM: {
                return new LoadingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_loading_items, parent, false));
            }

            case HISTORY_ITEM: {
                ViewDepositHistoryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_deposit_history_item, parent, false);
                return new DepositHistoryViewHolder(binding);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading rows have nothing to bind. History positions index mDeposits directly because
        // the loading row is always last.
        if (holder.getItemViewType() == HISTORY_ITEM) {
            DepositHistoryViewHolder depositHolder = (DepositHistoryViewHolder) holder;
            depositHolder.bindContent(mDeposits.get(position), receiptsPhotosCache, mListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 deposits with loading pending give a count of 4, so position 3 is
        // LOADING_ITEM and positions 0 to 2 are history rows. Once loading completes the count is
        // 3 and every row is a history row.
        return !mLoadCompleted && getItemCount() == (position + 1) ? LOADING_ITEM : HISTORY_ITEM;
    }

    @Override
    public int getItemCount() {
        return mDeposits.size() + (!mLoadCompleted ? 1 : 0);
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class DepositHistoryViewHolder extends RecyclerView.ViewHolder {
        private ViewDepositHistoryItemBinding mBinding;

        DepositHistoryViewHolder(ViewDepositHistoryItemBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        void bindContent(final ATransaction historyItem, ReceiptsPhotosCache cache, final WalletDepositHistoryAdapterListener listener) {
            if (historyItem.getComments().isEmpty()) {
                mBinding.transactionInfo.transactionComments.setVisibility(View.GONE);
            } else {
                mBinding.transactionInfo.transactionComments.setText(historyItem.getComments());
                mBinding.transactionInfo.transactionComments.setVisibility(View.VISIBLE);
            }

            mBinding.transactionInfo.transactionDescription.setText(historyItem.getDescription());
            mBinding.transactionInfo.transactionAmount.setText(historyItem.getAmount().priceWithDenotation());
            mBinding.transactionInfo.transactionTime.setText(Utils.dateToString(ApplicationManager.getDateTimeFormat(), historyItem.getCreatedAt()));

            // Receipt number and photo URL are trimmed before the empty check, so whitespace-only
            // values also hide their views.
            if (historyItem.getReceiptNumber().trim().isEmpty()) {
                mBinding.receiptNumber.setVisibility(View.GONE);
            } else {
                mBinding.receiptNumber.setText(historyItem.getReceiptNumber());
                mBinding.receiptNumber.setVisibility(View.VISIBLE);
            }

            mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The listener is called after the click_feedback_delay resource, letting the
                    // touch feedback show before the click is handled.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onItemClicked(historyItem);
                        }
                    }, v.getResources().getInteger(R.integer.click_feedback_delay));
                }
            });

            //Load receipt image
            if (historyItem.getReceiptPhotoUrl().trim().isEmpty()) {
                mBinding.receiptImage.setVisibility(View.GONE);
            } else {
                mBinding.receiptImage.setVisibility(View.VISIBLE);

                cache.loadImage(historyItem.getReceiptPhotoUrl(),
                        R.drawable.ic_receipt, mBinding.receiptImage);
            }
        }
    }
}
