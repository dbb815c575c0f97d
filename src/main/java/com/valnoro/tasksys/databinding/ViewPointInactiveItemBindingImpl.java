/*
 * Maps the inactive point item's views, with a CardView at the root, and manages four included
 * bindings: name, time, visit description and title count. Static include and id tables feed
 * mapBindings, and the private constructor passes the resulting slots to the superclass. A
 * dirty-flag word under synchronized(this) records include changes. executeBindings clears that
 * word and rebinds each include, and invalidation, pending checks and lifecycle owners are
 * forwarded to all four includes.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ViewPointInactiveItemBindingImpl extends ViewPointInactiveItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The nine slots are: 0 CardView root, 1 LinearLayout, 2 bodyContent, 3 LinearLayout, 4
        // name include, 5 time include, 6 visit description include, 7 title count include and 8
        // more_info_icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The LinearLayout at slot 1 contains the title count include, which is stored at slot 7
        // even though its container comes first.
        sIncludes.setIncludes(1, 
            new String[] {"view_title_count"},
            new int[] {7},
            new int[] { com.valnoro.tasksys.R.layout.view_title_count
                });
        // bodyContent at slot 2 contains only the name include, stored at slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"view_inout_name_content"},
            new int[] {4},
            new int[] { com.valnoro.tasksys.R.layout.view_inout_name_content
                });
        // The LinearLayout at slot 3 contains the time and visit description includes, stored at
        // slots 5 and 6 by array position.
        sIncludes.setIncludes(3, 
            new String[] {"view_inout_visit_time_content", "view_visit_desc_content"},
            new int[] {5, 6},
            new int[] { com.valnoro.tasksys.R.layout.view_inout_visit_time_content,
                        com.valnoro.tasksys.R.layout.view_visit_desc_content
                });
        // more_info_icon is the only plain view collected by id. It is stored at slot 8 and passed
        // to the superclass as moreInfoIcon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more_info_icon, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final LinearLayout mboundView3;

    public ViewPointInactiveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewPointInactiveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per include, matching ids 0 to 3 in onFieldChange. The casts
        // follow the superclass parameters, so slot 7 is taken before slots 8, 4, 5 and 6.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[2]
            , (com.valnoro.tasksys.databinding.ViewTitleCountBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.valnoro.tasksys.databinding.ViewInoutNameContentBinding) bindings[4]
            , (com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding) bindings[5]
            , (com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) bindings[6]
            );
        // bodyContent is assigned by the superclass, so its tag can only be cleared after super
        // returns. The three private containers are cleared next.
        this.bodyContent.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The field initializer left all bits set, so this call narrows them to 0x10 and requests
        // the first bind.
        invalidateAll();
    }

    /**
     * 0x10 is the bit tied to no include. Assigning only that bit, then invalidating each include,
     * forces a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        nameContent.invalidateAll();
        timeContent.invalidateAll();
        visitDescContent.invalidateAll();
        itemCountContent.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's flags or any of the four includes is pending. Only
     * the flag read happens under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nameContent.hasPendingBindings()) {
            return true;
        }
        if (timeContent.hasPendingBindings()) {
            return true;
        }
        if (visitDescContent.hasPendingBindings()) {
            return true;
        }
        if (itemCountContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the owner, null included, to all four includes after the superclass stores it.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nameContent.setLifecycleOwner(lifecycleOwner);
        timeContent.setLifecycleOwner(lifecycleOwner);
        visitDescContent.setLifecycleOwner(lifecycleOwner);
        itemCountContent.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids map as 0 name, 1 item count, 2 time and 3 visit description, matching bits 0x1 to
     * 0x8 in the helpers. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNameContent((com.valnoro.tasksys.databinding.ViewInoutNameContentBinding) object, fieldId);
            case 1 :
                return onChangeItemCountContent((com.valnoro.tasksys.databinding.ViewTitleCountBinding) object, fieldId);
            case 2 :
                return onChangeTimeContent((com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding) object, fieldId);
            case 3 :
                return onChangeVisitDescContent((com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks a change, by setting 0x1. The item count, time and visit description
     * helpers use 0x2, 0x4 and 0x8 in the same way.
     */
    private boolean onChangeNameContent(com.valnoro.tasksys.databinding.ViewInoutNameContentBinding ViewNameContent, int fieldId) {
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
    private boolean onChangeItemCountContent(com.valnoro.tasksys.databinding.ViewTitleCountBinding ViewItemCountContent, int fieldId) {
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
    private boolean onChangeTimeContent(com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding ViewTimeContent, int fieldId) {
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
    private boolean onChangeVisitDescContent(com.valnoro.tasksys.databinding.ViewVisitDescContentBinding ViewVisitDescContent, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so a change reported during the rebind
        // keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the includes are rebound, in the order name, time, visit description and item
        // count.
        executeBindingsOn(nameContent);
        executeBindingsOn(timeContent);
        executeBindingsOn(visitDescContent);
        executeBindingsOn(itemCountContent);
    }

    /**
     * Every variable id is reported as accepted, and no value is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameContent
        flag 1 (0x2L): itemCountContent
        flag 2 (0x4L): timeContent
        flag 3 (0x8L): visitDescContent
        flag 4 (0x10L): null
    flag mapping end*/
}
