/*
 * Declares the typed view holder for the fragment_physical_register layout, whose only exposed
 * view is a RecyclerViewX. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the base bind with R.layout.fragment_physical_register. The
 * concrete subclass supplies the list through the protected constructor.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;

public abstract class FragmentPhysicalRegisterBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor and final.
   */
  public final RecyclerViewX registerList;

  protected FragmentPhysicalRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewX registerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerList = registerList;
  }

  @NonNull
  public static FragmentPhysicalRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPhysicalRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root; when it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentPhysicalRegisterBinding>inflateInternal(inflater, R.layout.fragment_physical_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhysicalRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPhysicalRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller adds the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentPhysicalRegisterBinding>inflateInternal(inflater, R.layout.fragment_physical_register, null, false, component);
  }

  public static FragmentPhysicalRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPhysicalRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the top view of a fragment_physical_register hierarchy for the cast to
    // hold.
    return (FragmentPhysicalRegisterBinding)bind(component, view, R.layout.fragment_physical_register);
  }
}
