/*
 * Binds the task card layout: a card root holds a container with a stop-count include, plus a
 * relative layout with four included sub-layouts for primary content, message preview, lock
 * message and display properties. The constructor maps the inflated view tree into a ten-slot
 * array using the static include and id tables. It hands the typed entries to the superclass
 * fields and then marks everything dirty. Invalidation, pending checks, the lifecycle owner and
 * execution are each forwarded to all five child bindings. A child's change notification sets that
 * child's bit in mDirtyFlags, which executeBindings reads and clears under the object lock before
 * running each child's bindings.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class TsClerkTaskCardBindingImpl extends TsClerkTaskCardBinding  {

    /**
     * Include table sized to the ten binding slots; each setIncludes call gives the slot of the
     * parent view, the include tag names, the slots the child bindings fill and their layout
     * resources.
     */
    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
            sIncludes = new ViewDataBinding.IncludedLayouts(10);
            // Slot 1, the taskContentContainer layout, holds the stop-count include, which lands
            // in slot 7.
            sIncludes.setIncludes(1
                , new String[] {"view_stop_count"}
                , new int[] {7}
                , new int[] {R.layout.view_stop_count});
            // Slot 2, the RelativeLayout, holds four includes placed in slots 3 to 6 in the listed
            // order; the casts in the private constructor rely on exactly this order.
            sIncludes.setIncludes(2
                , new String[] {"view_clerk_primary_content", "view_clerk_message_preview_content", "view_clerk_lock_msg", "view_clerk_display_properties"}
                , new int[] {3, 4, 5, 6}
                , new int[] {R.layout.view_clerk_primary_content, R.layout.view_clerk_message_preview_content, 
                    R.layout.view_clerk_lock_msg, R.layout.view_clerk_display_properties});
            // Views found by id rather than by binding tag: content_bottom fills slot 8 and
            // more_info_icon fills slot 9.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.content_bottom, 8);
            sViewsWithIds.put(R.id.more_info_icon, 9);
        }
        // views
        @NonNull
        private final androidx.cardview.widget.CardView mboundView0;
        @Nullable
        private final android.widget.RelativeLayout mboundView2;

        /**
         * mapBindings walks root and fills a 10-element array, so every slot index used in the
         * tables and casts must stay below 10.
         */
        public TsClerkTaskCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
        }
        private TsClerkTaskCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 5 is the count of observed local fields, one per child binding; it matches
            // switch cases 0 to 4 in onFieldChange and the five low bits of mDirtyFlags.
            super(bindingComponent, root, 5
                , (android.view.View) bindings[8]
                , (com.valnoro.tasksys.databinding.ViewClerkDisplayPropertiesBinding) bindings[6]
                , (com.valnoro.tasksys.databinding.ViewClerkLockMsgBinding) bindings[5]
                , (com.valnoro.tasksys.databinding.ViewClerkMessagePreviewContentBinding) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (com.valnoro.tasksys.databinding.ViewClerkPrimaryContentBinding) bindings[3]
                , (com.valnoro.tasksys.databinding.ViewStopCountBinding) bindings[7]
                , (android.widget.LinearLayout) bindings[1]
                );
            this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
            // Clears the tag that mapBindings matched to locate this view.
            this.mboundView0.setTag(null);
            this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
            this.mboundView2.setTag(null);
            this.taskContentContainer.setTag(null);
            // Stores this binding on the root view so the binding can later be fetched from the
            // view.
            setRootTag(root);
            // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit and
            // schedules the first rebind.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x20 is bit 5, one above the five child bits (0x1 to 0x10), so it alone
                    // marks a full refresh; hasPendingBindings reports true until executeBindings
                    // resets the flags to 0.
                    mDirtyFlags = 0x20L;
            }
            // Each child keeps its own dirty state, so each must be invalidated separately for its
            // views to refresh.
            primaryContent.invalidateAll();
            messageContent.invalidateAll();
            lockContent.invalidateAll();
            dispPropContent.invalidateAll();
            stopContent.invalidateAll();
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            // This binding's own flags are checked first under the lock; the children are then
            // asked in turn, and the first true ends the search, so false means none of the six
            // has work.
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            if (primaryContent.hasPendingBindings()) {
                return true;
            }
            if (messageContent.hasPendingBindings()) {
                return true;
            }
            if (lockContent.hasPendingBindings()) {
                return true;
            }
            if (dispPropContent.hasPendingBindings()) {
                return true;
            }
            if (stopContent.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
            // The owner is passed on to every child so that each included layout observes with the
            // same owner as this binding.
            super.setLifecycleOwner(lifecycleOwner);
            primaryContent.setLifecycleOwner(lifecycleOwner);
            messageContent.setLifecycleOwner(lifecycleOwner);
            lockContent.setLifecycleOwner(lifecycleOwner);
            dispPropContent.setLifecycleOwner(lifecycleOwner);
            stopContent.setLifecycleOwner(lifecycleOwner);
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
                return variableSet;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // localFieldId is the slot the child was registered under: 0 lock, 1 primary, 2
            // message, 3 display, 4 stop. This differs from the include order, so follow the flag
            // bits, not the slot order. Any other id returns false.
            switch (localFieldId) {
                case 0 :
                    return onChangeLockContent((com.valnoro.tasksys.databinding.ViewClerkLockMsgBinding) object, fieldId);
                case 1 :
                    return onChangePrimaryContent((com.valnoro.tasksys.databinding.ViewClerkPrimaryContentBinding) object, fieldId);
                case 2 :
                    return onChangeMessageContent((com.valnoro.tasksys.databinding.ViewClerkMessagePreviewContentBinding) object, fieldId);
                case 3 :
                    return onChangeDispPropContent((com.valnoro.tasksys.databinding.ViewClerkDisplayPropertiesBinding) object, fieldId);
                case 4 :
                    return onChangeStopContent((com.valnoro.tasksys.databinding.ViewStopCountBinding) object, fieldId);
            }
            return false;
        }
        private boolean onChangeLockContent(com.valnoro.tasksys.databinding.ViewClerkLockMsgBinding LockContent, int fieldId) {
            // Only fieldId 0, a change to the child as a whole, sets bit 0 (0x1) and returns true
            // so the caller schedules a rebind; other field ids change nothing and return false.
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangePrimaryContent(com.valnoro.tasksys.databinding.ViewClerkPrimaryContentBinding PrimaryContent, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeMessageContent(com.valnoro.tasksys.databinding.ViewClerkMessagePreviewContentBinding MessageContent, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeDispPropContent(com.valnoro.tasksys.databinding.ViewClerkDisplayPropertiesBinding DispPropContent, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeStopContent(com.valnoro.tasksys.databinding.ViewStopCountBinding StopContent, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            // The flags are copied and zeroed in one locked step, so a change arriving during the
            // rebind sets fresh bits for the next pass instead of being erased.
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // Each child's pending bindings run in include order; nothing else is bound at this
            // level.
            executeBindingsOn(primaryContent);
            executeBindingsOn(messageContent);
            executeBindingsOn(lockContent);
            executeBindingsOn(dispPropContent);
            executeBindingsOn(stopContent);
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LockContent
        flag 1 (0x2L): PrimaryContent
        flag 2 (0x4L): MessageContent
        flag 3 (0x8L): DispPropContent
        flag 4 (0x10L): StopContent
    flag mapping end*/
    }
