package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for activity_enterprise: the views its callers use, all non-null after inflate or bind.
 */
public abstract class ActivityEnterpriseBinding extends ViewDataBinding {

  @NonNull
  public final TextView adminPrefBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView createEnterpriseBtn;

  @NonNull
  public final TextView enterpriseMsg;

  @NonNull
  public final EditText enterpriseName;

  @NonNull
  public final TextView languageName;

  protected ActivityEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adminPrefBtn,
      Button continueBtn,
      TextView createEnterpriseBtn,
      TextView enterpriseMsg,
      EditText enterpriseName,
      TextView languageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminPrefBtn = adminPrefBtn;
    this.continueBtn = continueBtn;
    this.createEnterpriseBtn = createEnterpriseBtn;
    this.enterpriseMsg = enterpriseMsg;
    this.enterpriseName = enterpriseName;
    this.languageName = languageName;
  }

  @NonNull
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterpriseBinding>inflateInternal(inflater, R.layout.activity_enterprise, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEnterpriseBinding>inflateInternal(inflater, R.layout.activity_enterprise, null, false, component);
  }

  public static ActivityEnterpriseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_enterprise layout.
    return (ActivityEnterpriseBinding)bind(component, view, R.layout.activity_enterprise);
  }
}
