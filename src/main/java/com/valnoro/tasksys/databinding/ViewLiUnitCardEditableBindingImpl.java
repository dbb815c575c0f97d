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
public class ViewLiUnitCardEditableBindingImpl extends ViewLiUnitCardEditableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 slots: root at 0, includes, views with ids last.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_li_unit_edges"},
            new int[] {1},
            new int[] {R.layout.view_li_unit_edges});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_content, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.probable_count, 4);
        sViewsWithIds.put(R.id.remove, 5);
        sViewsWithIds.put(R.id.selected_count, 6);
        sViewsWithIds.put(R.id.add, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ViewLiUnitCardEditableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewLiUnitCardEditableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.valnoro.tasksys.databinding.ViewLiUnitEdgesBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        edgesContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (edgesContent.hasPendingBindings()) {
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
        edgesContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEdgesContent((com.valnoro.tasksys.databinding.ViewLiUnitEdgesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEdgesContent(com.valnoro.tasksys.databinding.ViewLiUnitEdgesBinding EdgesContent, int fieldId) {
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
        executeBindingsOn(edgesContent);
    }
}
