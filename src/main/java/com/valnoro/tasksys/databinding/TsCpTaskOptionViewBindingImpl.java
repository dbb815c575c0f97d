/*
 * Binds the option task layout, whose root LinearLayout is itself the options container; it holds
 * the task-info header include and, found by id, the selected-options layout and label. The
 * constructor maps the view tree into a four-slot array, passes the typed entries to the
 * superclass and marks everything dirty. Invalidation, pending checks, the lifecycle owner and
 * execution are each forwarded to the header binding. The header's change notification sets bit 0
 * of mDirtyFlags, which executeBindings clears under the lock.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class TsCpTaskOptionViewBindingImpl extends TsCpTaskOptionViewBinding  {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
            // Four slots: 0 is the root container, 1 is the cp_task_info_view include inside it, 2
            // is sel_options_content and 3 is cp_selected_options.
            sIncludes = new ViewDataBinding.IncludedLayouts(4);
            sIncludes.setIncludes(0
                , new String[] {"cp_task_info_view"}
                , new int[] {1}
                , new int[] {R.layout.cp_task_info_view});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.sel_options_content, 2);
            sViewsWithIds.put(R.id.cp_selected_options, 3);
        }

        public TsCpTaskOptionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // mapBindings fills a 4-element array, so every slot index below must stay under 4.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
        private TsCpTaskOptionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Slot 0 is passed as cpOptionsContainer, so the root view doubles as the options
            // container and needs no separate root field.
            super(bindingComponent, root, 1
                , (com.valnoro.tasksys.databinding.CpTaskInfoViewBinding) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                );
            // Clears the tag that mapBindings matched on the root, which here is the options
            // container.
            cpOptionsContainer.setTag(null);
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
            // The header's pending bindings are the only work done here; the option views are
            // bound by no expression.
            executeBindingsOn(cpHeaderInfo);
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cpHeaderInfo
    flag mapping end*/
    }
