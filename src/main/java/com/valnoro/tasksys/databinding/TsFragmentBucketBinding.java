/*
 * Gives typed access to the ts_fragment_bucket layout: a ViewPager and a TabLayout for buckets,
 * plus two included layouts, the logo toolbar and the empty view. Both includes are registered as
 * contained bindings, so their rebinds run through this parent. The inflate overloads create and
 * bind the tree from the layout resource. The bind overloads wrap a view that was already
 * inflated. The overloads without a component fall back to DataBindingUtil's default component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnoro.tasksys.R;

public abstract class TsFragmentBucketBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager bucketPager;

    @NonNull
    public final TabLayout bucketTabs;

    @NonNull
    public final TsEmptyViewBinding emptyViewContent;

    @NonNull
    public final ViewToolbarLogoBinding toolbarContent;

    protected TsFragmentBucketBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager bucketPager, TabLayout bucketTabs, TsEmptyViewBinding emptyViewContent,
        ViewToolbarLogoBinding toolbarContent) {
      super(_bindingComponent, _root, _localFieldCount);
      this.bucketPager = bucketPager;
      this.bucketTabs = bucketTabs;
      this.emptyViewContent = emptyViewContent;
      // The empty view's rebind requests go through this binding once it is registered as
      // contained.
      setContainedBinding(this.emptyViewContent);
      this.toolbarContent = toolbarContent;
      // The toolbar include is registered the same way, so both children take part in this
      // parent's binding passes.
      setContainedBinding(this.toolbarContent);
    }

  @NonNull
  public static TsFragmentBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, it gives layout params, and attachToRoot decides whether the tree is
    // added to it.
    return ViewDataBinding.<TsFragmentBucketBinding>inflateInternal(inflater, R.layout.ts_fragment_bucket, root, attachToRoot, component);
  }

  @NonNull
  public static TsFragmentBucketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent. The caller must attach the returned root itself.
    return ViewDataBinding.<TsFragmentBucketBinding>inflateInternal(inflater, R.layout.ts_fragment_bucket, null, false, component);
  }

  public static TsFragmentBucketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsFragmentBucketBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from ts_fragment_bucket, since bind is
    // asked for that layout id.
    return (TsFragmentBucketBinding)bind(component, view, R.layout.ts_fragment_bucket);
  }
}
