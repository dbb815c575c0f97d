/*
 * Wires the cs preview layout: a root LinearLayout at slot 0, an included rating layout at slot 1
 * and an icon at slot 2. The included binding is watched as local field 0, so when it reports a
 * change, onChangeRatingContent sets bit 0 of mDirtyFlags. invalidateAll sets bit 1 and also
 * invalidates the child. Each rebind clears the flags and then runs the child's pending bindings,
 * and lifecycle owners and pending checks are forwarded to the child.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

public class TsViewCsPreviewBindingImpl extends TsViewCsPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots: the root, the included binding and the rating icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the view at slot 0, and its binding, inflated from
        // ts_view_rating_old, is stored at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"ts_view_rating_old"},
            new int[] {1},
            new int[] {R.layout.ts_view_rating_old});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rating_icon, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TsViewCsPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TsViewCsPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding, which matches case 0
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (com.valnoro.tasksys.databinding.TsViewRatingOldBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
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
        // The child is invalidated as well, so both layouts rebind fully on the next pass.
        ratingContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent still counts as pending when only the included layout has work left.
        if (ratingContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on makes the included layout's observers follow the same lifecycle as
        // this one.
        ratingContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This runs after the flags are cleared, so the child's bindings are carried out in the
        // same pass as the parent's.
        executeBindingsOn(ratingContent);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRatingContent((com.valnoro.tasksys.databinding.TsViewRatingOldBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRatingContent(com.valnoro.tasksys.databinding.TsViewRatingOldBinding RatingContent, int fieldId) {
        switch (fieldId) {
            // BR._all means the whole child changed. Bit 0 (0x1) is set, and returning true makes
            // the base request a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Changes reported for any other field id are ignored.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RatingContent
        flag 1 (0x2L): null
    flag mapping end*/
}
