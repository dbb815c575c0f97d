/*
 * Exposes the message text, its content container, the message time and the user name of
 * ts_view_info_message as final fields, with inflate and bind entry points. The inflate overloads
 * create the view tree and its binding together, while the bind overloads attach to a tree already
 * inflated. Overloads without a component supply DataBindingUtil's default.
 */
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

public abstract class TsViewInfoMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageContent;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView userName;

  /**
   * The base stores _localFieldCount to size its observed-field tracking, and the views arrive
   * already resolved by the subclass.
   */
  protected TsViewInfoMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, LinearLayout messageContent, TextView messageTime, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.messageContent = messageContent;
    this.messageTime = messageTime;
    this.userName = userName;
  }

  @NonNull
  public static TsViewInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree is added to root only when attachToRoot is true; otherwise root only informs the
    // layout params.
    return ViewDataBinding.<TsViewInfoMessageBinding>inflateInternal(inflater, R.layout.ts_view_info_message, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewInfoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root view itself.
    return ViewDataBinding.<TsViewInfoMessageBinding>inflateInternal(inflater, R.layout.ts_view_info_message, null, false, component);
  }

  public static TsViewInfoMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewInfoMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base looks up or creates the binding for this layout id on the view, and the cast
    // expects a view inflated from this layout.
    return (TsViewInfoMessageBinding)bind(component, view, R.layout.ts_view_info_message);
  }
}
