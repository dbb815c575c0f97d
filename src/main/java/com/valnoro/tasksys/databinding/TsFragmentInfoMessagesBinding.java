package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;

/**
 * Binding for ts_fragment_info_messages: the views its callers use, all non-null after inflate or
 * bind.
 */
public abstract class TsFragmentInfoMessagesBinding extends ViewDataBinding {

  @NonNull
  public final SwipeRefreshLayoutX messageRefresh;

  @NonNull
  public final EditText msgText;

  @NonNull
  public final AppCompatImageButton sendMsg;

  @NonNull
  public final RecyclerViewX taskMessagesList;

  protected TsFragmentInfoMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayoutX messageRefresh,
      EditText msgText,
      AppCompatImageButton sendMsg,
      RecyclerViewX taskMessagesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageRefresh = messageRefresh;
    this.msgText = msgText;
    this.sendMsg = sendMsg;
    this.taskMessagesList = taskMessagesList;
  }

  @NonNull
  public static TsFragmentInfoMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentInfoMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsFragmentInfoMessagesBinding>inflateInternal(inflater, R.layout.ts_fragment_info_messages, root, attachToRoot, component);
  }

  @NonNull
  public static TsFragmentInfoMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentInfoMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsFragmentInfoMessagesBinding>inflateInternal(inflater, R.layout.ts_fragment_info_messages, null, false, component);
  }

  public static TsFragmentInfoMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsFragmentInfoMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_fragment_info_messages layout.
    return (TsFragmentInfoMessagesBinding)bind(component, view, R.layout.ts_fragment_info_messages);
  }
}
