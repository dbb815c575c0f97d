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
import androidx.recyclerview.widget.RecyclerView;
import com.valnoro.tasksys.R;

/**
 * Binding for dialog_map: the views its callers use, all non-null after inflate or bind.
 */
public abstract class DialogMapBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton backwardNav;

  @NonNull
  public final LinearLayout bottomContent;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LinearLayout dashContainer;

  @NonNull
  public final AppCompatImageButton forwardNav;

  @NonNull
  public final AppCompatImageButton liveTrackButton;

  @NonNull
  public final AppCompatImageButton myLocButton;

  @NonNull
  public final AppCompatImageButton navigate;

  @NonNull
  public final RecyclerView pointList;

  @NonNull
  public final TextView stopAddress;

  @NonNull
  public final TextView stopTitle;

  @NonNull
  public final LinearLayout stopTitleContent;

  @NonNull
  public final AppCompatImageButton trafficButton;

  protected DialogMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backwardNav,
      LinearLayout bottomContent,
      AppCompatImageButton closeButton,
      LinearLayout dashContainer,
      AppCompatImageButton forwardNav,
      AppCompatImageButton liveTrackButton,
      AppCompatImageButton myLocButton,
      AppCompatImageButton navigate,
      RecyclerView pointList,
      TextView stopAddress,
      TextView stopTitle,
      LinearLayout stopTitleContent,
      AppCompatImageButton trafficButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backwardNav = backwardNav;
    this.bottomContent = bottomContent;
    this.closeButton = closeButton;
    this.dashContainer = dashContainer;
    this.forwardNav = forwardNav;
    this.liveTrackButton = liveTrackButton;
    this.myLocButton = myLocButton;
    this.navigate = navigate;
    this.pointList = pointList;
    this.stopAddress = stopAddress;
    this.stopTitle = stopTitle;
    this.stopTitleContent = stopTitleContent;
    this.trafficButton = trafficButton;
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMapBinding>inflateInternal(inflater, R.layout.dialog_map, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMapBinding>inflateInternal(inflater, R.layout.dialog_map, null, false, component);
  }

  public static DialogMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_map layout.
    return (DialogMapBinding)bind(component, view, R.layout.dialog_map);
  }
}
