/*
 * Drives a RecyclerView for a task selection step by turning the step's tasks into a flat list of
 * rows and binding each row to one of five card layouts. mFilteredItems is the single source of
 * rows. filterTasks rebuilds it as a task row followed by its property row for every task the
 * current filter admits, and expanding a task splices line item, unit header and unit rows in
 * right after that pair. Click listeners made at bind time change selection or quantities on the
 * model objects, then call notifyCheckStatusUpdate, which informs the listener, re-filters when
 * the change may push a task out of the current filter, and redraws. Task rows also serve as
 * sticky headers through the ContentProvider methods at the end.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.recylerview.AGenericLIUnitItem;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLIUnit;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLineItem;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.EditStatus;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectionStep;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomReadProperty;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearch;
import com.valnoro.common.model.tasksys.search.itemsel.ASelItemSearchInfo;
import com.valnoro.common.model.tasksys.search.itemsel.ItemSelectionSearch;
import com.valnoro.common.model.tasksys.tasks.ALIUnit;
import com.valnoro.common.model.tasksys.tasks.ATaskDisplayProperty;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewCpItemEditableBinding;
import com.valnoro.tasksys.databinding.ViewLiUnitCardEditableBinding;
import com.valnoro.tasksys.databinding.ViewLiUnitCardEditableHeaderBinding;
import com.valnoro.tasksys.databinding.ViewLineItemCardEditableBinding;
import com.valnoro.tasksys.databinding.ViewTaskItemEditableBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskSelectionAdapter extends RecyclerView.Adapter implements StickyHeaderItemDecoration.ContentProvider {

    /**
     * View type ids stored in each AGenericItem; getItemViewType hands them back unchanged and
     * onCreateViewHolder switches on them, so each value must stay distinct and keep its matching
     * case there.
     */
    private final int ITEM_VIEW = 1;
    private final int CP_ITEM_VIEW = 2;
    private final int LINE_ITEM_VIEW = 3;
    private final int LI_UNIT_HEADER_VIEW = 4;
    private final int LI_UNIT_VIEW = 5;

    private Context mContext;
    private TaskLISelectionAdapterListener mListener;
    /**
     * Owns the tasks and the selection rules: every filter pass reads its task lists, and binds
     * ask it whether a task's selection is disabled and whether line item selection is required.
     */
    private TaskSelectionStep mActionStep;
    /**
     * List of tasks/items that corresponds to selected filter
     */
    private final List<AGenericItem> mFilteredItems;
    /**
     * Task List filter information
     */
    private TaskSelectionAdapterFilter mFilter;

    /**
     * Binds the task row: quick reference, a three-state check box, edited versus total line item
     * count, the expand arrow and the disabled look.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ViewTaskItemEditableBinding mBinding;

        protected ItemViewHolder(ViewTaskItemEditableBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        protected ViewTaskItemEditableBinding getBinding() {
            return mBinding;
        }

        protected void bindContent(final AGenericItem item, final AEditableTask task, boolean taskSelectionDisabled, TaskSelectionAdapterFilter filter, View.OnClickListener itemClickListener, View.OnClickListener liSelectContentClickListener) {

            final EditStatus selectionStatus = task.getTaskSelectionStatus();

            //task code
            mBinding.taskQuickRef.setText(task.getTask().primaryReferenceId);

            //item selection status
            switch (selectionStatus) {
                // A null state is passed for PARTIAL, which gives the check widget a third, mixed
                // state between unchecked (NONE) and checked (FULL).
                case NONE:
                    mBinding.itemCheck.setState(false);
                    break;
                case PARTIAL:
                    mBinding.itemCheck.setState(null);
                    break;
                case FULL:
                    mBinding.itemCheck.setState(true);
                    break;
            }
            // Snaps the check drawable to its new state without the transition animation, so a
            // recycled holder does not animate away from the previous task's state.
            mBinding.itemCheck.jumpDrawablesToCurrentState();

            //li selection status
            if (task.getLineItems().isEmpty()) {
                // With no line items the counter is hidden; otherwise it shows how many line items
                // are edited out of all of them, for example 2 of 5.
                mBinding.liSelectionStatus.selectionContent.setVisibility(View.GONE);
            } else {
                mBinding.liSelectionStatus.selectionContent.setVisibility(View.VISIBLE);
                mBinding.liSelectionStatus.selectedCount.setText(String.valueOf(task.getEditedLineItemCount()));
                mBinding.liSelectionStatus.originalCount.setText(String.valueOf(task.getLineItems().size()));
            }

            //external line item expand/collapse button
            if (task.getDisplayLineItems().isEmpty()) {
                // Follows getDisplayLineItems rather than getLineItems, the same list
                // setTaskLineItemsVisibility inserts, so the arrow only appears when expanding
                // would add rows; it points up while expanded.
                mBinding.liSelectionContent.setVisibility(View.GONE);
            } else {
                mBinding.liSelectionContent.setVisibility(View.VISIBLE);
                if (item.isExpand()) {
                    mBinding.toggleBtn.setImageResource(R.drawable.ic_arrow_drop_up);
                } else {
                    mBinding.toggleBtn.setImageResource(R.drawable.ic_arrow_drop_down);
                }
            }

            //check if item is disabled, for example already selected item is disabled
            if (taskSelectionDisabled) {
                // A disabled root no longer reacts to taps and the check box takes the theme's
                // disabled alpha; the else branch restores both because holders are recycled
                // across tasks.
                mBinding.getRoot().setEnabled(false);
                mBinding.itemCheck.setAlpha(Utils.getThemeAttrFloat(mBinding.getRoot().getContext(), R.attr.disabledAlpha));
            } else {
                mBinding.getRoot().setEnabled(true);
                mBinding.itemCheck.setAlpha(Utils.getThemeAttrFloat(mBinding.getRoot().getContext(), R.attr.primaryContentAlpha));
            }

            //animate if needed
            if (item.isAnimate()) {

                // One-shot glow: the flag is cleared right after, so later rebinds of this row do
                // not glow again until animateItemAtIndex sets it once more.
                Drawable d = mBinding.rootContent.getBackground();
                Utils.glowDrawable(d);

                item.setAnimate(false);
            }

            //Highlight text that is possibly searched by use
            if (filter != null && filter.getType() == TaskSelectionAdapterFilter.Type.SEARCH) {
                // Needs a SEARCH filter, search info on the task and a non-empty search string;
                // only a quick reference match is highlighted here, while custom property matches
                // appear in the property row below.
                ASelItemSearchInfo searchInfo = task.getSearchInfo();
                TryGetObject<String> tryGetSearchString = filter.tryGetAdditionalInfo();
                if (searchInfo != null && tryGetSearchString.success() && !tryGetSearchString.getObject().isEmpty()) {
                    switch (searchInfo.getIdentifier()) {
                        case QUICK_REF:

                            TSGlobalSearch.spanText(itemView.getContext(), mBinding.taskQuickRef, tryGetSearchString.getObject());
                            break;

                    }
                }
            }

            // The connector under the check box shows only while expanded, linking the task to its
            // line item rows.
            mBinding.checkboxEdge.setVisibility(item.isExpand() ? View.VISIBLE : View.INVISIBLE);

            //whole item select listener
            mBinding.getRoot().setOnClickListener(itemClickListener);

            //Expand/Collapse line item listener
            mBinding.liSelectionContent.setOnClickListener(liSelectContentClickListener);
        }
    }

    /**
     * Binds the property row under each task: matched custom properties first, with the search
     * string highlighted, then the task's non-empty displayed properties.
     */
    public static class CPItemViewHolder extends RecyclerView.ViewHolder {

        private ViewCpItemEditableBinding mBinding;

        protected CPItemViewHolder(ViewCpItemEditableBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        protected void bindContent(AGenericItem item, TaskSelectionAdapterFilter filter) {

            // Shares the same task object as the task row above it, both created together in
            // filterTasks.
            AEditableTask task = (AEditableTask) item.getObject();

            // Holds the matched custom property so the displayed property loop below does not show
            // it twice; it is overwritten for each extra, so only the last extra takes part in
            // that check. The container is emptied first because recycled holders still hold the
            // previous task's views.
            Map.Entry<String, String> searchedEntry = null;
            //clear views
            mBinding.cpContent.removeAllViews();

            //Add search info
            if (filter != null && filter.getType() == TaskSelectionAdapterFilter.Type.SEARCH) {

                ASelItemSearchInfo searchInfo = task.getSearchInfo();
                TryGetObject<String> tryGetSearchString = filter.tryGetAdditionalInfo();
                if (searchInfo != null && tryGetSearchString.success() && !tryGetSearchString.getObject().isEmpty()) {
                    switch (searchInfo.getIdentifier()) {
                        case CUSTOM_PROP:

                            // Each extra is one matched key and value pair; the value text gets
                            // the search string highlighted by addCPView.
                            for (Map.Entry<String, String> cpEntry : searchInfo.getExtras().entrySet()) {
                                searchedEntry = cpEntry;

                                addCPView(itemView.getContext(), cpEntry.getKey(), cpEntry.getValue(), tryGetSearchString.getObject());

                            }
                            break;
                        // A quick reference match is already highlighted in the task row, so this
                        // row adds nothing for it.
                        case QUICK_REF:
                            break;
                    }
                }

            }

            //Add other properties, skipped for tasks with status 5
            if (task.getTask().status != 5) {
                for (ATaskDisplayProperty taskProp : task.getTask().displayedProperties) {
                    if (!taskProp.isContentEmpty()) {
                        // A property is left out only when both its title and value equal the
                        // searched entry, ignoring case; the same title with another value still
                        // shows.
                        if (searchedEntry == null || !searchedEntry.getKey().equalsIgnoreCase(taskProp.title) || !searchedEntry.getValue().equalsIgnoreCase(taskProp.value)) {
                            addCPView(itemView.getContext(), taskProp.title, taskProp.value, null);
                        }
                    }
                }
            }

            //Handle edges
            mBinding.checkboxEdge.setVisibility(item.isExpand() ? View.VISIBLE : View.INVISIBLE);
            // Both connectors appear only while expanded, carrying the line from the task row down
            // to its children; setTaskLineItemsVisibility copies the task row's expand flag onto
            // this row.
            mBinding.edge.setVisibility(item.isExpand() ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Inflates one title and value pair without a parent and appends it to cpContent; a null
         * highlightedText leaves the value plain.
         */
        private void addCPView(Context context, String key, String value, String highlightedText) {
            View cpView = LayoutInflater.from(context).inflate(R.layout.ts_view_custom_property, null);
            TextView title = cpView.findViewById(R.id.cp_title);
            TextView cpValue = cpView.findViewById(R.id.cp_value);

            title.setText(key);
            cpValue.setText(value);
            if (highlightedText != null) {
                TSGlobalSearch.spanText(context, cpValue, highlightedText);
            }

            mBinding.cpContent.addView(cpView);
        }

    }

    /**
     * Binds one line item card: number, code, description, original versus chosen quantity, custom
     * properties, plus and minus buttons and the edges that draw it as a child of its task.
     */
    public static class LineItemEditableViewHolder extends RecyclerView.ViewHolder {

        protected ViewLineItemCardEditableBinding mBinding;

        protected LineItemEditableViewHolder(ViewLineItemCardEditableBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        protected void bindContent(AGenericLIUnitItem addUnitsItem, final AEditableLineItem editableLineItem, final boolean requireLineItemSelection,
                                   View.OnClickListener selectItemListener, View.OnClickListener increaseListener, View.OnClickListener decreaseListener) {

            mBinding.number.setText(String.valueOf(editableLineItem.getLineItem().number));
            mBinding.code.setText(editableLineItem.getLineItem().code);
            mBinding.description.setText(editableLineItem.getLineItem().description);

            // Original quantity comes from the line item, the chosen one from the editable
            // wrapper, shown side by side, for example 3 of 10.
            mBinding.selectionContent.originalCount.setText(String.valueOf(editableLineItem.getLineItem().getOrigQuantity()));

            mBinding.selectionContent.selectedCount.setText(String.valueOf(editableLineItem.getQuantity()));

            //Change footer colors according to editing status
            switch (editableLineItem.getEditingStatus()) {
                // Button state follows editing status: at NONE nothing can be removed, at FULL
                // nothing more can be added, PARTIAL allows both. The validity block further down
                // can still hide these buttons.
                case NONE:
                    mBinding.add.setEnabled(true);
                    mBinding.add.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha));
                    mBinding.remove.setEnabled(false);
                    mBinding.remove.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
                    mBinding.checkStatus.setState(false);
                    break;
                case PARTIAL:
                    mBinding.add.setEnabled(true);
                    mBinding.add.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha));
                    mBinding.remove.setEnabled(true);
                    mBinding.remove.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha));
                    mBinding.checkStatus.setState(null);
                    break;
                case FULL:
                    mBinding.add.setEnabled(false);
                    mBinding.add.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
                    mBinding.remove.setEnabled(true);
                    mBinding.remove.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha));
                    mBinding.checkStatus.setState(true);
                    break;
            }
            mBinding.checkStatus.jumpDrawablesToCurrentState();

            mBinding.add.setOnClickListener(increaseListener);
            mBinding.remove.setOnClickListener(decreaseListener);

            //Remove all views
            mBinding.cpContent.removeAllViews();

            //Fill up with new custom properties
            for (ATSCustomReadProperty cp : editableLineItem.getLineItem().customProperties) {
                // Empty properties are skipped, so the container may end up with no children.
                if (!cp.isContentEmpty()) {

                    View cpView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.ts_view_custom_property, null);
                    TextView title = cpView.findViewById(R.id.cp_title);
                    TextView value = cpView.findViewById(R.id.cp_value);

                    title.setText(cp.title);
                    value.setText(cp.value);

                    mBinding.cpContent.addView(cpView);
                }
            }

            // With no child views the container is set to GONE so it takes no space in the card.
            mBinding.cpContent.setVisibility(mBinding.cpContent.getChildCount() == 0 ? View.GONE : View.VISIBLE);

            // The listener stays attached even when the root is disabled below; a disabled view
            // does not react to taps.
            mBinding.getRoot().setOnClickListener(selectItemListener);

            // A valid line item is tappable only when the step requires line item selection, and
            // plus and minus appear only if it also has no units, because units carry their own
            // buttons.
            if (editableLineItem.getLineItem().isValid()) {

                mBinding.getRoot().setEnabled(requireLineItemSelection);

                if (requireLineItemSelection && editableLineItem.getLIUnits().isEmpty()) {

                    mBinding.add.setVisibility(View.VISIBLE);
                    mBinding.remove.setVisibility(View.VISIBLE);
                } else {
                    mBinding.add.setVisibility(View.INVISIBLE);
                    mBinding.remove.setVisibility(View.INVISIBLE);
                }

                float alpha = Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha);

                mBinding.sidePanel.setAlpha(alpha);
                mBinding.mainContent.setAlpha(alpha);
                mBinding.checkStatus.setVisibility(View.VISIBLE);
                // The check box is dimmed when line item selection is not required, marking it as
                // display only.
                mBinding.checkStatus.setAlpha(requireLineItemSelection ? alpha : Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
                mBinding.liHorEdgeRight.setVisibility(View.INVISIBLE);
                mBinding.unitVerticalTopEdgeTop.setVisibility(View.INVISIBLE);
            } else {

                // Invalid line items are disabled and dimmed, lose check box and buttons, and show
                // the extra connector edges instead.
                mBinding.getRoot().setEnabled(false);

                mBinding.add.setVisibility(View.INVISIBLE);
                mBinding.remove.setVisibility(View.INVISIBLE);
                mBinding.checkStatus.setVisibility(View.INVISIBLE);
                mBinding.liHorEdgeRight.setVisibility(View.VISIBLE);
                mBinding.unitVerticalTopEdgeTop.setVisibility(View.VISIBLE);

                float alpha = Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha);
                mBinding.sidePanel.setAlpha(alpha);
                mBinding.mainContent.setAlpha(alpha);
            }

            // With units, vertical edges join the card to the unit rows below, and the quantity
            // block follows the network profile's show-units-quantity setting; without units the
            // block is always shown.
            if (editableLineItem.getLIUnits().isEmpty()) {
                mBinding.unitVerticalTopEdge.setVisibility(View.INVISIBLE);
                mBinding.unitVerticalBottomEdge.setVisibility(View.INVISIBLE);
                mBinding.selectionContent.selectionContent.setVisibility(View.VISIBLE);
            } else {
                mBinding.unitVerticalTopEdge.setVisibility(View.VISIBLE);
                mBinding.unitVerticalBottomEdge.setVisibility(View.VISIBLE);
                mBinding.selectionContent.selectionContent.setVisibility(StaticContext.getNetworkProfile(itemView.getContext()).isShowUnitsLineItemQuantity() ? View.VISIBLE : View.INVISIBLE);
            }

            // isLastItem is set when expansion inserts the row; the last line item hides its
            // bottom edge so the tree connector stops there.
            mBinding.liBottomVerticalEdge.setVisibility(addUnitsItem.isLastItem() ? View.INVISIBLE : View.VISIBLE);

        }
    }

    /**
     * Binds the header placed before a line item's units; it carries only connector edges, dimmed
     * when the line item is invalid.
     */
    public static class LIUnitEditableHeaderVH extends RecyclerView.ViewHolder {

        private ViewLiUnitCardEditableHeaderBinding mBinding;

        protected LIUnitEditableHeaderVH(ViewLiUnitCardEditableHeaderBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            // Set once at creation because no bind changes it.
            mBinding.edgesContent.unitHorEdge.setVisibility(View.GONE);
        }

        protected void bindContent(AGenericLIUnitItem addInfoUnitItem, final AEditableLineItem editableLineItem) {

            if (editableLineItem.getLineItem().isValid()) {

                mBinding.edgesContent.unitLineContent.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha));

            } else {
                mBinding.edgesContent.unitLineContent.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));

            }
            // The line item level's vertical edge ends here when isParentLastItem is set, matching
            // the connector under the last line item.
            mBinding.edgesContent.liVerticalEdge.setVisibility(addInfoUnitItem.isParentLastItem() ? View.INVISIBLE : View.VISIBLE);
        }

    }

    /**
     * Binds one unit row: name, probable and chosen quantity, plus and minus buttons and connector
     * edges.
     */
    public static class LIUnitEditableViewHolder extends RecyclerView.ViewHolder {

        protected ViewLiUnitCardEditableBinding mBinding;

        protected LIUnitEditableViewHolder(ViewLiUnitCardEditableBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        protected void bindContent(AGenericLIUnitItem addInfoUnitItem, final AEditableLIUnit editableLIUnit, final boolean requireLineItemSelection,
                                   View.OnClickListener increaseListener, View.OnClickListener decreaseListener) {

            mBinding.description.setText(editableLIUnit.getLIUnit().getName());
            mBinding.probableCount.setText(String.valueOf(editableLIUnit.getLIUnit().getProbableQuantity()));
            mBinding.selectedCount.setText(String.valueOf(editableLIUnit.getQuantity()));

            // Enablement comes from the unit's own limits; visibility is decided later from
            // validity and the step settings.
            if (editableLIUnit.isIncrementPossible()) {
                mBinding.add.setEnabled(true);
                mBinding.add.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha));
            } else {
                mBinding.add.setEnabled(false);
                mBinding.add.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
            }

            if (editableLIUnit.isDecrementPossible()) {
                mBinding.remove.setEnabled(true);
                mBinding.remove.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha));
            } else {
                mBinding.remove.setEnabled(false);
                mBinding.remove.setAlpha(Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha));
            }

            mBinding.add.setOnClickListener(increaseListener);
            mBinding.remove.setOnClickListener(decreaseListener);

            //Show units selected count popup
            mBinding.selectedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parses the quantity written to selectedCount during this bind, so the popup
                    // matches what the row shows.
                    showPerUnitQuantityPopup(v, editableLIUnit.getLIUnit(), Integer.parseInt(mBinding.selectedCount.getText().toString()));
                }
            });

            // Read once and reused for all alpha changes below.
            float primaryContentAlpha = Utils.getThemeAttrFloat(itemView.getContext(), R.attr.primaryContentAlpha);
            float disabledAlpha = Utils.getThemeAttrFloat(itemView.getContext(), R.attr.disabledAlpha);

            // A valid unit shows its buttons only when the step requires line item selection; an
            // invalid unit hides them and dims its content.
            if (editableLIUnit.isValid()) {

                if (requireLineItemSelection) {

                    mBinding.add.setVisibility(View.VISIBLE);
                    mBinding.remove.setVisibility(View.VISIBLE);
                } else {
                    mBinding.add.setVisibility(View.INVISIBLE);
                    mBinding.remove.setVisibility(View.INVISIBLE);
                }

                mBinding.infoContent.setAlpha(primaryContentAlpha);

            } else {
                mBinding.add.setVisibility(View.INVISIBLE);
                mBinding.remove.setVisibility(View.INVISIBLE);
                mBinding.infoContent.setAlpha(disabledAlpha);
            }

            // The connector dims with the parent line item's validity, matching the header row,
            // regardless of this unit's own validity.
            if (editableLIUnit.getParent().getLineItem().isValid()) {

                mBinding.edgesContent.unitLineContent.setAlpha(primaryContentAlpha);

            } else {
                mBinding.edgesContent.unitLineContent.setAlpha(disabledAlpha);
            }
            // The last unit hides its bottom edge, and units under the task's last line item also
            // hide the line item level edge.
            mBinding.edgesContent.unitBottomVerticalEdge.setVisibility(addInfoUnitItem.isLastItem() ? View.INVISIBLE : View.VISIBLE);
            mBinding.edgesContent.liVerticalEdge.setVisibility(addInfoUnitItem.isParentLastItem() ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Shows Per unit quantity i.e how many individual quantity make up selected LI Unit quantity
         *
         * @param view anchor view of the popup
         * @param unit LI unit whose per unit quantity is shown
         * @param selectedQty selected LI unit quantity
         */
        public static void showPerUnitQuantityPopup(final View view, ALIUnit unit, int selectedQty) {
            // Inflated without a parent from the platform's single text line layout; the text gets
            // the per-unit quantity and the total, for example 12 per unit with 3 selected gives
            // 36.
            TextView textView = (TextView) LayoutInflater.from(view.getContext()).inflate(android.R.layout.simple_list_item_1, null);
            textView.setText(view.getContext().getString(R.string.per_unit_quantity,
                    unit.getPerUnitQuantity(),
                    selectedQty * unit.getPerUnitQuantity()));
            textView.setBackgroundColor(Utils.getThemeAttrColor(view.getContext(), R.attr.colorBackgroundPrimaryLayer));

            PopupWindow popupWindow = new PopupWindow(textView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background drawable together with outside-touchable and focusable lets
            // a tap outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            // Positions in window coordinates: horizontally at the view's centre, vertically two
            // view heights above its top. A view at (100, 400) that is 60 wide and 30 high puts
            // the popup at (130, 340).
            int[] getCoordinates = new int[2];
            view.getLocationInWindow(getCoordinates);
            popupWindow.showAtLocation(view,
                    Gravity.NO_GRAVITY,
                    getCoordinates[0] + (view.getWidth() / 2),
                    getCoordinates[1] - view.getHeight() * 2);
        }
    }

    /**
     * mActionStep must be assigned before setFilter, because setFilter runs filterTasks, which
     * reads the step's task lists; rows are therefore ready before the first layout. A null
     * context or filter throws NullPointerException.
     */
    TaskSelectionAdapter(Context context, TaskSelectionAdapterFilter filter, TaskSelectionStep actionStep, TaskLISelectionAdapterListener listener) {
        if (context == null) {
            throw new NullPointerException("Context must be non null");
        }
        mContext = context;
        mListener = listener;
        mActionStep = actionStep;
        mFilteredItems = new ArrayList<>();
        setFilter(filter);
    }

    /**
     * Replacing the filter always rebuilds the rows but does not notify; updateFilter adds the
     * notify.
     */
    private synchronized void setFilter(TaskSelectionAdapterFilter filter) {
        if (filter == null) {
            throw new NullPointerException("Filter can't be null");
        }
        mFilter = filter;

        filterTasks();
    }

    public synchronized TaskSelectionAdapterFilter getFilter() {
        return mFilter;
    }

    /**
     * Do filtering on selected tasks based on filter selected by use
     */
    private synchronized void filterTasks() {

        // Rebuilding from scratch drops any line item rows added by expansion; each admitted task
        // adds exactly two rows, task then properties.
        mFilteredItems.clear();
        switch (mFilter.getType()) {
            case NONE:
                for (AEditableTask task : mActionStep.getTasks()) {
                    mFilteredItems.add(new AGenericItem(ITEM_VIEW, task, null));
                    mFilteredItems.add(new AGenericItem(CP_ITEM_VIEW, task, null));
                }
                break;
            case SELECTED:
                for (AEditableTask task : mActionStep.getSelectedTasks()) {
                    mFilteredItems.add(new AGenericItem(ITEM_VIEW, task, null));
                    mFilteredItems.add(new AGenericItem(CP_ITEM_VIEW, task, null));
                }
                break;
            case NOT_SELECTED:
                // Takes the step's unselected task list and also checks isSelected, so a task is
                // admitted only if it reports itself unselected.
                for (AEditableTask task : mActionStep.getUnSelectedTasks()) {
                    if (!task.isSelected()) {
                        mFilteredItems.add(new AGenericItem(ITEM_VIEW, task, null));
                        mFilteredItems.add(new AGenericItem(CP_ITEM_VIEW, task, null));
                    }
                }
                break;
            case SEARCH:
                // On success the search string is matched against all step tasks and only the hits
                // are added; on failure every task is added, as with NONE.
                mFilter.tryGetAdditionalInfo().getResult(new IObjectResult<String>() {
                    @Override
                    public void success(String result) {

                        for (AEditableTask task : new ItemSelectionSearch().searchContent(result, mActionStep.getTasks())) {
                            mFilteredItems.add(new AGenericItem(ITEM_VIEW, task, null));
                            mFilteredItems.add(new AGenericItem(CP_ITEM_VIEW, task, null));
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        for (AEditableTask task : mActionStep.getTasks()) {
                            mFilteredItems.add(new AGenericItem(ITEM_VIEW, task, null));
                            mFilteredItems.add(new AGenericItem(CP_ITEM_VIEW, task, null));
                        }
                    }
                });

                break;
        }
    }


    /**
     * This is the ultimate function that takes filter and apply on task that is shown to user
     */
    public void updateFilter(TaskSelectionAdapterFilter filter) {
        // Full notify because after the rebuild the whole row list may differ.
        setFilter(filter);
        notifyDataSetChanged();
    }

    /**
     * Toggle expand/collapse state for a task item which in turn hides/show line item child
     *
     * @param item which needs to expand or collapse
     */
    private synchronized void toggleTaskLineItemsVisibility(AGenericItem item) {

        // Flips the current state; the callee ignores a request that leaves the state unchanged.
        setTaskLineItemsVisibility(item, !item.isExpand());
    }

    /**
     * Set visibility - that means expand of collapse of line item child list
     *
     * @param item task item to expand or collapse
     * @param makeExpand true to expand, false to collapse
     */
    private synchronized void setTaskLineItemsVisibility(AGenericItem item, boolean makeExpand) {

        // Checks run in order: a null item throws, an unchanged state or no displayable line items
        // only logs and returns, a non-task row throws, and a row not found in the list is
        // skipped.
        if (item == null) {
            throw new NullPointerException("Task Item must be non-null");
        }

        if (item.isExpand() == makeExpand) {
            Log.d("Item can't be expand=" + makeExpand + " because it is already in the same state");
            return;
        }

        if (item.getType() != ITEM_VIEW) {
            throw new UnsupportedOperationException("Toggling operation can't be perform on any item except task item");
        }

        AEditableTask editableTask = (AEditableTask) item.getObject();

        if (editableTask.getDisplayLineItems().isEmpty()) {
            Log.d("Item can't be expand/collapse because it doesn't have any line item");
            return;
        }

        int pos = mFilteredItems.indexOf(item);
        if (pos == -1) {
            Log.d("Item can't be expand/collapse because it's already removed from the adapter data");
            return;//That means item has been removed from the filtered list
        }

        // startIndex points at the property row that always follows the task row, so children go
        // after that pair; the property row also takes the expand flag for its edges.
        int startIndex = pos + 1;//Insert sub items after parent item

        List<AEditableLineItem> displayableLineItems = editableTask.getDisplayLineItems();

        item.setExpand(makeExpand);
        mFilteredItems.get(startIndex).setExpand(makeExpand);

        // Expansion inserts, per displayable line item, its row, then a header and one row per
        // unit if it has units; isLast marks the final line item and isLastUnit the final unit so
        // cards can end their connectors. For two line items with two and zero units, positions
        // pos+2 to pos+6 receive line item, header, unit, unit, line item.
        if (item.isExpand()) {//LI expand case

            AGenericItem genericModelItem;

            int counter = 0;
            boolean isLast;
            List<AEditableLIUnit> liUnits;
            for (AEditableLineItem displayableLineItem : displayableLineItems) {
                isLast = ++counter == displayableLineItems.size();
                genericModelItem = new AGenericLIUnitItem(LINE_ITEM_VIEW, displayableLineItem, null, isLast, false);
                mFilteredItems.add(++startIndex, genericModelItem);
                liUnits = displayableLineItem.getLIUnits();
                if (!liUnits.isEmpty()/*only show header if we have some add/info units*/) {
                    genericModelItem = new AGenericLIUnitItem(LI_UNIT_HEADER_VIEW, displayableLineItem, null, false, isLast);
                    mFilteredItems.add(++startIndex, genericModelItem);

                    int innerCount = 0;
                    for (AEditableLIUnit liUnit : liUnits) {
                        boolean isLastUnit = ++innerCount == liUnits.size();
                        genericModelItem = new AGenericLIUnitItem(LI_UNIT_VIEW, liUnit, null, isLastUnit, isLast);
                        mFilteredItems.add(++startIndex, genericModelItem);
                    }
                }
            }
        } else {
            // Collapse recounts that shape from the current lists: one row per line item, one
            // header when it has units, plus its units. In the example above diff is
            // (1+1+2)+(1+0+0)=5, so indexes pos+6 down to pos+2 are removed; removing from the end
            // keeps lower indexes valid. The count matches what expand inserted only while those
            // lists stay unchanged.
            int diff = 0;
            for (AEditableLineItem displayableLineItem : displayableLineItems) {
                int count = displayableLineItem.getLIUnits().size();
                diff++;
                diff += count > 0 ? 1 : 0;
                diff += count;
            }

            int toIndex = startIndex + diff;
            for (; toIndex > startIndex; toIndex--) {
                mFilteredItems.remove(toIndex);
            }
        }
    }

    /**
     * Update all child item selection status
     *
     * @param selectionStatus status to apply
     */
    void selectAll(EditStatus selectionStatus) {

        // The step applies the status to all its tasks and reports whether anything changed;
        // passing null makes notifyCheckStatusUpdate redraw without re-filtering.
        if (mActionStep.setSelectionStatus(selectionStatus)) {
            notifyCheckStatusUpdate(null);
        }
    }

    /**
     * Update all filtered item final selection status
     */
    synchronized void updateFilteredItemsStatus(EditStatus selectionStatus) {

        // Unlike selectAll, only tasks currently admitted by the filter change; property and child
        // rows are skipped by the type check, and a single notify follows if any task changed.
        boolean requireStatusUpdate = false;
        for (AGenericItem item : mFilteredItems) {
            if (item.getType() == ITEM_VIEW) {
                AEditableTask task = (AEditableTask) item.getObject();
                if (task.setSelectionStatus(selectionStatus)) {
                    requireStatusUpdate = true;
                }
            }
        }

        if (requireStatusUpdate) {
            notifyCheckStatusUpdate(null);
        }
    }

    /**
     * Get filtered item position for a specific task
     *
     * @param selectedTask task to look up
     * @return position of the task, or -1 if not found
     */
    synchronized int getItemPosition(AEditableTask selectedTask) {
        // Linear scan comparing row objects with equals; a task's own row comes before its
        // property row holding the same task, so the task row's position is returned.
        for (int i = 0; i < mFilteredItems.size(); i++) {
            if (mFilteredItems.get(i).getObject().equals(selectedTask)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Animate a particular item
     *
     * @param position position of the item
     */
    synchronized void animateItemAtIndex(int position) {
        // Marks the row so its next bind glows; only task rows act on the flag. An out-of-range
        // position is logged instead of thrown.
        try {
            mFilteredItems.get(position).setAnimate(true);
            notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.d(e.getMessage() + " At animateItemAtIndex(...) of TaskSelectionAdapter");
        }
    }

    /**
     * Expand an item programmatically
     *
     * @param position position of the task item
     */
    synchronized void expandItem(int position) {
        // A bad position throws here, and nothing is announced to the RecyclerView, so the caller
        // must notify after expanding.
        AGenericItem itemToExpand = mFilteredItems.get(position);
        if (itemToExpand.getType() == ITEM_VIEW) {
            setTaskLineItemsVisibility(itemToExpand, true);
        } else {
            throw new UnsupportedOperationException("ItemView type " + itemToExpand.getType() + " can't be expand/collapse");
        }
    }

    /**
     * Notify task item check status is updated by user
     *
     * @param editableTask task whose status changed, or null
     */
    void notifyCheckStatusUpdate(AEditableTask editableTask) {
        // The listener runs first, before any re-filter. A null task stands for a bulk change and
        // only redraws; a single task triggers a rebuild only when its new state falls outside a
        // SELECTED or NOT_SELECTED filter, and a rebuild drops inserted line item rows.
        if (mListener != null) {
            mListener.onCheckStatusUpdated();
        }

        switch (getFilter().getType()) {
            case SELECTED:
                //Only task that are selected can display in this filter so
                if (editableTask == null || editableTask.isSelected()) {
                    //Don't re-filter, just notifyAll below
                } else {
                    //Deselect happen when filter is showing selected task so we may need to delete items from filtered list
                    filterTasks();
                }
                break;
            case NOT_SELECTED:
                //Only task that are not selected can display in this filter so
                if (editableTask == null || !editableTask.isSelected()) {
                    //Don't re-filter, just notifyAll below
                } else {
                    //Selection happen when filter is showing unselected task so we may need to delete items from filtered list
                    filterTasks();
                }
                break;
            case NONE:
                break;
            case SEARCH:
                break;
        }
        // Always a full redraw: a line item or unit change alters counts and check states on its
        // task row, and the row list may have been rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the id stored when the row was created, one of the five constants above.
        return mFilteredItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context; each view type maps to one binding and holder, and
        // the casts in onBindViewHolder rely on this pairing.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case ITEM_VIEW:
                ViewTaskItemEditableBinding taskItemEditableBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_task_item_editable, parent, false);
                return new ItemViewHolder(taskItemEditableBinding);
            case CP_ITEM_VIEW:
                ViewCpItemEditableBinding cpItemViewBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_cp_item_editable, parent, false);
                return new CPItemViewHolder(cpItemViewBinding);
            case LINE_ITEM_VIEW:
                ViewLineItemCardEditableBinding liItemViewBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_line_item_card_editable, parent, false);
                return new LineItemEditableViewHolder(liItemViewBinding);
            case LI_UNIT_HEADER_VIEW:
                ViewLiUnitCardEditableHeaderBinding liUnitHeaderViewBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_li_unit_card_editable_header, parent, false);
                return new LIUnitEditableHeaderVH(liUnitHeaderViewBinding);
            case LI_UNIT_VIEW:
                ViewLiUnitCardEditableBinding liUnitViewBinding =
                        DataBindingUtil.inflate(inflater, R.layout.view_li_unit_card_editable, parent, false);
                return new LIUnitEditableViewHolder(liUnitViewBinding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Listeners are built per bind and capture this row's model objects, so taps act on what
        // is currently bound.
        final AGenericItem genericItem = mFilteredItems.get(position);

        switch (genericItem.getType()) {
            case ITEM_VIEW:
                final AEditableTask editableTask = (AEditableTask) genericItem.getObject();
                ((ItemViewHolder) holder).bindContent(genericItem, editableTask, mActionStep.isTaskSelectionDisabled(editableTask), mFilter, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The toggle reports whether the task changed; only then are listener,
                        // filter and views updated.
                        if (editableTask.toggleSelectionStatus()) {//Returns true when status is changed
                            notifyCheckStatusUpdate(editableTask);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding or collapsing changes the row count, hence the full dataset
                        // notify.
                        toggleTaskLineItemsVisibility(genericItem);

                        //TODO Need to optimize it by using notifyItemRangeChanged() or notifyItemRangeInserted()/notifyItemRangeRemoved()
                        notifyDataSetChanged();
                    }
                });
                break;
            case CP_ITEM_VIEW:
                ((CPItemViewHolder) holder).bindContent(genericItem, mFilter);
                break;
            case LINE_ITEM_VIEW:
                // Line item rows are built as AGenericLIUnitItem, which carries the last-item
                // flags the card reads for its edges.
                final AGenericLIUnitItem addInfoItem = (AGenericLIUnitItem) genericItem;
                final AEditableLineItem editableLineItem = (AEditableLineItem) addInfoItem.getObject();

                ((LineItemEditableViewHolder) holder).bindContent(addInfoItem, editableLineItem, mActionStep.isRequireLineItemSelection(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap toggles the quantity, while plus and minus step it by one;
                        // setQuantity reports whether the value was accepted. Each change passes
                        // the parent task so the filter check sees its new selection.
                        if (editableLineItem.toggleQuantity()) {
                            notifyCheckStatusUpdate(editableLineItem.getParent());
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editableLineItem.setQuantity(editableLineItem.getQuantity() + 1)) {
                            notifyCheckStatusUpdate(editableLineItem.getParent());
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editableLineItem.setQuantity(editableLineItem.getQuantity() - 1)) {
                            notifyCheckStatusUpdate(editableLineItem.getParent());
                        }
                    }
                });
                break;
            case LI_UNIT_HEADER_VIEW:
                // The header row holds the line item itself, not a unit.
                AEditableLineItem lineItem = (AEditableLineItem) genericItem.getObject();
                final AGenericLIUnitItem addUnitsItem = (AGenericLIUnitItem) genericItem;
                ((LIUnitEditableHeaderVH) holder).bindContent(addUnitsItem, lineItem);
                break;
            case LI_UNIT_VIEW:
                final AGenericLIUnitItem addInfoUnitItem = (AGenericLIUnitItem) genericItem;
                final AEditableLIUnit editableLIUnit = (AEditableLIUnit) addInfoUnitItem.getObject();
                ((LIUnitEditableViewHolder) holder).bindContent(addInfoUnitItem, editableLIUnit, mActionStep.isRequireLineItemSelection(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A unit change is reported two levels up at the task, since selection and
                        // filtering work on tasks.
                        if (editableLIUnit.increment()) {
                            AEditableLineItem parentLineItem = editableLIUnit.getParent();
                            AEditableTask parentTask = parentLineItem.getParent();
                            notifyCheckStatusUpdate(parentTask);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editableLIUnit.decrement()) {
                            AEditableLineItem parentLineItem = editableLIUnit.getParent();
                            AEditableTask parentTask = parentLineItem.getParent();
                            notifyCheckStatusUpdate(parentTask);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredItems.size();
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back to the nearest task row; a task row is its own header, and -1 comes back only
        // if no task row precedes the position.
        int headerPosition = itemPosition;
        while (headerPosition >= 0 && !this.isHeader(headerPosition)) {
            headerPosition--;
        }
        return headerPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent, int headerPosition) {
        // The sticky header reuses the normal holder for the header row's view type.
        return onCreateViewHolder(parent, mFilteredItems.get(headerPosition).getType());
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Binding through onBindViewHolder gives the floating header the same content and click
        // listeners as the real task row.
        onBindViewHolder(viewholder, position);
    }

    @Override
    public void onHeaderTouchUpEvent(RecyclerView.ViewHolder viewholder, int position, MotionEvent event) {

        // The floating header is a drawn copy, so its taps arrive here: inside the expand
        // control's hit rectangle they click that control, anywhere else they click the whole row,
        // which toggles selection. Only task rows are handled.
        if (mFilteredItems.get(position).getType() == ITEM_VIEW) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) viewholder;

            Rect hitRect = new Rect();

            itemViewHolder.mBinding.liSelectionContent.getHitRect(hitRect);
            if (hitRect.contains((int) event.getX(), (int) event.getY())) {

                Utils.performButtonClick(itemViewHolder.mBinding.liSelectionContent);
            } else {
                Utils.performButtonClick(itemViewHolder.itemView);
            }
        }
    }

    @Override
    public boolean isHeader(int itemPosition) {

        // Only task rows pin at the top; property and child rows scroll beneath them.
        return mFilteredItems.get(itemPosition).getType() == ITEM_VIEW;
    }

    /**
     * Called on every check status change, before any re-filter and redraw.
     */
    interface TaskLISelectionAdapterListener {

        void onCheckStatusUpdated();
    }
}
