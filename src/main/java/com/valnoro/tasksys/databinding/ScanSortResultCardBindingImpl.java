/*
 * Wires the scan sort result card. Static tables tell mapBindings that slot 1, the inner
 * LinearLayout, includes five section layouts at slots 2 to 6 and that the task content container
 * sits at slot 7, for an eight-slot array. Each included binding is observed as local field 0 to
 * 4, and a change in one sets the dirty bit matching its field id; bit 0x20 stands for a full
 * rebind. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * all five children, so every pass over the card also covers each section.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ScanSortResultCardBindingImpl extends ScanSortResultCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root card, 1 inner layout, 2 to 6 the includes, 7 the container.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The three arrays run in parallel: the first name pairs with slot 2 and the first layout
        // id, and so on up to the description section at slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"view_clerk_primary_content", "view_inout_name_content", "view_inout_time_content", "view_inout_address_content", "view_visit_desc_content"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.view_clerk_primary_content, R.layout.view_inout_name_content, R.layout.view_inout_time_content, R.layout.view_inout_address_content, R.layout.view_visit_desc_content});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.task_content_container, 7);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public ScanSortResultCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ScanSortResultCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 counts observed local fields; arguments follow the parent's parameter order, not
        // slot order, so address comes from slot 5 while primary comes from slot 2.
        super(bindingComponent, root, 5
            , (com.valnoro.tasksys.databinding.ViewInoutAddressContentBinding) bindings[5]
            , (com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) bindings[6]
            , (com.valnoro.tasksys.databinding.ViewInoutNameContentBinding) bindings[3]
            , (com.valnoro.tasksys.databinding.ViewClerkPrimaryContentBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.valnoro.tasksys.databinding.ViewInoutTimeContentBinding) bindings[4]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        // Slot 1 is the layout that holds the includes; its marker tag is cleared like the root
        // card's.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 sits above the five child bits, so it forces a full pass without marking
                // any one section as changed; each child is then invalidated so it redoes its own
                // bindings.
                mDirtyFlags = 0x20L;
        }
        primaryContent.invalidateAll();
        nameContent.invalidateAll();
        timeContent.invalidateAll();
        addressContent.invalidateAll();
        descriptionContent.invalidateAll();
        // requestRebind schedules executeBindings instead of running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The card's own flags are checked first; after that, any child with pending work makes
        // the whole card pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (primaryContent.hasPendingBindings()) {
            return true;
        }
        if (nameContent.hasPendingBindings()) {
            return true;
        }
        if (timeContent.hasPendingBindings()) {
            return true;
        }
        if (addressContent.hasPendingBindings()) {
            return true;
        }
        if (descriptionContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Giving the children the same owner makes the included sections follow the card's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        primaryContent.setLifecycleOwner(lifecycleOwner);
        nameContent.setLifecycleOwner(lifecycleOwner);
        timeContent.setLifecycleOwner(lifecycleOwner);
        addressContent.setLifecycleOwner(lifecycleOwner);
        descriptionContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are 0 primary, 1 name, 2 address, 3 description, 4 time, which differs
        // from slot order, so each case must cast to the type that owns that id.
        switch (localFieldId) {
            case 0 :
                return onChangePrimaryContent((com.valnoro.tasksys.databinding.ViewClerkPrimaryContentBinding) object, fieldId);
            case 1 :
                return onChangeNameContent((com.valnoro.tasksys.databinding.ViewInoutNameContentBinding) object, fieldId);
            case 2 :
                return onChangeAddressContent((com.valnoro.tasksys.databinding.ViewInoutAddressContentBinding) object, fieldId);
            case 3 :
                return onChangeDescriptionContent((com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) object, fieldId);
            case 4 :
                return onChangeTimeContent((com.valnoro.tasksys.databinding.ViewInoutTimeContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrimaryContent(com.valnoro.tasksys.databinding.ViewClerkPrimaryContentBinding PrimaryContent, int fieldId) {
        // fieldId 0 means the child binding changed as a whole; only then is the bit set and true
        // returned, which signals that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameContent(com.valnoro.tasksys.databinding.ViewInoutNameContentBinding NameContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressContent(com.valnoro.tasksys.databinding.ViewInoutAddressContentBinding AddressContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Address is local field 2, so its bit is 1 << 2 = 0x4.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionContent(com.valnoro.tasksys.databinding.ViewVisitDescContentBinding DescriptionContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeContent(com.valnoro.tasksys.databinding.ViewInoutTimeContentBinding TimeContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Time is local field 4, so its bit is 0x10; in every handler the bit position
                    // equals the local field id.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and resetting under the lock means a change that arrives during
            // this pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each section runs its own pending bindings now, in this fixed order.
        executeBindingsOn(primaryContent);
        executeBindingsOn(nameContent);
        executeBindingsOn(timeContent);
        executeBindingsOn(addressContent);
        executeBindingsOn(descriptionContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): primaryContent
        flag 1 (0x2L): nameContent
        flag 2 (0x4L): addressContent
        flag 3 (0x8L): descriptionContent
        flag 4 (0x10L): timeContent
        flag 5 (0x20L): null
    flag mapping end*/
}
