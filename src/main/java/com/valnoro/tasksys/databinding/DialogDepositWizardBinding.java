package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.ViewPagerX;
import com.valnoro.tasksys.R;

/**
 * Binding for dialog_deposit_wizard: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class DialogDepositWizardBinding extends ViewDataBinding {

  @NonNull
  public final ViewCustomToolbarBinding customToolbar;

  @NonNull
  public final ViewPagerX depositPager;

  protected DialogDepositWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewCustomToolbarBinding customToolbar,
      ViewPagerX depositPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolbar = customToolbar;
    setContainedBinding(this.customToolbar);
    this.depositPager = depositPager;
  }

  @NonNull
  public static DialogDepositWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDepositWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDepositWizardBinding>inflateInternal(inflater, R.layout.dialog_deposit_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDepositWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDepositWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDepositWizardBinding>inflateInternal(inflater, R.layout.dialog_deposit_wizard, null, false, component);
  }

  public static DialogDepositWizardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDepositWizardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_deposit_wizard layout.
    return (DialogDepositWizardBinding)bind(component, view, R.layout.dialog_deposit_wizard);
  }
}
