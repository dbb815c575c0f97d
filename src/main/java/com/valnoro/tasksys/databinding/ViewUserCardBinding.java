package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Card of an assigned user or vehicle: photo, name, number and call button. The root is userCard.
 */
public abstract class ViewUserCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton callUser;

  @NonNull
  public final CardView userCard;

  @NonNull
  public final AppCompatImageView userImage;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final AppCompatTextView userNumber;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewUserCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton callUser, CardView userCard, AppCompatImageView userImage,
      AppCompatTextView userName, AppCompatTextView userNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callUser = callUser;
    this.userCard = userCard;
    this.userImage = userImage;
    this.userName = userName;
    this.userNumber = userNumber;
  }

  @NonNull
  public static ViewUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewUserCardBinding>inflateInternal(inflater, R.layout.view_user_card, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewUserCardBinding>inflateInternal(inflater, R.layout.view_user_card, null, false, bindingComponent);
  }

  public static ViewUserCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_user_card layout.
    return (ViewUserCardBinding)bind(bindingComponent, view, R.layout.view_user_card);
  }
}
