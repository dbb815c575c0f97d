/*
 * Fills a RecyclerView with a fixed set of detail rows that take no data source. Each row is
 * inflated from view_collect_detail_item and shows its own 1-based position, so the list always
 * reads 1 to 20.
 */
package com.valnoro.tasksys.tasksys.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewCollectDetailItemBinding;

public class WalletCollectDetailAdapter extends RecyclerView.Adapter<WalletCollectDetailAdapter.CollectDetailViewHolder> {

    private Context mContext;

    /**
     * A null context is rejected at once, since every holder is inflated with
     * LayoutInflater.from(mContext).
     */
    WalletCollectDetailAdapter(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }
        this.mContext = context;
    }

    @Override
    public CollectDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewCollectDetailItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.view_collect_detail_item, parent, false);
        return new CollectDetailViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CollectDetailViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        // The row count does not depend on any data; positions 0 to 19 are bound.
        return 20;
    }

    static class CollectDetailViewHolder extends RecyclerView.ViewHolder {

        private ViewCollectDetailItemBinding mBinding;

        CollectDetailViewHolder(ViewCollectDetailItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(int position) {
            // Numbering is shifted to start at one: position 0 shows "1" and position 19 shows
            // "20".
            mBinding.primaryInfo.setText(String.valueOf(position + 1));
        }
    }
}
