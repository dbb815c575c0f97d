package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valnoro.tasksys.R;

/**
 * Binding for dialog_locale_picker: the views its callers use, all non-null after inflate or bind.
 */
public abstract class DialogLocalePickerBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView localeList;

  @NonNull
  public final Toolbar toolbar;

  protected DialogLocalePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView localeList,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.localeList = localeList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DialogLocalePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLocalePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLocalePickerBinding>inflateInternal(inflater, R.layout.dialog_locale_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLocalePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLocalePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLocalePickerBinding>inflateInternal(inflater, R.layout.dialog_locale_picker, null, false, component);
  }

  public static DialogLocalePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLocalePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_locale_picker layout.
    return (DialogLocalePickerBinding)bind(component, view, R.layout.dialog_locale_picker);
  }
}
