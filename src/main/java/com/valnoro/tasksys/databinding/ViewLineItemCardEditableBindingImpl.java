/*
 * Builds the concrete binding for the editable line-item card. mapBindings fills 22 slots from
 * binding tags, from an id table and from one include. The constructor hands those slots to the
 * superclass in its parameter order, clears the tags on the tagged views and schedules the first
 * pass. The included selection-count binding is the one observed field: a whole-object change from
 * it sets bit 0x1, and invalidateAll sets 0x2. Pending checks, lifecycle owner and execution all
 * reach that nested binding as well, while the layout's own views carry no bound expressions.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

public class ViewLineItemCardEditableBindingImpl extends ViewLineItemCardEditableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, slot 1 editableContent, slot 2 cpContent, and slot 3
        // the binding of view_selection_count, which is included inside slot 1's view; slots 4 to
        // 21 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"view_selection_count"},
            new int[] {3},
            new int[] {R.layout.view_selection_count});
        // Maps each view id to its slot, so that, for example, R.id.add lands in slot 21, which
        // the constructor passes on as the add button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_content, 4);
        sViewsWithIds.put(R.id.li_top_vertical_edge, 5);
        sViewsWithIds.put(R.id.li_hor_edge_left, 6);
        sViewsWithIds.put(R.id.li_hor_edge_right, 7);
        sViewsWithIds.put(R.id.li_bottom_vertical_edge, 8);
        sViewsWithIds.put(R.id.side_panel, 9);
        sViewsWithIds.put(R.id.check_status, 10);
        sViewsWithIds.put(R.id.unit_vertical_top_edge, 11);
        sViewsWithIds.put(R.id.unit_vertical_top_edge_top, 12);
        sViewsWithIds.put(R.id.unit_vertical_top_edge_bottom, 13);
        sViewsWithIds.put(R.id.number, 14);
        sViewsWithIds.put(R.id.unit_vertical_bottom_edge, 15);
        sViewsWithIds.put(R.id.main_content, 16);
        sViewsWithIds.put(R.id.info_content, 17);
        sViewsWithIds.put(R.id.description, 18);
        sViewsWithIds.put(R.id.code, 19);
        sViewsWithIds.put(R.id.remove, 20);
        sViewsWithIds.put(R.id.add, 21);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set so the binding is pending from the start; 0x1 is the nested-change
     * bit and 0x2 the full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public ViewLineItemCardEditableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ViewLineItemCardEditableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in slot order: bindings[21]
        // goes first as add, bindings[10] second as checkStatus, and so on.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[21]
            , (com.buildware.widget.indeterm.IndeterminateCheckBox) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[20]
            , (com.valnoro.tasksys.databinding.ViewSelectionCountBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            );
        // Only the root, editableContent and cpContent were found by binding tag, so only these
        // three have a tag to clear; views found by id are left as they are.
        this.cpContent.setTag(null);
        this.editableContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 on its own and drops any earlier 0x1, since a full invalidation covers
                // that bit.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding too, so the included layout is refreshed in the same
        // pass.
        selectionContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding's flags are non-zero or if selectionContent still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (selectionContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the nested binding so any observers inside it follow the same
        // lifecycle.
        selectionContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is selectionContent, the only observed field registered through the
                // count of 1.
                return onChangeSelectionContent((com.valnoro.tasksys.databinding.ViewSelectionCountBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectionContent(com.valnoro.tasksys.databinding.ViewSelectionCountBinding SelectionContent, int fieldId) {
        // Only BR._all marks this binding dirty; a change to any single field id returns false and
        // causes no rebind here.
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
        // Having no variables, the binding returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are reset under the lock before the nested work runs, so a change that
            // comes in meanwhile is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Necessary for data binding expressions in included layout
        executeBindingsOn(selectionContent);
    }
}
