package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.valnoro.tasksys.R;

/**
 * Selectable task row: tri-state check box, quick reference, and the line-item selection
 * count (included view_selection_count) with its expand toggle. The root is rootContent.
 */
public abstract class ViewTaskItemEditableBinding extends ViewDataBinding {
  @NonNull
  public final View checkboxEdge;

  @NonNull
  public final IndeterminateCheckBox itemCheck;

  @NonNull
  public final LinearLayout liSelectionContent;

  @NonNull
  public final ViewSelectionCountBinding liSelectionStatus;

  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final TextView taskQuickRef;

  @NonNull
  public final AppCompatImageView toggleBtn;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewTaskItemEditableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View checkboxEdge, IndeterminateCheckBox itemCheck, LinearLayout liSelectionContent,
      ViewSelectionCountBinding liSelectionStatus, LinearLayout rootContent, TextView taskQuickRef,
      AppCompatImageView toggleBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxEdge = checkboxEdge;
    this.itemCheck = itemCheck;
    this.liSelectionContent = liSelectionContent;
    this.liSelectionStatus = liSelectionStatus;
    setContainedBinding(this.liSelectionStatus);
    this.rootContent = rootContent;
    this.taskQuickRef = taskQuickRef;
    this.toggleBtn = toggleBtn;
  }

  @NonNull
  public static ViewTaskItemEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTaskItemEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTaskItemEditableBinding>inflateInternal(inflater, R.layout.view_task_item_editable, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTaskItemEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTaskItemEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTaskItemEditableBinding>inflateInternal(inflater, R.layout.view_task_item_editable, null, false, bindingComponent);
  }

  public static ViewTaskItemEditableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTaskItemEditableBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_task_item_editable layout.
    return (ViewTaskItemEditableBinding)bind(bindingComponent, view, R.layout.view_task_item_editable);
  }
}
