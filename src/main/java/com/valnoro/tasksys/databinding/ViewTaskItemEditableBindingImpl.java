package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

/**
 * No variables or expressions: the dirty flags only record that a rebind was asked for.
 */
public class ViewTaskItemEditableBindingImpl extends ViewTaskItemEditableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 7 slots: root at 0, tagged views from 1, includes, views with ids last.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"view_selection_count"},
            new int[] {2},
            new int[] {R.layout.view_selection_count});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_check, 3);
        sViewsWithIds.put(R.id.checkbox_edge, 4);
        sViewsWithIds.put(R.id.task_quick_ref, 5);
        sViewsWithIds.put(R.id.toggle_btn, 6);
    }
    private long mDirtyFlags = -1L;

    public ViewTaskItemEditableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewTaskItemEditableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (com.buildware.widget.indeterm.IndeterminateCheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valnoro.tasksys.databinding.ViewSelectionCountBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.liSelectionContent.setTag(null);
        this.rootContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        liSelectionStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (liSelectionStatus.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        liSelectionStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiSelectionStatus((com.valnoro.tasksys.databinding.ViewSelectionCountBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiSelectionStatus(com.valnoro.tasksys.databinding.ViewSelectionCountBinding LiSelectionStatus, int fieldId) {
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(liSelectionStatus);
    }
}
