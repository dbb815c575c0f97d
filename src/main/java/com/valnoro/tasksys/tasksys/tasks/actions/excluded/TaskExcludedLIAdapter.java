/*
 * Shows a scrollable summary of the tasks marked PARTIAL in a selection step, plus a list of radio
 * buttons for choosing one action of a TaskExcludedLIStep. The constructor walks the given steps
 * with a visitor and fills mItemList, a flat list of AGenericItem rows, each tagged with a
 * view-type constant. getItemViewType, onCreateViewHolder and onBindViewHolder all read that list.
 * A click on the toggle row calls toggleActionStepItemsVisibility, which inserts or removes rows
 * in place and notifies the adapter. It relies on mPartialTasks and on the rows sitting directly
 * above the toggle row. The action row reports a changed choice through
 * TaskExcludedLIAdapterListener.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.excluded;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLIUnit;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLineItem;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.ActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.EditStatus;
import com.valnoro.common.model.tasksys.actions.wizard.IActionStepVisitor;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCODActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCPActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCSActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskConfirmActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskExcludedLIStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskLISelectionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskMultiActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskPhotoActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectInputActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSignActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskUserInputActionStep;
import com.valnoro.common.utility.Log;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewActionItemCardBinding;
import com.valnoro.tasksys.databinding.ViewHeaderExliActionsBinding;
import com.valnoro.tasksys.databinding.ViewHeaderItemSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderSummaryBinding;
import com.valnoro.tasksys.databinding.ViewLiUnitCardBinding;
import com.valnoro.tasksys.databinding.ViewLineItemCardBinding;
import com.valnoro.tasksys.databinding.ViewSummaryToggleItemBinding;
import com.valnoro.tasksys.databinding.ViewTaskItemBinding;
import com.valnoro.tasksys.tasksys.tasks.actions.sign.TaskSummarySignAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from mItemList, built in the constructor and then changed
 * only by the toggle. Most view holders are borrowed from TaskSummarySignAdapter.
 */
@Deprecated
public class TaskExcludedLIAdapter extends RecyclerView.Adapter {

    /**
     * Number of partial tasks shown while collapsed. With 5 partial tasks, the first 3 get rows
     * and the other 2 appear only after the toggle expands.
     */
    private final int MIN_SEL_ITEM_COUNT = 3;
    /**
     * View-type tags stored in each AGenericItem and switched on when creating and binding
     * holders, so each value must be distinct.
     */
    private final int HEADER_VIEW = 1;
    private final int ITEM_HEADER_VIEW = 2;
    private final int ACTION_HEADER_VIEW = 3;
    private final int ITEM_VIEW = 4;
    private final int LINE_ITEM_VIEW = 5;
    private final int ACTION_ITEM_VIEW = 6;
    private final int TOGGLE_VIEW = 7;
    private final int LI_UNIT_ITEM_VIEW = 8;

    /**
     * Step whose available actions fill the action row. The user's choice is written back into it.
     */
    private TaskExcludedLIStep mExcludedLIStep;

    /**
     * Rows in display order. Every insert or removal must be matched by a notify call at the same
     * position, or the RecyclerView goes out of sync.
     */
    private final List<AGenericItem> mItemList = new ArrayList<>();
    /**
     * Tasks from the last visited selection step whose selection status is PARTIAL. Read by the
     * toggle logic and by the item header's count.
     */
    private final List<AEditableTask> mPartialTasks = new ArrayList<>();

    /**
     * Used to get the LayoutInflater for every holder created in onCreateViewHolder.
     */
    private Context mContext;
    private TaskExcludedLIAdapterListener mListener;


