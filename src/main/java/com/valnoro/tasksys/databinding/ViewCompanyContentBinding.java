package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Company name line. Fields: companyContent, companyName. There are no variables.
 */
public abstract class ViewCompanyContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout companyContent;

  @NonNull
  public final TextView companyName;

  protected ViewCompanyContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout companyContent, TextView companyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyContent = companyContent;
    this.companyName = companyName;
  }

  @NonNull
  public static ViewCompanyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCompanyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCompanyContentBinding>inflateInternal(inflater, R.layout.view_company_content, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCompanyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCompanyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCompanyContentBinding>inflateInternal(inflater, R.layout.view_company_content, null, false, component);
  }

  public static ViewCompanyContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCompanyContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_company_content layout.
    return (ViewCompanyContentBinding)bind(component, view, R.layout.view_company_content);
  }
}
