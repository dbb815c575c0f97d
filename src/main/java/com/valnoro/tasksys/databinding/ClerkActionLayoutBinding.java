/*
 * Declares the clerk action layout binding: a RelativeLayout root plus two included bindings, one
 * for the clerk actions and one for the lock message. Static helpers inflate clerk_action_layout
 * or bind an existing view. The constructor registers both included bindings as contained so the
 * subclass can drive them, and the overloads without a component forward DataBindingUtil's default
 * component to the deprecated ones.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ClerkActionLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ViewClerkActionsBinding actionContent;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final ViewClerkLockMsgBinding messageContent;

    /**
     * actionLayout is a plain view and is not registered; only the two included bindings are.
     */
    protected ClerkActionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewClerkActionsBinding actionContent, RelativeLayout actionLayout, ViewClerkLockMsgBinding messageContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionContent = actionContent;
        setContainedBinding(this.actionContent);
        this.actionLayout = actionLayout;
        this.messageContent = messageContent;
        setContainedBinding(this.messageContent);
    }

    @NonNull
    public static ClerkActionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ClerkActionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates clerk_action_layout under root, attaching it when attachToRoot is true, and
        // returns its binding.
        return (ClerkActionLayoutBinding) ViewDataBinding.<ClerkActionLayoutBinding>inflateInternal(inflater, com.valnoro.tasksys.R.layout.clerk_action_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ClerkActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ClerkActionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the layout is inflated detached.
        return (ClerkActionLayoutBinding) ViewDataBinding.<ClerkActionLayoutBinding>inflateInternal(inflater, com.valnoro.tasksys.R.layout.clerk_action_layout, null, false, component);
    }

    public static ClerkActionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ClerkActionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from clerk_action_layout.
        return (ClerkActionLayoutBinding) bind(component, view, com.valnoro.tasksys.R.layout.clerk_action_layout);
    }
}
