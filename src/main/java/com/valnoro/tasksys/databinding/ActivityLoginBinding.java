package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for activity_login: the views its callers use, all non-null after inflate or bind.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout dcModeContent;

  @NonNull
  public final SwitchCompat dcSwitch;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView enterpriseConfigBtn;

  @NonNull
  public final TextView forgotPasswordBtn;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText password;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dcModeContent,
      SwitchCompat dcSwitch,
      EditText email,
      TextView enterpriseConfigBtn,
      TextView forgotPasswordBtn,
      Button login,
      ImageView logo,
      EditText password) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dcModeContent = dcModeContent;
    this.dcSwitch = dcSwitch;
    this.email = email;
    this.enterpriseConfigBtn = enterpriseConfigBtn;
    this.forgotPasswordBtn = forgotPasswordBtn;
    this.login = login;
    this.logo = logo;
    this.password = password;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_login layout.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
