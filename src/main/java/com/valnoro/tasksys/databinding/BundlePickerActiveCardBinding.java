package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for bundle_picker_active_card: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class BundlePickerActiveCardBinding extends ViewDataBinding {

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding contactsInfo;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding distanceInfo;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding durationInfo;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding endTimeInfo;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding locationsInfo;

  @NonNull
  public final AppCompatImageView moreInfoIcon;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding startTimeInfo;

  protected BundlePickerActiveCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TsViewBundleInfoBlockInverseBinding contactsInfo,
      TsViewBundleInfoBlockInverseBinding distanceInfo,
      TsViewBundleInfoBlockInverseBinding durationInfo,
      TsViewBundleInfoBlockInverseBinding endTimeInfo,
      TsViewBundleInfoBlockInverseBinding locationsInfo,
      AppCompatImageView moreInfoIcon,
      TsViewBundleInfoBlockInverseBinding startTimeInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactsInfo = contactsInfo;
    setContainedBinding(this.contactsInfo);
    this.distanceInfo = distanceInfo;
    setContainedBinding(this.distanceInfo);
    this.durationInfo = durationInfo;
    setContainedBinding(this.durationInfo);
    this.endTimeInfo = endTimeInfo;
    setContainedBinding(this.endTimeInfo);
    this.locationsInfo = locationsInfo;
    setContainedBinding(this.locationsInfo);
    this.moreInfoIcon = moreInfoIcon;
    this.startTimeInfo = startTimeInfo;
    setContainedBinding(this.startTimeInfo);
  }

  @NonNull
  public static BundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BundlePickerActiveCardBinding>inflateInternal(inflater, R.layout.bundle_picker_active_card, root, attachToRoot, component);
  }

  @NonNull
  public static BundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BundlePickerActiveCardBinding>inflateInternal(inflater, R.layout.bundle_picker_active_card, null, false, component);
  }

  public static BundlePickerActiveCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BundlePickerActiveCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bundle_picker_active_card layout.
    return (BundlePickerActiveCardBinding)bind(component, view, R.layout.bundle_picker_active_card);
  }
}
