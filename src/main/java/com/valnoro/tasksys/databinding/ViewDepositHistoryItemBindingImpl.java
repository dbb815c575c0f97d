/*
 * Holds the deposit history item layout's views in fields and tracks pending rebinds with a
 * dirty-flag bitmask. The constructor maps the view tree into a six-slot array, passes slots 2 to
 * 5 to the base class and keeps slots 0 and 1 itself, then marks everything dirty. Slot 2 is a
 * nested ViewTransactionInfoBinding included inside the slot 1 LinearLayout. Invalidation,
 * pending-binding checks, the lifecycle owner and binding execution are all forwarded to it. A
 * change reported by that nested binding sets bit 0x1, which makes this binding pending again.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.R;

public class ViewDepositHistoryItemBindingImpl extends ViewDepositHistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 is the LinearLayout holding the include, 2 is the included
        // binding, and 3 to 5 are the id-tagged views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_transaction_info"},
            new int[] {2},
            new int[] {R.layout.view_transaction_info});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the array slot the constructor later reads, so changing an index here
        // without changing the matching cast puts the wrong view in the wrong field.
        sViewsWithIds.put(R.id.receipt_number, 3);
        sViewsWithIds.put(R.id.receipt_image, 4);
        sViewsWithIds.put(R.id.accessor_icon, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ViewDepositHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewDepositHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed slot, local field 0, for the included
        // binding, which onFieldChange routes on.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[3]
            , (ViewTransactionInfoBinding) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag drops the marker these views carried so that mapBindings could find
        // them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because invalidateAll uses transactionInfo and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing resets the mask to just bit 0x2, the full-rebind
                // bit; bit 0x1 is set only by a nested change.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately
        // for it to refresh too.
        transactionInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included one still has unapplied changes.
        if (transactionInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included binding observes with the same lifecycle.
        transactionInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTransactionInfo((ViewTransactionInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTransactionInfo(ViewTransactionInfoBinding TransactionInfo, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change that arrives during execution sets a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No views of its own are set here; only the included binding is executed.
        executeBindingsOn(transactionInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transactionInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
