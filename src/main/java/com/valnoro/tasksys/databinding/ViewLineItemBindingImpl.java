/*
 * Concrete binding for view_line_item that maps eleven slots from the inflated tree, seven of them
 * by view id, and builds the included view_summary_sel_count binding inside the LinearLayout at
 * slot 1. The included binding is the only observed field. Its change notices set a dirty bit,
 * invalidateAll and hasPendingBindings reach into it, and setLifecycleOwner is passed down to it.
 * Dirty bits live in one long guarded by synchronizing on this; executeBindings takes and clears
 * them, then runs the child's pending bindings. No variables are declared, so none of the item's
 * own views is set from data here.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ViewLineItemBindingImpl extends ViewLineItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 11 matches the slot count. setIncludes(1, ...) says the include lives in the view at
        // slot 1, and its binding is stored at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"view_summary_sel_count"},
            new int[] {3},
            new int[] {R.layout.view_summary_sel_count});
        // Slots 4 to 10 are found by id. Slots 0 to 2 are the tagged views cleared in the
        // constructor, and slot 3 comes from the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 4);
        sViewsWithIds.put(R.id.side_panel, 5);
        sViewsWithIds.put(R.id.number, 6);
        sViewsWithIds.put(R.id.main_content, 7);
        sViewsWithIds.put(R.id.info_content, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.code, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ViewLineItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The returned array holds: 0 lineItemContent (the root), 1 mboundView1, 2 cpContent, 3
        // the included binding, and 4 to 10 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewLineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observer slot 0 is reserved for selectionContent. Arguments follow the parent's
        // parameter order, so slot 10 (code) comes first and slot 4 (statusBar) last.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.valnoro.tasksys.databinding.ViewSummarySelCountBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[4]
            );
        // These three views were identified by marker tags during mapping. Clearing them leaves
        // the plain tag free for other code.
        this.cpContent.setTag(null);
        this.lineItemContent.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root under a keyed tag, so DataBindingUtil.getBinding on that
        // view returns this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which binds the included layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for this binding. Bit 0x1 is raised only by child change notices.
                mDirtyFlags = 0x2L;
        }
        // The child is reset directly, because the line above does not touch its flags.
        selectionContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding.
        if (selectionContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes against the same lifecycle owner.
        selectionContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the included binding, is the only one registered.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectionContent((com.valnoro.tasksys.databinding.ViewSummarySelCountBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectionContent(com.valnoro.tasksys.databinding.ViewSummarySelCountBinding SelectionContent, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: flags at 0 become 0x1. Returning true lets the base class request a
                    // rebind; any other fieldId is ignored.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; any id returns true and the value is not stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a notice arriving after this keeps its bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The child's pending bindings run on every pass; the copied flags do not gate this.
        executeBindingsOn(selectionContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectionContent
        flag 1 (0x2L): null
    flag mapping end*/
}
