/*
 * Turns a list of strings into RecyclerView rows, either plain clickable text or checkboxes,
 * depending on one Type chosen for the whole adapter. Each string is wrapped in an ItemHolder that
 * keeps its original index and a checked flag. The holders' bindContent methods pass taps and
 * check changes to the ItemSelectedListener, using that index.
 */
package com.valnoro.common.customwidget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valnoro.common.R

class ArrayAdapterX(items: List<String>, val type: Type, val listener: ItemSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class Type {

        /**
         * Single selectable item
         */
        LIST,

        /**
         * Multiselectable items
         */
        MULTI_SELECTION
    }

    /**
     * position is the item's index in the constructor list. status is the checked state, kept here
     * so it survives view recycling.
     */
    internal class ItemHolder(val title: String, val position: Int, var status: Boolean)

    interface ItemSelectedListener {

        /**
         * Single-list item click
         */
        fun onItemClicked(position: Int)

        /**
         * Multi-List item change
         */
        fun onCheckChanged(position: Int, status: Boolean)
    }

    private val mItems: MutableList<ItemHolder> = mutableListOf()

    /**
     * Every item starts unchecked with its list index, e.g. ["a","b"] becomes ("a",0,false) and
     * ("b",1,false).
     */
    init {
        items.forEachIndexed { index, s ->
            mItems.add(ItemHolder(s, index, false))
        }
    }

    /**
     * Every row reports the same view type, the ordinal of the adapter's Type, so one adapter
     * never mixes holder kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than MULTI_SELECTION's ordinal, in practice LIST, gets a ListVH.
        when(viewType){
            Type.MULTI_SELECTION.ordinal -> {
                return MultiSelectVH(LayoutInflater.from(parent.context), parent)
            }
            else -> {
                return ListVH(LayoutInflater.from(parent.context), parent)
            }
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TODO("not implemented")
    }

    internal class ListVH(inflater: LayoutInflater, parent: ViewGroup): ViewHolder(inflater.inflate(R.layout.simple_list_item_1, parent, false)) {

        val simpleText: TextView = itemView.findViewById(R.id.simple_text)

        fun bindContent(item: ItemHolder, listener: ItemSelectedListener) {
            simpleText.text = item.title
            simpleText.setOnClickListener {
                listener.onItemClicked(item.position)
            }
        }
    }

    internal class MultiSelectVH(inflater: LayoutInflater, parent: ViewGroup): ViewHolder(inflater.inflate(R.layout.simple_list_item_multiple_choice, parent, false)) {

        val multiCheck: CheckBox = itemView.findViewById(R.id.multiple_choice_text)

        fun bindContent(item: ItemHolder, listener: ItemSelectedListener) {
            multiCheck.apply {
                text = item.title
                // Detaching the old listener first keeps the isChecked restore below from firing a
                // stale callback, which would otherwise write into the item this recycled view
                // showed before.
                setOnCheckedChangeListener(null)
                isChecked = item.status
                setOnCheckedChangeListener { _, isChecked ->
                    item.status = isChecked
                    listener.onCheckChanged(item.position, isChecked)
                }
            }
        }
    }
}
