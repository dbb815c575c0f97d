/*
 * Builds a RecyclerView list of cash-on-delivery rows, one for each task whose COD balance can be
 * read, followed by one extra total row at the last position. Each task row is either an editable
 * amount field or a read-only card, chosen per position from the action step's adjustment and
 * cash-collected flags. While a field has focus, typed amounts are parsed and written back into
 * the task's balance. Each accepted change goes through a wrapper listener that first rebinds the
 * total row if it is on screen, then forwards to the listener the caller supplied. The total row
 * is also rebound on bind and whenever it is attached to the window.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.cod;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.crypto.DecimalInputFilter;
import com.valnoro.common.crypto.DecimalRangeInputFilter;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableBalance;
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.TaskCODActionStep;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ViewCodItemCardBinding;
import com.valnoro.tasksys.databinding.ViewCodItemEditCardBinding;
import com.valnoro.tasksys.databinding.ViewCodTotalItemCardBinding;

import java.util.ArrayList;
import java.util.List;

public class TaskCODActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Row for an editable amount. It keeps the task it was last bound to because the holder is
     * recycled across positions, and its listeners, created once in the constructor, read
     * mCurrTask when an event fires.
     */
    static class CODItemEditHolder extends RecyclerView.ViewHolder
    {
        private final ViewCodItemEditCardBinding mBinding;
        /**
         * Created once per holder and attached only while the amount field has focus, so setText
         * calls made outside editing never reach setAmount.
         */
        private final TextWatcher mAmountEditListener;
        private AEditableTask mCurrTask;

        CODItemEditHolder(ViewCodItemEditCardBinding binding, final Context context, final TaskCODActionAdapterListener listener)
        {
            super(binding.getRoot());

            mBinding = binding;
            mAmountEditListener = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
                {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
                {

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    TryGetObject<AEditableBalance> COD = mCurrTask.tryGetCOD();

                    try
                    {
                        if (!COD.success())
                            return;

                        // Runs on each keystroke during editing: an empty field stores 0.0 and
                        // anything else is parsed as a double and stored. The caller's listener is
                        // told only when setAmount reports that the amount changed.
                        boolean amountChanged = editable.length() > 0
                                ? COD.getObject().setAmount(Double.valueOf(editable.toString())) : COD.getObject().setAmount(0.0);

                        if (amountChanged)
                            listener.onItemEdited(mCurrTask);
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();

                        // Text that Double.valueOf can't parse, such as a lone decimal point,
                        // throws NumberFormatException, a subclass of IllegalArgumentException,
                        // and the field is reset to the stored decimal amount. The watcher is
                        // detached around the reset so the rewrite does not re-enter this method.
                        mBinding.codAmount.removeTextChangedListener(this);
                        updateCODText(COD.getObject().getDecimalAmount(), false);
                        mBinding.codAmount.addTextChangedListener(this);
                    }
                }
            };

            mBinding.codAmount.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean focused)
                {
                    // Nothing happens before the first bind or for a task without a readable COD
                    // balance.
                    if (mCurrTask == null || !mCurrTask.tryGetCOD().success())
                        return;

                    if (focused)
                    {
                        // The raw decimal amount replaces the formatted one, with the caret at the
                        // end, before the filters and the watcher go on, so this rewrite is
                        // neither filtered nor parsed back into the balance.
                        updateCODText(mCurrTask.tryGetCOD().getObject().getDecimalAmount(), false);

                        // Input is bounded from 0 up to the balance's amount and to the currency's
                        // default number of decimal digits.
                        mBinding.codAmount.setFilters(new InputFilter[]
                        {
                            new DecimalRangeInputFilter(0.0, mCurrTask.tryGetCOD().getObject().getBalance().getAmount()),
                            new DecimalInputFilter(mCurrTask.tryGetCOD().getObject().getBalance().getCurrencyDefaultDecimalDigits())
                        });

                        mBinding.codAmount.addTextChangedListener(mAmountEditListener);
                        // Showing the keyboard is posted to the field's message queue, so it runs
                        // after this focus callback returns rather than inside it.
                        mBinding.codAmount.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(mBinding.codAmount, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });
                    }
                    else
                    {
                        // On blur the filters are cleared and the watcher removed before the
                        // formatted amount is written. This keeps setText from being cut by the
                        // numeric filters and keeps the formatted text from being parsed as a
                        // number.
                        mBinding.codAmount.setFilters(new InputFilter[0]);
                        mBinding.codAmount.removeTextChangedListener(mAmountEditListener);
                        updateCODText(mCurrTask.tryGetCOD().getObject().getFormattedAmount(), true);
                    }
                }
            });
        }

        /**
         * Must run before the field can take focus, since the focus listener and the watcher read
         * mCurrTask. A decimal keyboard is offered only when the currency has decimal digits; with
         * 0 digits, entry is limited to whole numbers. The field starts showing the formatted
         * amount with the caret at position 0.
         */
        void bindContent(AEditableTask task)
        {
            mCurrTask = task;
            mBinding.taskQuickRef.setText(task.getTask().primaryReferenceId);

            task.tryGetCOD().getResult(new IObjectResult<AEditableBalance>()
            {
                @Override
                public void success(AEditableBalance item)
                {
                    if (item.getBalance().getCurrencyDefaultDecimalDigits() > 0)
                        mBinding.codAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    else
                        mBinding.codAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

                    updateCODText(item.getFormattedAmount(), true);
                    mBinding.codCurrency.setText(item.getBalance().getCurrency());
                }

                @Override
                public void failed(Exception ex)
                {
                    // The adapter constructor keeps only tasks whose COD lookup succeeds; reaching
                    // this branch is reported as a NullPointerException that carries the failure
                    // message.
                    throw new NullPointerException(ex.getMessage());
                }
            });
        }

        /**
         * The caret goes to the start for the formatted display and to the end while editing, so
         * typing appends to the existing value.
         */
        void updateCODText(String amount, boolean selectStart)
        {
            mBinding.codAmount.setText(amount);
            mBinding.codAmount.setSelection(selectStart ? 0 : mBinding.codAmount.getText().length());
        }
    }

    /**
     * Read-only row, used when the action disallows adjustment or cash is already collected.
     */
    public static class CODItemViewHolder extends RecyclerView.ViewHolder
    {
        private ViewCodItemCardBinding mBinding;

        public CODItemViewHolder(ViewCodItemCardBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindContent(final AEditableTask task)
        {
            task.tryGetCOD().getResult(new IObjectResult<AEditableBalance>()
            {
                @Override
                public void success(AEditableBalance item)
                {
                    mBinding.taskQuickRef.setText(task.getTask().primaryReferenceId);
                    mBinding.codAmount.setText(item.getFormattedAmount());
                    mBinding.codCurrency.setText(item.getBalance().getCurrency());
                }

                @Override
                public void failed(Exception ex)
                {
                    throw new NullPointerException(ex.getMessage());
                }
            });
        }
    }

    /**
     * Total row. Its text is the amount and the currency joined by one space, both computed by the
     * action step over the adapter's task list.
     */
    public static class TotalItemViewHolder extends RecyclerView.ViewHolder
    {
        protected ViewCodTotalItemCardBinding mBinding;

        public TotalItemViewHolder(ViewCodTotalItemCardBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindContent(String totalAmount, String currency)
        {
            mBinding.codAmount.setText(totalAmount + " " + currency);
        }
    }

    /**
     * Called after an edited amount is stored. The adapter wraps the caller's instance so that its
     * own total row refreshes first.
     */
    interface TaskCODActionAdapterListener
    {
        void onItemEdited(AEditableTask task);
    }

    private final int COD_ITEM_EDIT_TYPE = 100;
    private final int COD_ITEM_VIEW_TYPE = 101;
    private final int TOTAL_ITEM_VIEW_TYPE = 102;
    /**
     * Holds only tasks with a readable COD balance. Its size plus one is the item count, and the
     * extra position is the total row.
     */
    private final List<AEditableTask> mTasks = new ArrayList<>();

    private Context mContext;
    private TaskCODActionAdapterListener mListener;
    private TaskCODActionStep mActionStep;
    private RecyclerViewX mParent;

    /**
     * Every argument is required. The parent must already have a LinearLayoutManager because the
     * edit callback casts it to find visible positions. Tasks are added into a new list, so later
     * changes to the caller's list don't show here.
     */
    TaskCODActionAdapter(Context context, List<AEditableTask> tasks, TaskCODActionStep action, RecyclerViewX parent,
        final TaskCODActionAdapterListener listener)
    {
        if (context == null)
            throw new NullPointerException("Context can't be null");

        if (action == null)
            throw new NullPointerException("Action can't be null");

        if (tasks == null)
            throw new NullPointerException("Task List must be non-null");

        if (parent == null || !(parent.getLayoutManager() instanceof LinearLayoutManager))
            throw new NullPointerException("Parent must be non-null and it should have LinearLayoutManager");

        if (listener == null)
            throw new NullPointerException("Listener must be non-null");

        mContext = context;
        mActionStep = action;
        mParent = parent;

        for (AEditableTask task : tasks)
        {
            if (task.tryGetCOD().success())
                mTasks.add(task);
        }

        mListener = new TaskCODActionAdapterListener()
        {
            @Override
            public void onItemEdited(AEditableTask task)
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager)mParent.getLayoutManager();
                // The total row is rebound only if it is the last visible position or the one just
                // after it. For example, with 5 tasks the total is at position 5. A last visible
                // position of 4 becomes 5 and is refreshed. A last visible position of 3 becomes 4
                // and is skipped, leaving the refresh to onViewAttachedToWindow when the row
                // scrolls in.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int totalPosition = getItemCount() - 1;

                // Refresh bottom total amount
                if (lastPosition != totalPosition)
                    lastPosition++;

                if (lastPosition == totalPosition)
                {
                    RecyclerView.ViewHolder holder = mParent.findViewHolderForLayoutPosition(lastPosition);

                    // findViewHolderForLayoutPosition can return null when the row is not laid
                    // out, and the instanceof check covers that as well as any other holder type.
                    if (holder instanceof TotalItemViewHolder)
                        ((TotalItemViewHolder)holder).bindContent(mActionStep.getFormattedTotalCODAmount(mTasks),
                            mActionStep.getCODAmountCurrency(mTasks));
                }

                listener.onItemEdited(task);
            }
        };
    }

    @Override
    public int getItemViewType(int position)
    {
        // The last position is always the total row, so with no tasks the list shows only the
        // total at position 0. Other rows are editable only when the action allows adjustment and
        // cash has not been collected. The fragment calls notifyDataSetChanged after toggling cash
        // collection so rows switch type.
        if (position == getItemCount() - 1)
            return TOTAL_ITEM_VIEW_TYPE;

        return mActionStep.getAction().isAllowValueAdjustment() && !mActionStep.isCashCollected()
            ? COD_ITEM_EDIT_TYPE : COD_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ViewDataBinding binding;

        switch (viewType)
        {
            case COD_ITEM_EDIT_TYPE:
            {
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_cod_item_edit_card, parent, false);
                return new CODItemEditHolder((ViewCodItemEditCardBinding)binding, mContext, mListener);
            }

            case COD_ITEM_VIEW_TYPE:
            {
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_cod_item_card, parent, false);
                return new CODItemViewHolder((ViewCodItemCardBinding)binding);
            }

            case TOTAL_ITEM_VIEW_TYPE:
            {
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_cod_total_item_card, parent, false);
                return new TotalItemViewHolder((ViewCodTotalItemCardBinding)binding);
            }

            default:
            {
                return null;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        // A holder is attached each time the total row scrolls back into view, so its text picks
        // up edits made while it was off screen.
        if (holder.getItemViewType() == TOTAL_ITEM_VIEW_TYPE)
            ((TotalItemViewHolder)holder).bindContent(mActionStep.getFormattedTotalCODAmount(mTasks),
                mActionStep.getCODAmountCurrency(mTasks));

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);

        holder.getItemViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (holder.getItemViewType())
        {
            case COD_ITEM_EDIT_TYPE:
            {
                // Task rows index mTasks directly because the total row always comes after them,
                // so every task position is below mTasks.size().
                AEditableTask task = mTasks.get(position);
                ((CODItemEditHolder) holder).bindContent(task);
                break;
            }

            case COD_ITEM_VIEW_TYPE:
            {
                AEditableTask task = mTasks.get(position);
                ((CODItemViewHolder) holder).bindContent(task);
                break;
            }

            case TOTAL_ITEM_VIEW_TYPE:
            {
                ((TotalItemViewHolder) holder).bindContent(mActionStep.getFormattedTotalCODAmount(mTasks), mActionStep.getCODAmountCurrency(mTasks));
                break;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return mTasks.size() + 1;
    }
}
