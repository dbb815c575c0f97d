/*
 * Builds one flat list of rows for a RecyclerView: each partially selected task adds a task row
 * followed by its CP row, and each available action is added after all the tasks. Tapping a task
 * row inserts that task's NONE or PARTIAL line items and their remaining LI units right after the
 * CP row, or removes them again, and then the whole list is rebound. Task rows and action rows
 * also serve as sticky headers through StickyHeaderItemDecoration.ContentProvider. Those headers
 * are created and bound through the normal holder methods, and touches on them are forwarded as
 * clicks. Selecting an action row updates the step and notifies the listener.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.excluded;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.recylerview.AGenericLIUnitItem;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLIUnit;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLineItem;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.EditStatus;
import com.valnoro.common.model.tasksys.actions.wizard.TaskExcludedLIStep;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewCpItemEditableBinding;
import com.valnoro.tasksys.databinding.ViewExcludedLiActionRowBinding;
import com.valnoro.tasksys.databinding.ViewLiUnitCardEditableBinding;
import com.valnoro.tasksys.databinding.ViewLiUnitCardEditableHeaderBinding;
import com.valnoro.tasksys.databinding.ViewLineItemCardEditableBinding;
import com.valnoro.tasksys.databinding.ViewTaskItemEditableBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.item.TaskSelectionAdapter;
import com.valnoro.tasksys.tasksys.tasks.actions.item.TaskSelectionAdapterFilter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class TaskExcludedLIAdapterNew extends RecyclerView.Adapter implements StickyHeaderItemDecoration.ContentProvider {
    /**
     * View-type codes stored in each AGenericItem and returned as they are by getItemViewType, so
     * each code must stay distinct.
     */
    private final int ITEM_VIEW = 1;
    private final int CP_ITEM_VIEW = 2;
    private final int LINE_ITEM_VIEW = 3;
    private final int LI_UNIT_VIEW = 4;

    private final int EXCLUDED_LI_ACTIONS_HEADER_VIEW = 5;
    private final int EXCLUDED_LI_ACTION_VIEW = 6;
    private final int LI_UNIT_HEADER_VIEW = 7;

    /**
     * Row model in display order. RecyclerView positions index straight into it, so each insert or
     * removal must be followed by a notify call before the next layout pass.
     */
    private final List<AGenericItem> mItems = new ArrayList<>();
    private TaskExcludedLIStep mExcludedLIStep;
    private final Context mContext;

    private TaskExcludedLIAdapterNewListener mListener;

    /**
     * Called only after the step has accepted a new selected action id.
     */
    interface TaskExcludedLIAdapterNewListener {
        void onActionSelectionChanged();
    }

    /**
     * All three arguments are required. The rows are built once here from the step's current
     * partially selected tasks and available actions, and setupItems is not called again
     * elsewhere.
     */
    TaskExcludedLIAdapterNew(Context context, TaskExcludedLIStep excludedLIStep,
                             TaskExcludedLIAdapterNewListener excludedLIAdapterNewListener) {

        if (context == null)
            throw new NullPointerException("Context must be non-null");
        this.mContext = context;

        if (excludedLIStep == null)
            throw new NullPointerException("Action step must be non-null");
        this.mExcludedLIStep = excludedLIStep;

        if (excludedLIAdapterNewListener == null)
            throw new NullPointerException("Excluded Line item adapter Listener must be non-null");
        this.mListener = excludedLIAdapterNewListener;

        setupItems();
    }

    /**
     * Resets the list to its collapsed layout: for tasks A and B and actions X and Y, the rows are
     * A, A-cp, B, B-cp, X, Y. The CP row holds the same task object as its task row.
     */
    private synchronized void setupItems() {
        mItems.clear();
        List<AEditableTask> selectedTasks = mExcludedLIStep.getPartialSelectedTasks();
        for (AEditableTask selectedTask : selectedTasks) {
            AGenericItem tItem = new AGenericItem(ITEM_VIEW, selectedTask, null);
            mItems.add(tItem);
            AGenericItem cpItem = new AGenericItem(CP_ITEM_VIEW, selectedTask, null);
            mItems.add(cpItem);
        }

        List<ATaskAction> actions = mExcludedLIStep.getAvailableActions();

        for (ATaskAction action : actions) {
            AGenericItem actionItem = new AGenericItem(EXCLUDED_LI_ACTION_VIEW, action, null);
            mItems.add(actionItem);
        }
    }

    /**
     * Expands or collapses one task in place. The task row must be directly followed by its CP
     * row, because the CP row's index is the anchor after which line-item rows are inserted or
     * removed.
     */
    private synchronized void toggleLineItemsVisibility(AGenericItem taskItem) {
        if (taskItem == null)
            throw new NullPointerException("Task Item must be non-null");

        if (taskItem.getType() != ITEM_VIEW)
            throw new UnsupportedOperationException("Toggling operation can't be perform on any item except task item");

        final AEditableTask task = (AEditableTask) taskItem.getObject();
        int lineItemStartingIndex = mItems.indexOf(taskItem);

        // A click from a holder whose row is no longer in the list is ignored here.
        if (lineItemStartingIndex == -1) {
            Log.d("Item can't be expand/collapse because it's already removed from the adapter data");
            return;
        }

        taskItem.setExpand(!taskItem.isExpand());
        // The line items are inserted after the task's CP item
        AGenericItem cpItem = mItems.get(++lineItemStartingIndex);
        // Keeps the CP row's expanded flag the same as the task row's.
        cpItem.setExpand(taskItem.isExpand());

        List<AEditableLineItem> lineItems =
                task.getLineItems(EnumSet.of(EditStatus.NONE, EditStatus.PARTIAL));

        if (taskItem.isExpand()) {
            for (int i = 0; i < lineItems.size(); i++) {
                AEditableLineItem lineItem = lineItems.get(i);
                // Only the last line item is marked, and its units receive that mark as their
                // second flag.
                boolean shouldIndent = (i + 1) == lineItems.size();
                AGenericLIUnitItem lineItemContainer = new AGenericLIUnitItem(LINE_ITEM_VIEW, lineItem, null, shouldIndent, false);
                // Pre-incrementing the insertion index puts each row after the one inserted just
                // before it. The order is line item 1, its units, line item 2, its units, and so
                // on, all after the CP row.
                mItems.add(++lineItemStartingIndex, lineItemContainer);
                List<AEditableLIUnit> liUnits = lineItem.getRemainingLIUnits();
                if (!liUnits.isEmpty()) {
                    for (int j = 0; j < liUnits.size(); j++) {
                        boolean isLastUnit = (j + 1) == liUnits.size();
                        AGenericLIUnitItem liUnitContainer = new AGenericLIUnitItem(LI_UNIT_VIEW, liUnits.get(j), null, isLastUnit, shouldIndent);
                        mItems.add(++lineItemStartingIndex, liUnitContainer);
                    }
                }
            }
        } else {
            // Removes as many rows as an expand inserts, counted again from the task's current
            // data. For line items with 3 and 0 remaining units, that is (1+3)+(1+0)=5 rows. The
            // count matches the rows on screen only if the statuses and remaining units have not
            // changed since the expand.
            int itemsToRemove = 0;
            for (AEditableLineItem lineItem : lineItems) {
                itemsToRemove = itemsToRemove + (1 + lineItem.getRemainingLIUnits().size());
            }
            // At this point lineItemStartingIndex is the CP row's index. With the CP row at 1 and
            // 5 rows to remove, positions 6 down to 2 are removed. Removing from the end backwards
            // leaves the lower indices that are still to be removed unchanged.
            int position = lineItemStartingIndex + itemsToRemove;
            while (position > lineItemStartingIndex) {
                mItems.remove(position);
                position--;
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        return mItems.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding vh;
        switch (viewType) {
            case ITEM_VIEW: {
                vh = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_task_item_editable, parent, false);
                return new ItemViewHolder((ViewTaskItemEditableBinding) vh);
            }

            case CP_ITEM_VIEW: {
                vh = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_cp_item_editable, parent, false);
                return new CPItemViewHolder((ViewCpItemEditableBinding) vh);
            }

            case LINE_ITEM_VIEW: {
                vh = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_line_item_card_editable, parent, false);
                return new LineItemViewHolder((ViewLineItemCardEditableBinding) vh);
            }

            case LI_UNIT_VIEW: {
                vh = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_li_unit_card_editable, parent, false);
                return new LIUnitViewHolder((ViewLiUnitCardEditableBinding) vh);
            }

            case EXCLUDED_LI_ACTIONS_HEADER_VIEW: {
                // This header layout is inflated without data binding, and its holder binds
                // nothing.
                View excludedLIActionsHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_excluded_li_actions_header, parent, false);
                return new ExcludedLIActionsHeaderVH(excludedLIActionsHeaderView);
            }

            case EXCLUDED_LI_ACTION_VIEW: {
                vh = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_excluded_li_action_row, parent, false);
                return new ExcludedLIActionVH((ViewExcludedLiActionRowBinding) vh);
            }

            case LI_UNIT_HEADER_VIEW: {
                vh = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.view_li_unit_card_editable_header, parent, false);
                return new LIUnitHeaderVH((ViewLiUnitCardEditableHeaderBinding) vh);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AGenericItem genericItem = mItems.get(position);
        switch (genericItem.getType()) {
            // Task rows get expand set to true, no filter and no order-selection listener; the
            // toggle listener is the only listener passed.
            case ITEM_VIEW: {
                final AEditableTask task = (AEditableTask) genericItem.getObject();
                // Rows are inserted and removed without individual notifications, so the whole
                // list is rebound after each toggle.
                final View.OnClickListener onToggleVisibility = v -> {
                    toggleLineItemsVisibility(genericItem);
                    notifyDataSetChanged();
                };
                ((ItemViewHolder) holder).bindContent(genericItem, task, true, null,
                        null, onToggleVisibility);
                break;
            }

            case CP_ITEM_VIEW: {
                ((CPItemViewHolder) holder).bindContent(genericItem, null);
                break;
            }

            // Line-item rows are bound read-only: expand is false and no toggle, add or remove
            // listener is given. LI-unit rows below are bound the same way.
            case LINE_ITEM_VIEW: {
                AGenericLIUnitItem lGenericLIUnitItem = ((AGenericLIUnitItem) genericItem);
                final AEditableLineItem lineItem = (AEditableLineItem) lGenericLIUnitItem.getObject();
                ((LineItemViewHolder) holder).bindContent(lGenericLIUnitItem, lineItem,
                        false, null, null, null);
                break;
            }

            case LI_UNIT_VIEW: {
                AGenericLIUnitItem lGenericLIUnitItem = ((AGenericLIUnitItem) genericItem);
                final AEditableLIUnit liUnit = (AEditableLIUnit) lGenericLIUnitItem.getObject();
                ((LIUnitViewHolder) holder).bindContent(lGenericLIUnitItem, liUnit,
                        false, null, null);
                break;
            }

            // getSelectedActionId must not return null here, because equals is called on its
            // result.
            case EXCLUDED_LI_ACTION_VIEW: {
                final ATaskAction taskAction = (ATaskAction) genericItem.getObject();
                final View.OnClickListener onClickListener = (v) -> {
                    // setSelectedActionId reports whether the step accepted the id. Only then is
                    // the listener told and the list rebound, so that each action row recomputes
                    // its check from getSelectedActionId.
                    if (mExcludedLIStep.setSelectedActionId(taskAction.id)) {
                        mListener.onActionSelectionChanged();
                        notifyDataSetChanged();
                    }
                };
                ((ExcludedLIActionVH) holder).bindContent(taskAction,
                        mExcludedLIStep.getSelectedActionId().equals(taskAction.id),
                        onClickListener);
                break;
            }

            case LI_UNIT_HEADER_VIEW: {
                AGenericLIUnitItem genericItemWithShadow = (AGenericLIUnitItem) genericItem;
                AEditableLineItem lineItem =
                        (AEditableLineItem) genericItemWithShadow.getObject();
                ((LIUnitHeaderVH) holder).bindContent(genericItemWithShadow, lineItem);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Task rows and action rows are the sticky headers. CP, line-item and LI-unit rows scroll
     * under the nearest header above them.
     */
    @Override
    public boolean isHeader(int position) {
        int itemType = mItems.get(position).getType();
        return itemType == ITEM_VIEW || itemType == EXCLUDED_LI_ACTION_VIEW;
    }

    /**
     * Walks back from the given row to the nearest header. When the list is not empty, row 0 is
     * always a task or action row, so a valid position never yields -1. For rows task, cp, line
     * item, unit, position 3 maps to 0.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = itemPosition;
        while (headerPosition >= 0 && !this.isHeader(headerPosition)) {
            headerPosition--;
        }
        return headerPosition;
    }

    /**
     * The sticky copy is created and bound through the same paths as a list row, so it carries the
     * same content and click listeners as that row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent, int position) {
        return onCreateViewHolder(parent, mItems.get(position).getType());
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        this.onBindViewHolder(viewholder, position);
    }

    /**
     * Turns touches on a sticky header into clicks on its holder's views. For an action header,
     * the row click runs the selection listener set in onBindViewHolder.
     */
    @Override
    public void onHeaderTouchUpEvent(RecyclerView.ViewHolder holder, int position, MotionEvent e) {
        int type = mItems.get(position).getType();
        if (type == ITEM_VIEW) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Rect outRect = new Rect();
            // getHitRect gives liSelectionContent's bounds in its parent's coordinates. A point
            // inside them clicks that view, and any other point clicks the whole row.
            itemViewHolder.getBinding().liSelectionContent.getHitRect(outRect);
            if (outRect.contains((int) e.getX(), (int) e.getY())) {
                Utils.performButtonClick(itemViewHolder.getBinding().liSelectionContent);
            } else {
                Utils.performButtonClick(itemViewHolder.itemView);
            }

        } else if (type == EXCLUDED_LI_ACTION_VIEW) {
            Utils.performButtonClick(holder.itemView);
        }
    }

    private static class ExcludedLIActionsHeaderVH extends RecyclerView.ViewHolder {

        public ExcludedLIActionsHeaderVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class ExcludedLIActionVH extends RecyclerView.ViewHolder {
        ViewExcludedLiActionRowBinding mBinding;
        ExcludedLIActionVH(ViewExcludedLiActionRowBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * The check shows whether this action is the step's selected one. The click listener goes
         * on the whole row, not only on the button.
         */
        void bindContent(ATaskAction action, boolean check, View.OnClickListener onClickListener) {
            mBinding.actionCheck.setChecked(check);
            action.setupButtonConfig(mBinding.actionButton, true, false);
            itemView.setOnClickListener(onClickListener);
        }
    }

    private static class LIUnitHeaderVH extends TaskSelectionAdapter.LIUnitEditableHeaderVH {

        private LIUnitHeaderVH(ViewLiUnitCardEditableHeaderBinding binding) {
            super(binding);
        }

        @Override
        protected void bindContent(AGenericLIUnitItem liItem, AEditableLineItem lineItem) {
            super.bindContent(liItem, lineItem);
        }
    }

    /**
     * Read-only LI-unit row: probableCount is hidden once per holder, while add and remove are
     * hidden on every bind after the superclass binding has run.
     */
    private static class LIUnitViewHolder extends TaskSelectionAdapter.LIUnitEditableViewHolder {
        private LIUnitViewHolder(ViewLiUnitCardEditableBinding binding) {
            super(binding);
            mBinding.probableCount.setVisibility(View.GONE);
        }

        @Override
        protected void bindContent(AGenericLIUnitItem liItem, AEditableLIUnit lIUnit,
                                   boolean expand, View.OnClickListener toggleDetails,
                                   View.OnClickListener onClick) {
            super.bindContent(liItem, lIUnit, expand, toggleDetails, onClick);
            mBinding.add.setVisibility(View.GONE);
            mBinding.remove.setVisibility(View.GONE);
            // Shows the quantity that the parent line item still has cached for this unit.
            int availableQuantity = lIUnit.getParent().getRemainingCachedQuantity(lIUnit);
            mBinding.selectedCount.setText(String.valueOf(availableQuantity));
        }
    }

    private static class LineItemViewHolder extends TaskSelectionAdapter.LineItemEditableViewHolder {

        private LineItemViewHolder(ViewLineItemCardEditableBinding binding) {
            super(binding);
        }

        @Override
        protected void bindContent(AGenericLIUnitItem liItem, AEditableLineItem lineItem, boolean expand, View.OnClickListener onToggle, View.OnClickListener onAdd, View.OnClickListener onRemove) {
            super.bindContent(liItem, lineItem, expand, onToggle, onAdd, onRemove);
            // The available quantity is both the number shown and the input that decides the check
            // state below.
            final int availableQuantity = lineItem.getAvailableQuantity();
            mBinding.selectionContent.selectedCount.setText(String.valueOf(availableQuantity));
            mBinding.add.setVisibility(View.GONE);
            mBinding.remove.setVisibility(View.GONE);
            // Maps the status to a three-way check: NONE gives false, PARTIAL gives null for the
            // in-between state, and FULL gives true. Any other status leaves the state as the
            // superclass bound it.
            EditStatus status = lineItem.getEditingStatus(availableQuantity);
            switch (status) {
                case NONE:
                    mBinding.checkStatus.setState(false);
                    break;
                case PARTIAL:
                    mBinding.checkStatus.setState(null);
                    break;
                case FULL:
                    mBinding.checkStatus.setState(true);
                    break;
            }
        }
    }

    private static class CPItemViewHolder extends TaskSelectionAdapter.CPItemViewHolder {
        private CPItemViewHolder(ViewCpItemEditableBinding binding) {
            super(binding);
        }

        @Override
        protected void bindContent(AGenericItem genericItem,
                                   TaskSelectionAdapterFilter taskSelectionAdapterFilter) {
            super.bindContent(genericItem, taskSelectionAdapterFilter);
        }
    }

    private static class ItemViewHolder extends TaskSelectionAdapter.ItemViewHolder {
        private ItemViewHolder(ViewTaskItemEditableBinding binding) {
            super(binding);
        }

        @Override
        protected void bindContent(AGenericItem genericItem, AEditableTask selectableTask,
                                   boolean expand,
                                   TaskSelectionAdapterFilter taskSelectionAdapterFilter,
                                   View.OnClickListener onOrderSelectionListener,
                                   View.OnClickListener toggleDetails) {
            super.bindContent(genericItem, selectableTask, expand, taskSelectionAdapterFilter,
                    onOrderSelectionListener, toggleDetails);
            // Counts the same NONE or PARTIAL line items that an expand inserts, so the number
            // matches the line-item rows the task shows when opened.
            int pendingItemsCount = selectableTask.getLineItemCount(
                    EnumSet.of(EditStatus.NONE, EditStatus.PARTIAL));
            getBinding().liSelectionStatus.selectedCount.setText(String.valueOf(pendingItemsCount));
        }

        /**
         * Declaring the method in this nested class lets the enclosing adapter call it, as
         * onHeaderTouchUpEvent does.
         */
        @Override
        protected ViewTaskItemEditableBinding getBinding() {
            return super.getBinding();
        }
    }
}
