/*
 * Feeds the scan history list, one card per earlier scan, newest on top. Each ScanSortHistoryItem
 * is wrapped in an AGenericItem tagged with a single view type. The view type drives both holder
 * creation and binding. The owning dialog calls addItem from a posted runnable whenever a newer
 * scan displaces an entry.
 */
package com.valnoro.tasksys.tasksys.points;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ScanSortHistoryCardBinding;

import java.util.ArrayList;
import java.util.List;

public class ScannerSortHistoryAdapter extends RecyclerView.Adapter {
    /**
     * The only view type this adapter creates or binds.
     */
    private final int HISTORY_ITEM_VIEW = 1;

    private final Context mContext;
    private final List<AGenericItem> mItems = new ArrayList<>();

    ScannerSortHistoryAdapter(Context context, List<ScanSortHistoryItem> content) {
        mContext = context;
        for (ScanSortHistoryItem item : content) {
            mItems.add(generateItem(item));
        }
    }

    private AGenericItem generateItem(ScanSortHistoryItem item) {
        return new AGenericItem(HISTORY_ITEM_VIEW, item, null);
    }

    /**
     * Inserting at index 0 and notifying just that position animates the new card in at the top.
     * The other cards keep their bound views.
     */
    synchronized void addItem(ScanSortHistoryItem item) {
        mItems.add(0, generateItem(item));
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HISTORY_ITEM_VIEW: {
                ScanSortHistoryCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.scan_sort_history_card, parent, false);
                return new ScannerSortHistoryAdapter.ScanHistoryItemVH(binding);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AGenericItem item = mItems.get(position);
        switch (item.getType()) {
            case HISTORY_ITEM_VIEW: {
                ((ScannerSortHistoryAdapter.ScanHistoryItemVH) holder).bindContent((ScanSortHistoryItem) item.getObject());
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private static class ScanHistoryItemVH extends RecyclerView.ViewHolder {
        private ScanSortHistoryCardBinding mBinding;

        private ScanHistoryItemVH(ScanSortHistoryCardBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindContent(ScanSortHistoryItem item) {
            // An empty title hides the title row. Otherwise the title is placed into the
            // history_item_title format. Visibility is set in both branches because holders are
            // reused across positions.
            if (item.getTitle().isEmpty()) {
                mBinding.scanHistoryTitle.setVisibility(View.GONE);
            } else {
                mBinding.scanHistoryTitle.setText(itemView.getContext().getString(R.string.history_item_title, item.getTitle()));
                mBinding.scanHistoryTitle.setVisibility(View.VISIBLE);
            }

            mBinding.scanHistoryDesc.setText(item.getDescription());
        }
    }
}
