/*
 * Base binding for the view_group_clerk_tasks_header layout, exposing six views as final fields: a
 * call button, the content container, a user image and three user text views. Static inflate
 * overloads build the layout through ViewDataBinding, with or without a parent, and bind overloads
 * attach a binding to an existing view. The overloads without a component pass the default
 * DataBindingComponent to the deprecated ones.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewGroupClerkTasksHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton callUser;

  @NonNull
  public final LinearLayout groupTaskHeaderContent;

  @NonNull
  public final AppCompatImageView userImage;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final AppCompatTextView userNumber;

  @NonNull
  public final AppCompatTextView userOperator;

  /**
   * Subclasses must pass each view in the matching position. Three parameters are
   * AppCompatTextView, so swapping userName, userNumber or userOperator still compiles but puts
   * the wrong view in a field.
   */
  protected ViewGroupClerkTasksHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton callUser, LinearLayout groupTaskHeaderContent,
      AppCompatImageView userImage, AppCompatTextView userName, AppCompatTextView userNumber,
      AppCompatTextView userOperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callUser = callUser;
    this.groupTaskHeaderContent = groupTaskHeaderContent;
    this.userImage = userImage;
    this.userName = userName;
    this.userNumber = userNumber;
    this.userOperator = userOperator;
  }

  @NonNull
  public static ViewGroupClerkTasksHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is the parent; attachToRoot chooses whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGroupClerkTasksHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewGroupClerkTasksHeaderBinding>inflateInternal(inflater, R.layout.view_group_clerk_tasks_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGroupClerkTasksHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGroupClerkTasksHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with a null parent.
    return ViewDataBinding.<ViewGroupClerkTasksHeaderBinding>inflateInternal(inflater, R.layout.view_group_clerk_tasks_header, null, false, component);
  }

  public static ViewGroupClerkTasksHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGroupClerkTasksHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be this layout's root; the binding found for it is cast to this type.
    return (ViewGroupClerkTasksHeaderBinding)bind(component, view, R.layout.view_group_clerk_tasks_header);
  }
}
