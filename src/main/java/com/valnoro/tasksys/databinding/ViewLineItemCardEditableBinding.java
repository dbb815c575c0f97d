/*
 * Declares typed references to the views of the view_line_item_card_editable layout, together with
 * the static entry points that inflate or bind it. A caller uses inflate to build a new view tree,
 * or bind to attach a binding to a tree that already exists. The concrete subclass pulls each view
 * out of the mapped array and passes it up through the protected constructor, which stores it in a
 * public final field. After construction a caller reaches the add and remove buttons, the status
 * checkbox, the text views, the edge and unit views, and the nested selection-count binding
 * directly through these fields.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.valnoro.tasksys.R;

public abstract class ViewLineItemCardEditableBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton add;

  @NonNull
  public final IndeterminateCheckBox checkStatus;

  @NonNull
  public final TextView code;

  @NonNull
  public final LinearLayout cpContent;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout editableContent;

  @NonNull
  public final LinearLayout infoContent;

  @NonNull
  public final View liBottomVerticalEdge;

  @NonNull
  public final View liHorEdgeLeft;

  @NonNull
  public final View liHorEdgeRight;

  @NonNull
  public final View liTopVerticalEdge;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView number;

  @NonNull
  public final AppCompatImageButton remove;

  /**
   * A nested binding rather than a view: the views of the included selection-count layout are
   * reached through this object.
   */
  @NonNull
  public final ViewSelectionCountBinding selectionContent;

  @NonNull
  public final RelativeLayout sidePanel;

  @NonNull
  public final View unitVerticalBottomEdge;

  @NonNull
  public final LinearLayout unitVerticalTopEdge;

  @NonNull
  public final View unitVerticalTopEdgeBottom;

  @NonNull
  public final View unitVerticalTopEdgeTop;

  /**
   * The constructor must receive the views in exactly this parameter order. Many parameters share
   * a type (View, LinearLayout), so swapping two of them would still compile but would put the
   * wrong view in a field.
   */
  protected ViewLineItemCardEditableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton add, IndeterminateCheckBox checkStatus,
      TextView code, LinearLayout cpContent, TextView description, LinearLayout editableContent,
      LinearLayout infoContent, View liBottomVerticalEdge, View liHorEdgeLeft, View liHorEdgeRight,
      View liTopVerticalEdge, LinearLayout lineContent, RelativeLayout mainContent, TextView number,
      AppCompatImageButton remove, ViewSelectionCountBinding selectionContent,
      RelativeLayout sidePanel, View unitVerticalBottomEdge, LinearLayout unitVerticalTopEdge,
      View unitVerticalTopEdgeBottom, View unitVerticalTopEdgeTop) {
    // _localFieldCount tells the base class how many observed fields this binding tracks by local
    // id.
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.checkStatus = checkStatus;
    this.code = code;
    this.cpContent = cpContent;
    this.description = description;
    this.editableContent = editableContent;
    this.infoContent = infoContent;
    this.liBottomVerticalEdge = liBottomVerticalEdge;
    this.liHorEdgeLeft = liHorEdgeLeft;
    this.liHorEdgeRight = liHorEdgeRight;
    this.liTopVerticalEdge = liTopVerticalEdge;
    this.lineContent = lineContent;
    this.mainContent = mainContent;
    this.number = number;
    this.remove = remove;
    this.selectionContent = selectionContent;
    // Registers selectionContent as a child binding, so its rebind requests go through this
    // binding instead of being scheduled separately.
    setContainedBinding(this.selectionContent);
    this.sidePanel = sidePanel;
    this.unitVerticalBottomEdge = unitVerticalBottomEdge;
    this.unitVerticalTopEdge = unitVerticalTopEdge;
    this.unitVerticalTopEdgeBottom = unitVerticalTopEdgeBottom;
    this.unitVerticalTopEdgeTop = unitVerticalTopEdgeTop;
  }

  @NonNull
  public static ViewLineItemCardEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default binding component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLineItemCardEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When root is given and attachToRoot is false, root only supplies layout parameters and the
    // new view is not added to it.
    return ViewDataBinding.<ViewLineItemCardEditableBinding>inflateInternal(inflater, R.layout.view_line_item_card_editable, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLineItemCardEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLineItemCardEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the new root view gets no layout parameters from a container and is not
    // attached to anything.
    return ViewDataBinding.<ViewLineItemCardEditableBinding>inflateInternal(inflater, R.layout.view_line_item_card_editable, null, false, bindingComponent);
  }

  public static ViewLineItemCardEditableBinding bind(@NonNull View view) {
    // view should be the root of a tree already inflated from view_line_item_card_editable.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLineItemCardEditableBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base bind looks up the binding class for this layout id; the cast narrows the result to
    // this type.
    return (ViewLineItemCardEditableBinding)bind(bindingComponent, view, R.layout.view_line_item_card_editable);
  }
}
