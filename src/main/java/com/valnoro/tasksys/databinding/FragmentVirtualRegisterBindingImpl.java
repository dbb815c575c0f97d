package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding for fragment_virtual_register: 14 slots, 3 included layouts, no variables and no
 * observed fields, so a binding pass only clears the dirty flags and runs the included bindings.
 */
public class FragmentVirtualRegisterBindingImpl extends FragmentVirtualRegisterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(1,
        new String[] {"view_title_value", "view_title_value", "view_title_value"},
        new int[] {2, 3, 4},
        new int[] {com.valnoro.tasksys.R.layout.view_title_value, com.valnoro.tasksys.R.layout.view_title_value, com.valnoro.tasksys.R.layout.view_title_value});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.receipt_id, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.receipt_number_error, 6);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.scan_receipt, 7);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.edit_mode, 8);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.receipt_name, 9);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.preview, 10);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.edit, 11);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.remove, 12);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.receipt_name_error, 13);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public FragmentVirtualRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentVirtualRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.valnoro.tasksys.databinding.ViewTitleValueBinding) bindings[3]
        , (com.valnoro.tasksys.databinding.ViewTitleValueBinding) bindings[4]
        , (com.valnoro.tasksys.databinding.ViewTitleValueBinding) bindings[2]
        , (android.widget.Button) bindings[11]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.Button) bindings[10]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[7]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    bankNameContent.invalidateAll();
    accountNumberContent.invalidateAll();
    amountContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (bankNameContent.hasPendingBindings()) {
      return true;
    }
    if (accountNumberContent.hasPendingBindings()) {
      return true;
    }
    if (amountContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    bankNameContent.setLifecycleOwner(lifecycleOwner);
    accountNumberContent.setLifecycleOwner(lifecycleOwner);
    amountContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(bankNameContent);
    executeBindingsOn(accountNumberContent);
    executeBindingsOn(amountContent);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
