/*
 * Binds a card layout whose root CardView holds a RelativeLayout, which in turn includes the
 * view_line_item layout; that included layout's binding is exposed as cardContent. The constructor
 * has mapBindings collect the two views and the include into a three-slot array, clears their
 * binding tags and marks everything dirty so the first pass runs. Dirty state lives in mDirtyFlags
 * and is guarded by this object's lock. Invalidation, pending-work checks and the lifecycle owner
 * are all passed on to cardContent. executeBindings clears the flags and runs the included
 * binding's pending work, since this layout declares no variables of its own.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

public class ViewLineItemCardBindingImpl extends ViewLineItemCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root card, 1 the RelativeLayout and 2 the included binding;
        // setIncludes puts view_line_item inside slot 1's view and stores its binding at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"view_line_item"},
            new int[] {2},
            new int[] {R.layout.view_line_item});
        // No view in this layout is looked up by id; all three slots are filled from binding tags
        // and the include.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Bit 0x1 records a whole-object change reported by cardContent, and bit 0x2 a full
     * invalidation; starting at -1 sets every bit, so the binding counts as pending even before
     * the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ViewLineItemCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewLineItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the one observed field, id 0, is the included cardContent
        // binding, and onFieldChange routes that id.
        super(bindingComponent, root, 1
            , (com.valnoro.tasksys.databinding.ViewLineItemBinding) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing the tag that mapBindings used to find this view leaves the view's tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so later bind lookups on that root return this
        // instance instead of creating a new one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well; otherwise its own expressions would not
        // rerun on a full rebind.
        cardContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check reads the flags under the lock, then asks cardContent; either one having
            // work makes the whole card pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cardContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardContent((com.valnoro.tasksys.databinding.ViewLineItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardContent(com.valnoro.tasksys.databinding.ViewLineItemBinding CardContent, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true so a rebind follows;
        // any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted and the value dropped; the
        // result is true whatever id is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so any change that arrives during
            // this pass sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Necessary for data binding expressions in included layout
        executeBindingsOn(cardContent);
    }
}
