package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_virtual_register: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentVirtualRegisterBinding extends ViewDataBinding {

  @NonNull
  public final ViewTitleValueBinding accountNumberContent;

  @NonNull
  public final ViewTitleValueBinding amountContent;

  @NonNull
  public final ViewTitleValueBinding bankNameContent;

  @NonNull
  public final Button edit;

  @NonNull
  public final LinearLayout editMode;

  @NonNull
  public final Button preview;

  @NonNull
  public final EditText receiptId;

  @NonNull
  public final TextView receiptName;

  @NonNull
  public final TextView receiptNameError;

  @NonNull
  public final TextView receiptNumberError;

  @NonNull
  public final Button remove;

  @NonNull
  public final Button scanReceipt;

  protected FragmentVirtualRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewTitleValueBinding accountNumberContent,
      ViewTitleValueBinding amountContent,
      ViewTitleValueBinding bankNameContent,
      Button edit,
      LinearLayout editMode,
      Button preview,
      EditText receiptId,
      TextView receiptName,
      TextView receiptNameError,
      TextView receiptNumberError,
      Button remove,
      Button scanReceipt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumberContent = accountNumberContent;
    setContainedBinding(this.accountNumberContent);
    this.amountContent = amountContent;
    setContainedBinding(this.amountContent);
    this.bankNameContent = bankNameContent;
    setContainedBinding(this.bankNameContent);
    this.edit = edit;
    this.editMode = editMode;
    this.preview = preview;
    this.receiptId = receiptId;
    this.receiptName = receiptName;
    this.receiptNameError = receiptNameError;
    this.receiptNumberError = receiptNumberError;
    this.remove = remove;
    this.scanReceipt = scanReceipt;
  }

  @NonNull
  public static FragmentVirtualRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVirtualRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVirtualRegisterBinding>inflateInternal(inflater, R.layout.fragment_virtual_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVirtualRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVirtualRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVirtualRegisterBinding>inflateInternal(inflater, R.layout.fragment_virtual_register, null, false, component);
  }

  public static FragmentVirtualRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVirtualRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_virtual_register layout.
    return (FragmentVirtualRegisterBinding)bind(component, view, R.layout.fragment_virtual_register);
  }
}
