package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Editable row of a line-item unit: the tree edges (included view_li_unit_edges), the unit
 * name and probable count, and remove/add buttons around the selected count.
 */
public abstract class ViewLiUnitCardEditableBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton add;

  @NonNull
  public final TextView description;

  @NonNull
  public final ViewLiUnitEdgesBinding edgesContent;

  @NonNull
  public final LinearLayout infoContent;

  @NonNull
  public final TextView probableCount;

  @NonNull
  public final AppCompatImageButton remove;

  @NonNull
  public final TextView selectedCount;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewLiUnitCardEditableBinding(Object _bindingComponent, View _root, int
      _localFieldCount, AppCompatImageButton add, TextView description, ViewLiUnitEdgesBinding
      edgesContent, LinearLayout infoContent, TextView probableCount, AppCompatImageButton remove,
      TextView selectedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.description = description;
    this.edgesContent = edgesContent;
    setContainedBinding(this.edgesContent);
    this.infoContent = infoContent;
    this.probableCount = probableCount;
    this.remove = remove;
    this.selectedCount = selectedCount;
  }

  @NonNull
  public static ViewLiUnitCardEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitCardEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitCardEditableBinding>inflateInternal(inflater, R.layout.view_li_unit_card_editable, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLiUnitCardEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitCardEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitCardEditableBinding>inflateInternal(inflater, R.layout.view_li_unit_card_editable, null, false, bindingComponent);
  }

  public static ViewLiUnitCardEditableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLiUnitCardEditableBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_li_unit_card_editable layout.
    return (ViewLiUnitCardEditableBinding)bind(bindingComponent, view, R.layout.view_li_unit_card_editable);
  }
}
