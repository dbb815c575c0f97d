/*
 * Declares the public shape of the inactive bundle-picker card binding: typed references to a
 * title, an icon and six TsViewBundleInfoBlockBinding children, plus static entry points that
 * inflate the card layout or bind an existing view. The constructor stores each child and
 * registers it as contained, so the subclass's invalidation, pending checks and execution can
 * reach it. The overloads without a component pass DataBindingUtil's default component to their
 * deprecated twins, which do the work through the base class.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BundlePickerInactiveCardBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView bundleTitle;
    @NonNull
    public final TsViewBundleInfoBlockBinding contactsInfo;
    @NonNull
    public final TsViewBundleInfoBlockBinding distanceInfo;
    @NonNull
    public final TsViewBundleInfoBlockBinding durationInfo;
    @NonNull
    public final TsViewBundleInfoBlockBinding endTimeInfo;
    @NonNull
    public final TsViewBundleInfoBlockBinding locationsInfo;
    @NonNull
    public final AppCompatImageView moreInfoIcon;
    @NonNull
    public final TsViewBundleInfoBlockBinding startTimeInfo;

    /**
     * Only the six info blocks go through setContainedBinding; the title and icon are plain views
     * with no binding of their own. The subclass's positional casts rely on this parameter order.
     */
    protected BundlePickerInactiveCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView bundleTitle, TsViewBundleInfoBlockBinding contactsInfo, TsViewBundleInfoBlockBinding distanceInfo, TsViewBundleInfoBlockBinding durationInfo, TsViewBundleInfoBlockBinding endTimeInfo, TsViewBundleInfoBlockBinding locationsInfo, AppCompatImageView moreInfoIcon, TsViewBundleInfoBlockBinding startTimeInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bundleTitle = bundleTitle;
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

    /**
     * Inflates the card under root, attaching it when attachToRoot is true, with the default
     * binding component.
     */
    @NonNull
    public static BundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates bundle_picker_inactive_card and returns the binding made for
        // it, cast to this type.
        return (BundlePickerInactiveCardBinding) ViewDataBinding.<BundlePickerInactiveCardBinding>inflateInternal(inflater, com.valnoro.tasksys.R.layout.bundle_picker_inactive_card, root, attachToRoot, component);
    }

    @NonNull
    public static BundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the card gets no layout params from a parent and is
        // not attached.
        return (BundlePickerInactiveCardBinding) ViewDataBinding.<BundlePickerInactiveCardBinding>inflateInternal(inflater, com.valnoro.tasksys.R.layout.bundle_picker_inactive_card, null, false, component);
    }

    /**
     * Binds a view already inflated from bundle_picker_inactive_card, using the default component.
     */
    public static BundlePickerInactiveCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BundlePickerInactiveCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build for the view.
        return (BundlePickerInactiveCardBinding) bind(component, view, com.valnoro.tasksys.R.layout.bundle_picker_inactive_card);
    }
}
