package com.valnoro.tasksys.tasksys.tasks.actions.sign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.customwidget.StickyHeaderItemDecoration;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.model.recylerview.AGenericItem;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableBalance;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLIUnit;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableLineItem;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.ActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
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
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableIDCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableMoneyCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableNumericCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableOptionCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableTextCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.IEditableCPVisitor;
import com.valnoro.common.model.tasksys.tasks.ATSOption;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.TsViewCsPreviewBinding;
import com.valnoro.tasksys.databinding.ViewHeaderCodSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderCpSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderCsSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderItemSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderPhotoSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderSelectInputSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderSignSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderSummaryBinding;
import com.valnoro.tasksys.databinding.ViewHeaderUserInputSummaryBinding;
import com.valnoro.tasksys.databinding.ViewLiUnitCardBinding;
import com.valnoro.tasksys.databinding.ViewLineItemCardBinding;
import com.valnoro.tasksys.databinding.ViewSummaryCodItemBinding;
import com.valnoro.tasksys.databinding.ViewSummaryCodTotalItemBinding;
import com.valnoro.tasksys.databinding.ViewSummaryCpItemBinding;
import com.valnoro.tasksys.databinding.ViewSummaryPhotoActionBinding;
import com.valnoro.tasksys.databinding.ViewSummarySelectInputBinding;
import com.valnoro.tasksys.databinding.ViewSummarySignBinding;
import com.valnoro.tasksys.databinding.ViewSummaryToggleItemBinding;
import com.valnoro.tasksys.databinding.ViewSummaryUserInputBinding;
import com.valnoro.tasksys.databinding.ViewTaskItemBinding;
import com.valnoro.tasksys.tasksys.tasks.info.lineitems.TaskLineItemsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Summary page of the action wizard: for each step since the previous summary or excluded-items
 * step, a sticky header and the values entered in it. The selected tasks show the first three and
 * a toggle that lists all of them with their selected line items and units. Tapping a sign row
 * asks the listener to open the signature dialog for that step.
 */
public class TaskSummarySignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderItemDecoration.ContentProvider {

    /**
     * Task rows listed while the selection is collapsed.
     */
    private static final int MIN_SEL_ITEM_COUNT = 3;

    // Headers (sticky)
    private static final int HEADER_VIEW = 1;
    private static final int ITEM_HEADER_VIEW = 2;
    private static final int USER_INPUT_HEADER_VIEW = 3;
    private static final int SELECT_INPUT_HEADER_VIEW = 4;
    private static final int CP_HEADER_VIEW = 5;
    private static final int COD_HEADER_VIEW = 6;
    private static final int CS_HEADER_VIEW = 7;
    private static final int PHOTO_HEADER_VIEW = 8;
    private static final int SIGN_HEADER_VIEW = 9;
    // Content rows
    private static final int ITEM_VIEW = 10;
    private static final int LINE_ITEM_VIEW = 11;
    private static final int LI_UNIT_ITEM_VIEW = 12;
    private static final int TOGGLE_VIEW = 13;
    private static final int USER_INPUT_VIEW = 14;
    private static final int SELECT_INPUT_VIEW = 15;
    private static final int CP_ITEM_VIEW = 16;
    private static final int COD_ITEM_VIEW = 17;
    private static final int COD_TOTAL_VIEW = 18;
    private static final int CS_VIEW = 19;
    private static final int PHOTO_VIEW = 20;
    private static final int SIGN_VIEW = 21;

    private final Context mContext;
    private final List<ActionStep> mActionSteps;
    /**
     * The fragment's list, refilled in place; the COD rows read it.
     */
    private final List<AEditableTask> mSelectedTasks;
    private final TaskSummarySignAdapterListener mListener;

    private final List<AGenericItem> mItems = new ArrayList<>();
    private final Set<TaskSelectionStep> mExpandedSteps = new HashSet<>();

    public TaskSummarySignAdapter(Context context, List<ActionStep> actionSteps,
                                  List<AEditableTask> selectedTasks,
                                  TaskSummarySignAdapterListener listener) {
        if (context == null)
            throw new NullPointerException("Context must be non-null");
        if (actionSteps == null)
            throw new NullPointerException("Action steps must be non-null");
        if (selectedTasks == null)
            throw new NullPointerException("Selected tasks list must be non-null");
        if (listener == null)
            throw new NullPointerException("Summary sign adapter listener must be non-null");

        mContext = context;
        mActionSteps = actionSteps;
        mSelectedTasks = selectedTasks;
        mListener = listener;
        setupItems();
    }

