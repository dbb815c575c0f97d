/*
 * Concrete binding for ts_cp_task_text_view with no variables of its own. The constructor maps the
 * view tree into three slots: the root LinearLayout at 0, the included task-info binding at 1 and
 * the edit text at 2. It then calls invalidateAll so a first bind is scheduled. mDirtyFlags is the
 * shared state. Bit 0x1 records a change reported by the header, and bit 0x2 records a full
 * invalidation. executeBindings reads and clears the flags, then forwards the pass to the header.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class TsCpTaskTextViewBindingImpl extends TsCpTaskTextViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots in all. Index 0 (the root) holds one include, cp_task_info_view, which is
        // placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"cp_task_info_view"},
            new int[] {1},
            new int[] {R.layout.cp_task_info_view});
        sViewsWithIds = new SparseIntArray();
        // cp_text is found by id and stored in slot 2, which matches the cast in the private
        // constructor.
        sViewsWithIds.put(R.id.cp_text, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TsCpTaskTextViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TsCpTaskTextViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the header binding is the single observed field, and it
        // is local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.valnoro.tasksys.databinding.CpTaskInfoViewBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 header bit is replaced by the
                // full-invalidate bit.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated first, so its own bind is already pending when this parent
        // schedules one.
        cpHeaderInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is also pending if the header has work left, even when this binding's own flags are
        // zero.
        if (cpHeaderInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cpHeaderInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is reported as handled and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCpHeaderInfo((com.valnoro.tasksys.databinding.CpTaskInfoViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCpHeaderInfo(com.valnoro.tasksys.databinding.CpTaskInfoViewBinding CpHeaderInfo, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Any other id returns false, and no rebind
        // follows from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under the same lock. A change that arrives during the
            // pass therefore sets fresh bits for the next pass. The copied value goes unused here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings inside this pass, so parent and child update
        // together.
        executeBindingsOn(cpHeaderInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
