/*
 * Declares the typed handle for the visit-items screen layout, with one final field per view or
 * included sub-layout that the screen reaches, set once by a subclass constructor. Callers get an
 * instance only through the static inflate and bind methods, and all of them resolve to
 * R.layout.fragment_visit_items_list. The inflate overloads with four or two arguments and the
 * bind overload with two arguments take an explicit binding component. The shorter overloads pass
 * DataBindingUtil.getDefaultComponent() to those, so every path ends in the same data binding
 * library call.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout;

public abstract class FragmentVisitItemsListBinding extends ViewDataBinding {
  @NonNull
  public final ViewInoutVisitAddressContentBinding addressContent;

  @NonNull
  public final AppCompatImageButton callContact;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final CoordinatorLayout contents;

  @NonNull
  public final AppBarLayout headerContent;

  @NonNull
  public final LinearLayout headerInfoContainer;

  /**
   * This is a nested binding for an included layout rather than a single view; the four other
   * fields typed as a Binding work the same way and are chained to this binding in the
   * constructor.
   */
  @NonNull
  public final ClerkActionLayoutBinding itemsActionLayout;

  @NonNull
  public final ViewInoutNameContentBinding nameContent;

  @NonNull
  public final RelativeLayout statusContent;

  @NonNull
  public final BucketSyncStatusLayout syncStatusContent;

  @NonNull
  public final RecyclerViewX taskList;

  @NonNull
  public final ViewInoutVisitTimeContentBinding timeContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewVisitDescContentBinding visitDescContent;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed local slots the
   * subclass needs; every other argument is stored exactly as given.
   */
  protected FragmentVisitItemsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewInoutVisitAddressContentBinding addressContent, AppCompatImageButton callContact,
      CollapsingToolbarLayout collapseToolbar, CoordinatorLayout contents,
      AppBarLayout headerContent, LinearLayout headerInfoContainer,
      ClerkActionLayoutBinding itemsActionLayout, ViewInoutNameContentBinding nameContent,
      RelativeLayout statusContent, BucketSyncStatusLayout syncStatusContent,
      RecyclerViewX taskList, ViewInoutVisitTimeContentBinding timeContent, Toolbar toolbar,
      ViewVisitDescContentBinding visitDescContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContent = addressContent;
    // setContainedBinding makes this binding the parent of the nested one, so the child's rebinds
    // are coordinated through it; it is called for each of the five nested bindings and for none
    // of the plain views.
    setContainedBinding(this.addressContent);
    this.callContact = callContact;
    this.collapseToolbar = collapseToolbar;
    this.contents = contents;
    this.headerContent = headerContent;
    this.headerInfoContainer = headerInfoContainer;
    this.itemsActionLayout = itemsActionLayout;
    setContainedBinding(this.itemsActionLayout);
    this.nameContent = nameContent;
    setContainedBinding(this.nameContent);
    this.statusContent = statusContent;
    this.syncStatusContent = syncStatusContent;
    this.taskList = taskList;
    this.timeContent = timeContent;
    setContainedBinding(this.timeContent);
    this.toolbar = toolbar;
    this.visitDescContent = visitDescContent;
    setContainedBinding(this.visitDescContent);
  }

  @NonNull
  public static FragmentVisitItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the inflated tree comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding object the library
    // created for it.
    return ViewDataBinding.<FragmentVisitItemsListBinding>inflateInternal(inflater, R.layout.fragment_visit_items_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVisitItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is unattached and the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<FragmentVisitItemsListBinding>inflateInternal(inflater, R.layout.fragment_visit_items_list, null, false, component);
  }

  public static FragmentVisitItemsListBinding bind(@NonNull View view) {
    // Works on a view tree already inflated from this layout and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVisitItemsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding by layout id, and the result is cast to this type.
    return (FragmentVisitItemsListBinding)bind(component, view, R.layout.fragment_visit_items_list);
  }
}
