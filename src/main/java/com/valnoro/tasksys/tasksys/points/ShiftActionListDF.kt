/*
 * Shows a bottom sheet listing the sub-actions of one action as buttons, each configured by the
 * action's own setupButtonConfig. The adapter copies the sub-action list when the view is created
 * and binds one button per entry. A click reports the chosen action to the listener and then
 * dismisses the sheet. With no listener, clicks do nothing and the sheet stays open.
 */
package com.valnoro.tasksys.tasksys.points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valnoro.common.model.tasksys.actions.ATaskAction
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction
import com.valnoro.tasksys.R

class ShiftActionListDF( private val mAction: ATaskOtherAction, internal val mListener: Listener? = null )
    : BottomSheetDialogFragment()
{
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ) : View? =
        inflater.inflate( R.layout.fragment_shiftaction_list, container, false )

    override fun onViewCreated( view: View, savedInstanceState: Bundle? )
    {
        requireView().findViewById<RecyclerView>( R.id.list ).layoutManager = LinearLayoutManager( context )
        // The adapter gets a copy of the list, so later changes to subActions are not shown until
        // the view is recreated.
        requireView().findViewById<RecyclerView>( R.id.list ).adapter = ShiftActionItemAdapter( mAction.subActions )
    }

    /**
     * Receives the sub-action whose button was tapped, once per tap.
     */
    interface Listener
    {
        fun onShiftActionItemClicked( action: ATaskAction )
    }

    private inner class ShiftActionItemAdapter( actionList: List<ATaskAction> ) : RecyclerView.Adapter<ShiftActionItemVH>()
    {
        internal val mActionList = ArrayList<ATaskAction>()

        init
        {
            mActionList.addAll( actionList )
        }

        override fun onCreateViewHolder( parent: ViewGroup, viewType: Int ): ShiftActionItemVH
        {
            val inflater = LayoutInflater.from( parent.context )
            return ShiftActionItemVH( inflater, parent )
        }

        override fun onBindViewHolder( holder: ShiftActionItemVH, position: Int )
        {
            val curAction = mActionList[ position ]

            holder.bindContent( curAction )
        }

        override fun getItemCount() = mActionList.size
    }

    inner class ShiftActionItemVH( inflater: LayoutInflater, parent: ViewGroup )
        : RecyclerView.ViewHolder( inflater.inflate( R.layout.shiftaction_list_item, parent, false ) )
    {
        internal val actionItem: AppCompatButton = itemView.findViewById( R.id.action_item )

        /**
         * Rebinding replaces the click listener, so a recycled holder reports only the action it
         * currently shows.
         */
        fun bindContent( action: ATaskAction )
        {
            action.setupButtonConfig( actionItem, true, false )

            actionItem.setOnClickListener {
                mListener?.let {
                    mListener.onShiftActionItemClicked( action )
                    // The dismiss runs only after the listener call, and only when a listener
                    // exists.
                    this@ShiftActionListDF.dismiss()
                }
            }
        }
    }
}
