/*
 * Gives typed access to the ts_cp_task_text_view layout: a nested header binding for the task info
 * and an editable text field. The inflate overloads build the view tree from the layout resource
 * and bind it. The bind overloads attach to a view that was already inflated from that layout. The
 * shorter overloads pass DataBindingUtil's default component, so every path ends in
 * ViewDataBinding's inflateInternal or bind with this one layout id.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsCpTaskTextViewBinding extends ViewDataBinding {

    @NonNull
    public final CpTaskInfoViewBinding cpHeaderInfo;

    @NonNull
    public final AppCompatEditText cpText;

    protected TsCpTaskTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CpTaskInfoViewBinding cpHeaderInfo, AppCompatEditText cpText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.cpHeaderInfo = cpHeaderInfo;
      // Marks the header as contained by this binding, so the header's rebind requests go through
      // this parent and do not run on their own schedule.
      setContainedBinding(this.cpHeaderInfo);
      this.cpText = cpText;
    }

  @NonNull
  public static TsCpTaskTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsCpTaskTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies the layout params, and attachToRoot decides whether the
    // inflated tree is also added to it.
    return ViewDataBinding.<TsCpTaskTextViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static TsCpTaskTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsCpTaskTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root carries no layout params
    // from a container.
    return ViewDataBinding.<TsCpTaskTextViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_text_view, null, false, component);
  }

  public static TsCpTaskTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsCpTaskTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from ts_cp_task_text_view, since bind is
    // asked for that layout id.
    return (TsCpTaskTextViewBinding)bind(component, view, R.layout.ts_cp_task_text_view);
  }
}
