package com.valnoro.common.model.tasksys.actions.wizard;

/**
 * Quantity is kept between 0 and getOrigQuantity() and starts at 0. Subclasses supply the original
 * quantity.
 */
public abstract class AEditable {

    private AEditableListener mListener;

    private int mQuantity;

    private int mLastKnownIntermediateQuantity;

    private boolean mToggling;

    interface AEditableListener{
        void onQuantityEdited();
    }

    AEditable(AEditableListener listener){
        mListener = listener;
    }

    /**
     * Example with orig 10 and the user setting 4: toggling goes 4 to 10, then to 0, then back to
     * 4. Returns false when the target equals the current quantity.
     */
    public boolean toggleQuantity(){
        /*
            Toggling cases:
            NONE -> last known intermediate quantity (or original if none)
            PARTIAL -> FULL
            FULL -> NONE
         */
        mToggling = true;
        boolean success = false;
        switch (getEditingStatus()){
            case NONE:
                int quantity = mLastKnownIntermediateQuantity > 0 ?
                        mLastKnownIntermediateQuantity : getOrigQuantity();
                success = setQuantity(quantity, true);
                break;
            case PARTIAL:
                // Try to update quantity to original quantity
                success = setQuantity(getOrigQuantity(), true);
                break;
            case FULL:
                // Try to update quantity to Zero
                success = setQuantity(0, true);
                break;
        }
        mToggling = false;

        return success;
    }

    /**
     * Rejects a value that is unchanged or outside 0..orig and returns false, and in that case the
     * listener is not called.
     */
    boolean setQuantity(int q, boolean notifyListener){
        if (mQuantity != q && q >= 0 && q <= getOrigQuantity()) {
            mQuantity = q;
            // Save the quantity only if toggling is not going on
            // so that we can use this quantity for next toggling
            if (!mToggling) {
                mLastKnownIntermediateQuantity = q;
            }
            if (notifyListener && mListener != null) {
                mListener.onQuantityEdited();
            }
            return true;
        }
        return false;
    }

    /**
     * True for any quantity below the original, including 0.
     */
    public boolean edited(){
        return mQuantity < getOrigQuantity();
    }

    public EditStatus getEditingStatus(){
        return getEditingStatus(mQuantity);
    }

    /**
     * FULL is checked first, so an original quantity of 0 with quantity 0 reports FULL, not NONE.
     */
    public EditStatus getEditingStatus(int quantity){
        if (quantity == getOrigQuantity())
            return EditStatus.FULL;
        else if (quantity == 0)
            return EditStatus.NONE;
        else
            return EditStatus.PARTIAL;
    }

    public abstract int getOrigQuantity();

    public int getQuantity(){
        return mQuantity;
    }

}
