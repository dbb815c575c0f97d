/*
 * Maps the inflated header item's views and drives its five included sub-bindings. The static
 * tables tell mapBindings which includes sit inside which container view and which plain views to
 * collect by id. The private constructor then passes the resulting array slots to the superclass
 * in that class's parameter order. One mDirtyFlags word, read and written only inside
 * synchronized(this), records which include reported a change. executeBindings clears the word and
 * runs each include's pending bindings, while invalidateAll, hasPendingBindings and
 * setLifecycleOwner fan out to the same five includes.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ViewPhyRegHeaderItemBindingImpl extends ViewPhyRegHeaderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 12 slots are laid out as follows: 0 to 2 are the root and two container
        // LinearLayouts, 3 to 7 are the included bindings, and 8 to 11 are the views found by id.
        // The same 12 is passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The three arrays are parallel and matched by position. The container at slot 1 holds the
        // register header include, stored at slot 3, and the address include, stored at slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_register_item_header", "view_address_content"},
            new int[] {3, 4},
            new int[] { com.valnoro.tasksys.R.layout.view_register_item_header,
                        com.valnoro.tasksys.R.layout.view_address_content
                });
        // The container at slot 2 holds the name, contact-id and number includes, stored at slots
        // 5, 6 and 7 in that order.
        sIncludes.setIncludes(2, 
            new String[] {"view_name_content", "view_contact_id_content", "view_number_content"},
            new int[] {5, 6, 7},
            new int[] { com.valnoro.tasksys.R.layout.view_name_content,
                        com.valnoro.tasksys.R.layout.view_contact_id_content,
                        com.valnoro.tasksys.R.layout.view_number_content
                });
        // Plain views with an id are stored at the slot given here. For example, get_directions
        // lands in bindings[8] and becomes the first AppCompatImageButton handed to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.get_directions, 8);
        sViewsWithIds.put(R.id.task_call_contact, 9);
        sViewsWithIds.put(R.id.description_content, 10);
        sViewsWithIds.put(R.id.description, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;

    /**
     * Walks the root view once to build the 12-slot array, then delegates so the final fields can
     * be assigned from it.
     */
    public ViewPhyRegHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewPhyRegHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, one per include, matching ids 0 to 4 in onFieldChange.
        // The casts follow the superclass parameter order, not slot order: slot 4 (address) comes
        // before slot 3 (register header), and slot 11 comes before slot 10.
        super(bindingComponent, root, 5
            , (com.valnoro.tasksys.databinding.ViewAddressContentBinding) bindings[4]
            , (com.valnoro.tasksys.databinding.ViewRegisterItemHeaderBinding) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (com.valnoro.tasksys.databinding.ViewContactIdContentBinding) bindings[6]
            , (com.valnoro.tasksys.databinding.ViewNameContentBinding) bindings[5]
            , (com.valnoro.tasksys.databinding.ViewNumberContentBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags left on the three containers during inflation are cleared. Only root is then
        // tagged, by setRootTag, with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones before this point, so this
        // call narrows the flags to 0x20 and requests the first bind.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than OR-ing them. 0x20 is the bit tied to no include, and on its
     * own it keeps hasPendingBindings true until executeBindings runs. Each include is then
     * invalidated separately before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        companyInfo.invalidateAll();
        addressInfo.invalidateAll();
        personNameInfo.invalidateAll();
        personIdInfo.invalidateAll();
        personNumberInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Reads the flag word under the lock, then asks the includes outside it. The first pending
     * include short-circuits to true, so false is returned only when this binding and all five
     * includes are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (companyInfo.hasPendingBindings()) {
            return true;
        }
        if (addressInfo.hasPendingBindings()) {
            return true;
        }
        if (personNameInfo.hasPendingBindings()) {
            return true;
        }
        if (personIdInfo.hasPendingBindings()) {
            return true;
        }
        if (personNumberInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The same owner, null included, is passed to all five includes so they observe data under the
     * same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        companyInfo.setLifecycleOwner(lifecycleOwner);
        addressInfo.setLifecycleOwner(lifecycleOwner);
        personNameInfo.setLifecycleOwner(lifecycleOwner);
        personIdInfo.setLifecycleOwner(lifecycleOwner);
        personNumberInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids map to includes as 0 contact id, 1 address, 2 number, 3 name and 4 register
     * header. This order differs from the slot order, so it must stay in step with the flag bits
     * used by the helpers below. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePersonIdInfo((com.valnoro.tasksys.databinding.ViewContactIdContentBinding) object, fieldId);
            case 1 :
                return onChangeAddressInfo((com.valnoro.tasksys.databinding.ViewAddressContentBinding) object, fieldId);
            case 2 :
                return onChangePersonNumberInfo((com.valnoro.tasksys.databinding.ViewNumberContentBinding) object, fieldId);
            case 3 :
                return onChangePersonNameInfo((com.valnoro.tasksys.databinding.ViewNameContentBinding) object, fieldId);
            case 4 :
                return onChangeCompanyInfo((com.valnoro.tasksys.databinding.ViewRegisterItemHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it sets bit 0x1 and returns true. Any other fieldId
     * leaves the flags alone and returns false. The next four helpers have the same shape, using
     * bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangePersonIdInfo(com.valnoro.tasksys.databinding.ViewContactIdContentBinding ViewPersonIdInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAddressInfo(com.valnoro.tasksys.databinding.ViewAddressContentBinding ViewAddressInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePersonNumberInfo(com.valnoro.tasksys.databinding.ViewNumberContentBinding ViewPersonNumberInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePersonNameInfo(com.valnoro.tasksys.databinding.ViewNameContentBinding ViewPersonNameInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCompanyInfo(com.valnoro.tasksys.databinding.ViewRegisterItemHeaderBinding ViewCompanyInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and resetting the word in one locked step means a change reported
        // while the includes rebind sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding sets no values of its own. It only rebinds the includes, in the order
        // register header, address, name, contact id and number.
        executeBindingsOn(companyInfo);
        executeBindingsOn(addressInfo);
        executeBindingsOn(personNameInfo);
        executeBindingsOn(personIdInfo);
        executeBindingsOn(personNumberInfo);
    }

    /**
     * No value is stored for any variable id, and every call reports true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personIdInfo
        flag 1 (0x2L): addressInfo
        flag 2 (0x4L): personNumberInfo
        flag 3 (0x8L): personNameInfo
        flag 4 (0x10L): companyInfo
        flag 5 (0x20L): null
    flag mapping end*/
}
