/*
 * Binds the numeric task layout: a LinearLayout root with the task-info header include, plus a
 * numeric edit field found by id. The constructor maps the view tree into a three-slot array,
 * passes the header and field to the superclass, and marks everything dirty. Invalidation, pending
 * checks, the lifecycle owner and execution are each forwarded to the header binding. The header's
 * change notification sets bit 0 of mDirtyFlags, which executeBindings clears under the lock
 * before running the header's bindings.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class TsCpTaskNumericViewBindingImpl extends TsCpTaskNumericViewBinding  {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
            // Three slots: 0 is the root, 1 is the cp_task_info_view include inside the root, and
            // 2 is the numeric field.
            sIncludes = new ViewDataBinding.IncludedLayouts(3);
            sIncludes.setIncludes(0
                , new String[] {"cp_task_info_view"}
                , new int[] {1}
                , new int[] {R.layout.cp_task_info_view});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.cp_numeric, 2);
        }
        // views
        @NonNull
        private final android.widget.LinearLayout mboundView0;

        public TsCpTaskNumericViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // mapBindings fills a 3-element array, so every slot index below must stay under 3.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        private TsCpTaskNumericViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // One local field, the header binding, is watched as field 0.
            super(bindingComponent, root, 1
                , (com.valnoro.tasksys.databinding.CpTaskInfoViewBinding) bindings[1]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                );
            this.mboundView0 = (android.widget.LinearLayout) bindings[0];
            // Clears the tag that mapBindings matched to locate the root layout.
            this.mboundView0.setTag(null);
            setRootTag(root);
            // Replaces the all-ones starting value of mDirtyFlags and schedules the first rebind.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x2 is bit 1, one above the header's bit 0, so it marks a full refresh until
                    // executeBindings zeroes the flags.
                    mDirtyFlags = 0x2L;
            }
            // The header keeps its own dirty state, so it is invalidated separately.
            cpHeaderInfo.invalidateAll();
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            // Returns true if this binding has set bits or the header has pending work; false only
            // when both are idle.
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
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
            boolean variableSet = true;
                return variableSet;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Only slot 0, the header, is observed; any other id returns false and triggers no
            // rebind.
            switch (localFieldId) {
                case 0 :
                    return onChangeCpHeaderInfo((com.valnoro.tasksys.databinding.CpTaskInfoViewBinding) object, fieldId);
            }
            return false;
        }
        private boolean onChangeCpHeaderInfo(com.valnoro.tasksys.databinding.CpTaskInfoViewBinding CpHeaderInfo, int fieldId) {
            // fieldId 0 means the header changed as a whole: it sets bit 0 (0x1) and returns true
            // so a rebind is scheduled.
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
            // Copying and zeroing the flags in one locked step keeps a change that arrives
            // mid-rebind for the next pass.
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // The header's pending bindings are the only work done here.
            executeBindingsOn(cpHeaderInfo);
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cpHeaderInfo
    flag mapping end*/
    }
