/*
 * Binds the profile layout. mapBindings fills 24 slots from the include and id tables, and the
 * private constructor passes most of them to FragmentProfileBinding while keeping three itself.
 * The other methods forward invalidation, pending checks, lifecycle owners and execution to six
 * included bindings. Five of these are handled in onFieldChange, where a whole-object change sets
 * one bit of mDirtyFlags; the ts_view_net_conn include in slot 4 is contained but has no case
 * there. executeBindings clears the bits and runs each child's bindings.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnoro.tasksys.BR;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 slots in all: 0 to 2 are containers found by neither table, 3 to 8 are included
        // bindings and 9 to 23 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The root in slot 0 includes ts_view_toolbar into slot 3 and ts_view_net_conn into slot
        // 4.
        sIncludes.setIncludes(0, 
            new String[] {"ts_view_toolbar", "ts_view_net_conn"},
            new int[] {3, 4},
            new int[] {com.valnoro.tasksys.R.layout.ts_view_toolbar, com.valnoro.tasksys.R.layout.ts_view_net_conn});
        // The container in slot 1 includes the empty view, which is stored in slot 8 and passed on
        // as emptyContent.
        sIncludes.setIncludes(1, 
            new String[] {"ts_empty_view"},
            new int[] {8},
            new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
        // The three row includes inside slot 2 fill slots 5, 6 and 7. By the constructor's
        // argument order these become userName2, userEmail and userContact.
        sIncludes.setIncludes(2, 
            new String[] {"ts_profile_row_view", "ts_profile_row_view", "ts_profile_row_view"},
            new int[] {5, 6, 7},
            new int[] {com.valnoro.tasksys.R.layout.ts_profile_row_view, com.valnoro.tasksys.R.layout.ts_profile_row_view, com.valnoro.tasksys.R.layout.ts_profile_row_view});
        // Slot numbers here must agree with the casts below. For example, theme1 at 16 and theme2
        // at 17 reach the superclass as its eleventh and twelfth view arguments.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valnoro.tasksys.R.id.profile_content_scroll, 9);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.user_image, 10);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.edit_image, 11);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.user_name, 12);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.user_enterprise, 13);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.verified_title, 14);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.theme_title, 15);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.theme1, 16);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.theme2, 17);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scandit_settings, 18);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scandit_title, 19);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.alignment_spinner, 20);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.language_title, 21);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.language_spinner, 22);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.bottom_line, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Kept here because FragmentProfileBinding has no field for slot 4.
     */
    @NonNull
    private final com.valnoro.common.databinding.TsViewNetConnBinding mboundView01;
    /**
     * Slot 1, the container of the empty-view include; it is held so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * The array from mapBindings must have exactly the 24 slots that the private constructor
     * indexes.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * 5 matches the five cases, 0 to 4, in onFieldChange.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.Spinner) bindings[20]
            , (android.view.View) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[8]
            , (com.valnoro.common.crypto.AppCompatSpinnerX) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ScrollView) bindings[9]
            , (com.valnoro.tasksys.databinding.TsViewToolbarBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (com.valnoro.tasksys.databinding.TsProfileRowViewBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (com.valnoro.tasksys.databinding.TsProfileRowViewBinding) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.valnoro.tasksys.databinding.TsProfileRowViewBinding) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        // The containers in slots 0 and 1 lose their tags here. Slot 2 is reached through the
        // superclass field userDetailLayout instead.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.userDetailLayout.setTag(null);
        // invalidateAll runs last because it uses mboundView01 and the superclass binding fields,
        // all assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Leaves only bit 5 (0x20), the bit tied to no child, and drops any pending child bits. It
     * then invalidates all six included bindings and requests one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        profileToolbar.invalidateAll();
        mboundView01.invalidateAll();
        userName2.invalidateAll();
        userEmail.invalidateAll();
        userContact.invalidateAll();
        emptyContent.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's flags, or any child in turn, have pending work. Later
     * children are not asked once one is found.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileToolbar.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (userName2.hasPendingBindings()) {
            return true;
        }
        if (userEmail.hasPendingBindings()) {
            return true;
        }
        if (userContact.hasPendingBindings()) {
            return true;
        }
        if (emptyContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is stored; the method returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The same owner, including null, reaches the superclass first and then each of the six
     * included bindings.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        profileToolbar.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        userName2.setLifecycleOwner(lifecycleOwner);
        userEmail.setLifecycleOwner(lifecycleOwner);
        userContact.setLifecycleOwner(lifecycleOwner);
        emptyContent.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Example: userEmail reporting BR._all arrives with localFieldId 3 and ORs in 0x8. Any id
     * outside 0 to 4 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserContact((com.valnoro.tasksys.databinding.TsProfileRowViewBinding) object, fieldId);
            case 1 :
                return onChangeEmptyContent((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
            case 2 :
                return onChangeProfileToolbar((com.valnoro.tasksys.databinding.TsViewToolbarBinding) object, fieldId);
            case 3 :
                return onChangeUserEmail((com.valnoro.tasksys.databinding.TsProfileRowViewBinding) object, fieldId);
            case 4 :
                return onChangeUserName2((com.valnoro.tasksys.databinding.TsProfileRowViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change sets a bit and returns true; other field ids return false. The
     * handlers below repeat this pattern with bits 0x2 to 0x10.
     */
    private boolean onChangeUserContact(com.valnoro.tasksys.databinding.TsProfileRowViewBinding UserContact, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyContent(com.valnoro.tasksys.databinding.TsEmptyViewBinding EmptyContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileToolbar(com.valnoro.tasksys.databinding.TsViewToolbarBinding ProfileToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserEmail(com.valnoro.tasksys.databinding.TsProfileRowViewBinding UserEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserName2(com.valnoro.tasksys.databinding.TsProfileRowViewBinding UserName2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing the flags under the lock keeps notices that arrive during execution for
     * the next pass. The method then only runs each child's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run as toolbar, ts_view_net_conn, the three rows, then the empty view. No value
        // passes between them.
        executeBindingsOn(profileToolbar);
        executeBindingsOn(mboundView01);
        executeBindingsOn(userName2);
        executeBindingsOn(userEmail);
        executeBindingsOn(userContact);
        executeBindingsOn(emptyContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userContact
        flag 1 (0x2L): emptyContent
        flag 2 (0x4L): profileToolbar
        flag 3 (0x8L): userEmail
        flag 4 (0x10L): userName2
        flag 5 (0x20L): null
    flag mapping end*/
}
