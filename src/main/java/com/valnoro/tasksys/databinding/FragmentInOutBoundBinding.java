package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_in_out_bound: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentInOutBoundBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBarContent;

  @NonNull
  public final TabLayout boundTabs;

  @NonNull
  public final AppCompatImageView dropDownArrow;

  @NonNull
  public final TsEmptyViewBinding emptyView;

  @NonNull
  public final RecyclerViewX inoutBoundList;

  @NonNull
  public final SwipeRefreshLayoutX inoutBoundRefreshView;

  @NonNull
  public final TextView locationSubtitle;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarCustomContent;

  protected FragmentInOutBoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarContent,
      TabLayout boundTabs,
      AppCompatImageView dropDownArrow,
      TsEmptyViewBinding emptyView,
      RecyclerViewX inoutBoundList,
      SwipeRefreshLayoutX inoutBoundRefreshView,
      TextView locationSubtitle,
      TextView locationTitle,
      Toolbar toolbar,
      LinearLayout toolbarCustomContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarContent = appBarContent;
    this.boundTabs = boundTabs;
    this.dropDownArrow = dropDownArrow;
    this.emptyView = emptyView;
    setContainedBinding(this.emptyView);
    this.inoutBoundList = inoutBoundList;
    this.inoutBoundRefreshView = inoutBoundRefreshView;
    this.locationSubtitle = locationSubtitle;
    this.locationTitle = locationTitle;
    this.toolbar = toolbar;
    this.toolbarCustomContent = toolbarCustomContent;
  }

  @NonNull
  public static FragmentInOutBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInOutBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInOutBoundBinding>inflateInternal(inflater, R.layout.fragment_in_out_bound, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInOutBoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInOutBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInOutBoundBinding>inflateInternal(inflater, R.layout.fragment_in_out_bound, null, false, component);
  }

  public static FragmentInOutBoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInOutBoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_in_out_bound layout.
    return (FragmentInOutBoundBinding)bind(component, view, R.layout.fragment_in_out_bound);
  }
}
