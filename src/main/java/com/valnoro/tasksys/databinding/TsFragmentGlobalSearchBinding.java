/*
 * Declares the typed view handles for the global search screen and the static entry points that
 * inflate or attach that layout, leaving a subclass to fill the handles from the mapped view tree.
 * The constructor stores each view once in a final field. It also registers the empty-state and
 * scanner child bindings as contained in this one. Every inflate and bind overload ends at the
 * same layout resource and differs only in parent, attach flag and binding component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;

/**
 * All handles are final and set once in the constructor, so a subclass must supply every view when
 * it is built.
 */
public abstract class TsFragmentGlobalSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarContent;

  @NonNull
  public final RelativeLayout contents;

  @NonNull
  public final TsEmptyViewBinding emptyViewContent;

  @NonNull
  public final ViewCamScannerBinding scannerContent;

  @NonNull
  public final RecyclerViewX searchList;

  @NonNull
  public final TextView searchStatusLbl;

  @NonNull
  public final Toolbar toolbar;

  protected TsFragmentGlobalSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarContent, RelativeLayout contents, TsEmptyViewBinding emptyViewContent,
      ViewCamScannerBinding scannerContent, RecyclerViewX searchList, TextView searchStatusLbl,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarContent = appBarContent;
    this.contents = contents;
    this.emptyViewContent = emptyViewContent;
    // Registers each included binding as belonging to this one; the subclass forwards invalidation
    // and lifecycle to the same two children.
    setContainedBinding(this.emptyViewContent);
    this.scannerContent = scannerContent;
    setContainedBinding(this.scannerContent);
    this.searchList = searchList;
    this.searchStatusLbl = searchStatusLbl;
    this.toolbar = toolbar;
  }

  @NonNull
  public static TsFragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever DataBindingUtil holds as the default component, which may be null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsFragmentGlobalSearchBinding>inflateInternal(inflater, R.layout.ts_fragment_global_search, root, attachToRoot, component);
  }

  @NonNull
  public static TsFragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsFragmentGlobalSearchBinding>inflateInternal(inflater, R.layout.ts_fragment_global_search, null, false, component);
  }

  /**
   * Attaches to a view that already exists instead of inflating a new one.
   */
  public static TsFragmentGlobalSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsFragmentGlobalSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of the global search layout, since the cast relies on
    // the binding registered for that layout id.
    return (TsFragmentGlobalSearchBinding)bind(component, view, R.layout.ts_fragment_global_search);
  }
}
