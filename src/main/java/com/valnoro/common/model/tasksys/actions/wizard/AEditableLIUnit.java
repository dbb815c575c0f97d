/*
 * Presents one packaging unit of an AEditableLineItem and holds how many whole units of the item's
 * quantity it accounts for. The parent line item sets that count. Increment and decrement are
 * passed to the listener, which changes the parent's quantity. The status and validity checks read
 * the parent's figures in whole units.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.model.tasksys.tasks.ALIUnit;

public class AEditableLIUnit {
    private int mQuantity;
    private AEditableLineItem mParent;
    private ALIUnit mLIUnit;

    interface AEditableLIUnitListener{
        boolean requestIncrement(AEditableLIUnit liUnit);
        boolean requestDecrement(AEditableLIUnit liUnit);
    }

    private AEditableLIUnitListener mListener;

    /**
     * All three arguments are checked before anything is stored, and the count starts at zero.
     */
    AEditableLIUnit(AEditableLineItem parent, ALIUnit parentLIUnit, AEditableLIUnitListener listener){
        if(parent==null)
            throw new NullPointerException("Parent must be non-null");
        if(parentLIUnit==null || parentLIUnit.isEmpty())
            throw new NullPointerException("Line Item unit info must be non-null and non-empty");
        if(listener==null)
            throw new NullPointerException("Editable LineItem Unit listener must be provided");
        mParent = parent;
        mLIUnit = parentLIUnit;
        mListener = listener;
        setQuantity(0);
    }

    public ALIUnit getLIUnit(){
        return mLIUnit;
    }

    void setQuantity(int quantity){
        mQuantity = quantity;
    }

    public int getQuantity(){
        return mQuantity;
    }

    public AEditableLineItem getParent() {
        return mParent;
    }

    /**
     * Status in whole units of the parent, with 12 per unit and an original 30. Quantity 24 leaves
     * 6 available, and 6/12 is 0, so FULL. Quantity 6 leaves 24 available and 6/12 is 0, so NONE.
     */
    public EditStatus getEditingStatus() {
        if( mParent.getAvailableQuantity() / mLIUnit.getPerUnitQuantity() == 0 )
            return EditStatus.FULL;
        if( mParent.getQuantity() / mLIUnit.getPerUnitQuantity() == 0 )
            return EditStatus.NONE;
        else
            return EditStatus.PARTIAL;
    }

    public EditStatus getRemainingEditStatus(int quantity) {
        if( quantity == mLIUnit.getProbableQuantity() )
            return EditStatus.FULL;
        if( quantity == 0 )
            return EditStatus.NONE;
        else
            return EditStatus.PARTIAL;
    }

    public boolean increment(){
        return mListener.requestIncrement(this);
    }

    public boolean decrement(){
        return mListener.requestDecrement(this);
    }

    public boolean isIncrementPossible() {
        return mParent.isIncrementPossible(mLIUnit);
    }

    public boolean isDecrementPossible() {
        return mParent.isDecrementPossible(mLIUnit);
    }

    /**
     * True when the original quantity holds at least one whole unit, for example 30 with 12 per
     * unit.
     */
    public boolean isValid() {
        return mParent.getOrigQuantity() / mLIUnit.getPerUnitQuantity() > 0;
    }

}
