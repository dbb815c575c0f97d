package com.valnoro.tasksys.tasksys.points;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.context.AClerkCombinedTask;
import com.valnoro.common.model.tasksys.context.AClerkPoint;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewDateItemBinding;
import com.valnoro.tasksys.databinding.ViewPointActiveItemBinding;
import com.valnoro.tasksys.databinding.ViewPointInactiveItemBinding;
import com.valnoro.tasksys.tasksys.cache.ResourcePhotoCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

public class VisitsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selects which tasks filterCombinedTasks keeps: VISITS keeps assigned ones, ITEMS keeps
     * unassigned ones, and NONE keeps all.
     */
    enum FilterType {
        NONE, VISITS, ITEMS
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each code picks one layout and one holder class.
     */
    private final int ACTIVE_ITEM = 1;
    private final int INACTIVE_ITEM = 2;
    private final int DATE_ITEM = 3;

    private Context context;

    private VisitsListAdapterListener listener;

    /**
     * Unfiltered copy of the point's tasks for visitType; filterCombinedTasks reads it and writes
     * its result into items.
     */
    private final List<AClerkCombinedTask> combinedTasks = new ArrayList<>();
    private AClerkPoint combinedPoint;
    private FilterType filterType;

    /**
     * Rows shown by the list, in display order; positions given by RecyclerView index straight
     * into this list.
     */
    private final List<AGenericItem> items = new ArrayList<>();

    private final AClerkCombinedTask.Status visitType = AClerkCombinedTask.Status.TODO;

    private ResourcePhotoCache resourcePhotoCache;

    VisitsListAdapter(Context context, AClerkPoint combinedPoint, FilterType filterType,
                      VisitsListAdapterListener listener) {

        this.context = context;
        this.listener = listener;
        // The same pixel size is used for width and height, so the circle-transformed contact
        // photos are cropped from a square.
        int photoWh = context.getResources().getDimensionPixelSize(R.dimen.user_image_icon_wh);
        resourcePhotoCache = new ResourcePhotoCache(ApplicationContext.createInstance(context), photoWh, photoWh, ImageLoader.TransformationType.Circle);

        // The filter must be set first, because setCombinedPoint runs filterCombinedTasks, and a
        // switch on a null filterType would throw.
        setFilterType(filterType);
        setCombinedPoint(combinedPoint);
    }

    /**
     * Replaces the point and its task copy, then rebuilds items. A null point is rejected before
     * any state changes, so the previous list stays as it was.
     */
    private synchronized void setCombinedPoint(AClerkPoint combinedPoint) {

        if (combinedPoint == null) {
            throw new NullPointerException("Clerk point must be non-null");
        }

        this.combinedPoint = combinedPoint;

        // Clearing before addAll replaces the copy rather than appending to it, so repeated
        // updates don't duplicate tasks.
        combinedTasks.clear();
        combinedTasks.addAll(combinedPoint.getCombinedTasks(visitType));

        filterCombinedTasks();
    }

    private synchronized void setFilterType(FilterType filterType) {
        if (filterType == null) {
            throw new NullPointerException("Filter type can't be null");
        }
        this.filterType = filterType;
    }

    /**
     * Builds items in two passes: first the tasks that pass filterType, then one INACTIVE_ITEM row
     * per task carrying its day title. The day comes from the start of each task's time window,
     * and the title is reformatted only when a task's day differs from the previous task's. For
     * tasks starting on days A, A, B the first two share A's title and the third gets B's; a later
     * A would format a fresh title again.
     */
    private synchronized void filterCombinedTasks() {
        List<AClerkCombinedTask> filteredCombinedTasks = new ArrayList<>();
        switch (filterType) {
            case VISITS:
                for (AClerkCombinedTask combinedTask : combinedTasks) {
                    if (combinedTask.isAssigned()) {
                        filteredCombinedTasks.add(combinedTask);
                    }
                }
                break;
            case ITEMS:
                for (AClerkCombinedTask combinedTask : combinedTasks) {
                    if (!combinedTask.isAssigned()) {
                        filteredCombinedTasks.add(combinedTask);
                    }
                }
                break;
            case NONE:
                filteredCombinedTasks.addAll(combinedTasks);
                break;
        }

        items.clear();

        // Group title is recomputed only when the day changes
        String dateText = null;
        Date prevDate = null;
        for (AClerkCombinedTask combinedTask : filteredCombinedTasks) {
            // DateUtils.isSameDay compares calendar dates only, so tasks starting at 08:00 and
            // 17:30 on the same date share one title.
            if (prevDate == null || !DateUtils.isSameDay(combinedTask.getTimeWindow().from, prevDate)) {
                prevDate = combinedTask.getTimeWindow().from;
                dateText = Utils.formattedDateStringTime(prevDate, ApplicationManager.getDateFormat(), null);
            }
            items.add(new AGenericItem(INACTIVE_ITEM, combinedTask, dateText));
        }

        // Called inside the lock, after items is fully rebuilt, so the listener always sees the
        // new list.
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }

    /**
     * Linear search using equals on each row's object; returns -1 when the task has no row, for
     * instance when the filter dropped it.
     */
    public synchronized int indexOf(AClerkCombinedTask combinedTask) {
        int ix = -1;
        for (int i = 0; i < items.size(); i++) {
            AGenericItem item = items.get(i);
            if (item.getObject().equals(combinedTask)) {
                ix = i;
                break;
            }
        }
        return ix;
    }

    /**
     * Rebuilds items under the lock and only then notifies RecyclerView, so the redraw reads the
     * new list and its size.
     */
    void updateCombinedPoint(AClerkPoint combinedPoint) {
        setCombinedPoint(combinedPoint);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        AGenericItem item = items.get(position);
        return item.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type inflates its own data-binding layout without attaching it to parent,
        // since RecyclerView attaches holder views itself.
        switch (viewType) {

            case DATE_ITEM:
                ViewDateItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.view_date_item, parent, false);
                return new DateVH(binding);
            case INACTIVE_ITEM:
                ViewPointInactiveItemBinding inActiveBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.view_point_inactive_item, parent, false);
                return new InActiveItemVH(inActiveBinding);
            case ACTIVE_ITEM:
                ViewPointActiveItemBinding activeBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.view_point_active_item, parent, false);
                return new ActiveItemVH(activeBinding);

        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AGenericItem item = items.get(position);

        // Switches on the holder's own type, which came from getItemViewType for this row, so each
        // cast matches the holder created in onCreateViewHolder.
        switch (holder.getItemViewType()) {

            case DATE_ITEM:
                ((DateVH) holder).bindContent(item.getGroupTitle());
                break;
            case INACTIVE_ITEM:
                ((InActiveItemVH) holder).bindContent(combinedPoint, (AClerkCombinedTask) item.getObject(), resourcePhotoCache, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick((AClerkCombinedTask) item.getObject());
                        }
                    }
                });
                break;
            case ACTIVE_ITEM:
                ((ActiveItemVH) holder).bindContent(combinedPoint, (AClerkCombinedTask) item.getObject(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick((AClerkCombinedTask) item.getObject());
                        }
                    }
                });
                break;

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DateVH extends RecyclerView.ViewHolder {

        private ViewDateItemBinding mBinding;

        protected DateVH(ViewDateItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        protected void bindContent(String contentTitle) {
            mBinding.dateLabel.setText(contentTitle);
        }
    }

    private static class InActiveItemVH extends RecyclerView.ViewHolder {

        private ViewPointInactiveItemBinding mBinding;

        private InActiveItemVH(ViewPointInactiveItemBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        /**
         * Fills an inactive row: task count and label, a blue badge for assigned or yellow for
         * unassigned, the time-only window, the first resource's name and photo, and the point's
         * description.
         */
        private void bindContent(AClerkPoint clerkPoint, AClerkCombinedTask clerkCombinedTask, ResourcePhotoCache photoCache, View.OnClickListener listener) {
            clerkCombinedTask.getFirstTask();
            int taskCount = clerkCombinedTask.getTasks().size();
            mBinding.itemCountContent.count.setText(clerkPoint.getCountStr(taskCount));
            mBinding.itemCountContent.title.setText(clerkPoint.getItemsTitleStr(itemView.getContext(), taskCount));
            mBinding.itemCountContent.countContent.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), clerkCombinedTask.isAssigned() ? R.color.theme_blue : R.color.theme_yellow));
            // Keeps the time window on one line with a trailing ellipsis, so long windows don't
            // make the row taller.
            mBinding.timeContent.startTime.setLines(1);
            mBinding.timeContent.startTime.setEllipsize(TextUtils.TruncateAt.END);
            mBinding.timeContent.startTime.setText(clerkCombinedTask.getTimeOnlyWindowStr());
            AByUserProfile alternativeResource = clerkCombinedTask.getFirstResource();
            // With no resource, the icon is hidden and the name is dimmed to the theme's
            // disabledAlpha. The other branch restores alpha 1.0 and icon visibility, which a
            // recycled holder would otherwise keep from an earlier unassigned row.
            if (alternativeResource == null) {
                mBinding.nameContent.taskContactName.setText(R.string.not_assigned);
                mBinding.nameContent.taskContactIcon.setVisibility(View.GONE);
                mBinding.nameContent.taskContactName.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
            } else {
                mBinding.nameContent.taskContactName.setAlpha(1.0f);
                mBinding.nameContent.taskContactName.setText(alternativeResource.name);
                mBinding.nameContent.taskContactIcon.setVisibility(View.VISIBLE);
                photoCache.loadImage(alternativeResource.photoUri, R.drawable.ic_account_disabled, mBinding.nameContent.taskContactIcon);
            }
            mBinding.visitDescContent.description.setText(clerkPoint.getDescription(itemView.getContext()));
            itemView.setOnClickListener(listener);

        }
    }

    private static class ActiveItemVH extends RecyclerView.ViewHolder {

        private ViewPointActiveItemBinding mBinding;

        private ActiveItemVH(ViewPointActiveItemBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        /**
         * Fills an active row: isInBound picks takeover or handover header text, the sync icon is
         * hidden, and the full time window string is shown rather than the time-only one used by
         * inactive rows.
         */
        public void bindContent(AClerkPoint clerkPoint, AClerkCombinedTask clerkCombinedTask, View.OnClickListener listener) {
            int taskCount = clerkCombinedTask.getTasks().size();
            String headerDesc = itemView.getContext().getString(clerkPoint.isInBound() ? R.string.takeover : R.string.handover);
            mBinding.headerContent.syncIcon.setVisibility(View.GONE);
            mBinding.headerContent.headerDescription.setText(headerDesc);
            mBinding.headerContent.headerStatusContent.headerStatus.setText(clerkCombinedTask.getTasksCountStr(itemView.getContext(), taskCount));
            mBinding.timeContent.startTime.setLines(1);
            mBinding.timeContent.startTime.setEllipsize(TextUtils.TruncateAt.END);
            mBinding.timeContent.startTime.setText(clerkCombinedTask.getTimeWindowStr());
            String resourceName = clerkCombinedTask.getResourceName();
            // A missing resource name shows the not-assigned text; unlike the inactive row, there
            // is no icon or alpha to reset here.
            if (resourceName == null) {
                mBinding.nameContent.taskContactName.setText(R.string.not_assigned);
            } else {
                mBinding.nameContent.taskContactName.setText(resourceName);
            }
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Callbacks to the owner: onItemClick for row taps, and onDataSetChanged after each items
     * rebuild.
     */
    interface VisitsListAdapterListener {
        void onItemClick(AClerkCombinedTask task);

        void onDataSetChanged();
    }

}
