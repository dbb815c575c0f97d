/*
 * Exposes the task detail screen's root linear layout, its included action layout binding and the
 * detail list. It also provides static ways to inflate that layout or attach to an existing
 * instance. The constructor stores the three handles and registers the action layout binding as
 * contained, so a subclass can pass updates on to it. All overloads resolve to the same layout
 * resource and differ only in parent, attach flag and component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;

public abstract class TsFragmentInfoDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contents;

  /**
   * Binding for the included action layout, registered as contained in the constructor.
   */
  @NonNull
  public final ClerkActionLayoutBinding taskActionLayout;

  @NonNull
  public final RecyclerViewX taskDetailList;

  protected TsFragmentInfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contents, ClerkActionLayoutBinding taskActionLayout,
      RecyclerViewX taskDetailList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contents = contents;
    this.taskActionLayout = taskActionLayout;
    // Registration follows assignment directly, so the child is linked before any subclass code
    // calls invalidateAll on it.
    setContainedBinding(this.taskActionLayout);
    this.taskDetailList = taskDetailList;
  }

  @NonNull
  public static TsFragmentInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsFragmentInfoDetailBinding>inflateInternal(inflater, R.layout.ts_fragment_info_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TsFragmentInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attach, so the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsFragmentInfoDetailBinding>inflateInternal(inflater, R.layout.ts_fragment_info_detail, null, false, component);
  }

  public static TsFragmentInfoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsFragmentInfoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from ts_fragment_info_detail for the cast to hold.
    return (TsFragmentInfoDetailBinding)bind(component, view, R.layout.ts_fragment_info_detail);
  }
}