    /**
     * Builds the initial rows: an optional summary header at the top, the selection section, then
     * the action header and the action row. All four arguments are required.
     */
    TaskExcludedLIAdapter(Context context,
                          List<ActionStep> actionsTasks,
                          TaskExcludedLIStep excludeActionStep,
                          TaskExcludedLIAdapterListener listener) {
        // Each required argument is checked up front, so a missing one fails here rather than
        // later during binding.
        if (context == null) {
            throw new NullPointerException("Context must be non-null");
        }
        mContext = context;

        if (excludeActionStep == null) {
            throw new NullPointerException("Action step must be non-null");
        }
        mExcludedLIStep = excludeActionStep;


        if (listener == null) {
            throw new NullPointerException("Excluded Line item adapter Listener must be non-null");
        }
        mListener = listener;

        if (actionsTasks == null) {
            throw new NullPointerException("action tasks list must be non-null");
        }

        // First-pass visitor. Only selection steps and excluded-line-item steps add rows; every
        // other step type is ignored.
        IActionStepVisitor firstPassVisitor = new IActionStepVisitor() {
            @Override
            public void visitToStep(TaskSelectInputActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskCPActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskCODActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskSignActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskUserInputActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskLISelectionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskCSActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskConfirmActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskPhotoActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskMultiActionStep step) {
                // No-op
            }

            @Override
            public void visitToStep(TaskSelectionStep selectionStep) {
                // The item header row goes ahead of the task rows that follow it.
                mItemList.add(new AGenericItem(ITEM_HEADER_VIEW, selectionStep, null));
                // Cleared on each selection step, so with several selection steps only the last
                // one's tasks remain in mPartialTasks. Rows already added for earlier steps stay
                // in the list.
                mPartialTasks.clear();
                for (AEditableTask editableTask : selectionStep.getSelectedTasks()) {
                    // Only partially selected tasks are listed; fully selected or other statuses
                    // are skipped.
                    if (editableTask.getTaskSelectionStatus() == EditStatus.PARTIAL) {
                        mPartialTasks.add(editableTask);
                    }
                }

                boolean showToggle = false;
                // Adds at most MIN_SEL_ITEM_COUNT task rows. With 2 partial tasks the loop stops
                // after 2, and with 0 it adds nothing.
                for (int i = 0; i < MIN_SEL_ITEM_COUNT && i < mPartialTasks.size(); i++) {
                    AEditableTask task = mPartialTasks.get(i);
                    mItemList.add(new AGenericItem(ITEM_VIEW, task, null));
                    // A visible task with line items needs a toggle, because expanding adds rows
                    // for its line items even when no tasks are hidden.
                    if (!task.getLineItems().isEmpty()) {
                        showToggle = true;
                    }
                }

                // The toggle appears when tasks are hidden or there are child rows to reveal. For
                // example, 2 partial tasks with no line items get no toggle row.
                if (mPartialTasks.size() > MIN_SEL_ITEM_COUNT || showToggle) {
                    mItemList.add(new AGenericItem(TOGGLE_VIEW, selectionStep, null));
                }
            }

            @Override
            public void visitToStep(TaskExcludedLIStep excludedLIStep) {
                // Inserted at index 0, so the summary header stays on top wherever this step sits
                // in the list.
                TaskExcludedLIAdapter.this.mItemList.add(0, new AGenericItem(HEADER_VIEW, excludedLIStep, null));
            }
        };

        // Steps are visited in list order, so rows from several selection steps appear in that
        // order.
        for (ActionStep actionStep : actionsTasks) {
            actionStep.visitToStep(firstPassVisitor);
        }

        // The action header and the action row are always the last two rows at construction time.
        mItemList.add(new AGenericItem(ACTION_HEADER_VIEW, mExcludedLIStep, null));
        mItemList.add(new AGenericItem(ACTION_ITEM_VIEW, mExcludedLIStep, null));
    }


