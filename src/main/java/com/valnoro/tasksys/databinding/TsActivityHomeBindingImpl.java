/*
 * Wires the home screen. Static tables tell mapBindings that the drawer root at slot 0 includes
 * the scanner at slot 3, that the main frame at slot 1 includes the toolbar at slot 2, and that
 * slots 4 to 6 hold the content frame, navigation view and watermark. The two included bindings
 * are observed as local field 0 (scanner) and field 1 (toolbar), each with its own dirty bit,
 * while 0x4 forces a full pass. Invalidation, pending checks, the lifecycle owner and binding
 * passes are each forwarded to both children.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class TsActivityHomeBindingImpl extends TsActivityHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 drawer root, 1 main frame, 2 and 3 the includes, 4 to 6 the views found
        // by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 0 owns the scanner include, placed at slot 3; slot 1 owns the toolbar include,
        // placed at slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"view_cam_scanner"},
            new int[] {3},
            new int[] {R.layout.view_cam_scanner});
        sIncludes.setIncludes(1, 
            new String[] {"view_toolbar_logo"},
            new int[] {2},
            new int[] {R.layout.view_toolbar_logo});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 4);
        sViewsWithIds.put(R.id.left_drawer, 5);
        sViewsWithIds.put(R.id.uat_watermark, 6);
    }

    public TsActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TsActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields; the drawer (slot 0) and main frame (slot 1) are passed up, so their
        // fields are set before their tags are cleared below.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.valnoro.tasksys.databinding.ViewCamScannerBinding) bindings[3]
            , (com.valnoro.tasksys.databinding.ViewToolbarLogoBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Reads the parent's fields, which is why this must come after super; both views held
        // layout marker tags.
        this.drawerLayout.setTag(null);
        this.mainFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, just past the two child bits, so it requests a full rebind without
                // marking either child as changed.
                mDirtyFlags = 0x4L;
        }
        // Toolbar first, then scanner, the same order executeBindings uses.
        toolbarContent.invalidateAll();
        scannerContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After the card's own flags, either child with pending work makes the home binding
        // pending.
        if (toolbarContent.hasPendingBindings()) {
            return true;
        }
        if (scannerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included sections get the same owner as the home binding.
        toolbarContent.setLifecycleOwner(lifecycleOwner);
        scannerContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow slot numbers: the scanner is field 0 but slot 3, and the
        // toolbar is field 1 but slot 2.
        switch (localFieldId) {
            case 0 :
                return onChangeScannerContent((com.valnoro.tasksys.databinding.ViewCamScannerBinding) object, fieldId);
            case 1 :
                return onChangeToolbarContent((com.valnoro.tasksys.databinding.ViewToolbarLogoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScannerContent(com.valnoro.tasksys.databinding.ViewCamScannerBinding ScannerContent, int fieldId) {
        // Only a whole-child change (fieldId 0) sets bit 0x1 and signals that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarContent(com.valnoro.tasksys.databinding.ViewToolbarLogoBinding ToolbarContent, int fieldId) {
        // The toolbar is local field 1, so its bit is 1 << 1 = 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock so changes made during the pass
            // count toward the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarContent);
        executeBindingsOn(scannerContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scannerContent
        flag 1 (0x2L): toolbarContent
    flag mapping end*/
}
