/*
 * Shows a select-input step's available options as a list of radio buttons or checkboxes, chosen
 * by whether the action allows multiple selection, and writes each user toggle back into the step.
 * Each row's checked state is read from the step at bind time. On a toggle the adapter updates the
 * step, notifies the listener only when the step reports success, then rebinds every row so the
 * display follows the step.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.selectinput

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.valnoro.common.model.tasksys.actions.ATaskSelectInputAction
import com.valnoro.common.model.tasksys.actions.wizard.TaskSelectInputActionStep
import com.valnoro.common.model.tasksys.tasks.ATSOption
import com.valnoro.common.utility.Utils
import com.valnoro.tasksys.R

class TaskSelectInputActionAdapter(
    private val selectInputStep: TaskSelectInputActionStep,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val SINGLE_ITEM_TYPE = 10
    private val MULTI_ITEM_TYPE = 20

    /**
     * The options are copied into a new list when the adapter is built, so positions stay fixed
     * for this adapter's lifetime.
     */
    private val options: List<ATSOption> = ArrayList(selectInputStep.action.availableOptions)
    private val multipleChoice = selectInputStep.action.isMultipleSelection

    override fun getItemViewType(position: Int): Int {
        // Every row gets the same type, because the selection mode is fixed for the whole list.
        return if (multipleChoice) MULTI_ITEM_TYPE else SINGLE_ITEM_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SINGLE_ITEM_TYPE) {

            val inflater = LayoutInflater.from(parent.context)
            SingleItemVH(inflater, parent)

        } else {

            val inflater = LayoutInflater.from(parent.context)
            MultiItemVH(inflater, parent)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]
        // The checked state comes from the step rather than the holder, so recycled rows show the
        // right state.
        val selected = selectInputStep.isSelected(option)
        if (holder is SingleItemVH) {
            holder.bindContent(option, selected, object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    // Unchecking is ignored here. Only the newly checked option clears the step
                    // and becomes its sole selection.
                    if (isChecked) {
                        selectInputStep.clear()
                        val res = selectInputStep.addOption(option)
                        if (res)
                            listener.onStepInfoChanged()
                        // The radio buttons are separate rows, not a group, so rebinding
                        // everything is what unchecks the previously selected row. It runs even
                        // when the add fails.
                        notifyDataSetChanged()
                    }
                }
            })
        } else if (holder is MultiItemVH) {
            holder.bindContent(option, selected, object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    // The listener fires only when addOption or removeOption returns true, but the
                    // list is rebound either way.
                    val res = if (isChecked) selectInputStep.addOption(option)
                    else selectInputStep.removeOption(option)
                    if (res)
                        listener.onStepInfoChanged()
                    notifyDataSetChanged()
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Called after a toggle that the step accepted.
     */
    interface Listener {
        fun onStepInfoChanged()
    }

    /**
     * View holder for options from [ATaskSelectInputAction] that support single choice
     */
    private class SingleItemVH(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(inflater.inflate(R.layout.simple_list_item_single_choice, parent, false)) {

        val radioBtn = itemView.findViewById<View>(R.id.single_choice_text) as RadioButton

        init {
            // The theme background color is set once, when the holder is created, not on each
            // bind.
            itemView.setBackgroundColor(Utils.getThemeAttrColor(itemView.context, R.attr.colorBackgroundPrimaryLayer))
        }

        fun bindContent(option: ATSOption, selected: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
            radioBtn.text = option.value

            // The old listener is detached first. Otherwise setting isChecked on a recycled row
            // would run the previous option's listener and change the step for the wrong option.
            radioBtn.setOnCheckedChangeListener(null)
            radioBtn.isChecked = selected
            radioBtn.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * View holder for options from [ATaskSelectInputAction] that support multiple choice
     */
    private class MultiItemVH(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(inflater.inflate(R.layout.simple_list_item_multiple_choice, parent, false)) {

        val checkBox = itemView.findViewById<View>(R.id.multiple_choice_text) as CheckBox

        init {
            itemView.setBackgroundColor(Utils.getThemeAttrColor(itemView.context, R.attr.colorBackgroundPrimaryLayer))
        }

        fun bindContent(option: ATSOption, selected: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
            checkBox.text = option.value

            // Same detach-then-set order as the single-choice holder, for the same reason.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = selected
            checkBox.setOnCheckedChangeListener(listener)
        }
    }
}