    /**
     * Expands or collapses the rows governed by a toggle row. The item passed in must be the same
     * object held in mItemList, since it is found with indexOf.
     */
    private synchronized void toggleActionStepItemsVisibility(final AGenericItem toggleItem) {
        if (toggleItem == null) {
            throw new NullPointerException("Toggling Item must be non null");
        }

        // One-element array so the anonymous visitor below can both read and move the toggle
        // position.
        final int[] itemIndex = new int[]{mItemList.indexOf(toggleItem)};
        // The toggle is no longer in the list, so nothing is flipped or notified.
        if (itemIndex[0] == -1) {
            Log.d("Toggling Item can't be expand/collapse because it's already removed from the adapter data");
            return;
        }

        // Sets the new item expand status
        toggleItem.setExpand(!toggleItem.isExpand());
        // Redraws the toggle row so it shows its new expand state.
        this.notifyItemChanged(itemIndex[0]);

        // Linked items are forced to the toggle's new state and each is redrawn at its current
        // position.
        List<AGenericItem> linkedBroItems = toggleItem.getLinkedItems();

        for (int i = 0; i < linkedBroItems.size(); i++) {
            AGenericItem broItem = linkedBroItems.get(i);
            broItem.setExpand(toggleItem.isExpand());
            notifyItemChanged(mItemList.indexOf(broItem));
        }

        // Only an ActionStep payload can change rows, and the visitor below acts only for a
        // TaskSelectionStep.
        if (toggleItem.getObject() instanceof ActionStep) {
            ((ActionStep) toggleItem.getObject()).visitToStep(new IActionStepVisitor() {
                @Override
                public void visitToStep(TaskSelectInputActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskCPActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskCODActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskSignActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskUserInputActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskLISelectionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskCSActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskConfirmActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskExcludedLIStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskPhotoActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskMultiActionStep step) {
                    // No-op
                }

                @Override
                public void visitToStep(TaskSelectionStep taskSelectionStep) {
                    // Number of task rows that stay visible in both states: the smaller of
                    // MIN_SEL_ITEM_COUNT and the partial task count.
                    int linesCount = mPartialTasks.size() > MIN_SEL_ITEM_COUNT ?
                            MIN_SEL_ITEM_COUNT : mPartialTasks.size();

                    // The flag was already flipped above, so false here means the user is
                    // collapsing.
                    if (!toggleItem.isExpand()) {
                        // Counts the rows shown only when expanded. Each hidden task adds its own
                        // row, one row per non-FULL line item, and one row per non-FULL unit.
                        // Units are counted under every line item, including FULL ones, which
                        // matches the insertion loops below.
                        int itemToRemove = 0;
                        for (int i = linesCount; i < mPartialTasks.size(); i++) {
                            itemToRemove += 1;
                            AEditableTask egItem = mPartialTasks.get(i);
                            for (AEditableLineItem lineItem : egItem.getLineItems()) {
                                if (lineItem.getEditingStatus() != EditStatus.FULL) {
                                    itemToRemove += 1;
                                }

                                for (AEditableLIUnit liUnit : lineItem.getLIUnits()) {
                                    if (liUnit.getEditingStatus() != EditStatus.FULL) {
                                        itemToRemove += 1;
                                    }
                                }
                            }
                        }
                        List<AGenericItem> itemRemoveList = new ArrayList<>();
                        // Those rows sit directly above the toggle, so they are collected from
                        // itemIndex minus the count up to the toggle.
                        for (int i = itemIndex[0] - itemToRemove; i < itemIndex[0]; i++) {
                            itemRemoveList.add(mItemList.get(i));
                        }

                        // Each position is read with indexOf before the removal, because the item
                        // can no longer be found once it is removed.
                        for (AGenericItem item : itemRemoveList) {
                            notifyItemRemoved(mItemList.indexOf(item));
                            mItemList.remove(item);
                        }

                        // After the removals itemIndex is the toggle's new position.
                        itemIndex[0] -= itemRemoveList.size();
                        // Walks the visible tasks from the bottom up, removing each one's child
                        // rows just above the current position.
                        for (int i = linesCount - 1; i >= 0; i--) {
                            itemRemoveList.clear();
                            itemToRemove = 0;
                            AEditableTask egItem = mPartialTasks.get(i);
                            for (AEditableLineItem lineItem : egItem.getLineItems()) {
                                if (lineItem.getEditingStatus() != EditStatus.FULL) {
                                    itemToRemove += 1;
                                }


                                for (AEditableLIUnit liUnit : lineItem.getLIUnits()) {
                                    if (liUnit.getEditingStatus() != EditStatus.FULL) {
                                        itemToRemove += 1;
                                    }
                                }
                            }
                            for (int j = itemIndex[0] - itemToRemove; j < itemIndex[0]; j++) {
                                itemRemoveList.add(mItemList.get(j));
                            }

                            for (AGenericItem item : itemRemoveList) {
                                notifyItemRemoved(mItemList.indexOf(item));
                                mItemList.remove(item);
                            }
                            // Steps over the task's own row and its removed children. For example,
                            // with 3 visible tasks and no children, itemIndex drops by 1 per task
                            // and ends on the first task row.
                            itemIndex[0] -= 1 + itemToRemove;
                        }

                    } else {
                        // Expanding: child rows are inserted under each visible task, then hidden
                        // tasks are inserted before the toggle.
                        final int[] firstNotifiedItem = new int[1];
                        // While collapsed, exactly linesCount task rows lie directly above the
                        // toggle. With the toggle at 5 and 3 visible tasks, this points at index
                        // 2, the first task row.
                        itemIndex[0] -= linesCount;

                        for (int i = 0; i < linesCount; i++) {

                            AEditableTask editableTask = mPartialTasks.get(i);
                            // Remembers the task's row so the inserted range can be reported as
                            // starting just after it.
                            firstNotifiedItem[0] = itemIndex[0];

                            for (AEditableLineItem lineItem : editableTask.getLineItems()) {
                                if (lineItem.getEditingStatus() != EditStatus.FULL) {
                                    // Pre-increment places each new row directly below the
                                    // previous one.
                                    mItemList.add(++itemIndex[0], new AGenericItem(LINE_ITEM_VIEW, lineItem, null));
                                }

                                for (AEditableLIUnit liUnit : lineItem.getLIUnits()) {
                                    if (liUnit.getEditingStatus() != EditStatus.FULL) {
                                        mItemList.add(++itemIndex[0], new AGenericItem(LI_UNIT_ITEM_VIEW, liUnit, null));
                                    }
                                }
                            }
                            // Reports the rows just inserted under this task. The count is zero
                            // when the task has no non-FULL line items or units.
                            notifyItemRangeInserted(firstNotifiedItem[0] + 1, itemIndex[0] - firstNotifiedItem[0]);
                            // Moves onto the next visible task row, which was pushed down by the
                            // insertions.
                            itemIndex[0]++;
                        }
                        // itemIndex now equals the toggle's position. The rows inserted next push
                        // the toggle down.
                        firstNotifiedItem[0] = itemIndex[0];
                        for (int i = linesCount; i < mPartialTasks.size(); i++) {
                            AEditableTask egItem = mPartialTasks.get(i);

                            AGenericItem genItem = new AGenericItem(ITEM_VIEW, egItem, null);
                            // Post-increment inserts each row at the toggle's old slot and keeps
                            // the following rows in order.
                            mItemList.add(itemIndex[0]++, genItem);
                            for (AEditableLineItem lineItem : egItem.getLineItems()) {
                                if (lineItem.getEditingStatus() != EditStatus.FULL) {
                                    mItemList.add(itemIndex[0]++, new AGenericItem(LINE_ITEM_VIEW, lineItem, null));
                                }

                                for (AEditableLIUnit liUnit : lineItem.getLIUnits()) {
                                    if (liUnit.getEditingStatus() != EditStatus.FULL) {
                                        mItemList.add(itemIndex[0]++, new AGenericItem(LI_UNIT_ITEM_VIEW, liUnit, null));
                                    }
                                }
                            }
                        }
                        // One notification covers the whole block. Continuing the example, with 2
                        // hidden tasks and no children, rows 5 and 6 are inserted and the toggle
                        // moves to 7.
                        notifyItemRangeInserted(firstNotifiedItem[0], itemIndex[0] - firstNotifiedItem[0]);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rh = null;
        switch (viewType) {
            case HEADER_VIEW:
                final ViewHeaderSummaryBinding headerBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_header_summary, parent, false);
                rh = new TaskSummarySignAdapter.HeaderViewHolder(headerBinding);
                break;
            case ITEM_HEADER_VIEW:
                final ViewHeaderItemSummaryBinding itHeaderBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_header_item_summary, parent, false);
                rh = new ItemHeaderViewHolder(itHeaderBinding);
                break;
            case ACTION_HEADER_VIEW:
                final ViewHeaderExliActionsBinding actionsHeaderBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_header_exli_actions, parent, false);
                rh = new ActionsHeaderViewHolder(actionsHeaderBinding);
                break;
            case ITEM_VIEW:
                final ViewTaskItemBinding itemBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_task_item, parent, false);
                rh = new TaskSummarySignAdapter.ItemViewHolder(itemBinding);
                break;
            case LINE_ITEM_VIEW:
                final ViewLineItemCardBinding headerBrothBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_line_item_card, parent, false);
                rh = new LineItemViewHolder(headerBrothBinding);
                break;
            case LI_UNIT_ITEM_VIEW:
                final ViewLiUnitCardBinding liUnitCardBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_li_unit_card, parent, false);
                rh = new TaskSummarySignAdapter.LIUnitItemVH(liUnitCardBinding);
                break;
            case ACTION_ITEM_VIEW:
                final ViewActionItemCardBinding actionsBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_action_item_card, parent, false);
                rh = new ActionItemViewHolder(actionsBinding, mListener);
                break;
            case TOGGLE_VIEW:
                final ViewSummaryToggleItemBinding toggleItemBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(mContext),
                                R.layout.view_summary_toggle_item, parent, false);
                rh = new TaskSummarySignAdapter.ToggleViewHolder(toggleItemBinding);
                break;
        }
        return rh;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the stored item, so it always matches what
        // onBindViewHolder switches on.
        return this.mItemList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each case casts the holder to the class created for the same type in onCreateViewHolder.
        final AGenericItem genericItem = this.mItemList.get(position);

        switch (genericItem.getType()) {
            case HEADER_VIEW:
                TaskSummarySignAdapter.HeaderViewHolder itemHolder = (TaskSummarySignAdapter.HeaderViewHolder) holder;
                itemHolder.bindContent(genericItem);
                break;
            case ITEM_HEADER_VIEW:
                ItemHeaderViewHolder itemHeaderViewHolder = (ItemHeaderViewHolder) holder;
                // The header shows the number of partial tasks, not the number of task rows
                // currently visible.
                itemHeaderViewHolder.bindContent(genericItem, mPartialTasks.size());
                break;
            case ACTION_HEADER_VIEW:
                ActionsHeaderViewHolder actionHeaderVH = (ActionsHeaderViewHolder) holder;
                actionHeaderVH.bindContent(genericItem);
                break;
            case ITEM_VIEW:
                TaskSummarySignAdapter.ItemViewHolder itvh = (TaskSummarySignAdapter.ItemViewHolder) holder;
                AEditableTask editableTask = (AEditableTask) genericItem.getObject();
                itvh.bindContent(editableTask);
                break;
            case LINE_ITEM_VIEW:
                LineItemViewHolder lineItemVH = (LineItemViewHolder) holder;
                AEditableLineItem lineItem = (AEditableLineItem) genericItem.getObject();
                lineItemVH.bindContent(lineItem);
                break;
            case LI_UNIT_ITEM_VIEW:
                TaskSummarySignAdapter.LIUnitItemVH liUnitVH = (TaskSummarySignAdapter.LIUnitItemVH) holder;
                AEditableLIUnit liUnit = (AEditableLIUnit) genericItem.getObject();
                liUnitVH.bindContent(liUnit);
                break;
            case ACTION_ITEM_VIEW:
                ActionItemViewHolder actionItemVH = (ActionItemViewHolder) holder;
                TaskExcludedLIStep excludeActionStep = (TaskExcludedLIStep) genericItem.getObject();
                actionItemVH.bindContent(excludeActionStep);
                break;
            case TOGGLE_VIEW:
                TaskSummarySignAdapter.ToggleViewHolder vh = (TaskSummarySignAdapter.ToggleViewHolder) holder;
                // The listener keeps this row's item, so the toggle can find the row again by
                // indexOf even after other rows move.
                vh.bindContent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleActionStepItemsVisibility(genericItem);
                    }
                }, genericItem);
                break;
            default:
        }
    }

    @Override
    public int getItemCount() {
        // Counts every row, including headers, the toggle and the action rows.
        return this.mItemList.size();
    }


    /**
     * Header for the action section. It uses the shared base header with this layout's title and
     * description views.
     */
    private static class ActionsHeaderViewHolder extends TaskSummarySignAdapter.BaseHeaderViewHolder {
        ViewHeaderExliActionsBinding mBinding;

        ActionsHeaderViewHolder(ViewHeaderExliActionsBinding binding) {
            super(binding.getRoot(), binding.actionTitle, binding.actionDescription);
            mBinding = binding;
        }

        @Override
        public void bindContent(AGenericItem item) {
            super.bindContent(item);
            // Runs after super.bindContent, so this fixed title is what gets applied last.
            mBinding.actionTitle.setText("Choose an action");
        }
    }

    /**
     * Shows one radio button per available action of the bound step and writes the chosen action
     * back into it.
     */
    private static class ActionItemViewHolder extends RecyclerView.ViewHolder {
        ViewActionItemCardBinding mBinding;
        /**
         * Set by bindContent and read by the check listener. While it is null, check events are
         * ignored.
         */
        private TaskExcludedLIStep mCurrActionStep;

        private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;


        ActionItemViewHolder(ViewActionItemCardBinding binding,
                             final TaskExcludedLIAdapterListener listener) {
            super(binding.getRoot());
            mBinding = binding;

            // One listener is shared by every radio button. The button's position in the group
            // tells which action was chosen.
            mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d("OnCheck change listener click: " + isChecked);
                    // Unchecked events are dropped, so only the newly checked button selects an
                    // action.
                    if (mCurrActionStep == null || !isChecked) {
                        return;
                    }
                    // The child index maps to the action index because bindContent adds exactly
                    // one button per action, in list order, after clearing the group.
                    int actionIndex = mBinding.actionsGroup.indexOfChild(buttonView);
                    ATaskAction action = mCurrActionStep.getAvailableActions().get(actionIndex);
                    // The listener is notified only when setSelectedActionId returns true.
                    if (mCurrActionStep.setSelectedActionId(action.id)) {
                        listener.onActionSelectionChanged();
                    }
                }
            };
        }

        /**
         * Rebuilds the radio buttons from scratch for the given step.
         */
        void bindContent(TaskExcludedLIStep actionStep) {
            mCurrActionStep = actionStep;
            // Holders are recycled, so buttons from a previous bind are removed before new ones
            // are added.
            mBinding.actionsGroup.removeAllViews();

            for (ATaskAction action : actionStep.getAvailableActions()) {
                AppCompatRadioButton actionOption = new AppCompatRadioButton(itemView.getContext());

                // The setTextAppearance(int) overload exists only from API 23 (M). Older versions
                // use the overload that takes a Context.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    actionOption.setTextAppearance(itemView.getContext(), android.R.style.TextAppearance_Medium);
                } else {
                    actionOption.setTextAppearance(android.R.style.TextAppearance_Medium);
                }
                // The same dimension is applied as padding on all four sides.
                int margin = itemView.getResources().getDimensionPixelSize(R.dimen.action_item_margin);
                actionOption.setPadding(margin, margin, margin, margin);
                actionOption.setText(action.title);
                // The checked state is set before the listener is attached, so binding does not
                // itself trigger a selection change.
                actionOption.setChecked(action.id.equals(actionStep.getSelectedActionId()));
                actionOption.setOnCheckedChangeListener(mCheckedChangeListener);
                mBinding.actionsGroup.addView(actionOption);
            }
        }
    }


    /**
     * Line item holder that simply delegates to the shared base implementation.
     */
    private static class LineItemViewHolder extends TaskSummarySignAdapter.LineItemViewHolder {

        LineItemViewHolder(ViewLineItemCardBinding binding) {
            super(binding);
        }

        @Override
        public void bindContent(AEditableLineItem item) {
            super.bindContent(item);
        }
    }

    /**
     * Item header that hides its slash, original-count and indicator views once, when the holder
     * is created.
     */
    private static class ItemHeaderViewHolder extends TaskSummarySignAdapter.ItemHeaderViewHolder {
        ItemHeaderViewHolder(ViewHeaderItemSummaryBinding mBinding) {
            super(mBinding);
            mBinding.slashText.setVisibility(View.GONE);
            mBinding.originalCount.setVisibility(View.GONE);
            mBinding.indicator.setVisibility(View.GONE);
        }

        public void bindContent(AGenericItem item, int selectedCount) {
            super.bindContent(item);
            // Set after the base bind, so the count passed in is what the header shows.
            getBinding().selectedCount.setText(String.valueOf(selectedCount));
        }
    }

    /**
     * Callback for the owner of the adapter. It fires after the bound step accepts a newly
     * selected action.
     */
    interface TaskExcludedLIAdapterListener {
        void onActionSelectionChanged();
    }
}
