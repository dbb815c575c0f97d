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
 * Contact id line. Fields: contactId, contactIdContent. There are no variables.
 */
public abstract class ViewContactIdContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactId;

  @NonNull
  public final LinearLayout contactIdContent;

  protected ViewContactIdContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactId, LinearLayout contactIdContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactId = contactId;
    this.contactIdContent = contactIdContent;
  }

  @NonNull
  public static ViewContactIdContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewContactIdContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewContactIdContentBinding>inflateInternal(inflater, R.layout.view_contact_id_content, root, attachToRoot, component);
  }

  @NonNull
  public static ViewContactIdContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewContactIdContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewContactIdContentBinding>inflateInternal(inflater, R.layout.view_contact_id_content, null, false, component);
  }

  public static ViewContactIdContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewContactIdContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_contact_id_content layout.
    return (ViewContactIdContentBinding)bind(component, view, R.layout.view_contact_id_content);
  }
}
