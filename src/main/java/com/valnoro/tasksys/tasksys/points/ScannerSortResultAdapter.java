/*
 * Shows the tasks matched by the latest scan as horizontal cards. Each task is wrapped with a view
 * type and a descending position label. A circular photo cache sized to the user icon dimension is
 * created once and shared by every holder to load the assignee's avatar. updateItems replaces the
 * whole set and triggers a full rebind. bindContent fills each card from the task's reference,
 * status, handover assignee, time window, address and parent description.
 */
package com.valnoro.tasksys.tasksys.points;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ScanSortResultCardBinding;
import com.valnoro.tasksys.tasksys.cache.ResourcePhotoCache;

import java.util.ArrayList;
import java.util.List;

public class ScannerSortResultAdapter extends RecyclerView.Adapter {
    private final int ITEM_VIEW = 1;

    private Context mContext;
    private final ResourcePhotoCache mPhotoCache;
    private final List<AGenericItem> mItems = new ArrayList<>();

    ScannerSortResultAdapter(Context context, List<ATSTask> content) {
        mContext = context;
        // The same pixel size is used for width and height, so loaded avatars come out square
        // before the circle transformation.
        int imageWSize = mContext.getResources().getDimensionPixelSize(R.dimen.user_image_icon_wh);
        mPhotoCache = new ResourcePhotoCache(ApplicationContext.createInstance(context), imageWSize, imageWSize, ImageLoader.TransformationType.Circle);
        if (content != null) {
            setItems(content);
        }
    }

    /**
     * Replaces the current content completely, and a null list is rejected with an exception. It
     * does not notify the adapter, so callers outside the constructor go through updateItems.
     */
    private synchronized void setItems(List<ATSTask> taskList) {
        if (taskList == null) {
            throw new NullPointerException("Task list must be non-null");
        }
        mItems.clear();
        int iSize = taskList.size();
        for (ATSTask item : taskList) {
            // The label counts down from the list size. For three tasks the labels are "3", "2"
            // and "1" in list order.
            mItems.add(new AGenericItem(ITEM_VIEW, item, String.valueOf(iSize)));
            iSize--;
        }
    }

    /**
     * notifyDataSetChanged is used because setItems may change every position and the item count.
     */
    void updateItems(List<ATSTask> tasks) {
        setItems(tasks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW: {
                ScanSortResultCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.scan_sort_result_card, parent, false);
                return new ResultItemVH(binding);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AGenericItem item = mItems.get(position);
        switch (item.getType()) {
            case ITEM_VIEW: {
                ((ResultItemVH) holder).bindContent((ATSTask) item.getObject(), mPhotoCache);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private static class ResultItemVH extends RecyclerView.ViewHolder {
        ScanSortResultCardBinding mBinding;

        private ResultItemVH(ScanSortResultCardBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindContent(ATSTask item, ResourcePhotoCache imageCache) {
            // The reference block appears when the reference has non-whitespace text or the task
            // is locked. A reference of "  " on an unlocked task hides the block.
            if ((item.primaryReferenceId != null && !item.primaryReferenceId.trim().isEmpty()) || item.isLocked()) {
                mBinding.primaryContent.quickRef.setText(item.primaryReferenceId);
                mBinding.primaryContent.primaryInfoContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.primaryContent.primaryInfoContent.setVisibility(View.GONE);
            }

            // Status 5 strikes through the reference and shows the invalid marker. Every other
            // status clears both, which is needed because a recycled holder may still carry the
            // flag from an earlier task.
            if (item.status == 5) {
                mBinding.primaryContent.quickRef.setPaintFlags(mBinding.primaryContent.quickRef.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mBinding.primaryContent.invalidContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.primaryContent.quickRef.setPaintFlags(mBinding.primaryContent.quickRef.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                mBinding.primaryContent.invalidContent.setVisibility(View.GONE);
            }

            // The typeface is reset to normal on every bind, so styling left on a reused view does
            // not carry over.
            mBinding.nameContent.taskContactName.setTypeface(Typeface.create(mBinding.nameContent.taskContactName.getTypeface(), Typeface.NORMAL));
            //handed over
            if (!item.getHandoverInfo().isEmpty()) {
                // Only the first assigned user is shown. The account-disabled drawable serves as
                // the placeholder while that user's photo loads.
                if (!item.getHandoverInfo().getAssignedResources().isEmpty() && !item.getHandoverInfo().getAssignedResources().getUsers().isEmpty()) {
                    AByUserProfile contactProfile = item.getHandoverInfo().getAssignedResources().getUsers().get(0);
                    mBinding.nameContent.taskContactName.setText(contactProfile.name);
                    imageCache.loadImage(contactProfile.photoUri, R.drawable.ic_account_disabled, mBinding.nameContent.taskContactIcon);

                    mBinding.nameContent.taskContactName.setAlpha(1.0f);
                    mBinding.nameContent.taskContactIcon.setVisibility(View.VISIBLE);
                } else {
                    // A handover with no assigned users is treated like no handover. It shows "not
                    // assigned" at the theme's disabled alpha and hides the icon.
                    mBinding.nameContent.taskContactName.setText(R.string.not_assigned);
                    mBinding.nameContent.taskContactIcon.setVisibility(View.GONE);
                    mBinding.nameContent.taskContactName.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
                }
            } else {
                mBinding.nameContent.taskContactName.setText(R.string.not_assigned);
                mBinding.nameContent.taskContactIcon.setVisibility(View.GONE);
                mBinding.nameContent.taskContactName.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
            }

            mBinding.timeContent.startTime.setText(item.getTimeWindowStr());

            mBinding.addressContent.address.setText(item.getInternalLocation().getFormattedAddress());

            // The description row appears only when the task has a clerk parent. The text is
            // resolved through that parent with the view's context.
            if (item.getClerkParent() == null) {
                mBinding.descriptionContent.descriptionContent.setVisibility(View.GONE);
            } else {
                mBinding.descriptionContent.description.setText(item.getClerkParent().getDescription(itemView.getContext()));
                mBinding.descriptionContent.descriptionContent.setVisibility(View.VISIBLE);
            }
        }
    }
}
