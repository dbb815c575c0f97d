/*
 * Gives typed access to the ts_empty_view layout: a container LinearLayout, an icon and a text
 * view. It holds no nested bindings. The inflate overloads create and bind the tree from the
 * layout resource. The bind overloads wrap a view that was already inflated. The overloads without
 * a component use DataBindingUtil's default component, so all of them reach inflateInternal or
 * bind with this layout id.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsEmptyViewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout emptyContent;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyText;

    protected TsEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout emptyContent, ImageView emptyIcon, TextView emptyText) {
      // Unlike the layouts with includes, no contained binding is registered here, because all
      // three fields are plain views.
      super(_bindingComponent, _root, _localFieldCount);
      this.emptyContent = emptyContent;
      this.emptyIcon = emptyIcon;
      this.emptyText = emptyText;
    }

  @NonNull
  public static TsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot true, the inflated tree is added to root. A root without
    // attachment only supplies layout params.
    return ViewDataBinding.<TsEmptyViewBinding>inflateInternal(inflater, R.layout.ts_empty_view, root, attachToRoot, component);
  }

  @NonNull
  public static TsEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<TsEmptyViewBinding>inflateInternal(inflater, R.layout.ts_empty_view, null, false, component);
  }

  public static TsEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from ts_empty_view, since bind is asked for that layout
    // id.
    return (TsEmptyViewBinding)bind(component, view, R.layout.ts_empty_view);
  }
}
