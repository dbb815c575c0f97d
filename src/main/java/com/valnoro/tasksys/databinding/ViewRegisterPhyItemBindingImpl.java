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
public class ViewRegisterPhyItemBindingImpl extends ViewRegisterPhyItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 7 slots: root at 0, tagged views from 1, includes, views with ids last.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"view_register_item_header", "view_name_content", "view_contact_id_content"},
            new int[] {2, 3, 4},
            new int[] {R.layout.view_register_item_header, R.layout.view_name_content, R.layout.view_contact_id_content});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.type, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    private long mDirtyFlags = -1L;

    public ViewRegisterPhyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewRegisterPhyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (com.valnoro.tasksys.databinding.ViewContactIdContentBinding) bindings[4]
            , (com.valnoro.tasksys.databinding.ViewNameContentBinding) bindings[3]
            , (com.valnoro.tasksys.databinding.ViewRegisterItemHeaderBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        registerHeaderInfo.invalidateAll();
        personNameInfo.invalidateAll();
        personIdInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (registerHeaderInfo.hasPendingBindings()) {
            return true;
        }
        if (personNameInfo.hasPendingBindings()) {
            return true;
        }
        if (personIdInfo.hasPendingBindings()) {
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
        registerHeaderInfo.setLifecycleOwner(lifecycleOwner);
        personNameInfo.setLifecycleOwner(lifecycleOwner);
        personIdInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterHeaderInfo((com.valnoro.tasksys.databinding.ViewRegisterItemHeaderBinding) object, fieldId);
            case 1 :
                return onChangePersonNameInfo((com.valnoro.tasksys.databinding.ViewNameContentBinding) object, fieldId);
            case 2 :
                return onChangePersonIdInfo((com.valnoro.tasksys.databinding.ViewContactIdContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterHeaderInfo(com.valnoro.tasksys.databinding.ViewRegisterItemHeaderBinding RegisterHeaderInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonNameInfo(com.valnoro.tasksys.databinding.ViewNameContentBinding PersonNameInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonIdInfo(com.valnoro.tasksys.databinding.ViewContactIdContentBinding PersonIdInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        executeBindingsOn(registerHeaderInfo);
        executeBindingsOn(personNameInfo);
        executeBindingsOn(personIdInfo);
    }
}
