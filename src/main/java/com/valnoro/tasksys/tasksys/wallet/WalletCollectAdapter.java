/*
 * Shows a wallet's balance in a RecyclerView: one wallet row at position 0, followed by one row
 * for each offline balance. The wallet and the offline list are kept in separate fields, each
 * guarded by its own lock. The update methods replace that state and then call
 * notifyDataSetChanged, so every row is rebound. Position decides the row type in getItemViewType,
 * and that type then picks the holder to create and the data to bind. Taps on either row type are
 * forwarded to the optional WalletCollectItemListener.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.model.tasksys.wallet.AWallet;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewOfflineBalanceBinding;
import com.valnoro.tasksys.databinding.ViewWalletBalanceBinding;

import java.util.ArrayList;
import java.util.List;

public class WalletCollectAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders; the two values only need to differ from each other.
     */
    private final int WALLET_BALANCE_ITEM = 100;
    private final int OFFLINE_BALANCE_ITEM = 101;

    /**
     * Two separate locks, so reading or replacing the wallet never waits on an access to the
     * offline list, and the reverse.
     */
    private final Object mWalletLock = new Object();
    private final Object mOfflineListLock = new Object();

    private final Context mContext;
    /**
     * Owned by the adapter: setOfflineBalanceList copies the caller's elements in, so later
     * changes to the caller's list show only after the next update call.
     */
    private final List<ABalance> mOfflineBalanceList = new ArrayList();
    private WalletCollectItemListener mItemListener;
    private AWallet mWallet;

    /**
     * The wallet may be null and is then shown as a placeholder row; a null offline list makes
     * setOfflineBalanceList throw, so construction fails.
     */
    WalletCollectAdapter(Context context, AWallet wallet, List<ABalance> offlineBalanceList,
                         WalletCollectItemListener itemListener) {
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }
        this.mContext = context;
        this.mItemListener = itemListener;
        setWallet(wallet);
        setOfflineBalanceList(offlineBalanceList);
    }

    private void setWallet(AWallet wallet) {
        synchronized (mWalletLock) {
            mWallet = wallet;
        }
    }

    private AWallet getWallet() {
        synchronized (mWalletLock) {
            return mWallet;
        }
    }

    private void setOfflineBalanceList(List<ABalance> offlineBalanceList) {
        if (offlineBalanceList == null) {
            throw new NullPointerException("Offline balance list must be non-null");
        }

        synchronized (mOfflineListLock) {
            // Clear and addAll run under one lock, so the synchronized size and get accessors
            // never see a half-replaced list.
            mOfflineBalanceList.clear();
            mOfflineBalanceList.addAll(offlineBalanceList);
        }
    }

    private ABalance getOfflineBalanceObject(int index) {
        synchronized (mOfflineListLock) {
            return mOfflineBalanceList.get(index);
        }
    }

    private int getOfflineBalanceListSize() {
        synchronized (mOfflineListLock) {
            return mOfflineBalanceList.size();
        }
    }

    public void updateOfflineBalanceList(List<ABalance> newList) {
        setOfflineBalanceList(newList);
        // Without this notification the RecyclerView would keep the old item count and stale rows
        // after the list is swapped.
        notifyDataSetChanged();
    }

    public void updateWallet(AWallet wallet) {
        setWallet(wallet);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case WALLET_BALANCE_ITEM:
                ViewWalletBalanceBinding walletItemBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext), R.layout.view_wallet_balance, parent, false);
                return new WalletCollectAdapter.WalletBalanceViewHolder(walletItemBinding);
            case OFFLINE_BALANCE_ITEM:
                ViewOfflineBalanceBinding offlineItemBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mContext), R.layout.view_offline_balance, parent, false);
                return new WalletCollectAdapter.OfflineBalanceViewHolder(offlineItemBinding);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type was fixed by getItemViewType when it was created, so the cast below
        // matches the holder's class.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case WALLET_BALANCE_ITEM:
                ((WalletCollectAdapter.WalletBalanceViewHolder) holder).bindContent(getWallet(), mItemListener);
                break;
            // Offline rows start at position 1 because the wallet takes position 0; for example,
            // position 3 binds offline list index 2.
            case OFFLINE_BALANCE_ITEM:
                ((WalletCollectAdapter.OfflineBalanceViewHolder) holder).bindContent(getOfflineBalanceObject(position - 1),
                        mItemListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return WALLET_BALANCE_ITEM;
            default:
                return OFFLINE_BALANCE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The wallet row always counts, so an empty offline list still gives a count of 1.
        return 1 + getOfflineBalanceListSize();
    }

    private static class WalletBalanceViewHolder extends RecyclerView.ViewHolder {
        ViewWalletBalanceBinding mBinding;

        private WalletBalanceViewHolder(ViewWalletBalanceBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindContent(AWallet wallet, WalletCollectItemListener itemListener) {
            // A null wallet shows "---" and a blank update time; a click on that row still reports
            // the null wallet to the listener.
            if (wallet == null) {
                mBinding.balanceValue.setText("---");
                mBinding.updatedTime.setText("");
            } else {
                mBinding.balanceValue.setText(wallet.getBalance().priceWithDenotation());
                mBinding.updatedTime.setText(Utils.dateToString(
                        ApplicationManager.getDateTimeFormat(), wallet.getBalance().getLastUpdatedTime()));
            }

            // Set onClickListener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is set again on every bind because holders are recycled,
                    // so a click reports the item bound most recently; a null listener makes the
                    // click do nothing.
                    if (itemListener != null) {
                        itemListener.onWalletItemClick(wallet);
                    }
                }
            });
        }
    }

    private static class OfflineBalanceViewHolder extends RecyclerView.ViewHolder {
        ViewOfflineBalanceBinding mBinding;

        private OfflineBalanceViewHolder(ViewOfflineBalanceBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindContent(ABalance balance, WalletCollectItemListener itemListener) {
            // Unlike the wallet row, a null balance is not handled here; the list entry must be
            // non-null.
            mBinding.balanceValue.setText(balance.priceWithDenotation());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onOfflineActionItemClick(balance);
                    }
                }
            });
        }
    }

    /**
     * Callback supplied by the code that creates this adapter; it receives the bound wallet or
     * offline balance of the tapped row.
     */
    interface WalletCollectItemListener {

        void onWalletItemClick(AWallet wallet);

        void onOfflineActionItemClick(ABalance balance);
    }
}