    private synchronized void setupItems() {
        mItems.clear();
        IActionStepVisitor visitor = new IActionStepVisitor() {
            @Override
            public void visitToStep(TaskSelectionStep step) {
                mItems.add(new AGenericItem<>(ITEM_HEADER_VIEW, step, null));
                List<AEditableTask> tasks = step.getSelectedTasks();
                boolean expanded = mExpandedSteps.contains(step);
                boolean hasLineItems = false;
                for (int i = 0; i < tasks.size(); i++) {
                    AEditableTask task = tasks.get(i);
                    hasLineItems |= !task.getLineItems().isEmpty();
                    if (!expanded && i >= MIN_SEL_ITEM_COUNT)
                        continue;
                    mItems.add(new AGenericItem<>(ITEM_VIEW, task, null));
                    if (!expanded)
                        continue;
                    for (AEditableLineItem lineItem : task.getLineItems(EnumSet.of(EditStatus.PARTIAL, EditStatus.FULL))) {
                        mItems.add(new AGenericItem<>(LINE_ITEM_VIEW, lineItem, null));
                        for (AEditableLIUnit liUnit : lineItem.getLIUnits()) {
                            if (liUnit.getQuantity() > 0)
                                mItems.add(new AGenericItem<>(LI_UNIT_ITEM_VIEW, liUnit, null));
                        }
                    }
                }
                // A toggle is needed when tasks are hidden or line items can be shown.
                if (tasks.size() > MIN_SEL_ITEM_COUNT || hasLineItems) {
                    AGenericItem<TaskSelectionStep> toggle = new AGenericItem<>(TOGGLE_VIEW, step, null);
                    toggle.setExpand(expanded);
                    mItems.add(toggle);
                }
            }

            @Override
            public void visitToStep(TaskExcludedLIStep step) {
                mItems.add(new AGenericItem<>(HEADER_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskConfirmActionStep step) {
                mItems.add(new AGenericItem<>(HEADER_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskUserInputActionStep step) {
                mItems.add(new AGenericItem<>(USER_INPUT_HEADER_VIEW, step, null));
                mItems.add(new AGenericItem<>(USER_INPUT_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskSelectInputActionStep step) {
                mItems.add(new AGenericItem<>(SELECT_INPUT_HEADER_VIEW, step, null));
                mItems.add(new AGenericItem<>(SELECT_INPUT_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskCPActionStep step) {
                mItems.add(new AGenericItem<>(CP_HEADER_VIEW, step, null));
                for (AEditableCP editableCP : step.getEditableCPS()) {
                    mItems.add(new AGenericItem<>(CP_ITEM_VIEW, editableCP, null));
                }
            }

            @Override
            public void visitToStep(TaskCODActionStep step) {
                mItems.add(new AGenericItem<>(COD_HEADER_VIEW, step, null));
                for (AEditableTask task : mSelectedTasks) {
                    if (task.tryGetCOD().success())
                        mItems.add(new AGenericItem<>(COD_ITEM_VIEW, task, null));
                }
                mItems.add(new AGenericItem<>(COD_TOTAL_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskCSActionStep step) {
                mItems.add(new AGenericItem<>(CS_HEADER_VIEW, step, null));
                mItems.add(new AGenericItem<>(CS_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskPhotoActionStep step) {
                mItems.add(new AGenericItem<>(PHOTO_HEADER_VIEW, step, null));
                mItems.add(new AGenericItem<>(PHOTO_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskSignActionStep step) {
                mItems.add(new AGenericItem<>(SIGN_HEADER_VIEW, step, null));
                mItems.add(new AGenericItem<>(SIGN_VIEW, step, null));
            }

            @Override
            public void visitToStep(TaskMultiActionStep step) {
                throw new UnsupportedOperationException("Multi action step can't be summarised");
            }

            @Override
            public void visitToStep(TaskLISelectionStep step) {
                throw new UnsupportedOperationException("Task LI selection step can't be summarised");
            }
        };

        for (ActionStep step : mActionSteps) {
            step.visitToStep(visitor);
        }
    }

    private void toggleSelectionStep(TaskSelectionStep step) {
        if (!mExpandedSteps.remove(step))
            mExpandedSteps.add(step);
        setupItems();
        notifyDataSetChanged();
    }

    private <T extends ViewDataBinding> T inflate(int layout, ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(mContext), layout, parent, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return new HeaderViewHolder(this.<ViewHeaderSummaryBinding>inflate(R.layout.view_header_summary, parent));
            case ITEM_HEADER_VIEW:
                return new ItemHeaderViewHolder(this.<ViewHeaderItemSummaryBinding>inflate(R.layout.view_header_item_summary, parent));
            case USER_INPUT_HEADER_VIEW: {
                ViewHeaderUserInputSummaryBinding b = inflate(R.layout.view_header_user_input_summary, parent);
                return new BaseHeaderViewHolder(b.getRoot(), b.actionTitle, b.actionDescription, b.indicator);
            }
            case SELECT_INPUT_HEADER_VIEW: {
                ViewHeaderSelectInputSummaryBinding b = inflate(R.layout.view_header_select_input_summary, parent);
                return new BaseHeaderViewHolder(b.getRoot(), b.actionTitle, b.actionDescription, b.indicator);
            }
            case CP_HEADER_VIEW: {
                ViewHeaderCpSummaryBinding b = inflate(R.layout.view_header_cp_summary, parent);
                return new BaseHeaderViewHolder(b.getRoot(), b.actionTitle, b.actionDescription, b.indicator);
            }
            case COD_HEADER_VIEW: {
                ViewHeaderCodSummaryBinding b = inflate(R.layout.view_header_cod_summary, parent);
                return new BaseHeaderViewHolder(b.getRoot(), b.actionTitle, b.actionDescription, b.indicator);
            }
            case CS_HEADER_VIEW: {
                ViewHeaderCsSummaryBinding b = inflate(R.layout.view_header_cs_summary, parent);
                return new BaseHeaderViewHolder(b.getRoot(), b.actionTitle, b.actionDescription, b.indicator);
            }
            case PHOTO_HEADER_VIEW: {
                ViewHeaderPhotoSummaryBinding b = inflate(R.layout.view_header_photo_summary, parent);
                return new BaseHeaderViewHolder(b.getRoot(), b.actionTitle, b.actionDescription, b.indicator);
            }
            case SIGN_HEADER_VIEW: {
                ViewHeaderSignSummaryBinding b = inflate(R.layout.view_header_sign_summary, parent);
                return new BaseHeaderViewHolder(b.getRoot(), b.actionTitle, b.actionDescription, b.indicator);
            }
            case ITEM_VIEW:
                return new ItemViewHolder(this.<ViewTaskItemBinding>inflate(R.layout.view_task_item, parent));
            case LINE_ITEM_VIEW:
                return new LineItemViewHolder(this.<ViewLineItemCardBinding>inflate(R.layout.view_line_item_card, parent));
            case LI_UNIT_ITEM_VIEW:
                return new LIUnitItemVH(this.<ViewLiUnitCardBinding>inflate(R.layout.view_li_unit_card, parent));
            case TOGGLE_VIEW:
                return new ToggleViewHolder(this.<ViewSummaryToggleItemBinding>inflate(R.layout.view_summary_toggle_item, parent));
            case USER_INPUT_VIEW: {
                ViewSummaryUserInputBinding b = inflate(R.layout.view_summary_user_input, parent);
                return new ValueViewHolder(b.getRoot(), b.inputTitle, b.inputValue);
            }
            case SELECT_INPUT_VIEW: {
                ViewSummarySelectInputBinding b = inflate(R.layout.view_summary_select_input, parent);
                return new ValueViewHolder(b.getRoot(), b.inputTitle, b.inputValue);
            }
            case CP_ITEM_VIEW: {
                ViewSummaryCpItemBinding b = inflate(R.layout.view_summary_cp_item, parent);
                return new ValueViewHolder(b.getRoot(), b.cpName, b.cpValue);
            }
            case COD_ITEM_VIEW: {
                ViewSummaryCodItemBinding b = inflate(R.layout.view_summary_cod_item, parent);
                return new ValueViewHolder(b.getRoot(), b.codTitle, b.codAmount);
            }
            case COD_TOTAL_VIEW: {
                ViewSummaryCodTotalItemBinding b = inflate(R.layout.view_summary_cod_total_item, parent);
                return new ValueViewHolder(b.getRoot(), b.codTitle, b.codAmount);
            }
            case CS_VIEW:
                return new CSViewHolder(this.<TsViewCsPreviewBinding>inflate(R.layout.ts_view_cs_preview, parent));
            case PHOTO_VIEW:
                return new PhotoViewHolder(this.<ViewSummaryPhotoActionBinding>inflate(R.layout.view_summary_photo_action, parent));
            case SIGN_VIEW:
                return new SignViewHolder(this.<ViewSummarySignBinding>inflate(R.layout.view_summary_sign, parent));
            default:
                throw new IllegalArgumentException("Unknown summary view type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AGenericItem item = mItems.get(position);
        switch (item.getType()) {
            case HEADER_VIEW:
            case USER_INPUT_HEADER_VIEW:
            case SELECT_INPUT_HEADER_VIEW:
            case CP_HEADER_VIEW:
            case COD_HEADER_VIEW:
            case CS_HEADER_VIEW:
            case PHOTO_HEADER_VIEW:
            case SIGN_HEADER_VIEW:
                ((BaseHeaderViewHolder) holder).bindContent(item);
                break;
            case ITEM_HEADER_VIEW:
                ((ItemHeaderViewHolder) holder).bindContent(item);
                break;
            case ITEM_VIEW:
                ((ItemViewHolder) holder).bindContent((AEditableTask) item.getObject());
                break;
            case LINE_ITEM_VIEW:
                ((LineItemViewHolder) holder).bindContent((AEditableLineItem) item.getObject());
                break;
            case LI_UNIT_ITEM_VIEW:
                ((LIUnitItemVH) holder).bindContent((AEditableLIUnit) item.getObject());
                break;
            case TOGGLE_VIEW:
                ((ToggleViewHolder) holder).bindContent(v -> toggleSelectionStep((TaskSelectionStep) item.getObject()), item);
                break;
            case USER_INPUT_VIEW: {
                TaskUserInputActionStep step = (TaskUserInputActionStep) item.getObject();
                ((ValueViewHolder) holder).bindContent(step.getAction().title, step.getUserInput());
                break;
            }
            case SELECT_INPUT_VIEW: {
                TaskSelectInputActionStep step = (TaskSelectInputActionStep) item.getObject();
                List<String> values = new ArrayList<>();
                for (ATSOption option : step.getSelectedOptions()) {
                    values.add(option.value);
                }
                ((ValueViewHolder) holder).bindContent(step.getAction().title, TextUtils.join(", ", values));
                break;
            }
            case CP_ITEM_VIEW: {
                AEditableCP editableCP = (AEditableCP) item.getObject();
                ((ValueViewHolder) holder).bindContent(editableCP.getCustomProperty().title, getDisplayValue(editableCP));
                break;
            }
            case COD_ITEM_VIEW: {
                AEditableTask task = (AEditableTask) item.getObject();
                TryGetObject<AEditableBalance> cod = task.tryGetCOD();
                ((ValueViewHolder) holder).bindContent(task.getTask().primaryReferenceId,
                        cod.success() ? cod.getObject().getFormattedAmount() : "");
                break;
            }
            case COD_TOTAL_VIEW:
                ((ValueViewHolder) holder).bindContent(null,
                        ((TaskCODActionStep) item.getObject()).getFormattedTotalCODAmount(mSelectedTasks));
                break;
            case CS_VIEW:
                ((CSViewHolder) holder).bindContent((TaskCSActionStep) item.getObject());
                break;
            case PHOTO_VIEW:
                ((PhotoViewHolder) holder).bindContent((TaskPhotoActionStep) item.getObject());
                break;
            case SIGN_VIEW: {
                final TaskSignActionStep step = (TaskSignActionStep) item.getObject();
                ((SignViewHolder) holder).bindContent(step, v -> mListener.openSignFragment(step));
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    // MARK: Sticky headers

    @Override
    public boolean isHeader(int itemPosition) {
        return mItems.get(itemPosition).getType() < ITEM_VIEW;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = itemPosition;
        while (headerPosition >= 0 && !isHeader(headerPosition)) {
            headerPosition--;
        }
        return headerPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent, int headerPosition) {
        return onCreateViewHolder(parent, getItemViewType(headerPosition));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int headerPosition) {
        onBindViewHolder(viewHolder, headerPosition);
    }

    @Override
    public void onHeaderTouchUpEvent(RecyclerView.ViewHolder viewHolder, int headerPosition, MotionEvent event) {
        // The pinned header is only drawn, so a tap on it is replayed as a click on its row.
        Utils.performButtonClick(viewHolder.itemView);
    }

    private static String getDisplayValue(AEditableCP editableCP) {
        final String[] value = new String[1];
        editableCP.visitInstance(new IEditableCPVisitor() {
            @Override
            public void visit(AEditableIDCP idCustomProperty) {
                value[0] = idCustomProperty.getValue();
            }

            @Override
            public void visit(AEditableMoneyCP moneyCustomProperty) {
                value[0] = moneyCustomProperty.getDisplayValue();
            }

            @Override
            public void visit(AEditableNumericCP numericCustomProperty) {
                value[0] = String.valueOf(numericCustomProperty.getValue());
            }

            @Override
            public void visit(AEditableTextCP textCustomProperty) {
                value[0] = textCustomProperty.getText();
            }

            @Override
            public void visit(AEditableOptionCP optionCustomProperty) {
                value[0] = optionCustomProperty.getSelectedOptionsValue();
            }
        });
        return value[0];
    }

    // MARK: Holders

    /**
     * Header of one step: its title, its description (hidden when empty) and, where the layout
     * has one, an indicator of whether the step is completed.
     */
    public static class BaseHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mDescription;
        private final ImageView mIndicator;

        public BaseHeaderViewHolder(View itemView, TextView title, TextView description) {
            this(itemView, title, description, null);
        }

        public BaseHeaderViewHolder(View itemView, TextView title, TextView description, ImageView indicator) {
            super(itemView);
            mTitle = title;
            mDescription = description;
            mIndicator = indicator;
        }

        public void bindContent(AGenericItem item) {
            ActionStep step = (ActionStep) item.getObject();
            mTitle.setText(step.getTitle(itemView.getContext()));
            String description = step.getDescription();
            mDescription.setText(description);
            mDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
            if (mIndicator != null)
                mIndicator.setImageResource(step.isCompleted() ? R.drawable.ic_done : R.drawable.ic_error_outline);
        }
    }

    public static class HeaderViewHolder extends BaseHeaderViewHolder {
        public HeaderViewHolder(ViewHeaderSummaryBinding binding) {
            super(binding.getRoot(), binding.actionTitle, binding.actionDescription, binding.indicator);
        }
    }

    /**
     * Header of the task selection: selected and available task counts.
     */
    public static class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
        private final ViewHeaderItemSummaryBinding mBinding;

        public ItemHeaderViewHolder(ViewHeaderItemSummaryBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public ViewHeaderItemSummaryBinding getBinding() {
            return mBinding;
        }

        public void bindContent(AGenericItem item) {
            TaskSelectionStep step = (TaskSelectionStep) item.getObject();
            mBinding.actionTitle.setText(step.getTitle(itemView.getContext()));
            mBinding.selectedCount.setText(String.valueOf(step.getSelectedTasks().size()));
            mBinding.originalCount.setText(String.valueOf(step.getSize()));
            mBinding.indicator.setImageResource(step.getStepSelectionStatus() == EditStatus.FULL
                    ? R.drawable.ic_done : R.drawable.ic_check_outline);
        }
    }

    /**
     * A task: its reference and, when it has line items, how many of them are selected.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ViewTaskItemBinding mBinding;

        public ItemViewHolder(ViewTaskItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindContent(AEditableTask task) {
            mBinding.taskQuickRef.setText(task.getTask().primaryReferenceId);
            if (task.getLineItems().isEmpty()) {
                mBinding.liCount.setVisibility(View.GONE);
            } else {
                mBinding.liCount.setVisibility(View.VISIBLE);
                mBinding.liCount.setText(task.getEditedLineItemCount() + "/" + task.getLineItems().size());
            }
        }
    }

    /**
     * A line item with its selected and original quantity.
     */
    public static class LineItemViewHolder extends RecyclerView.ViewHolder {
        private final ViewLineItemCardBinding mBinding;

        public LineItemViewHolder(ViewLineItemCardBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.cardContent.statusBar.setVisibility(View.GONE);
        }

        public void bindContent(AEditableLineItem item) {
            TaskLineItemsAdapter.LineItemVH.setupLineItemUI(itemView.getContext(), item.getLineItem(), mBinding.cardContent);
            mBinding.cardContent.selectionContent.selectedCount.setText(String.valueOf(item.getQuantity()));
            mBinding.cardContent.selectionContent.originalCount.setText(String.valueOf(item.getOrigQuantity()));
        }
    }

    /**
     * A unit of a line item with the number of packs selected.
     */
    public static class LIUnitItemVH extends RecyclerView.ViewHolder {
        private final ViewLiUnitCardBinding mBinding;

        public LIUnitItemVH(ViewLiUnitCardBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindContent(AEditableLIUnit liUnit) {
            mBinding.liUnitName.setText(liUnit.getLIUnit().getName());
            mBinding.selectedCount.setText(String.valueOf(liUnit.getQuantity()));
        }
    }

    /**
     * Show more / show less row; the item's expand flag says which.
     */
    public static class ToggleViewHolder extends RecyclerView.ViewHolder {
        private final ViewSummaryToggleItemBinding mBinding;

        public ToggleViewHolder(ViewSummaryToggleItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindContent(View.OnClickListener listener, AGenericItem item) {
            if (item.isExpand()) {
                mBinding.toggleTitle.setText("Show less");
                mBinding.toggleIcon.setImageResource(R.drawable.ic_arrow_drop_up);
            } else {
                mBinding.toggleTitle.setText(R.string.show_more);
                mBinding.toggleIcon.setImageResource(R.drawable.ic_arrow_drop_down);
            }
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * A title and a value; a null title keeps the layout's own.
     */
    private static class ValueViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mValue;

        ValueViewHolder(View itemView, TextView title, TextView value) {
            super(itemView);
            mTitle = title;
            mValue = value;
        }

        void bindContent(String title, String value) {
            if (title != null)
                mTitle.setText(title);
            mValue.setText(value);
        }
    }

    private static class CSViewHolder extends RecyclerView.ViewHolder {
        private final TsViewCsPreviewBinding mBinding;

        CSViewHolder(TsViewCsPreviewBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(TaskCSActionStep step) {
            int icon = step.getRatingIconResource();
            mBinding.ratingIcon.setVisibility(icon == -1 ? View.INVISIBLE : View.VISIBLE);
            if (icon != -1)
                mBinding.ratingIcon.setImageResource(icon);
        }
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ViewSummaryPhotoActionBinding mBinding;

        PhotoViewHolder(ViewSummaryPhotoActionBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(TaskPhotoActionStep step) {
            File photo = step.getPhotoID();
            mBinding.photoTitle.setText(step.getAction().title);
            if (photo != null && photo.exists()) {
                ViewGroup.LayoutParams size = mBinding.photoPreview.getLayoutParams();
                new ImageLoader(ActionWizardFileCache.getInstance().getStorageType(), "Media/ActionWiz/",
                        itemView.getContext(), size.width, size.height)
                        .loadImage(photo.getName(), mBinding.photoPreview);
            } else {
                mBinding.photoPreview.setImageResource(android.R.drawable.ic_menu_camera);
            }
        }
    }

    /**
     * The row that opens the signature dialog; once signed it shows the signer's name.
     */
    private static class SignViewHolder extends RecyclerView.ViewHolder {
        private final ViewSummarySignBinding mBinding;

        SignViewHolder(ViewSummarySignBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(TaskSignActionStep step, View.OnClickListener listener) {
            if (step.getSignatureImg() == null) {
                mBinding.signTitle.setText("Tap to sign");
            } else {
                mBinding.signTitle.setText(TextUtils.isEmpty(step.getCustomerName()) ? "Signed" : step.getCustomerName());
            }
            itemView.setOnClickListener(listener);
        }
    }

    public interface TaskSummarySignAdapterListener {
        void openSignFragment(TaskSignActionStep signActionStep);
    }
}
