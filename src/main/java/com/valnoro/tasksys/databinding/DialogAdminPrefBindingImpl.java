/*
 * Concrete binding for dialog_admin_pref. It wires thirteen views by slot and drives a single
 * included toolbar binding. mapBindings fills a 13-slot array from the static tables, and the
 * private constructor hands the slots to the base class. From then on, every invalidate, pending
 * check, lifecycle change and rebind is passed on to toolbarContent. mDirtyFlags holds a toolbar
 * bit and a whole-binding bit, and it is used only under the instance lock.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.R;

public class DialogAdminPrefBindingImpl extends DialogAdminPrefBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 13 slots = the root RelativeLayout (0) + the included toolbar (1) + eleven views found by id
    // (2 to 12). mapBindings gets the same count.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The toolbar include sits directly under the root, slot 0, and takes slot 1.
    sIncludes.setIncludes(0, 
            new String[]{"ts_view_toolbar"},
            new int[]{1},
            new int[]{R.layout.ts_view_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pref_content, 2);
    sViewsWithIds.put(R.id.ts_hosts_content, 3);
    sViewsWithIds.put(R.id.ts_host_type_list, 4);
    sViewsWithIds.put(R.id.protocol_content, 5);
    sViewsWithIds.put(R.id.protocol_group, 6);
    sViewsWithIds.put(R.id.ca_content, 7);
    sViewsWithIds.put(R.id.ca_group, 8);
    sViewsWithIds.put(R.id.location_timeout_content, 9);
    sViewsWithIds.put(R.id.timeout_list, 10);
    sViewsWithIds.put(R.id.server_url_content, 11);
    sViewsWithIds.put(R.id.advance_options, 12);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogAdminPrefBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DialogAdminPrefBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one local field, index 0, which is the toolbar binding handled in onFieldChange.
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatButton) bindings[12]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.RadioGroup) bindings[8]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.RadioGroup) bindings[6]
      , (android.widget.LinearLayout) bindings[11]
      , (android.widget.Spinner) bindings[10]
      , (com.valnoro.tasksys.databinding.TsViewToolbarBinding) bindings[1]
      , (android.widget.Spinner) bindings[4]
      , (android.widget.LinearLayout) bindings[3]
      );
    // Slot 0 is the root itself, so layoutRoot and root are the same view.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is flag 1, the whole-binding bit. 0x1 is set only by toolbar changes reported through
      // onFieldChange.
      mDirtyFlags = 0x2L;
    }
    toolbarContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while this binding's flags are set or the toolbar reports pending bindings of
      // its own.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarContent((com.valnoro.tasksys.databinding.TsViewToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarContent(com.valnoro.tasksys.databinding.TsViewToolbarBinding ToolbarContent, int fieldId) {
    // Only fieldId 0 marks the toolbar bit and returns true; other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears in one locked step, so changes that arrive during the toolbar's rebind set
    // bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarContent);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Stores nothing and answers true for every variableId.
    return true;
  }
  /* flag mapping
      flag 0 (0x1L): toolbarContent
      flag 1 (0x2L): null
    flag mapping end*/
}
