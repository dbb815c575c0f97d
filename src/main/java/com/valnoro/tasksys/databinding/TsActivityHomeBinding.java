/*
 * Holds typed references into the home screen layout: a drawer layout, two relative-layout frames,
 * a navigation view, a watermark text view, and included bindings for the toolbar and the camera
 * scanner. The constructor stores each reference and registers only the two included bindings as
 * children. Instances come from the inflate overloads, which all end in inflateInternal with
 * ts_activity_home, or from bind on a view already inflated from that layout.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.valnoro.tasksys.R;

public abstract class TsActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView leftDrawer;

  @NonNull
  public final RelativeLayout mainFrame;

  @NonNull
  public final ViewCamScannerBinding scannerContent;

  @NonNull
  public final ViewToolbarLogoBinding toolbarContent;

  @NonNull
  public final AppCompatTextView uatWatermark;

  /**
   * Parameters run alphabetically by field name, and the implementing class must pass its slot
   * casts in this same order.
   */
  protected TsActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentFrame, DrawerLayout drawerLayout, NavigationView leftDrawer,
      RelativeLayout mainFrame, ViewCamScannerBinding scannerContent,
      ViewToolbarLogoBinding toolbarContent, AppCompatTextView uatWatermark) {
    // _localFieldCount sizes the parent's table of observed fields; the implementing class passes
    // 2, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.mainFrame = mainFrame;
    this.scannerContent = scannerContent;
    // Only the scanner and toolbar bindings become children; the plain views are just stored.
    setContainedBinding(this.scannerContent);
    this.toolbarContent = toolbarContent;
    setContainedBinding(this.toolbarContent);
    this.uatWatermark = uatWatermark;
  }

  @NonNull
  public static TsActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which can be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated drawer layout is added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<TsActivityHomeBinding>inflateInternal(inflater, R.layout.ts_activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static TsActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no container layout parameters and is attached to
    // nothing.
    return ViewDataBinding.<TsActivityHomeBinding>inflateInternal(inflater, R.layout.ts_activity_home, null, false, component);
  }

  public static TsActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from ts_activity_home, since the layout id
    // picks the binding class.
    return (TsActivityHomeBinding)bind(component, view, R.layout.ts_activity_home);
  }
}
