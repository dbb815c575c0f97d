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
 * Contact id line in light text for dark cards. Fields: contactId, contactIdContent. There are no
 * variables.
 */
public abstract class ViewContactIdContentInverseBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactId;

  @NonNull
  public final LinearLayout contactIdContent;

  protected ViewContactIdContentInverseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactId, LinearLayout contactIdContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactId = contactId;
    this.contactIdContent = contactIdContent;
  }

  @NonNull
  public static ViewContactIdContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewContactIdContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewContactIdContentInverseBinding>inflateInternal(inflater, R.layout.view_contact_id_content_inverse, root, attachToRoot, component);
  }

  @NonNull
  public static ViewContactIdContentInverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewContactIdContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewContactIdContentInverseBinding>inflateInternal(inflater, R.layout.view_contact_id_content_inverse, null, false, component);
  }

  public static ViewContactIdContentInverseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewContactIdContentInverseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_contact_id_content_inverse layout.
    return (ViewContactIdContentInverseBinding)bind(component, view, R.layout.view_contact_id_content_inverse);
  }
}
