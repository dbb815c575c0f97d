/*
 * Backs a RecyclerView that edits a task's custom properties, with one row per editable property.
 * The row view type is the property's type code. onCreateViewHolder maps each code to a layout and
 * holder, and onBindViewHolder casts the holder and property to the matching classes. Text, ID,
 * numeric and money rows share an input base class: it attaches its text watcher and filters only
 * while the field has focus, and it reports accepted edits to the Listener. Option rows open a
 * single- or multi-choice dialog and then move focus to the next visible row. That step needs the
 * RecyclerView reference, which is kept only while the adapter is attached.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.customprop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.crypto.DecimalInputFilter;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableIDCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableMoneyCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableNumericCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableOptionCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableTextCP;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomProperty;
import com.valnoro.common.model.tasksys.tasks.ATSOption;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.CpTaskInfoViewBinding;
import com.valnoro.tasksys.databinding.TsCpTaskMoneyViewBinding;
import com.valnoro.tasksys.databinding.TsCpTaskNumericViewBinding;
import com.valnoro.tasksys.databinding.TsCpTaskOptionViewBinding;
import com.valnoro.tasksys.databinding.TsCpTaskTextViewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class TaskCustomPropertyAdapter extends RecyclerView.Adapter {
    /**
     * Set in onAttachedToRecyclerView and cleared on detach. Option rows use it to hide the
     * keyboard and find the next row, and they skip those steps while it is null.
     */
    private RecyclerView mParent;
    /**
     * The adapter's own list, filled once in the constructor, so later changes to the caller's
     * list do not change the rows shown. The property objects themselves are shared with the
     * caller.
     */
    private final List<AEditableCP> mEditableCPs = new ArrayList<>();
    private final Activity mActivity;
    private final AlertDialogs mAlertDialogs;
    private final Listener mListener;

    /**
     * All four arguments are required. Any null one is rejected with a NullPointerException before
     * any field is assigned.
     */
    TaskCustomPropertyAdapter(Activity activity, List<AEditableCP> editableCPS, AlertDialogs alertDialogs, Listener listener) {
        if (activity == null) {throw new NullPointerException("Activity reference must be non-null");}
        if (editableCPS == null) {throw new NullPointerException("Editable custom property list must be non-null");}
        if (alertDialogs == null) {throw new NullPointerException("Alert Dialog reference must be non-null for option selection");}
        if (listener == null) {throw new NullPointerException("Task Custom Property Listener must be non-null to provide property editing updates");}

        mActivity = activity;
        mAlertDialogs = alertDialogs;
        mListener = listener;

        mEditableCPs.addAll(editableCPS);
    }

    @Override
    public int getItemViewType(int position) {
        // The property's type code doubles as the view type, so onCreateViewHolder and
        // onBindViewHolder switch on the same ATSCustomProperty constants.
        return mEditableCPs.get(position).getCustomProperty().type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ATSCustomProperty.NUMERIC: { // numeric
                TsCpTaskNumericViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ts_cp_task_numeric_view, parent, false);
                return new CPNumericVH(binding, mListener);
            }
            case ATSCustomProperty.OPTION: { // option
                TsCpTaskOptionViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ts_cp_task_option_view, parent, false);
                return new CPOptionVH(binding);
            }
            // ID and TEXT inflate the same text layout but get different holders, because the
            // value is read and written through different property methods.
            case ATSCustomProperty.ID: { // ID
                TsCpTaskTextViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ts_cp_task_text_view, parent, false);
                return new CPIDVH(binding, mListener);
            }
            case ATSCustomProperty.TEXT: { // text
                TsCpTaskTextViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ts_cp_task_text_view, parent, false);
                return new CPTextVH(binding, mListener);
            }
            case ATSCustomProperty.MONEY: { // money
                TsCpTaskMoneyViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ts_cp_task_money_view, parent, false);
                return new CPMoneyVH(binding, mListener);
            }
        }
        // A type code with no case above gets null instead of a holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AEditableCP editableCP = mEditableCPs.get(position);
        // The last row gets the IME Done action and every other input row gets Next. For example,
        // with 3 properties only position 2 is last.
        boolean isLast = position == mEditableCPs.size()-1;

        // The holder's view type came from the same property's type code, so each cast below
        // matches the class created in onCreateViewHolder. Codes with no case are left unbound.
        switch (holder.getItemViewType()) {
            case ATSCustomProperty.NUMERIC: {
                ((CPNumericVH) holder).bindContent((AEditableNumericCP)editableCP, isLast);
                break;
            }
            case ATSCustomProperty.OPTION: {
                ((CPOptionVH) holder).bindContent(mParent, mActivity, (AEditableOptionCP) editableCP, mAlertDialogs, mListener);
                break;
            }
            case ATSCustomProperty.ID: {
                ((CPIDVH) holder).bindContent((AEditableIDCP) editableCP, isLast);
                break;
            }
            case ATSCustomProperty.TEXT: {
                ((CPTextVH) holder).bindContent((AEditableTextCP) editableCP, isLast);
                break;
            }
            case ATSCustomProperty.MONEY: {
                ((CPMoneyVH) holder).bindContent((AEditableMoneyCP) editableCP, isLast);
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return mEditableCPs.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so option rows can hide the keyboard and move focus across sibling rows.
        mParent = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mParent = null;
    }

    /**
     * Shared logic for rows with a single edit field. The watcher is attached only while the field
     * has focus, so text written by focus loss is not treated as an edit. All listeners do nothing
     * until the first bind sets mCurrEditableCP.
     */
    static abstract class CPInputBaseVH extends CPBaseVH {
        private final AppCompatEditText mInput;
        private final TextWatcher mEditListener;
        /**
         * Assigned by bindHeaderContent on each bind. The listeners check it so that a holder with
         * no bound property ignores events.
         */
        private AEditableCP mCurrEditableCP;

        CPInputBaseVH(final View itemView, final AppCompatEditText input, final Listener listener) {
            super(itemView);
            mInput = input;

            mEditListener = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void afterTextChanged(Editable editable) {
                    // Subclasses parse the typed text. Double.parseDouble throws
                    // NumberFormatException, which is an IllegalArgumentException and so is caught
                    // below.
                    try {
                        if (mCurrEditableCP == null) {return;}
                        // Only a change the property accepts, that is when onInputEdited returns
                        // true, is reported to the listener.
                        if (onInputEdited(editable)) {
                            listener.onPropertyEdited(mCurrEditableCP);
                        }

                    } catch (IllegalArgumentException e) {
                        // occurs for unsupported key input (eg. trying to enter alpha chars into numeric input).
                        e.printStackTrace();

                        // The watcher is detached while the last accepted value is written back.
                        // Otherwise setText would re-enter afterTextChanged with the same text.
                        input.removeTextChangedListener(this);
                        updateInput(getInputValue(), false);
                        input.addTextChangedListener(this);
                    }
                }
            };

            mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mCurrEditableCP == null) {return;}

                    // The stored value is written first, then the filters and watcher are added,
                    // so that refresh is not reported as an edit. The keyboard request is posted
                    // so it runs after the focus change has been handled.
                    if (hasFocus) {
                        updateInput(getInputValue(), false);
                        mInput.setFilters(getInputFilters());
                        mInput.addTextChangedListener(mEditListener);
                        mInput.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager mgr = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                mgr.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });

                    } else {
                        // The filters and watcher are removed before the value is rewritten, so
                        // the rewrite is not reported. isFinished is passed as true, although the
                        // base updateInput ignores that flag.
                        mInput.setFilters(new InputFilter[0]);
                        mInput.removeTextChangedListener(mEditListener);
                        updateInput(getInputValue(), true);
                    }
                }
            });
        }

        @Override
        void bindHeaderContent(CpTaskInfoViewBinding binding, AEditableCP editableCP) {
            mCurrEditableCP = editableCP;
            super.bindHeaderContent(binding, editableCP);
        }

        /**
         * getInputValue gives the property's current value as text. onInputEdited tries to store
         * the typed text and returns whether the property accepted it. getInputFilters supplies
         * the filters applied only while focused.
         */
        abstract String getInputValue();
        abstract boolean onInputEdited(Editable editable);
        abstract InputFilter[] getInputFilters();

        void updateInput(String newValue, boolean isFinished) {mInput.setText(newValue);}

        /**
         * Null or blank text counts as 0, so clearing a numeric or money field stores zero instead
         * of throwing. For example, "" gives 0.0 and " 3.5 " gives 3.5, since parseDouble ignores
         * surrounding whitespace. Any other non-number throws NumberFormatException.
         */
        Double parseDouble(String value) {
            if (value == null || value.trim().isEmpty()) {return 0d;}
            return Double.parseDouble(value);
        }
    }

    /* AEditableIDCP custom property */
    static class CPIDVH extends CPInputBaseVH {
        private TsCpTaskTextViewBinding mBinding;
        private AEditableIDCP mEditableIDCP;

        CPIDVH(TsCpTaskTextViewBinding binding, Listener listener) {
            super(binding.getRoot(), binding.cpText, listener);
            mBinding = binding;
        }

        /**
         * The property is assigned first because getInputValue reads this field and
         * bindHeaderContent sets the base class's reference.
         */
        void bindContent(AEditableIDCP editableIDCP, boolean isLast) {
            mEditableIDCP = editableIDCP;

            bindHeaderContent(mBinding.cpHeaderInfo, editableIDCP);

            mBinding.cpText.setImeOptions(isLast ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

            updateInput(getInputValue(), false);
        }

        @Override
        String getInputValue() {return mEditableIDCP == null ? null : mEditableIDCP.getValue();}

        @Override
        boolean onInputEdited(Editable editable) {
            // The typed text is passed as is, and the property decides whether to accept it.
            return mEditableIDCP != null && mEditableIDCP.setValue(editable.toString());
        }

        @Override
        InputFilter[] getInputFilters() {
            return new InputFilter[0];
        }
    }

    /* AEditableTextCP custom property */
    static class CPTextVH extends CPInputBaseVH {
        private TsCpTaskTextViewBinding mBinding;
        private AEditableTextCP mEditableTextCP;

        CPTextVH(TsCpTaskTextViewBinding binding, Listener listener) {
            super(binding.getRoot(), binding.cpText, listener);
            mBinding = binding;
        }

        void bindContent(AEditableTextCP editableTextCP, boolean isLast) {
            mEditableTextCP = editableTextCP;

            bindHeaderContent(mBinding.cpHeaderInfo, editableTextCP);

            mBinding.cpText.setImeOptions(isLast ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

            updateInput(getInputValue(), false);
        }

        @Override
        String getInputValue() {return mEditableTextCP == null ? null : mEditableTextCP.getText();}

        @Override
        boolean onInputEdited(Editable editable) {
            return mEditableTextCP != null && mEditableTextCP.setText(editable.toString());
        }

        @Override
        InputFilter[] getInputFilters() {
            return new InputFilter[0];
        }
    }

    /* AEditableMoneyCP custom property */
    static class CPMoneyVH extends CPInputBaseVH {
        private TsCpTaskMoneyViewBinding mBinding;
        private AEditableMoneyCP mEditableMoneyCP;

        CPMoneyVH(TsCpTaskMoneyViewBinding binding, Listener listener) {
            super(binding.getRoot(), binding.cpAmount, listener);
            mBinding = binding;
        }

        void bindContent(AEditableMoneyCP editableMoneyCP, boolean isLast) {
            mEditableMoneyCP = editableMoneyCP;

            bindHeaderContent(mBinding.cpHeaderInfo, editableMoneyCP);

            // The currency symbol comes from the property's money object and is shown beside the
            // amount field.
            mBinding.cpAmountCurrency.setText(editableMoneyCP.getCustomProperty().getMoney().getCurrencySymbol());
            mBinding.cpAmount.setImeOptions(isLast ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

            // Unlike the other rows, the money row binds with isFinished true, the same flag that
            // is used on focus loss.
            updateInput(getInputValue(), true);
        }

        @Override
        String getInputValue() {return mEditableMoneyCP == null ? null : String.valueOf(mEditableMoneyCP.getValue());}

        @Override
        boolean onInputEdited(Editable editable) {
            return mEditableMoneyCP != null && mEditableMoneyCP.setValue(parseDouble(editable.toString()));
        }

        @Override
        InputFilter[] getInputFilters() {
            // This is the only row that applies a filter while focused: a DecimalInputFilter built
            // with 2.
            return new InputFilter[] {new DecimalInputFilter(2)};
        }
    }

    /* AEditableNumericCP custom property */
    static class CPNumericVH extends CPInputBaseVH {
        private TsCpTaskNumericViewBinding mBinding;
        private AEditableNumericCP mEditableNumericCP;

        CPNumericVH(TsCpTaskNumericViewBinding binding, Listener listener) {
            super(binding.getRoot(), binding.cpNumeric, listener);
            mBinding = binding;
        }

        void bindContent(AEditableNumericCP editableNumericCP, boolean isLast) {
            mEditableNumericCP = editableNumericCP;

            bindHeaderContent(mBinding.cpHeaderInfo, editableNumericCP);

            mBinding.cpNumeric.setImeOptions(isLast ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

            updateInput(getInputValue(), false);
        }

        /**
         * The numeric value is shown as Java's default double text through String.valueOf.
         */
        @Override
        String getInputValue() {return mEditableNumericCP == null ? null : String.valueOf(mEditableNumericCP.getValue());}

        @Override
        boolean onInputEdited(Editable editable) {
            return mEditableNumericCP != null && mEditableNumericCP.setValue(parseDouble(editable.toString()));
        }

        @Override
        InputFilter[] getInputFilters() {
            return new InputFilter[0];
        }
    }

    /* AEditableOptionCP custom property */
    static class CPOptionVH extends CPBaseVH {
        /**
         * Row for option properties. It shows the current selection as text and opens a choice
         * dialog when the selection area is clicked or gains focus. It keeps no reference to the
         * property outside the listeners set in bindContent.
         */
        private TsCpTaskOptionViewBinding mBinding;

        CPOptionVH(TsCpTaskOptionViewBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bindContent(final RecyclerView parent, final Activity activity, final AEditableOptionCP editableOptionCP, final AlertDialogs alertDialogs, final Listener listener) {
            bindHeaderContent(mBinding.cpHeaderInfo, editableOptionCP);

            mBinding.cpSelectedOptions.setText(editableOptionCP.getSelectedOptionsValue());

            // When the area gains focus, for example after a Next move from the row above, the
            // keyboard is hidden and the dialog is opened as if the area had been clicked.
            mBinding.selOptionsContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // close keyboard
                        if (parent != null) {Utils.hideKeyboard(v.getContext(), parent);}

                        mBinding.selOptionsContent.performClick();
                    }
                }
            });

            mBinding.selOptionsContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog rows follow the order of the options list, so a dialog index is
                    // also an index into options.
                    final List<ATSOption> options = editableOptionCP.getCustomProperty().options;
                    List<String> optionValues = new ArrayList<>();
                    for (ATSOption option : options) {
                        optionValues.add(option.value);
                    }

                    // Stored selections are keys. Each key is mapped to the index of the first
                    // option with that key, and a key that matches no option is dropped.
                    List<Integer> selectedOptionIndexes = new ArrayList<>();

                    for (String selectedOption : editableOptionCP.getSelectedOptions()) {
                        for (int i = 0; i < options.size(); i++) {
                            if (options.get(i).key.equals(selectedOption)) {
                                selectedOptionIndexes.add(i);
                                break;
                            }
                        }
                    }

                    // A multi-select property gets a checkbox dialog; any other property gets a
                    // radio dialog with at most one preselected row.
                    if (editableOptionCP.getCustomProperty().isMultiSelect()){
                        alertDialogs.checkButtonList(activity,
                                editableOptionCP.getCustomProperty().title,
                                optionValues, selectedOptionIndexes,
                                new AlertDialogs.CheckListSelectListeners() {

                                    @Override
                                    public void onPositiveClick(DialogInterface dialog, List<Integer> selectedOptions, int mSelectedOption) {
                                        // Dialog indexes are turned back into keys. The shown text
                                        // and the listener are updated only if the property
                                        // accepts the new selection.
                                        List<String> newSelectedOptions = new ArrayList<>();
                                        for (Integer selectedIndex : selectedOptions) {
                                            newSelectedOptions.add(options.get(selectedIndex).key);
                                        }

                                        if (editableOptionCP.setSelectedOptions(newSelectedOptions)) {
                                            mBinding.cpSelectedOptions.setText(editableOptionCP.getSelectedOptionsValue());
                                            listener.onPropertyEdited(editableOptionCP);
                                        }

                                        // Focus moves on after every positive click, whether or
                                        // not the selection changed.
                                        if (parent != null) {
                                            requestNextFocusable(parent, itemView);
                                        }
                                    }

                                    @Override
                                    public void onNegativeClick(DialogInterface dialog, int mSelectedOption) {}
                                });
                    }else{
                        // The first mapped index is preselected, or -1 when no stored key matches
                        // an option.
                        alertDialogs.radioButtonList(activity,
                                editableOptionCP.getCustomProperty().title,
                                optionValues,
                                selectedOptionIndexes.size() > 0 ? selectedOptionIndexes.get(0) : -1,
                                new AlertDialogs.RadioListSelectListeners() {

                                    @Override
                                    public void onPositiveClick(DialogInterface dialog, int selectedOption, int mSelectedOption) {
                                        // A negative index means no row was chosen, so the stored
                                        // selection stays unchanged.
                                        if (selectedOption >= 0) {
                                            List<String> newSelectedOptions = Arrays.asList(options.get(selectedOption).key);
                                            if (editableOptionCP.setSelectedOptions(newSelectedOptions)) {
                                                mBinding.cpSelectedOptions.setText(editableOptionCP.getSelectedOptionsValue());
                                                listener.onPropertyEdited(editableOptionCP);
                                            }
                                        }

                                        if (parent != null) {
                                            requestNextFocusable(parent, itemView);
                                        }
                                    }

                                    @Override
                                    public void onNegativeClick(DialogInterface dialog, int mSelectedOption) {}
                                });
                    }
                }
            });
        }

        /**
         * Only rows currently laid out are children of the RecyclerView, so focus can move only to
         * the next visible row. Nothing happens if this row is the last child or is not a child at
         * all. The keyboard is shown unless the next row's id is cp_options_container.
         */
        private void requestNextFocusable(RecyclerView parent, View itemView) {
            // Request focus on the next input
            int childIndex = parent.indexOfChild(itemView);
            if (childIndex >= 0) {
                int nextChildIndex = childIndex+1;
                if (nextChildIndex < parent.getChildCount()) {
                    View nextListItem = parent.getChildAt(nextChildIndex);
                    if (nextListItem != null) {
                        nextListItem.requestFocus(View.FOCUS_DOWN, null);

                        if (nextListItem.getId() != R.id.cp_options_container) {
                            // force keyboard, we are in text input mode
                            Utils.showKeyboard(parent.getContext(), parent);
                        }
                    }
                }
            }
        }
    }

    /**** Base class for all ViewHolders ***/
    static class CPBaseVH extends RecyclerView.ViewHolder {
        CPBaseVH(View itemView) {super(itemView);}

        /**
         * The title is always set. The description is hidden when it is blank after trimming and
         * shown otherwise. Visibility is set in both branches because holders are reused for other
         * properties.
         */
        void bindHeaderContent(CpTaskInfoViewBinding binding, AEditableCP editableCP) {
            ATSCustomProperty customProperty = editableCP.getCustomProperty();
            binding.title.setText(customProperty.title);
            if (customProperty.description.trim().isEmpty()) {
                binding.description.setVisibility(View.GONE);
            }else{
                binding.description.setText(customProperty.description);
                binding.description.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the property after a change it accepted, whether from a text watcher or an option
     * dialog.
     */
    interface Listener {
        void onPropertyEdited(AEditableCP editableCP);
    }
}
