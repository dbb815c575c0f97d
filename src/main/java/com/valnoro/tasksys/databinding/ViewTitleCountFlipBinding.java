package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Title above a count. Callers read no view through it.
 */
public abstract class ViewTitleCountFlipBinding extends ViewDataBinding {
  protected ViewTitleCountFlipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewTitleCountFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleCountFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTitleCountFlipBinding>inflateInternal(inflater, R.layout.view_title_count_flip, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTitleCountFlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleCountFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTitleCountFlipBinding>inflateInternal(inflater, R.layout.view_title_count_flip, null, false, bindingComponent);
  }

  public static ViewTitleCountFlipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTitleCountFlipBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_title_count_flip layout.
    return (ViewTitleCountFlipBinding)bind(bindingComponent, view, R.layout.view_title_count_flip);
  }
}
