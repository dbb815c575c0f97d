/*
 * Tracks the edited quantity of one line item on top of AEditable. When the item has packaging
 * units, it also splits that quantity into AEditableLIUnit counts. With units, the quantity moves
 * only in steps of a unit size, through the units' increment and decrement, which call back into
 * the setter here. Every set, including those from toggleQuantity in the base class, passes
 * through the overriding setter, which recomputes the unit counts. Remaining units come from the
 * available quantity, either on demand or through a cache.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.model.tasksys.tasks.ALIUnit;
import com.valnoro.common.model.tasksys.tasks.ALineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AEditableLineItem extends AEditable {

    private AEditableTask mParent;

    private ALineItem mLineItem;

    private final List<AEditableLIUnit> mLIUnits = new ArrayList<>();

    private Map<AEditableLIUnit, Integer> mRemainingCache = new HashMap<>();

    private final Object mLock = new Object();

    AEditableLineItem(AEditableTask parent, ALineItem lineItem,
                             AEditableListener listener){
        super(listener);
        if(parent==null)
            throw new NullPointerException("Parent must be non-null");

        if(lineItem==null || lineItem.isEmpty())
            throw new NullPointerException("Line Item info must be non-null and non-empty");

        mParent = parent;
        mLineItem = lineItem;

        if(!lineItem.getUnits().isEmpty()) {
            // One listener serves all units. An increment needs at least one unit size still
            // available and adds it. A decrement needs at least one unit size already chosen and
            // removes it. Both notify the item's listener when the change is accepted.
            AEditableLIUnit.AEditableLIUnitListener liUnitListener = new AEditableLIUnit.AEditableLIUnitListener() {
                @Override
                public boolean requestIncrement(AEditableLIUnit liUnit) {
                    if (isIncrementPossible(liUnit.getLIUnit()))
                        return setQuantity(getQuantity() + liUnit.getLIUnit().getPerUnitQuantity(), true);
                    else
                        return false;
                }

                @Override
                public boolean requestDecrement(AEditableLIUnit liUnit) {
                    if (isDecrementPossible(liUnit.getLIUnit()))
                        return setQuantity(getQuantity() - liUnit.getLIUnit().getPerUnitQuantity(), true);
                    else
                        return false;
                }
            };

            for (ALIUnit liUnit : lineItem.getUnits()) {
                mLIUnits.add(new AEditableLIUnit(this, liUnit, liUnitListener));
            }
        }
    }

    boolean isIncrementPossible(ALIUnit liUnit) {
        return getAvailableQuantity() >= liUnit.getPerUnitQuantity();
    }

    boolean isDecrementPossible(ALIUnit liUnit) {
        return getQuantity() >= liUnit.getPerUnitQuantity();
    }

    /**
     * Direct entry works only for items without units; an item with units changes only through its
     * units' increments and decrements.
     */
    public boolean setQuantity(int quantity) {
        if(mLIUnits.isEmpty())
            return super.setQuantity(quantity,true);
        else
            throw new UnsupportedOperationException("Quantity can't be set on line item having units");
    }

    @Override
    boolean setQuantity(int quantity, boolean notifyListener){
        // The lock serializes concurrent sets on this item, so the quantity and the unit counts
        // are written together.
        synchronized (mLock){
            boolean result = super.setQuantity(quantity,notifyListener);
            /*
                Since we are emphasizing on derived LIUnits, update them too
             */
            if(!mLIUnits.isEmpty()) {
                // Greedy split in list order: units of 12 and 1 with quantity 27 get counts 2 and
                // 3.
                for (AEditableLIUnit liUnit : mLIUnits) {
                    liUnit.setQuantity(quantity / liUnit.getLIUnit().getPerUnitQuantity());
                    quantity = quantity % liUnit.getLIUnit().getPerUnitQuantity();
                }
            }
            return result;
        }
    }

    public int getAvailableQuantity() {
        return getOrigQuantity() - getQuantity();
    }

    @Override
    public int getOrigQuantity() {
        return mLineItem.getOrigQuantity();
    }

    public AEditableTask getParent() {
        return mParent;
    }

    public ALineItem getLineItem() {
        return mLineItem;
    }

    public List<AEditableLIUnit> getLIUnits(){
        return mLIUnits;
    }

    /**
     * Lists units that still fit at least once into the available quantity, removing only what a
     * listed unit covers. Available 27 with units of 12, 5 and 1 lists 12 (leaving 3), skips 5 and
     * lists 1.
     */
    public List<AEditableLIUnit> getRemainingLIUnits() {
        List<AEditableLIUnit> remainingLIUnits = new ArrayList<>();
        int availQuantity = getAvailableQuantity();

        for(AEditableLIUnit liUnit : mLIUnits) {
            if (availQuantity / liUnit.getLIUnit().getPerUnitQuantity() > 0) {
                remainingLIUnits.add(liUnit);
                availQuantity = availQuantity % liUnit.getLIUnit().getPerUnitQuantity();
            }
        }
        return remainingLIUnits;
    }

    /**
     * Stores a count for every unit from the current available quantity, zero counts included.
     * Nothing refreshes it on its own, so call it again after the quantity changes.
     */
    public void calculateRemainingUnitsCache() {
        mRemainingCache.clear();

        int availQuantity = getAvailableQuantity();
        for(AEditableLIUnit liUnit : mLIUnits){
            mRemainingCache.put(liUnit, availQuantity/liUnit.getLIUnit().getPerUnitQuantity());
            availQuantity = availQuantity % liUnit.getLIUnit().getPerUnitQuantity();
        }
    }

    /**
     * A unit missing from the cache reads as 0, and so does every unit before the first
     * calculation.
     */
    public Integer getRemainingCachedQuantity(AEditableLIUnit liUnit) {
        return mRemainingCache.containsKey(liUnit) ? mRemainingCache.get(liUnit) : 0;
    }
}
