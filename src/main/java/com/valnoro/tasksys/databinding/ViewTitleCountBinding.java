package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Coloured count block with its title; the root is countContent.
 */
public abstract class ViewTitleCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout countContent;

  @NonNull
  public final TextView title;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewTitleCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, LinearLayout countContent, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.countContent = countContent;
    this.title = title;
  }

  @NonNull
  public static ViewTitleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTitleCountBinding>inflateInternal(inflater, R.layout.view_title_count, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTitleCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTitleCountBinding>inflateInternal(inflater, R.layout.view_title_count, null, false, bindingComponent);
  }

  public static ViewTitleCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTitleCountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_title_count layout.
    return (ViewTitleCountBinding)bind(bindingComponent, view, R.layout.view_title_count);
  }
}
